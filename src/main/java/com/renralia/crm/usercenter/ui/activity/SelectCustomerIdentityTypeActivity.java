/*
 * Shows the customer tags fetched from the user-center controller as a tappable flow layout, and
 * stores the tapped tags on that controller as comma-joined id and name strings. initData starts
 * the tag fetch, and on success updateUI builds the adapter and click listener. Each click
 * rebuilds both strings from selectIndexs, so the controller holds the current selection in tap
 * order. When an "id" extra is present, the title-bar right button sends that customer id plus the
 * stored id string as an update, clears the stored selection, broadcasts SELECT_TAG_FINISH and
 * closes. Without the extra, leaving by the left button or back also broadcasts SELECT_TAG_FINISH.
 */
package com.renralia.crm.usercenter.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.request.CustomerAddPara;
import com.renralia.gtb.customui.activity.BaseActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectCustomerIdentityTypeActivity extends BaseActivity {
    private LayoutInflater mInflater;
    private TagFlowLayout tagFlowLayout;
    private List<KeyValueEntity> sources;
    /**
     * Positions of tapped tags, kept as decimal strings in tap order; because the elements are
     * strings, remove("3") removes by value, not by index.
     */
    private List<String> selectIndexs = new ArrayList();

    @Override
    protected void initView(Bundle savedInstanceState) {
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.flowlayout);
        mInflater = LayoutInflater.from(this);
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "id" extra marks an existing customer; only then can the selection be saved from
        // this screen.
        if (getIntent() != null && getIntent().getStringExtra("id") != null) {
            mSDKTitleBar.setRightVisibility(View.VISIBLE);
        } else {
            mSDKTitleBar.setRightVisibility(View.GONE);
        }

        getTag();
    }

    /**
     * The success callback fills sources before calling updateUI, which reads it, so updateUI must
     * not run before this fetch returns.
     */
    private void getTag() {
        SimpleProgressDialog.show(this);
        UserCenterCreator.getUserCenterController().gatTags(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                sources = (List<KeyValueEntity>) data;
                updateUI();
            }
        });
    }

    @Override
    public void onRightClicked() {
        // The check uses the flow layout's own selected set, while the ids sent come from the
        // string the click listener stored on the controller.
        if (tagFlowLayout.getSelectedList().size() > 0) {
            SimpleProgressDialog.show(this);
            CustomerAddPara para = new CustomerAddPara();
            // This branch runs only through the right button, which is visible only when the "id"
            // extra exists; parseInt throws if that extra is not a whole number.
            para.id = Integer.parseInt(getIntent().getStringExtra("id"));
            para.identityTypeId = UserCenterCreator.getUserCenterController().getSelectCustomerIdentityTypeIds();
            UserCenterCreator.getUserCenterController().customerUpdate(para, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Both stored strings are cleared after a successful save, so a later screen
                    // does not pick up this selection.
                    UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeIds(null);
                    UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeNames(null);
                    ToastUtils.showToast("保存成功");
                    LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.SELECT_TAG_FINISH);
                    finish();
                }
            });
        } else {
            ToastUtils.showToast("先选择标签");
        }
    }

    private void updateUI() {
        List<String> strings = new ArrayList();

        // Names are copied in order, so a tag's position in the layout equals its index in
        // sources, which the click listener relies on.
        for (int i = 0; i < sources.size(); i++) {
            strings.add(sources.get(i).name);
        }
        tagFlowLayout.setAdapter(new TagAdapter<String>(strings) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_tag,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // A tap adds the position if it is absent and removes it if present; for example,
                // taps on 2, 0, 2 leave ["0"].
                if (selectIndexs.size() == 0) {
                    selectIndexs.add("" + position);
                } else if (selectIndexs.contains("" + position)) {
                    selectIndexs.remove("" + position);
                } else {
                    selectIndexs.add("" + position);
                }
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBuffer1 = new StringBuffer();
                // Ids and names are joined with commas and no trailing comma: selected ids 5 then
                // 9 give "5,9", and an empty selection gives "".
                for (int i = 0; i < selectIndexs.size(); i++) {
                    if (selectIndexs.size() == i + 1) {
                        stringBuffer.append("" + sources.get(Integer.parseInt(selectIndexs.get(i))).id);
                        stringBuffer1.append("" + sources.get(Integer.parseInt(selectIndexs.get(i))).name);
                    } else {
                        stringBuffer.append(sources.get(Integer.parseInt(selectIndexs.get(i))).id + ",");
                        stringBuffer1.append(sources.get(Integer.parseInt(selectIndexs.get(i))).name + ",");
                    }

                }
                UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeIds(stringBuffer.toString());
                UserCenterCreator.getUserCenterController().setSelectCustomerIdentityTypeNames(stringBuffer1.toString());

                // Returning true marks the tap as handled.
                return true;
            }
        });

    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onLeftClicked() {
        // Same rule as the back key: only the flow without a customer id announces completion on
        // exit.
        if (getIntent() == null || getIntent().getStringExtra("id") == null) {
            LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.SELECT_TAG_FINISH);
        }

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getIntent() == null || getIntent().getStringExtra("id") == null) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.SELECT_TAG_FINISH);
            }
            finish();

            // The back key is consumed here and finish is called directly, so super.onKeyDown is
            // reached only for other keys.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.act_selectidentitytype;
    }


}
