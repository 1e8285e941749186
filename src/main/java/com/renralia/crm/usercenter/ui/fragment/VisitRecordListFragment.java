/*
 * Shows a paged list of visit records for the customer held in the controller's tel info. Page 0
 * is requested when the fragment becomes visible, on pull-to-refresh and when
 * ADD_COMMUNICATE_SUCCESS arrives; load-more asks for the page after lastPage. transferPage either
 * replaces the list with page 0 or appends to lastPage. It then enables load-more only while pages
 * remain. The confirm button opens AddCommunicateActivity rather than posting the text field
 * directly.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.VisitRecordEntity;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.crm.usercenter.ui.activity.AddCommunicateActivity;
import com.renralia.crm.usercenter.ui.adapter.VisitRecordAdapter;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.api.BasePageEntity;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

public class VisitRecordListFragment extends BaseFragment implements View.OnClickListener,XListView.IXListViewListener{
    private XListView visitRecordList;
    private EditText et_recordEdit;
    private TextView tv_recordEditSure;
    private VisitRecordAdapter visitRecordAdapter;
    /**
     * Holds every row loaded so far; its currentPage is the last page merged in, which onLoadMore
     * uses to pick the next page.
     */
    private BasePageEntity<VisitRecordEntity> lastPage;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_new_visit_record_list;
    }

    @Override
    protected void initView(View view) {
        visitRecordList = (XListView) view.findViewById(R.id.visitRecordList);
        visitRecordAdapter = new VisitRecordAdapter(getContext());
        visitRecordList.setAdapter(visitRecordAdapter);
        tv_recordEditSure = (TextView) view.findViewById(R.id.tv_record_edit_sure);
        et_recordEdit = (EditText) view.findViewById(R.id.et_record_edit);
        // Load-more starts disabled and is switched on only by a response that shows further
        // pages.
        visitRecordList.setPullLoadEnable(false);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // When the fragment is already the visible page as its view is set up, the load happens
        // here; later visibility changes are handled in setUserVisibleHint.
        if (getUserVisibleHint()){
            requestVisitRecordList(0);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() stops a request when the hint arrives before the view is attached, leaving
        // that case to initData.
        if (isVisibleToUser&&isVisible()){
            requestVisitRecordList(0);
        }
    }

    @Override
    protected void initListener() {
        visitRecordList.setXListViewListener(this);
        tv_recordEditSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), AddCommunicateActivity.class));
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMore() {
        // Requests the page after lastPage.currentPage. lastPage is set and advanced only after a
        // successful load.
        requestVisitRecordList(lastPage.currentPage + 1);
    }

    @Override
    public void onRefresh() {
        requestVisitRecordList(0);
    }

    private void requestVisitRecordList(int pageNo) {
        AddVisitRecordPara param = new AddVisitRecordPara();
        param.pageNo=pageNo;
        param.customerId= UserCenterCreator.getUserCenterController().getTelInfo().customerId;
        UserCenterCreator.getUserCenterController().getCustomerVisitRecord(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // Both indicators are stopped on success and failure alike, whichever gesture
                // started the request.
                visitRecordList.stopRefresh();
                visitRecordList.stopLoadMore();
                BasePageEntity<VisitRecordEntity> page = (BasePageEntity<VisitRecordEntity>) result;
                transferPage(page);
            }

            @Override
            public void onFailed(Object result) {
                visitRecordList.stopRefresh();
                visitRecordList.stopLoadMore();
            }
        });
    }

    private void transferPage(BasePageEntity<VisitRecordEntity> page) {
        // Page 0 replaces both the adapter data and lastPage, dropping any rows appended earlier.
        if (page.currentPage==0){
            visitRecordAdapter.transferData(page.list);
            lastPage=page;
        }else {
            // A later page that arrives with nothing loaded yet becomes lastPage as it is.
            if (lastPage==null){
                lastPage=page;
            }else {
                // Appends the new rows to the accumulated list and moves currentPage forward, so
                // the next load-more asks for the page after this one.
                lastPage.list.addAll(page.list);
                lastPage.currentPage = page.currentPage;
            }
            visitRecordAdapter.transferData(lastPage.list);
        }
        // Load-more stays on while currentPage is below the last index. For example, with
        // totalPage 3, page 1 enables it (1 < 2) and page 2 disables it; totalPage 0 also disables
        // it (0 < -1 is false).
        if (page.currentPage<(page.totalPage-1)){
            visitRecordList.setPullLoadEnable(true);
        }else {
            visitRecordList.setPullLoadEnable(false);
        }
    }

    /**
     * Validates the text field, posts the record and, on success, clears the field, shows a toast
     * and reloads from page 0.
     */
    private void requestAddVisitRecord() {
        AddVisitRecordPara params = checkAddVisitRecord();
        if (params == null) {
            return;
        }
        UserCenterCreator.getUserCenterController().addCustomerVisitRecord(params, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                et_recordEdit.setText("");
                ToastUtils.showToast("添加成功");
                requestVisitRecordList(0);
            }
        });
    }

    private AddVisitRecordPara checkAddVisitRecord() {
        // An empty field gives a toast and a null return, which requestAddVisitRecord treats as
        // "do not send"; otherwise the content is trimmed.
        if (StringUtils.isEmpty(et_recordEdit.getText().toString())) {
            ToastUtils.showToast("请填写沟通记录再提交");
            return null;
        }
        AddVisitRecordPara addVisitRecordPara = new AddVisitRecordPara();
        addVisitRecordPara.content = et_recordEdit.getText().toString().trim();
        addVisitRecordPara.customerId = UserCenterCreator.getUserCenterController().getCurrentCustomerEntity().id;
        return addVisitRecordPara;
    }

    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{OrderActionConstants.ADD_COMMUNICATE_SUCCESS};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // Reloads from page 0 so that a record added elsewhere shows at the start of the list.
        if (action.equals(OrderActionConstants.ADD_COMMUNICATE_SUCCESS)){
            requestVisitRecordList(0);
        }
    }
}
