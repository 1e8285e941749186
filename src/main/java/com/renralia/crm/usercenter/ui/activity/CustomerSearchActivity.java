/*
 * Builds a customer search form and turns its text, date-range, communication result,
 * communication way and sort inputs into a CustomerSearchPara when the search button is pressed.
 * Date fields are filled through a TimeSelector, and the three selection rows through
 * MultSelectorDialog, whose handlers copy the chosen KeyValueEntity items into the select* lists
 * and show their names. The communication-result options come from the server: tapping that row
 * first requests the type-3 selector data and only then opens the dialog. On search the inputs are
 * validated, the parameter object is stored on the user-center controller, the same selector
 * request runs, and its success opens the result screen through the user-center flow.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.ui.view.MultSelectorDialog;
import com.renralia.crm.view.org.feezu.liuli.timeselector.TimeSelector;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerSearchActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_communicate_result;
    private ContentView customer_name;
    private ContentView customer_company;
    private ContentView customer_phone;
    private Button btn_search;
    private TextView tv_communicateWay;
    private TextView tv_sort;
    private TextView customer_add_start;
    private TextView customer_add_end;
    private TextView customer_communicate_start;
    private TextView customer_communicate_end;
    private TextView customer_firstorder_start;
    private TextView customer_firstorder_end;
    private TextView customer_lastorder_start;
    private TextView customer_lastorder_end;
    /**
     * Selector data read from the controller after a successful type-3 request; it supplies the
     * communication-result options, so it is null until requestCustomerGetSelect has succeeded
     * once.
     */
    private SelectorEntity getSelectEntity;
    /**
     * The user's current choices for each selection row; the dialog handlers refill them, clear()
     * empties them, and initCustomerSearchPara turns their ids into filters.
     */
    private List<KeyValueEntity> selectCommunicatResultSources;
    private List<KeyValueEntity> selectSortSources;
    private List<KeyValueEntity> selectCommunicatWaySources;
    private ArrayList<Integer> selectCommunicateResults;


    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_customer_search_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_communicate_result = (TextView) findViewById(R.id.tv_communicate_result);
        customer_name = (ContentView) findViewById(R.id.customer_name);
        customer_company = (ContentView) findViewById(R.id.customer_company);
        customer_phone = (ContentView) findViewById(R.id.customer_phone);
        tv_communicateWay = (TextView) findViewById(R.id.tv_communicate_way);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        tv_communicate_result = (TextView) findViewById(R.id.tv_communicate_result);
        customer_add_start = (TextView) findViewById(R.id.customer_add_start);
        customer_add_end = (TextView) findViewById(R.id.customer_add_end);
        btn_search = (Button) findViewById(R.id.btn_search);
        customer_communicate_start = (TextView) findViewById(R.id.customer_communicate_start);
        customer_communicate_end = (TextView) findViewById(R.id.customer_communicate_end);
        customer_firstorder_start = (TextView) findViewById(R.id.customer_firstorder_start);
        customer_firstorder_end = (TextView) findViewById(R.id.customer_firstorder_end);
        customer_lastorder_start = (TextView) findViewById(R.id.customer_lastorder_start);
        customer_lastorder_end = (TextView) findViewById(R.id.customer_lastorder_end);
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCustomerSearchPara();
            }
        });
        // Each view registered with this activity as listener ends up in onClick below, while the
        // search button has its own listener and never does.
        findViewById(R.id.rl_communicate_reault).setOnClickListener(this);
        findViewById(R.id.rl_communicate_way).setOnClickListener(this);
        findViewById(R.id.rl_sort).setOnClickListener(this);
        customer_add_start.setOnClickListener(this);
        customer_add_end.setOnClickListener(this);
        customer_communicate_start.setOnClickListener(this);
        customer_communicate_end.setOnClickListener(this);
        customer_firstorder_start.setOnClickListener(this);
        customer_firstorder_end.setOnClickListener(this);
        customer_lastorder_start.setOnClickListener(this);
        customer_lastorder_end.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The three row ids open their selection dialogs; every other view registered with this
        // listener is one of the eight date fields, so the fallback passes its id on to the date
        // picker.
        if (v.getId() == R.id.rl_communicate_reault){
            requestCustomerGetSelect();
        }else if (v.getId() == R.id.rl_communicate_way){
            showCommunicateWayDialog();
        }else if (v.getId() == R.id.rl_sort){
            showsortDialog();
        }else {
            showDateTimePick(v.getId());
        }

    }




    @Override
    protected void initData(Bundle savedInstanceState) {

        // Option lists are built locally, with ids 3 and 2 for the two sort orders and 0 to 2 for
        // the communication ways, and the matching selection lists start empty.
        sortSources = new ArrayList<KeyValueEntity>();
        selectSortSources = new ArrayList<KeyValueEntity>();
        sortSources.add(new KeyValueEntity(3, "升序"));
        sortSources.add(new KeyValueEntity(2, "降序"));

        communicatWaySources = new ArrayList<KeyValueEntity>();
        selectCommunicatWaySources = new ArrayList<KeyValueEntity>();
        communicatWaySources.add(new KeyValueEntity(0, "微信沟通"));
        communicatWaySources.add(new KeyValueEntity(1, "面销沟通"));
        communicatWaySources.add(new KeyValueEntity(2, "打电话沟通"));

        // Communication-result options are not built here; they come from the server through
        // getSelectEntity when the row is tapped.
        selectCommunicatResultSources = new ArrayList<KeyValueEntity>();

    }

    /**
     * Checks run in field order and each failure shows a toast and returns before the parameter
     * object is stored, so no search runs on invalid input.
     */
    private void initCustomerSearchPara() {
        CustomerSearchPara para = new CustomerSearchPara();
        if (!StringUtils.isEmpty(customer_name.getRightText().toString())){
            para.name = customer_name.getRightText().toString().trim();
        }
        if (!StringUtils.isEmpty(customer_company.getRightText().toString())){
            para.company = customer_company.getRightText().toString().trim();
        }
        if (!StringUtils.isEmpty(customer_phone.getRightText().toString())){
            // The raw text is checked for emptiness and phone format, but the value stored is
            // trimmed.
            if(!StringUtils.isPhone(customer_phone.getRightText().toString())){
                ToastUtils.showToast("请填写正确的手机号码");
                return;
            }
            para.phone = customer_phone.getRightText().toString().trim();
        }
        if (!StringUtils.isEmpty(customer_firstorder_start.getText().toString())){
            // A start date gets 00:00 and an end date 23:59 so the range covers whole days;
            // picking the same day for both gives an end 86,340,000 ms after the start, which
            // passes the check below, while a start day after the end day fails it.
            para.firstOrderTimeStart = DateUtils.stringToDate(customer_firstorder_start.getText().toString()+" 00:00", "yyyy-MM-dd HH:mm").getTime();
        }
        if (!StringUtils.isEmpty(customer_firstorder_end.getText().toString())){
            para.firstOrderTimeEnd = DateUtils.stringToDate(customer_firstorder_end.getText().toString()+" 23:59", "yyyy-MM-dd HH:mm").getTime();
        }
        // The comparison runs only when both ends are set, so a single bound is sent as an
        // open-ended range.
        if (para.firstOrderTimeStart!=null && para.firstOrderTimeEnd!=null && para.firstOrderTimeStart>para.firstOrderTimeEnd){
            ToastUtils.showToast("起始时间不能大于结束时间");
            return;
        }
        if (!StringUtils.isEmpty(customer_lastorder_start.getText().toString())){
            para.lastOrderTimeStart = DateUtils.stringToDate(customer_lastorder_start.getText().toString()+" 00:00", "yyyy-MM-dd HH:mm").getTime();
        }
        if (!StringUtils.isEmpty(customer_lastorder_end.getText().toString())){
            para.lastOrderTimeEnd = DateUtils.stringToDate(customer_lastorder_end.getText().toString()+" 23:59", "yyyy-MM-dd HH:mm").getTime();
        }
        if (para.lastOrderTimeStart!=null && para.lastOrderTimeEnd!=null && para.lastOrderTimeStart>para.lastOrderTimeEnd){
            ToastUtils.showToast("起始时间不能大于结束时间");
            return;
        }
        if (!StringUtils.isEmpty(customer_communicate_start.getText().toString())){
            para.recordCreatedTimeStart = DateUtils.stringToDate(customer_communicate_start.getText().toString()+" 00:00", "yyyy-MM-dd HH:mm").getTime();
        }
        if (!StringUtils.isEmpty(customer_communicate_end.getText().toString())){
            para.recordCreatedTimeEnd = DateUtils.stringToDate(customer_communicate_end.getText().toString()+" 23:59", "yyyy-MM-dd HH:mm").getTime();
        }
        if (para.recordCreatedTimeStart!=null && para.recordCreatedTimeEnd!=null && para.recordCreatedTimeStart>para.recordCreatedTimeEnd){
            ToastUtils.showToast("起始时间不能大于结束时间");
            return;
        }
        if (!StringUtils.isEmpty(customer_add_start.getText().toString())){
            para.createdTimeStart = DateUtils.stringToDate(customer_add_start.getText().toString()+" 00:00", "yyyy-MM-dd HH:mm").getTime();
        }
        if (!StringUtils.isEmpty(customer_add_end.getText().toString())){
            para.createdTimeEnd = DateUtils.stringToDate(customer_add_end.getText().toString()+" 23:59", "yyyy-MM-dd HH:mm").getTime();
        }
        // Same check as for the other three ranges, but with its own message naming the customer
        // creation time.
        if (para.createdTimeStart!=null && para.createdTimeEnd!=null && para.createdTimeStart>para.createdTimeEnd){
            ToastUtils.showToast("客户创建的起始时间不能大于结束时间");
            return;
        }
        // Only the ids of the chosen results are sent; they are gathered into a list and
        // serialized by JsonUtils into the string field, and an empty selection leaves the field
        // unset.
        if (selectCommunicatResultSources!=null&& selectCommunicatResultSources.size()>0){
            List<Integer> communicationResultList = new ArrayList<Integer>();
            for (KeyValueEntity k : selectCommunicatResultSources){
                communicationResultList.add(k.id);
            }
            para.communicationResultList = JsonUtils.parseObj2Json(communicationResultList);
        }
        // The sort dialog allows one selection, so only the first entry is used. Its id is 3 for
        // "升序" or 2 for "降序", as set up in initData.
        if (selectSortSources!=null&&selectSortSources.size()>0){
            para.orderByCreatedTime = selectSortSources.get(0).id;
        }
        // Communication ways are sent the same way, as the serialized list of their ids 0 to 2.
        if (selectCommunicatWaySources!=null &&selectCommunicatWaySources.size()>0 ){
            List<Integer> recordTypeList = new ArrayList<Integer>();
            for (KeyValueEntity k : selectCommunicatWaySources){
                recordTypeList.add(k.id);
            }
            para.recordTypeList = JsonUtils.parseObj2Json(recordTypeList);
        }
        // The page number is reset to 0 before storing, so each search submitted from this form
        // starts from the first page.
        para.pageNo = 0;
        // The parameters are handed to the controller here; the result screen is opened only once
        // the selector request below succeeds.
        UserCenterCreator.getUserCenterController().setCurrentCustomerSearchPara(para);
        requestCustomerGetSelect1();
    }

    /**
     * Sends the same type-3 selector request as requestCustomerGetSelect, but its success opens
     * the search result screen instead of a dialog.
     */
    private void requestCustomerGetSelect1() {
        SimpleProgressDialog.show(this);
        CustomerGetSelectPara para = new CustomerGetSelectPara();
        para.type = 3;
        UserCenterCreator.getUserCenterController().customerGetSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object target) {
                UserCenterCreator.getUserCenterFlow().enterCustomerSearchResult(CustomerSearchActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRightClicked() {
        clear();
    }

    /**
     * Resets every input to empty and empties all three selection lists, so the next search sends
     * none of the earlier filters; option lists and getSelectEntity are kept.
     */
    private void clear(){
        customer_name.setRight("");
        customer_company.setRight("");
        customer_phone.setRight("");
        tv_communicate_result.setText(null);
        tv_sort.setText(null);
        tv_communicateWay.setText(null);
        customer_add_start.setText(null);
        customer_add_end.setText(null);
        customer_communicate_start.setText(null);
        customer_communicate_end.setText(null);
        customer_firstorder_start.setText(null);
        customer_firstorder_end.setText(null);
        customer_lastorder_start.setText(null);
        customer_lastorder_end.setText(null);
        tv_communicate_result.setText(null);
        selectCommunicatResultSources.clear();
        selectCommunicatWaySources.clear();
        selectSortSources.clear();
    }


    /**
     * The id of the tapped date field picks which field receives the result, and the current time
     * formatted as yyyy-MM-dd HH:mm is passed as the selector's last bound.
     */
    private void showDateTimePick(final int viewId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String nowdate = sdf.format(new Date(System.currentTimeMillis()));

        TimeSelector timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(String time) {
                // The selector returns date and time separated by a space; only the date part is
                // kept, as the search step appends its own 00:00 or 23:59.
                String[] closeTimeStrings = time.split(" ");
                // Exactly one of these comparisons can match, since each date field has its own
                // id.
                if(viewId == R.id.customer_add_start){
                    customer_add_start .setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_add_end){
                    customer_add_end.setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_communicate_start){
                    customer_communicate_start .setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_communicate_end){
                    customer_communicate_end.setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_firstorder_start){
                    customer_firstorder_start .setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_firstorder_end){
                    customer_firstorder_end.setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_lastorder_start){
                    customer_lastorder_start .setText(closeTimeStrings[0]);
                }
                if(viewId == R.id.customer_lastorder_end){
                    customer_lastorder_end.setText(closeTimeStrings[0]);
                }
            }
        }, "2015-01-01 01:01", nowdate);

        timeSelector.setMode(TimeSelector.MODE.YMD);// 只显示 年月日
        timeSelector.setIsLoop(true);// 设置是否循环滚动

        timeSelector.show();
    }

    /**
     * Shows a progress dialog, asks the controller for type-3 selector data, and on success reads
     * it back from the controller before opening the communication-result dialog, which reads
     * getSelectEntity.
     */
    private void requestCustomerGetSelect() {
        SimpleProgressDialog.show(this);
        CustomerGetSelectPara para = new CustomerGetSelectPara();
        para.type = 3;
        UserCenterCreator.getUserCenterController().customerGetSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object target) {
                getSelectEntity = UserCenterCreator.getUserCenterController().getCurrentSelectorEntity();
                showCommunicateDialog();
            }
        });
    }




    private void showCommunicateDialog(){
        // The dialog gets a copy of the current choices, so the stored list changes only when the
        // handler runs.
        List<KeyValueEntity> getSelects = new ArrayList<KeyValueEntity>();
        getSelects.addAll(selectCommunicatResultSources);
        MultSelectorDialog dialog = new MultSelectorDialog("选择沟通结果(多选)", CustomerSearchActivity.this,new MultSelectorDialog.ResultHandler(){

            @Override
            public void handle(List<KeyValueEntity> entityList) {
                // The handler replaces the stored choices with the dialog's result and joins the
                // names with no separator, so choosing two items shows their names run together.
                selectCommunicatResultSources.clear();
                selectCommunicatResultSources.addAll(entityList);
                StringBuffer nameBuffer = new StringBuffer();
                for (int i = 0;i<entityList.size();i++){
                    nameBuffer.append(entityList.get(i).name);
                }
                tv_communicate_result.setText(nameBuffer.toString());
            }
        },getSelectEntity.communicationResult,getSelects ,3);
        dialog.show();
    }

    /**
     * Works like showCommunicateDialog, but its options are the three local communication ways
     * built in initData and it needs no server request.
     */
    private void showCommunicateWayDialog(){
        List<KeyValueEntity> getSelectsWays = new ArrayList<KeyValueEntity>();
        getSelectsWays.addAll(selectCommunicatWaySources);
        MultSelectorDialog dialog = new MultSelectorDialog("沟通方式(多选)", CustomerSearchActivity.this,new MultSelectorDialog.ResultHandler(){
            @Override
            public void handle(List<KeyValueEntity> entityList) {
                selectCommunicatWaySources.clear();
                selectCommunicatWaySources.addAll(entityList);
                StringBuffer nameBuffer = new StringBuffer();
                for (int i = 0;i<entityList.size();i++){
                    nameBuffer.append(entityList.get(i).name);
                }
                tv_communicateWay.setText(nameBuffer.toString());
            }
        }, communicatWaySources,getSelectsWays,3);
        dialog.show();
    }

    /**
     * Full option lists for the local dialogs, filled once in initData and never cleared.
     */
    private List<KeyValueEntity> communicatWaySources;
    private List<KeyValueEntity> sortSources;



    /**
     * Unlike the other two dialogs it passes 1 as the last argument where they pass 3, and its
     * result replaces selectSortSources, whose first entry becomes the sort filter.
     */
    private void showsortDialog(){
        List<KeyValueEntity> sortings = new ArrayList<KeyValueEntity>();
        sortings.addAll(selectSortSources);
        MultSelectorDialog dialog = new MultSelectorDialog("选择排序方式", CustomerSearchActivity.this,new MultSelectorDialog.ResultHandler(){

            @Override
            public void handle(List<KeyValueEntity> entityList) {
                selectSortSources.clear();
                selectSortSources.addAll(entityList);
                StringBuffer nameBuffer = new StringBuffer();
                for (int i = 0;i<entityList.size();i++){
                    nameBuffer.append(entityList.get(i).name);
                }
                tv_sort.setText(nameBuffer.toString());
            }
        }, sortSources, sortings,1);

        dialog.show();
    }
}
