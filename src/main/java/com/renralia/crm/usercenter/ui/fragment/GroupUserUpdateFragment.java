/*
 * Edits the team member that the user-center controller holds as current. initData copies that
 * member's state, level, name, phones, email and level name into the form. The state and level
 * popups replace selectState and selectLeverId. The title bar's right button runs
 * requestUpdateGroupUser, which validates the password and email, sends the update and closes the
 * activity on success. For a logged-in user of level 0, the level row and the state row are
 * hidden.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.UpdateGroupUserParam;
import com.renralia.crm.usercenter.ui.adapter.DiSelectorAdapter;
import com.renralia.crm.usercenter.ui.adapter.GroupSelectorAdapter;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.Md5Util;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <%-- 组员信息修改 --%>
 */
public class GroupUserUpdateFragment extends BaseFragment implements View.OnClickListener {

    private EditText update_name, update_tel, update_secondTel;
    private ContentView update_pwd, update_state, update_email;
    /**
     * These values go into the update. They start at -1, are overwritten in initData with the
     * member's current state and level, and then by the popups.
     */
    private Integer selectState = -1, selectLeverId = -1;
    private TextView update_level;
    private PopupSelectWindow popupSelectWindow, groupSelector;
    private KeyValueEntity selectLevel, selectLeader;
    /**
     * Level name shown in update_level after a pick.
     */
    private String selectLeverString = null;
    private RelativeLayout rl_level;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_group_user_update;
    }

    @Override
    protected void initView(View view) {
        update_name = (EditText) view.findViewById(R.id.update_et_group_user_name);
        update_level = (TextView) view.findViewById(R.id.update_tv_group_user_level);
        update_tel = (EditText) view.findViewById(R.id.update_et_group_user_phone);
        update_secondTel = (EditText) view.findViewById(R.id.update_et_group_user_second_phone);
        update_pwd = (ContentView) view.findViewById(R.id.update_pwd);
        update_state = (ContentView) view.findViewById(R.id.update_state);
        update_email = (ContentView) view.findViewById(R.id.update_email);
        popupSelectWindow = new PopupSelectWindow(getContext());
        groupSelector = new PopupSelectWindow(getContext());
        rl_level = (RelativeLayout) view.findViewById(R.id.rl_level);

        // A logged-in user of level 0 sees neither the level row nor the state row.
        if (UserEntityKeeper.readAccessToken().getLevel() == 0) {
            rl_level.setVisibility(View.GONE);
            update_state.setVisibility(View.GONE);
        } else {
            rl_level.setVisibility(View.VISIBLE);
            update_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        update_state.setOnClickListener(this);
        update_level.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The state row opens the fixed state list; the level text loads its options from the
        // server first.
        switch (v.getId()) {
            case R.id.update_state:
                showGroupState();
                break;
            case R.id.update_tv_group_user_level:
                requestGetLevelSelect();
        }
    }

    /**
     * Shows progress, fetches the level options, then opens the selector with them as a level
     * selector.
     */
    private void requestGetLevelSelect() {
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().getLevelSelect(new GtbAPICallBack() {

            @Override
            public void onSuccess(Object data) {
                showGroupSelector((List<KeyValueEntity>) data, true);
            }
        });
    }

    /**
     * Both branches store the picked item's name and id as the selected level and refresh the
     * text; the popup is then closed.
     */
    private void showGroupSelector(final List<KeyValueEntity> dates, final boolean isLevelSelector) {
        GroupSelectorAdapter adapter = new GroupSelectorAdapter(getActivity());
        adapter.setData(dates);
        groupSelector.show("请选择分组", adapter, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isLevelSelector) {
                    selectLeverString = dates.get(position).name;
                    selectLeverId = dates.get(position).id;
                    onLevelSelectChange();
                } else {
                    selectLeverString = dates.get(position).name;
                    selectLeverId = dates.get(position).id;
                    onLevelSelectChange();
                }
                groupSelector.dismiss();
            }
        });
    }

    /**
     * Copies selectLeverString into the level TextView through ViewTextUtils.
     */
    public void onLevelSelectChange() {
        ViewTextUtils.setText(update_level, selectLeverString);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

        selectLevel = new KeyValueEntity();
        selectLeader = new KeyValueEntity();

        // Needs the controller's current group user to be set before this screen opens.
        GroupUser currentGroupUser = UserCenterCreator.getUserCenterController().getCurrentGroupUser();
        selectState = currentGroupUser.state;
        selectLeverId = currentGroupUser.level;
        // The state row shows the dictionary description for the member's state code.
        update_state.setRight(Dictionary.find(Dictionary.DictionaryDic.STATE, currentGroupUser.state));
        update_email.setRight(currentGroupUser.email);
        update_name.setText(currentGroupUser.salesmanName);
        update_tel.setText(currentGroupUser.phone);
        update_secondTel.setText(currentGroupUser.secondPhone);
        ViewTextUtils.setText(update_level, currentGroupUser.levelName);
    }

    /**
     * Builds the update from the form and the current member's salesmanId; a validation failure
     * shows a toast and sends nothing.
     */
    private void requestUpdateGroupUser() {
        GroupUser currentGroupUser = UserCenterCreator.getUserCenterController().getCurrentGroupUser();
        UpdateGroupUserParam updateGroupUserParam = new UpdateGroupUserParam();
        updateGroupUserParam.salesmanId = currentGroupUser.salesmanId;
        updateGroupUserParam.name = update_name.getText().toString().trim();
        updateGroupUserParam.phone = update_tel.getText().toString().trim();
        updateGroupUserParam.secondPhone = update_secondTel.getText().toString().trim();
        // The password is optional: empty leaves it unset, 1 to 5 characters stops with a toast,
        // and 6 or more is sent as an MD5 sum of its default-charset bytes.
        String PWD = update_pwd.getRightText().toString().trim();
        if (!StringUtils.isEmpty(PWD)) {
            if (PWD.length() < 6) {
                ToastUtils.showToast("密码不能小于6位");
                return;
            } else {
                updateGroupUserParam.password = Md5Util.makeMd5Sum(PWD.getBytes());
            }
        }
        updateGroupUserParam.state = selectState;
        updateGroupUserParam.level = selectLeverId;

        // The email is optional: empty leaves it unset, and a value failing StringUtils.isEmail
        // stops the update.
        String email = update_email.getRightText().toString().trim();
        if (!StringUtils.isEmpty(email)) {
            if (!StringUtils.isEmail(email)) {
                ToastUtils.showToast("请填写正确的email");
                return;
            } else {
                updateGroupUserParam.email = email;
            }
        }
        // On success the app confirms with "修改成功" and closes the hosting activity.
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().updateGroupUser(updateGroupUserParam, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast("修改成功");
                finishActivity(getActivity());
            }
        });

    }

    /**
     * Offers exactly two states, STATE_0 and STATE_99. The pick's detail code becomes selectState
     * and its description fills the row.
     */
    private void showGroupState() {

        DiSelectorAdapter adapter = new DiSelectorAdapter(getActivity());
        final List<Dictionary> dates = new ArrayList<>(2);
        dates.add(Dictionary.STATE_0);
        dates.add(Dictionary.STATE_99);
        adapter.setData(dates);

        popupSelectWindow.show("请选择分组", adapter, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                selectState = dates.get(position).getDetailCode();
                update_state.setRight(dates.get(position).getDesc());
                popupSelectWindow.dismiss();
            }
        });
    }

    /**
     * The title bar's right button saves the form.
     */
    @Override
    public void onRightClicked() {
        requestUpdateGroupUser();
    }

}
