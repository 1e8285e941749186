/*
 * Shows a paged, pull-to-refresh list of orders, filtered by a grouping chosen from the title bar
 * drop-down. initData loads the groupings; the first becomes currentGrouping, page 0 is requested
 * and the groupings fill the drop-down, where each pick reloads page 0. Pages arrive in
 * transferPage, which replaces the list on page 0 and appends later pages to lastPage, whose
 * currentPage onLoadMore advances. Broadcasts either start a quote export as PDF or Excel once the
 * storage permission is held, or reload the list after an order update.
 */
package com.renralia.crm.order.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.request.QuoteByOrderNoPara;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.crm.order.ui.adapter.OrderListAdapter;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.crm.utils.Dictionary;
import com.renralia.crm.view.multiselectview.SingleSelectView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

/**
 * 订单Fragment
 */
public class OrderFragment extends BaseFragment implements XListView.IXListViewListener {
    private XListView mXListView;
    private OrderListAdapter orderListAdapter;
    private List<KeyValueEntity> orderGroupingList;//全部待发货已完成...
    /**
     * Holds page 0's entity and collects each later page's items in its list; its currentPage is
     * the page last requested by onLoadMore.
     */
    protected BasePageEntity lastPage;//订单
    /** 单选组件 */
    private SingleSelectView singleSelectView;
    /**
     * Null until the groupings load; requestGetOrderList refuses to run without it.
     */
    private KeyValueEntity currentGrouping;



    @Override
    protected int provideLayoutResId() {
        return R.layout.order_list;
    }

