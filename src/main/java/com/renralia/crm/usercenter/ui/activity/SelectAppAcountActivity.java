/*
 * Lets the user search customers by phone in a paged pull list and pick one. The picked customer
 * is stored through UserEntityKeeper.writeCustomInfo and the screen closes. requestCustomerSearch
 * builds the query from the search box and a page number. transferPage then replaces or appends
 * results in lastPage, which also backs item clicks and supplies the next page number for
 * onLoadMore. Searches run on open, on the Enter key and on pull-to-refresh, each starting from
 * page 0.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.ui.adapter.SelectCustomerAdapter;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;

public class SelectAppAcountActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView xlist_customer;
	private SelectCustomerAdapter customerListAdapter;
	private EditText app_search;
	
	/**
	 * One query object is reused for every request, and its phone and pageNo are overwritten
	 * before each search.
	 */
	private CustomerSearchPara selectSearchPara;
	/**
	 * Holds the customers gathered across loaded pages. List positions index into lastPage.list,
	 * and onLoadMore advances currentPage.
	 */
	private BasePageEntity<CustomerEntity> lastPage;

	@Override
	protected int provideLayoutResId() {
		return R.layout.act_select_customer;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		xlist_customer = (XListView) findViewById(R.id.xlist_customer);
		app_search = (EditText) findViewById(R.id.app_search); 
		// Load-more stays off until transferPage sees that more pages remain.
		xlist_customer.setPullLoadEnable(false);
		xlist_customer.setXListViewListener(this);
		customerListAdapter = new SelectCustomerAdapter(this);
		xlist_customer.setAdapter(customerListAdapter);
		xlist_customer.setDividerHeight(1);
		selectSearchPara = new CustomerSearchPara();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		requestCustomerSearch(0, true);
	}

	@Override
	protected void initListener() {
		xlist_customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is used directly as an index into lastPage.list, the same list
				// transferPage handed to the adapter.
				UserEntityKeeper.writeCustomInfo(lastPage.list.get(position));
				finish();
			}
		});
		//点击搜索
		app_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {


				// Only the key-down of Enter starts a search, so a single key press does not also
				// fire on key-up.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(SelectAppAcountActivity.this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					requestCustomerSearch(0, true);
				}
				// Returning false lets the EditText still handle the key itself.
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	private void requestCustomerSearch(int pageNo, boolean withProgress) {
		// The phone filter is taken from the box when it has text. Clearing the box removes the
		// filter from selectSearchPara.
		if(app_search.getText().toString().trim().length()!=0) {
			selectSearchPara.phone = app_search.getText().toString().trim();
		} else {
			selectSearchPara.phone = null;
		}

		// A search from page 0 clears the list at once, before the response arrives.
		if (pageNo == 0)
			customerListAdapter.transferData(null);
		selectSearchPara.pageNo = pageNo;
		// Only the initial load and the Enter-key search pass true. Refresh and load-more pass
		// false.
		if(withProgress)
			SimpleProgressDialog.show(this);
		UserCenterCreator.getUserCenterController().searchCustomer(selectSearchPara,
				new GtbAPICallBack() {

					@Override
					public void onSuccess(Object result) {
						// Both pull states are stopped whichever kind of request this was.
						xlist_customer.stopLoadMore();
						xlist_customer.stopRefresh();
						BasePageEntity<CustomerEntity> list = (BasePageEntity<CustomerEntity>) result;
						transferPage(list);
					}
					@Override
					public void onFailed(Object result) {
						xlist_customer.stopRefresh();
						xlist_customer.stopLoadMore();
						// A failure turns load-more off, so pulling up stays disabled until a
						// later success turns it back on.
						xlist_customer.setPullLoadEnable(false);
					}
				});
	}

	protected void transferPage(BasePageEntity<CustomerEntity> lastPage) {
		// Page 0 replaces everything and becomes the new lastPage. Later pages are appended to the
		// existing list, and the whole list is handed back to the adapter.
		if (lastPage.currentPage == 0) {
			customerListAdapter.transferData(lastPage.list);
			this.lastPage = lastPage;
		} else {
			if (this.lastPage == null)
				this.lastPage = lastPage;
			else
				this.lastPage.list.addAll(lastPage.list);
			customerListAdapter.transferData(this.lastPage.list);
		}
		// currentPage is zero-based. With totalPage 3, pages 0 and 1 leave load-more on and page 2
		// turns it off.
		if (lastPage.currentPage < lastPage.totalPage - 1) {
			xlist_customer.setPullLoadEnable(true);
		} else {
			xlist_customer.setPullLoadEnable(false);
		}
	}

	@Override
	public void onRefresh() {
		requestCustomerSearch(0, false);
	}
	@Override
	public void onLoadMore() {
		// The pre-increment updates lastPage.currentPage itself and passes the new value. For
		// example, 0 becomes 1 and page 1 is requested.
		requestCustomerSearch(++lastPage.currentPage, false);
	}

}
