/*
 * Collects the fields for a new group member and submits them. Level and leader are picked from
 * single-choice dialogs. The level list is fetched once and then reused, while the leader list is
 * fetched for the chosen level on every tap of the leader field, so a leader can only be picked
 * after a level. Changing the level clears the leader. The right-hand action runs checkRequest
 * and, if it passes, requestCreateGroupUser sends the form; on success the new member becomes the
 * controller's current group user, the info screen opens and this activity finishes.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.CreateGroupUserParam;
import com.renralia.crm.usercenter.model.request.GetLeaderSelectParam;
import com.renralia.crm.usercenter.ui.view.SelectorDialogUtils;
import com.renralia.gtb.customui.PopupSelectWindow;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.Md5Util;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * 创建小组成员
 *
 */
public class GroupUserAddFragment extends BaseFragment implements View.OnClickListener {

    private EditText et_group_user_name;
    private EditText et_group_user_phone;
    private EditText et_group_user_second_phone;
    private EditText et_group_user_pwd;
    private EditText et_group_user_email;

    private TextView tv_group_user_level;
    private TextView tv_group_user_leader;

    private PopupSelectWindow groupSelector;

    /**
     * Cached level options; this stays null until the first level request succeeds.
     */
    private List<KeyValueEntity> selectLevelData;
    /**
     * Chosen level; its id is sent both when loading leaders and when creating the member.
     */
    private KeyValueEntity selectLevel;