    @Override
    protected void initView(View contentView) {
        mXListView = (XListView) contentView.findViewById(R.id.mXListView);
        orderListAdapter = new OrderListAdapter(getActivity());
        mXListView.setAdapter(orderListAdapter);
        // Load-more stays off until transferPage finds pages left.
        mXListView.setPullLoadEnable(false);
        mXListView.setXListViewListener(this);
        singleSelectView=new SingleSelectView(getActivity());
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {

        requestGetOrderGrouping();
    }

    @Override
    protected void initListener() {
        //点击事件
        singleSelectView.setOnSelectListener(new SingleSelectView.OnSelectListener() {
            @Override
            public void onSelect(KeyValueEntity keyValueEntity) {
                // A pick closes the drop-down, switches grouping and reloads from page 0. The
                // title set here is replaced by the name with the count when the list arrives.
                mSDKTitleBar.dismissDropDown();
                currentGrouping=keyValueEntity;
                requestGetOrderList(0);
                mSDKTitleBar.setTitle(keyValueEntity.name);
            }
        });

    }

    /**
     * 右按钮被点击,实现搜索
     */
    @Override
    public void onRightClicked() {
        OrderCreator.getOrderFlow().enterOrderSearch(getActivity());
    }

    /**
     * 查询订单
     *
     * @param type
     */
    private void requestGetOrderList(int type) {

        // Returns before the progress dialog is shown and stops only the refresh spinner.
        if (currentGrouping==null){
            mXListView.stopRefresh();
            ToastUtils.showToast("请选择正确的订单类型");
            return;
        }
        SimpleProgressDialog.show(getActivity());

        GetOrderListPara getOrderListPara = new GetOrderListPara();
        // Page 0 empties the list at once, so rows from the previous grouping are gone while the
        // request runs.
        if (type == 0) {
            orderListAdapter.transferData(null);
        }
        // The page index is sent as pageNo, counting from 0.
        getOrderListPara.pageNo = type;
        getOrderListPara.groupingId=currentGrouping.id;
        OrderCreator.getOrderController().getOrderList(getOrderListPara,new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                mXListView.stopLoadMore();
                mXListView.stopRefresh();
                BasePageEntity basePageEntity = (BasePageEntity) data;
                // The title shows the grouping name with the total count; for example, name "All"
                // and totalRecord 42 give "All(42)".
                mSDKTitleBar.setTitle(String.format(currentGrouping.name+"(%d)", basePageEntity.totalRecord));
                transferPage(basePageEntity);

            }

            @Override
            public void onFailed(Object data) {
                // On failure the whole list is cleared and load-more is turned off, even when the
                // failed request was a later page.
                mXListView.stopRefresh();
                mXListView.stopLoadMore();
                mXListView.setPullLoadEnable(false);
                orderListAdapter.transferData(null);
            }
        });
    }

    protected void transferPage(BasePageEntity pageEntity) {
        // Page 0 replaces lastPage. Later pages are appended into lastPage.list, so the adapter
        // always gets the full accumulated list.
        if (pageEntity.currentPage == 0) {
            orderListAdapter.transferData(pageEntity.list);
            lastPage = pageEntity;
        } else {
            if (lastPage == null) {
                lastPage = pageEntity;
            } else {
                lastPage.list.addAll(pageEntity.list);
            }
            orderListAdapter.transferData(lastPage.list);
        }
        // Load-more stays on while pages remain. With totalPage 3, currentPage 1 gives 1 < 2, so
        // it stays enabled; currentPage 2 turns it off.
        if (pageEntity.currentPage < pageEntity.totalPage - 1) {
            mXListView.setPullLoadEnable(true);
        } else {
            mXListView.setPullLoadEnable(false);
        }
    }

    /**
     * 下载报价单
     * @param fileRestring
     */
    private void onQuoteOrder(String fileRestring) {

        QuoteByOrderNoPara quoteByOrderNoPara=new QuoteByOrderNoPara();
        // The export is keyed by the cart number of the controller's current order entity, and the
        // suffix picks PDF or Excel.
        quoteByOrderNoPara.orderNo = OrderCreator.getOrderController().getCurrentOrderEntity().cartNumber;
        OfferCreator.getOfferController().quoteExportByOrderNo(getActivity(), quoteByOrderNoPara, fileRestring);
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{"downLoad_crm_pdf", "downLoad_crm_xls", OrderActionConstants.ORDER_UPDATE_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        if (action.equals("downLoad_crm_pdf")) {
            // Without storage permission the export waits for onRequestPermissionsResult; request
            // codes 3 and 4 record whether PDF or Excel was asked for.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
            } else {
                Log.e("+++++++++++++++++", "sfsf");
                onQuoteOrder(Dictionary.SUFFIX_PDF.getDesc());
            }
        } else if (action.equals("downLoad_crm_xls")) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 4);
            } else {
                onQuoteOrder(Dictionary.SUFFIX_EXCEL.getDesc());
            }
        }
        // Checked apart from the download actions; an order update reloads page 0 of the current
        // grouping.
        if (action.equals(OrderActionConstants.ORDER_UPDATE_SUCCESS)) {
            requestGetOrderList(0);
        }
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant replays the export for code 3 (PDF) or 4 (Excel), and other granted codes do
        // nothing. A denial under any code shows the settings hint.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 3) {
                onQuoteOrder(Dictionary.SUFFIX_PDF.getDesc());
            } else if (requestCode == 4) {
                onQuoteOrder(Dictionary.SUFFIX_EXCEL.getDesc());
            }
        } else {
            ToastUtils.showToast("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打");
        }
    }

    @Override
    public void onRefresh() {
        requestGetOrderList(0);
    }

    @Override
    public void onLoadMore() {
        // lastPage is set whenever load-more is on, because only transferPage enables it and it
        // assigns lastPage first. The page number is advanced before the request, so the next
        // scroll asks for the page after this one.
        lastPage.currentPage += 1;
        requestGetOrderList(lastPage.currentPage);
    }

    /**
     * 获取订单分组
     */
    private void requestGetOrderGrouping(){

        SimpleProgressDialog.show(getActivity());

        OrderCreator.getOrderController().getOrderGrouping(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                orderGroupingList =(List<KeyValueEntity>)data;
                // An empty grouping list leaves currentGrouping null, the title and drop-down
                // unset, and no order list requested.
                if(!CheckUtils.isListEmpty(orderGroupingList)){
                    currentGrouping=orderGroupingList.get(0);
                    mSDKTitleBar.setTitle(currentGrouping.name);
                    requestGetOrderList(0);
                    singleSelectView.transferData(orderGroupingList);
                    mSDKTitleBar.setSpinnerContentView(singleSelectView);


                }

            }
        });

    }


}
