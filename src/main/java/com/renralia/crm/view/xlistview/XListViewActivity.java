package com.renralia.crm.view.xlistview;

import android.os.Bundle;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;

/**
 * 分页列表界面基类：布局中放一个 id 为 mXListView 的 XListView。
 * Subclasses request their pages in onRefresh (page 0) and onLoadMore
 * (the page after lastPage.currentPage) and hand each answer to transferPage.
 */
public abstract class XListViewActivity extends CrmBaseActivity implements XListView.IXListViewListener {

    protected XListView mXListView;
    /**
     * The first page with every later page's rows appended to its list.
     */
    protected BasePageEntity lastPage;

    protected abstract XListViewAdapter getAdapter();

    @Override
    protected void initView(Bundle savedInstanceState) {
        mXListView = (XListView) findViewById(R.id.mXListView);
        // Load-more stays off until a fetched page reports further pages.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        mXListView.setAdapter(getAdapter());
    }

    /**
     * Page 0 replaces the list. A later page is appended to lastPage.list. currentPage is
     * zero-based, so load-more stays on while currentPage < totalPage - 1.
     */
    protected void transferPage(BasePageEntity page) {
        if (page.currentPage == 0) {
            getAdapter().transferData(page.list);
            lastPage = page;
        } else {
            if (lastPage == null) {
                lastPage = page;
            } else {
                lastPage.list.addAll(page.list);
                lastPage.currentPage = page.currentPage;
            }
            getAdapter().transferData(lastPage.list);
        }
        if (page.currentPage < page.totalPage - 1) {
            mXListView.setPullLoadEnable(true);
        } else {
            mXListView.setPullLoadEnable(false);
        }
    }
}
