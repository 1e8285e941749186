/*
 * Collects order search criteria and opens the search result screen. Each text row is copied into
 * an OrderSearchPara only when its trimmed text is non-empty. The two date labels are written by a
 * date-picker dialog as yyyy-MM-dd and parsed back into millisecond timestamps on search. A start
 * date after the end date is refused. Otherwise paging is reset and the criteria are stored as the
 * controller's current search before the order flow opens the result screen.
 */
package com.renralia.crm.order.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 * 订单查询
 *
 */
public class OrderSearchActivity extends CrmBaseActivity implements View.OnClickListener {


    private ContentView number;
    private ContentView userName;
    private ContentView consignee;
    private ContentView consigneePhone;
    /**
     * Only showDateTimePick writes these labels, so their text always matches the yyyy-MM-dd
     * pattern used when parsing.
     */
    private TextView createdTimeStart;
    private TextView createdTimeEnd;
    private ContentView profit_order;
    private Button searchBtn;






    @Override
    protected void initView(Bundle bundle) {
        number = (ContentView) findViewById(R.id.number);
        userName = (ContentView) findViewById(R.id.userName);
        consignee = (ContentView) findViewById(R.id.consignee);
        consigneePhone = (ContentView) findViewById(R.id.consigneePhone);
        createdTimeStart = (TextView) findViewById(R.id.createdTimeStart);
        createdTimeEnd = (TextView) findViewById(R.id.createdTimeEnd);
        profit_order = (ContentView) findViewById(R.id.profit_order);
        searchBtn = (Button) findViewById(R.id.btn_search);
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void initListener() {
        createdTimeStart.setOnClickListener(this);
        createdTimeEnd.setOnClickListener(this);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSearchPara searchPara = new OrderSearchPara();
                // Each criterion is set only if non-empty, so unfilled fields stay unset in the
                // request.
                if (!StringUtils.isEmpty(number.getRightText().toString().trim()))
                    searchPara.number = number.getRightText().toString().trim();
                if (!StringUtils.isEmpty(userName.getRightText().toString().trim()))
                    searchPara.userName = userName.getRightText().toString().trim();
                if (!StringUtils.isEmpty(consignee.getRightText().toString().trim()))
                    searchPara.consignee = consignee.getRightText().toString().trim();
                if(!StringUtils.isEmpty(consigneePhone.getRightText().toString().trim()))
                    searchPara.consigneePhone = consigneePhone.getRightText().toString().trim();
                // Parses the label back with the same pattern the picker wrote and stores the
                // result in milliseconds.
                if(!StringUtils.isEmpty(createdTimeStart.getText().toString()))
                    searchPara.createdTimeStart = DateUtils.stringToDate(createdTimeStart.getText().toString(),"yyyy-MM-dd").getTime();
                if(!StringUtils.isEmpty(createdTimeEnd.getText().toString()))
                    searchPara.createdTimeEnd = DateUtils.stringToDate(createdTimeEnd.getText().toString(),"yyyy-MM-dd").getTime();
                // The order check runs only when both ends are set; a one-sided range passes.
                // Equal dates pass too, since only start > end is refused.
                if (searchPara.createdTimeStart != null && searchPara.createdTimeEnd!= null){
                    if (searchPara.createdTimeStart >searchPara.createdTimeEnd){
                        ToastUtils.showToast("起始时间不能大于结束时间");
                        return;
                    }
                }
                // A new search always starts from page 0.
                searchPara.pageNo = 0;
                // The criteria must be stored on the controller before the result screen opens,
                // since they are passed no other way.
                OrderCreator.getOrderController().setCurrentOrderSearchPara(searchPara);
                OrderCreator.getOrderFlow().enterOrderSearchResult(OrderSearchActivity.this);
            }
        });
        profit_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both labels share one dialog; the clicked view's id tells it which label to fill.
        switch (v.getId()){
            case R.id.createdTimeStart:
                showDateTimePick(v.getId());
                break;
            case R.id.createdTimeEnd:
                showDateTimePick(v.getId());
                break;
        }
    }
    private void showDateTimePick(final int flag) {
        final CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        builder.content(R.layout.view_date_pick);
        final DatePicker datePicker = (DatePicker) builder.content().findViewById(R.id.date_picker);
        builder.title("选择日期").
                leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String year = String.valueOf(datePicker.getYear());
                // DatePicker months count from 0, so 1 is added: a picker value of 2 becomes "3"
                // and then "03".
                String month = String.valueOf(datePicker.getMonth() + 1);
                String day = String.valueOf(datePicker.getDayOfMonth());
                month = addTimeNumZero(month);
                day = addTimeNumZero(day);
                // Builds the same yyyy-MM-dd text the search button later parses, e.g. month "03"
                // and day "05" joined by dashes after the year.
                String date = year + "-" + month + "-" + day ;
                // The id chosen in onClick picks the label, so the same dialog serves both ends of
                // the range.
                if (flag==R.id.createdTimeStart)
                    createdTimeStart.setText(date);
                if (flag==R.id.createdTimeEnd)
                    createdTimeEnd.setText(date);

            }
        });
        builder.build().show();
    }

    /**
     * Pads single digits to two: "9" becomes "09" and "12" stays. Callers pass only strings built
     * from ints, so Integer.valueOf always parses.
     */
    private String addTimeNumZero(String num){
        if(Integer.valueOf(num) < 10)
            return "0"+num;
        else
            return num;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_order_search;
    }
}
