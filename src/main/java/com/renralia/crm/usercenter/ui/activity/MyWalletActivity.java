/*
 * Shows a wallet's header and its paged transaction details in an XListView-based list. The wallet
 * id comes from the controller's cached header when one exists, otherwise from the stored access
 * token. initData shows the cached header or fetches it, then loads page 0. Pull-to-refresh
 * fetches both again, and load-more asks for the next page. Each detail response stops the refresh
 * and load-more indicators and is passed to the base class through transferPage.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.WalletHeaderEntity;
import com.renralia.crm.usercenter.model.request.GetWalletDetailPara;
import com.renralia.crm.usercenter.model.request.GetWalletPara;
import com.renralia.crm.usercenter.ui.adapter.MyWalletAdapter;
import com.renralia.crm.view.xlistview.XListViewActivity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.api.BasePageEntity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends XListViewActivity {
    @Override
    protected void initData(Bundle bundle) {
        // Without a cached header the header is fetched from the network; with one, the cached
        // entity is shown directly and no request is made.
        if (UserCenterCreator.getUserCenterController().getAppWalletHeaderEntity() == null) {
            requestWalletHeader();
        } else {
            // This uses myWalletAdapter, which only getAdapter creates.
            myWalletAdapter.transferHeaderData(UserCenterCreator.getUserCenterController().getAppWalletHeaderEntity());
        }
        // The first page requested is page 0.
        requestWalletDetail(0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_mywallet;
    }

    /**
     * Created on the first getAdapter call and returned again on later calls.
     */
    private MyWalletAdapter myWalletAdapter;

    @Override protected XListViewAdapter getAdapter() {
        if (myWalletAdapter == null) {
            myWalletAdapter = new MyWalletAdapter(this);
        }
        return myWalletAdapter;
    }

    @Override
    public void onRefresh() {
        requestWalletHeader();
        requestWalletDetail(0);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after lastPage's, e.g. page 2 requests page 3; lastPage only moves on
        // once that page arrives.
        requestWalletDetail(lastPage.currentPage + 1);
    }

    private void requestWalletHeader() {
        SimpleProgressDialog.show(this);
        GetWalletPara para = new GetWalletPara();
        // Same wallet as the details: the cached app-user header's, else the token's.
        para.walletId = UserCenterCreator.getUserCenterController().getAppWalletHeaderEntity() == null
                ? UserEntityKeeper.readAccessToken().getWalletId() : UserCenterCreator.getUserCenterController().getAppWalletHeaderEntity().id;
        UserCenterCreator.getUserCenterController().getWallet(para, new GtbAPICallBack<WalletHeaderEntity>() {
            @Override
            public void onSuccess(WalletHeaderEntity element) {
                // The fetched header only updates the adapter here.
                myWalletAdapter.transferHeaderData(element);
            }
        });
    }

    private void requestWalletDetail(final int pageNo) {
        SimpleProgressDialog.show(this);
        GetWalletDetailPara para = new GetWalletDetailPara();
        // Chooses the wallet id the same way requestWalletHeader does.
        if (UserCenterCreator.getUserCenterController().getAppWalletHeaderEntity() == null) {
            para.walletId = UserEntityKeeper.readAccessToken().getWalletId();
        } else {
            para.walletId = UserCenterCreator.getUserCenterController().getAppWalletHeaderEntity().id;
        }
        para.pageNo = pageNo;
        UserCenterCreator.getUserCenterController().getWalletDetail(para, new GtbAPICallBack<BasePageEntity>() {
            @Override
            public void onSuccess(BasePageEntity element) {
                // Both indicators are stopped whichever action triggered the load, refresh or
                // load-more.
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                transferPage(element);
            }
        });
    }
}
