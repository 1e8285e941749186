/*
 * Collects a name and ID card number, requires both to be non-blank after trimming, and submits
 * them together with the "customerId" intent extra through one of two user-center controller
 * calls, chosen by the "type" extra. When either call succeeds, the same dialog is shown. Its left
 * button closes this screen and sends the AUTHEN_COMMUNICATE_SUCCESS local broadcast. Its right
 * button closes this screen and opens AuthentUpdateImageActivity, passing the "customerApp" extra
 * on as "App". The click handler reads the views bound in initView.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.ToastUtils;

/**
 *  实名认证之填写姓名身份证号码
 */
public class AuthentUserInfoActivity extends BaseActivity {
    /**
     * Both inputs are read through getRightText(): ct_name holds the name and ct_card holds the ID
     * card number.
     */
    private ContentView ct_name;
    private ContentView ct_card;
    private Button btn_next;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_authent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ct_card = (ContentView) findViewById(R.id.ct_card);
        ct_name = (ContentView) findViewById(R.id.ct_name);
        btn_next = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are trimmed before the check, so input made only of whitespace counts
                // as empty. The name is checked first, so only the first missing field is
                // reported.
                if("".equals(ct_name.getRightText().toString().trim())) {
                    ToastUtils.showToast("未填写姓名");
                } else if("".equals(ct_card.getRightText().toString().trim())) {
                    ToastUtils.showToast("未填写身份证号");
                } else {
                    // Reached only when both trimmed values are non-empty.
                    saveNameAndCard();
                }
            }
        });
    }

    private void saveNameAndCard() {
        CustomerSearchPara para = new CustomerSearchPara();
        // The submitted values are not trimmed, so leading or trailing spaces that passed the
        // trimmed check are sent as typed.
        para.name = ct_name.getRightText().toString();
        para.cardId = ct_card.getRightText().toString();
        // Taken from the intent that launched this screen; a missing extra leaves id null.
        para.id = getIntent().getStringExtra("customerId");
        // Only the exact "type" value "qiangzhi" selects saveCardNo. Any other value, or no extra
        // at all, takes saveNameAndCardNo. Both branches send the same para and have identical
        // success and failure handling, so a change to one usually has to be made in the other as
        // well.
        if("qiangzhi".equals(getIntent().getStringExtra("type"))) {//强制认证输入的信息用修改客户名字、身份证
            UserCenterCreator.getUserCenterController().saveCardNo(para, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object o) {
                    CustomDialogBuilder builder = new CustomDialogBuilder(AuthentUserInfoActivity.this);
                    builder.title("要继续完成信息，上传身份证照片吗")
                            .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //弹窗消失,界面消失, 通信录跳转到完成页面
                                    finish();
                                    // finish() only schedules the activity to close, so this
                                    // broadcast still runs after it.
                                    LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS);
                                }
                            })
                            .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    Intent intent = new Intent(AuthentUserInfoActivity.this,AuthentUpdateImageActivity.class);
                                    // getIntent() here is this activity's own launching intent;
                                    // its "customerApp" value is forwarded under the key "App".
                                    intent.putExtra("App",getIntent().getStringExtra("customerApp"));
                                    startActivity(intent);
                                }
                            });
                    builder.build().show();
                }

                @Override
                public void onFailed(Object o) {
                    // A toast appears only for a non-null failure payload, and that payload is
                    // cast to String.
                    if (o != null) {
                        ToastUtils.showToast((String) o);
                    }
                }
            });
        } else {
            // Default path: name and card number saved together; the success dialog flow matches
            // the branch above.
            UserCenterCreator.getUserCenterController().saveNameAndCardNo(para, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object o) {
                    CustomDialogBuilder builder = new CustomDialogBuilder(AuthentUserInfoActivity.this);
                    builder.title("要继续完成信息，上传身份证照片吗")
                            .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //弹窗消失,界面消失, 通信录跳转到完成页面
                                    finish();
                                    LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.AUTHEN_COMMUNICATE_SUCCESS);
                                }
                            })
                            .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    Intent intent = new Intent(AuthentUserInfoActivity.this,AuthentUpdateImageActivity.class);
                                    intent.putExtra("App",getIntent().getStringExtra("customerApp"));
                                    startActivity(intent);
                                }
                            });
                    builder.build().show();
                }

                @Override
                public void onFailed(Object o) {
                    if (o != null) {
                        ToastUtils.showToast((String) o);
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * The title bar's left button closes the screen after the base handling runs.
     */
    @Override public void onLeftClicked() {
        super.onLeftClicked();
        finish();
    }

    /**
     * Back closes the screen without calling super.
     */
    @Override public void onBackPressed() {
        finish();
    }
}
