/*
 * Runs a product keyword search whose results appear in a pull-to-refresh list placed under a
 * search-history view. initView binds the list to SearchProAdapter and turns load-more off until a
 * result shows that more pages exist. initData lets GtbSearchView drive the history list. Every
 * search, refresh and load-more goes through searchProduct, whose success callback fills the
 * adapter, stops the list's indicators and hides the history view.
 */
package com.renralia.crm.offer.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.SearchEntity;
import com.renralia.crm.offer.model.request.SearchPara;
import com.renralia.crm.offer.ui.adapter.SearchProAdapter;
import com.renralia.crm.view.GtbSearchView;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewUtils;

public class SearchProActivity extends CrmBaseActivity implements XListView.IXListViewListener, GtbSearchView.OnSearchClickLisntenr{


    private XListView lv_search_product;
	private SearchProAdapter searchProAdapter;
	private LinearLayout search_title_left;
	private GtbSearchView sv_searchpro_product;
	private ViewGroup lv_search_view;
	private TextView tv_history_search_title;

	@Override
	protected int provideLayoutResId() {
		return R.layout.activity_search;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		lv_search_product = (XListView) findViewById(R.id.lv_search_product);
		search_title_left = (LinearLayout) findViewById(R.id.search_title_left);
		lv_search_view = (ViewGroup) findViewById(R.id.lv_search_view);
		sv_searchpro_product = (GtbSearchView) findViewById(R.id.sv_searchpro_product);
		tv_history_search_title = (TextView) findViewById(R.id.tv_history_search_title);

		searchProAdapter = new SearchProAdapter(this);
		lv_search_product.setAdapter(searchProAdapter);
		lv_search_product.setXListViewListener(this);
		// Load-more stays off until setPullLoadEnable sees a page that is not the last.
		lv_search_product.setPullLoadEnable(false);
	}

	@Override
	protected void initListener() {
		sv_searchpro_product.setOnSearchClickLisntenr(this);
		search_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		sv_searchpro_product.setOnSearchClickLisntenr(new GtbSearchView.OnSearchClickLisntenr() {
			@Override public void onSearchClick(SearchPara para) {
				// A search-button press always asks for page 1 with the view's current key.
				searchProduct(sv_searchpro_product.getSearchKey(), 1);
			}

			@Override public void clearListData() {

			}

		});
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		sv_searchpro_product.initHistoryList(lv_search_view, lv_search_product, tv_history_search_title);
	}

	public void searchProduct(String kws, int pageIndex) {
		// An empty keyword shows a toast prompt and returns before any request is built.
		if (StringUtils.isEmpty(kws)) {
			ToastUtils.showToast("请输入要搜索的关键字");
			return;
		}

		SearchPara para = new SearchPara();
		para.name = kws;
		// Page 0 is sent as page 1, so a caller may pass either 0 or 1 for the first page.
		para.pageNum = pageIndex == 0 ? 1 : pageIndex;

		OfferCreator.getOfferController().searchShops(para, new GtbAPICallBack() {
			@Override
			public void onSuccess(Object object) {
				// Both indicators are stopped because this one callback serves new searches,
				// refreshes and load-mores alike.
				lv_search_product.stopRefresh();
				lv_search_product.stopLoadMore();

				SearchEntity searchEntity = (SearchEntity) object;

				searchProAdapter.transferData(searchEntity);
				setPullLoadEnable(searchEntity);
				// Hiding the history view lets the result list show once data has arrived.
				ViewUtils.setViewGone(lv_search_view);
			}
		});
	}

	private void setPullLoadEnable(SearchEntity searchEntity) {
		if (searchEntity == null || searchEntity.page == null)   {
			lv_search_product.setPullLoadEnable(false);
			return;
		}

		// Load-more is offered only while currentPage is below totalPage: page 2 of 3 turns it on,
		// while page 3 of 3 or a missing page block turns it off.
		if (searchEntity.page.currentPage >= searchEntity.page.totalPage)  {
			lv_search_product.setPullLoadEnable(false);
		} else {
			lv_search_product.setPullLoadEnable(true);
		}
	}

	@Override public void clearListData() {

	}

	@Override public void onSearchClick(SearchPara para) {

	}

	@Override
	public void onRefresh() {
		searchProduct(sv_searchpro_product.getSearchKey(), 1);
	}

	@Override
	public void onLoadMore() {
		// The next page comes from the adapter's current page plus one, so after page 2 has loaded
		// this asks for page 3.
		searchProduct(sv_searchpro_product.getSearchKey(), searchProAdapter.getCurrentPageNum() + 1);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