    private List<KeyValueEntity> selectLeaderData;
    /**
     * Chosen leader, reset to null whenever the level changes, because the leader options depend
     * on the level.
     */
    private KeyValueEntity selectLeader;


    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_group_user_add;
    }

    @Override
    protected void initView(View view) {
        et_group_user_name = (EditText) view.findViewById(R.id.et_group_user_name);
        et_group_user_phone = (EditText) view.findViewById(R.id.et_group_user_phone);
        et_group_user_second_phone = (EditText) view.findViewById(R.id.et_group_user_second_phone);
        tv_group_user_level = (TextView) view.findViewById(R.id.tv_group_user_level);
        tv_group_user_leader = (TextView) view.findViewById(R.id.tv_group_user_leader);
        et_group_user_pwd = (EditText) view.findViewById(R.id.et_group_user_pwd);
        et_group_user_email = (EditText) view.findViewById(R.id.et_group_user_email);
        groupSelector = new PopupSelectWindow(getContext());
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {
        tv_group_user_level.setOnClickListener(this);
        tv_group_user_leader.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_user_leader:
                // Leaders are loaded per level, so without a level there is nothing to query, and
                // the toast asks for a level first.
                if (selectLevel == null) {
                    ToastUtils.showToast("请先选择职级");
                    return;
                }
                requestGetLeaderSelect(selectLevel.id);
                break;
            case R.id.tv_group_user_level:
                requestLevelSelectData();
                break;
        }
    }

    private void requestLevelSelectData() {

        // A null cache and an empty cache both trigger a fetch, so a failed or empty earlier
        // result is requested again on the next tap.
        if (selectLevelData == null || selectLevelData.size() == 0) {
            SimpleProgressDialog.show(getActivity());
            UserCenterCreator.getUserCenterController().getLevelSelect(new GtbAPICallBack() {

                @Override
                public void onSuccess(Object object) {
                    selectLevelData = (List<KeyValueEntity>) object;
                    showSingleSelectDialog();
                }
            });
        } else {
            showSingleSelectDialog();
        }
    }

    public void showSingleSelectDialog() {
        // The current selection is passed in so the dialog can start from it. The handler stores
        // whatever comes back, including null, and then refreshes the labels.
        SelectorDialogUtils.getInstance().showSingleSelctedDialog("选择职级", getActivity(),
                new SelectorDialogUtils.SingleResultHandler() {

                    @Override
                    public void handle(KeyValueEntity result) {
                        if (result != null) {
                            selectLevel = result;
                        } else {
                            selectLevel = null;
                        }
                        onLevelSelectChange();
                    }
                }, selectLevelData, selectLevel);
    }

    public void showSingleSelectLeaderDialog() {
        SelectorDialogUtils.getInstance().showSingleSelctedDialog("选择职级", getActivity(),
                new SelectorDialogUtils.SingleResultHandler() {
                    @Override
                    public void handle(KeyValueEntity result) {
                        if (result != null) {
                            selectLeader = result;
                        } else {
                            selectLeader = null;
                        }
                        onLeaderSelectChange();
                    }
                }, selectLeaderData, selectLeader);
    }

    /**
     * Unlike the level list, leaders are requested again on every tap, so each level choice gets
     * its own list.
     */
    private void requestGetLeaderSelect(Integer level) {
        GetLeaderSelectParam param = new GetLeaderSelectParam();
        param.level = level;
        SimpleProgressDialog.show(getActivity());
        UserCenterCreator.getUserCenterController().getLeaderSelect(param, new GtbAPICallBack() {


            @Override
            public void onSuccess(Object object) {
                selectLeaderData = (List<KeyValueEntity>) object;
                showSingleSelectLeaderDialog();
            }
        });
    }

    private void requestCreateGroupUser() {
        CreateGroupUserParam param = new CreateGroupUserParam();
        // Both selections are used without null checks; onRightClicked only reaches this method
        // after checkRequest has confirmed that both are set.
        param.level = selectLevel.id;
        param.pid = selectLeader.id;
        param.name = ViewTextUtils.getText(et_group_user_name);
        param.phone = ViewTextUtils.getText(et_group_user_phone);
        param.email = ViewTextUtils.getText(et_group_user_email);
        param.secondPhone = ViewTextUtils.getText(et_group_user_second_phone);
        // Only the MD5 digest of the password text goes into the request, not the text itself.
        param.password = Md5Util.makeMd5Sum(ViewTextUtils.getText(et_group_user_pwd).getBytes());

        SimpleProgressDialog.show(getActivity());

        UserCenterCreator.getUserCenterController().createGroupUser(param, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast("创建成功");
                // The returned member and its salesman id are stored on the controller before the
                // info screen is opened.
                UserCenterCreator.getUserCenterController().setCurrentGroupUser((GroupUser) object);
                UserCenterCreator.getUserCenterController().setCurrentSalesManId(((GroupUser) object).salesmanId);
                UserCenterCreator.getUserCenterFlow().enterGroupUserInfo(getActivity());
                getActivity().finish();

            }
        });
    }


    /**
     * Runs after every level choice. Clearing the leader forces a new leader pick after any level
     * change: for example, level A with leader X, then level B, leaves the leader label showing
     * the prompt text.
     */
    private void onLevelSelectChange() {
        if (selectLevel != null) {
            ViewTextUtils.setText(tv_group_user_level, selectLevel.name);
        } else {
            ViewTextUtils.setText(tv_group_user_level, "点击修改");
        }
        selectLeader = null;
        onLeaderSelectChange();
    }

    private void onLeaderSelectChange() {
        if (selectLeader != null) {
            ViewTextUtils.setText(tv_group_user_leader, selectLeader.name);
        } else {
            ViewTextUtils.setText(tv_group_user_leader, "点击修改");
        }
    }

    @Override
    public void onRightClicked() {

        if (!checkRequest()) {
            return;
        }
        requestCreateGroupUser();

    }

    private boolean checkRequest() {

        // The password is trimmed before it is checked, so six spaces count as empty, and " abc12
        // " fails because it has five characters.
        String pwd = (et_group_user_pwd.getText() == null ? null : et_group_user_pwd.getText().toString().trim());
        if (StringUtils.isEmpty(pwd)) {
            ToastUtils.showToast("密码不能为空");
            return false;
        }
        if (pwd.length() < 6) {
            ToastUtils.showToast("密码不能小于6位");
            return false;
        }


        String email = (et_group_user_email.getText() == null ? null : et_group_user_email.getText().toString().trim());
        // Email is optional: an empty value passes, and only a non-empty value must satisfy
        // StringUtils.isEmail.
        if (!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)) {
            ToastUtils.showToast("请填写正确电子邮件");
            return false;
        }

        // The checks stop at the first failure, so each attempt shows at most one toast.
        if (selectLevel == null) {
            ToastUtils.showToast("请选择职级");
            return false;
        }

        if (selectLeader == null) {
            ToastUtils.showToast("请选择所属上级");
            return false;
        }

        return true;

    }
}
