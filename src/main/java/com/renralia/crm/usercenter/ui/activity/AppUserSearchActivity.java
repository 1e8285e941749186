/*
 * Collects member search filters and hands them to the results screen. The filters are an optional
 * name and an optional creation-date range, each date chosen through a date-only picker dialog. On
 * search, the filled fields are copied into a search parameter object and the date range is
 * checked. The parameters are stored in the user-center controller before the result screen is
 * opened, so that screen finds them there. The right title button clears all three fields.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.utils.DateUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

public class AppUserSearchActivity extends BaseActivity {

    private ContentView appuser_name;
    private TextView appuser_add_start;
    private TextView appuser_add_end;
    private Button btn_search;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        appuser_name = (ContentView) findViewById(R.id.appuser_name);
        appuser_add_start = (TextView) findViewById(R.id.appuser_add_start);
        appuser_add_end = (TextView) findViewById(R.id.appuser_add_end);
        btn_search = (Button) findViewById(R.id.btn_search);
    }

    @Override
    protected void initListener() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAppUserSearchPara();
            }
        });
        appuser_add_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePick(R.id.appuser_add_start);
            }
        });
        appuser_add_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePick(R.id.appuser_add_end);
            }
        });
    }

    private void initAppUserSearchPara() {
        SearchAppUserListPara para = new SearchAppUserListPara();
        // The empty check runs on the untrimmed text, so a name of only spaces is stored as an
        // empty string.
        if(!StringUtils.isEmpty(appuser_name.getRightText().toString())){
            para.name = appuser_name.getRightText().toString().trim();
        }
        if(!StringUtils.isEmpty(appuser_add_start.getText().toString())) {
            // The text is parsed with the same yyyy-MM-dd pattern that showDateTimePick writes,
            // and the getTime() value is kept as the lower bound.
            para.createTimeStart = DateUtils.stringToDate(appuser_add_start.getText().toString(), "yyyy-MM-dd").getTime();
        }
        if(!StringUtils.isEmpty(appuser_add_end.getText().toString())) {
            para.createTimeEnd = DateUtils.stringToDate(appuser_add_end.getText().toString(), "yyyy-MM-dd").getTime();
        }
        //判断起始时间是否大于结束时间 否则提示用户重新搜索
        if(para.createTimeStart!=null&&para.createTimeEnd!=null){
            if(para.createTimeStart > para.createTimeEnd){
                ToastUtils.showToast("起始时间不能大于结束时间");
                return;
            }
        }
        // A new search always starts at page 0.
        para.pageNo = 0;
        //把初始化好的参数 放到controller中去
        UserCenterCreator.getUserCenterController().setCurrentSearchAppUserListPara(para);
        //进入搜索后的列表
        UserCenterCreator.getUserCenterFlow().enterAppUserSearchResult(this);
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

    private void clear() {
        appuser_name.setRight("");
        // Null text reads back as empty, so after clearing, the next search leaves both date
        // bounds unset.
        appuser_add_start.setText(null);
        appuser_add_end.setText(null);
    }

    /**
     * 显示日期选择框
     */
    private void showDateTimePick(final int viewId) {

        CustomDialogBuilder builder = new CustomDialogBuilder(this, false);
        //获取自定义组合控件进行前台展示
        builder.content(R.layout.view_date_time_pick);
        // The dialog content view is fetched so the date and time pickers can be read later from
        // the confirm callback.
        final View v = builder.content();
        final DatePicker datePicker = (DatePicker) v.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) v.findViewById(R.id.time_picker);
        //只显示日期
        timePicker.setVisibility(View.GONE);
        builder.title("选择日期")
                .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String year = String.valueOf(datePicker.getYear());
                        // DatePicker months are zero-based, so 1 is added. For example, index 2
                        // becomes "3", which padding turns into "03".
                        String month = String.valueOf((datePicker.getMonth() + 1));
                        String day = String.valueOf(datePicker.getDayOfMonth());
                        String hour = String.valueOf(timePicker.getCurrentHour());
                        String min = String.valueOf(timePicker.getCurrentMinute());
                        month = addTimeNumZero(month);
                        day = addTimeNumZero(day);
                        addTimeNumZero(hour);
                        addTimeNumZero(min);
                        // The date is built as year-month-day with zero-padded parts, so day 5 of
                        // month 3 gives "-03-05", matching the yyyy-MM-dd pattern used when
                        // parsing.
                        String str = year + "-" + month + "-" + day;
                        // The view id passed in decides which of the two date fields receives the
                        // chosen date.
                        if (viewId == R.id.appuser_add_start) {
                            appuser_add_start.setText(str);
                        }
                        if (viewId == R.id.appuser_add_end) {
                            appuser_add_end.setText(str);
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * 传入的时间格式补零
     */
    private String addTimeNumZero(String timeNum) {
        // Parses the number and prefixes a zero below 10, so "7" becomes "07" and "12" is returned
        // unchanged.
        if (Integer.valueOf(timeNum) < 10) {
            return "0" + timeNum;
        } else {
            return timeNum;
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_appuser_search;
    }
}
