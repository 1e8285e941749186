/*
 * Lets the user enter an app account, pick a membership star level from a popup, and submit both
 * to the user-center controller's rateStar call. initData builds the fixed list of three star
 * options and the popup window. The rating row's click handler feeds that list into a new
 * GroupSelectorAdapter and records the chosen id in ratedId. requestCode reads ratedId and the
 * account text, so both must be set before the confirm button sends anything.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.GetVerificationCodePara;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评定会员星级Activity
 */
public class RatingLeverActivity extends BaseActivity {

    private ContentView cv_rating;
    private EditText mEditText;
    private Button mCheckBtn;
    private PopupSelectWindow popSelector;
    private List<KeyValueEntity> entityList;
    /**
     * Null until the user picks an option in the popup, and requestCode treats null as no level
     * chosen. Otherwise it holds the id of the selected KeyValueEntity, e.g. 2 after picking the
     * second entry.
     */
    private Integer ratedId;


    @Override
    protected void initView(Bundle savedInstanceState) {

        mEditText = (EditText) findViewById(R.id.ed_tel);
        mCheckBtn = (Button) findViewById(R.id.btn_check);

        mCheckBtn.setText("确定");  //设置布局中Button上的文字

        cv_rating = (ContentView) findViewById(R.id.cv_rating);

    }

    @Override
    protected void initSDKTitleBar() {
        super.initSDKTitleBar();

    }

    @Override
    protected void initListener() {

        //星级选择listener
        cv_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new adapter is built on every tap and loaded with the same entityList. That
                // list and popSelector are created in initData, so the handler relies on initData
                // having run before the first tap.
                final GroupSelectorAdapter groupSelectorAdapter = new GroupSelectorAdapter(RatingLeverActivity.this);
                groupSelectorAdapter.setData(entityList);
                popSelector.show("选择星级", groupSelectorAdapter, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        cv_rating.setRight(((KeyValueEntity) groupSelectorAdapter.getItem(position)).name);            //界面中选择星级框显示当前选择的星级
                        // position indexes the adapter built from entityList, so picking the third
                        // row stores id 3.
                        ratedId =((KeyValueEntity) groupSelectorAdapter.getItem(position)).id;                         //ratedId通过Adapter中传来的数值对应修改
                        popSelector.dismiss();

                    }
                });
            }
        });

        //点击确定后的Listener
        mCheckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();                                                          //Button监听事件，请求后台数据的方法。
            }
        });
    }


    /**
     * 请求后台数据
     */

    public void requestCode(){

        // The text is trimmed before the comparison, so input of only spaces counts as empty and
        // stops the request.
        if (("").equals(mEditText.getText().toString().trim())){                         //判断APP账号框是否填写
            ToastUtils.showToast("请填写APP账号");
            return;
        }
        if (ratedId ==null){
            ToastUtils.showToast("选择星级");
            return;
        }
        // The progress dialog is shown only after both checks pass, so an early return never opens
        // it.
        SimpleProgressDialog.show(this);
        GetVerificationCodePara getVerificationCodePara = new GetVerificationCodePara();
        // The trimmed account text is sent, which is the same value that was checked.
        getVerificationCodePara.userName =mEditText.getText().toString().trim();
        getVerificationCodePara.membershipStar =ratedId;
        //调用用户中心接口，评定星级的方法并成功后的回调。
        UserCenterCreator.getUserCenterController().rateStar(getVerificationCodePara, new GtbAPICallBack(){
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showToast("操作成功");
            }


            @Override
            public void onFailed(Object result) {
                // A null failure result shows nothing. Any other result is cast to String, so the
                // callback must pass a message string here.
                if (result != null){
                    ToastUtils.showToast((String)result);
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        popSelector = new PopupSelectWindow(this);
        entityList = new ArrayList<KeyValueEntity>();
        // Ids 1 to 3 are what rateStar receives as membershipStar, and the insertion order sets
        // the popup row order.
        entityList.add(new KeyValueEntity(1, "一星会员"));
        entityList.add(new KeyValueEntity(2, "二星会员"));
        entityList.add(new KeyValueEntity(3, "三星会员"));



    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // finish is called after the default back handling.
        finish();

    }


    @Override
    protected int provideLayoutResId() {
        return R.layout.ratinglever_activtiy;
    }
}
