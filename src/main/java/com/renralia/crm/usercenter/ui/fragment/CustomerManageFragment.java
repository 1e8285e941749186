/*
 * Shows one salesperson's customer totals by category and opens the customer list for a category
 * when its row is tapped. Setup in initData depends on the user's manager type: type 0 sets the
 * logged-in user as the current group user and loads at once, type 1 fills the title drop-down
 * with two entries, and type 2 fills it with one entry and asks the user to pick a salesman first.
 * The chosen group user is shared through the user-center controller, and requestCustomerList
 * reads its salesmanId for the request and its name for the header. A salesman picked on another
 * screen comes back as the USER_CENTER_GROUP_SELECT local broadcast, which triggers a reload for
 * that user.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.CustomerClassEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.CustomerListPara;
import com.renralia.crm.utils.Dictionary;
import com.renralia.crm.view.multiselectview.SingleSelectView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;

/**
 * 客户管理页面
 */
public class CustomerManageFragment extends BaseFragment {

    //无联系客户
    private RelativeLayout rl_wlxkh;
    //未下单断约
    private RelativeLayout rl_wxddy;
    //基本信息未全
    private RelativeLayout rl_jbxxwq;
    //合作客户
    private LinearLayout ll_hzkh;
    //断约客户
    private LinearLayout ll_dykh;
    //意向客户
    private LinearLayout ll_yxkh;
    //销售业务员名字
    private TextView sale_name;
    //销售所在城市
    private TextView sale_city;
    //合作客户数量
    private TextView tv_hzkh;
    //断约客户数量
    private TextView tv_dykh;
    //意向客户数量
    private TextView tv_yxkh;
    //无联系客户数量
    private TextView tv_wlxkh_num;
    //未下单断约数量
    private TextView tv_wxddy_num;
    //基本信息未全数量
    private TextView tv_jbxxwq_num;
    //标题下拉选择客户或业务员
    private SingleSelectView singleSelectView;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_customer_mange;
    }

    @Override
    protected void initView(View rootView) {
       sale_name = (TextView) rootView.findViewById(R.id.sale_name);
       sale_city = (TextView) rootView.findViewById(R.id.sale_city);
       tv_hzkh = (TextView) rootView.findViewById(R.id.tv_hzkh);
       tv_dykh = (TextView) rootView.findViewById(R.id.tv_dykh);
       tv_yxkh = (TextView) rootView.findViewById(R.id.tv_yxkh);
       tv_wlxkh_num = (TextView) rootView.findViewById(R.id.tv_wlxkh_num);
       tv_wxddy_num = (TextView) rootView.findViewById(R.id.tv_wxddy_num);
       tv_jbxxwq_num = (TextView) rootView.findViewById(R.id.tv_jbxxwq_num);
       rl_wlxkh = (RelativeLayout) rootView.findViewById(R.id.rl_wlxkh);
       rl_wxddy = (RelativeLayout) rootView.findViewById(R.id.rl_wxddy);
       rl_jbxxwq = (RelativeLayout) rootView.findViewById(R.id.rl_jbxxwq);
       ll_hzkh = (LinearLayout) rootView.findViewById(R.id.ll_hzkh);
       ll_dykh = (LinearLayout) rootView.findViewById(R.id.ll_dykh);
       ll_yxkh = (LinearLayout) rootView.findViewById(R.id.ll_yxkh);

        // The selector is built here with the activity context, so that initData can fill it and
        // initListener can attach its listener.
        singleSelectView = new SingleSelectView(getActivity());
    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        mSDKTitleBar.setTitleDrawableRight(R.mipmap.arrow_white_down);
        // The manager type is compared to three dictionary codes in turn; if it matches none, no
        // request is sent and no drop-down is installed.
        if(UserEntity.getUserManagerType() == Dictionary.GROUP_USER_MANAGER_TYPE_0.getDetailCode()) {
            UserCenterCreator.getUserCenterController().setCurrentGroupUser(GroupUser.getMySelfGroupUser());
            requestCustomerList(0);
        } else if(UserEntity.getUserManagerType() == Dictionary.GROUP_USER_MANAGER_TYPE_1.getDetailCode()) {
            // For type 1 the first entry is checked, but no request is sent directly here, unlike
            // type 0.
            singleSelectView.transferData(KeyValueEntity.getSingleSelectEntities("客户", "业务员"));
            mSDKTitleBar.setSpinnerContentView(singleSelectView);
            singleSelectView.checkByPosition(0);
        } else if(UserEntity.getUserManagerType() == Dictionary.GROUP_USER_MANAGER_TYPE_2.getDetailCode()){
            singleSelectView.transferData(KeyValueEntity.getSingleSelectEntities("业务员"));
            mSDKTitleBar.setSpinnerContentView(singleSelectView);
            // For type 2 there is no direct request either; data arrives only after a salesman is
            // picked and the selection broadcast is received.
            showGroupUserManager();
        }
    }

    @Override
    protected void initListener() {
        singleSelectView.setOnSelectListener(new SingleSelectView.OnSelectListener() {
            @Override
            public void onSelect(KeyValueEntity entity) {
                mSDKTitleBar.dismissDropDown();
                // An id of -1 opens the group-user picker, whose result returns as the
                // USER_CENTER_GROUP_SELECT broadcast; any other id resets the current group user
                // to the logged-in user and reloads.
                if(entity.id == -1) {
                    UserCenterCreator.getUserCenterFlow().enterGroupUserManager(getActivity(), UserCenterActionConstants.USER_CENTER_GROUP_SELECT);
                } else {
                    UserCenterCreator.getUserCenterController().setCurrentGroupUser(GroupUser.getMySelfGroupUser());
                    requestCustomerList(0);
                    mSDKTitleBar.setTitle("我的客户");
                }
            }
        });
//无联系客户
        rl_wlxkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // enterClassCustomerList receives only the activity, so the category label travels
                // through the controller and must be set before the screen opens.
                UserCenterCreator.getUserCenterController().setCustomerType("6天未联系客户");
                UserCenterCreator.getUserCenterFlow().enterClassCustomerList(getActivity());
            }
        });
//未下单断约
        rl_wxddy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCenterCreator.getUserCenterController().setCustomerType("30天未下单断约");
                UserCenterCreator.getUserCenterFlow().enterClassCustomerList(getActivity());
            }
        });
//基本信息未全
        rl_jbxxwq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCenterCreator.getUserCenterController().setCustomerType("5项基本信息未全");
                UserCenterCreator.getUserCenterFlow().enterClassCustomerList(getActivity());
            }
        });
//合作客户
        ll_hzkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the rows above; these three tiles match the totals shown in
                // tv_hzkh, tv_dykh and tv_yxkh.
                UserCenterCreator.getUserCenterController().setCustomerType("合作客户");
                UserCenterCreator.getUserCenterFlow().enterClassCustomerList(getActivity());
            }
        });
//断约客户
        ll_dykh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCenterCreator.getUserCenterController().setCustomerType("断约客户");
                UserCenterCreator.getUserCenterFlow().enterClassCustomerList(getActivity());
            }
        });
//意向客户
        ll_yxkh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCenterCreator.getUserCenterController().setCustomerType("意向客户");
                UserCenterCreator.getUserCenterFlow().enterClassCustomerList(getActivity());
            }
        });
    }

    /**
     * 提示先选择业务员，确定后进入业务员选择页面
     * **/
    private void showGroupUserManager() {
        CustomDialogBuilder builder = new CustomDialogBuilder(getActivity(), false);
        builder.title("先选择其他业务员")
                .leftBtn(R.string.cancel_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .rightBtn(R.string.sure_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm opens the same picker as the drop-down, tagged with the action
                        // that this fragment listens for.
                        UserCenterCreator.getUserCenterFlow().enterGroupUserManager(getActivity(), UserCenterActionConstants.USER_CENTER_GROUP_SELECT);
                    }
                });
        builder.build().show();
    }

    /**
     * The current group user must already be set in the controller; initData and the select
     * listener set it right before calling, and a broadcast reload follows a pick in the picker.
     */
    private void requestCustomerList(int isSearch) {
        SimpleProgressDialog.show(getActivity());
        CustomerListPara para = new CustomerListPara();
        para.salesmanIdList = UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanId;
        UserCenterCreator.getUserCenterController().getCustomerClassData(para, new GtbAPICallBack(){

            @Override
            public void onSuccess(Object obj) {
                // Whether the header shows the user's own data is decided by comparing salesman
                // names, not ids; on a match the name, level and city come from the stored access
                // token, and the title reads 我的客户 with the total, e.g. a total of 25 gives
                // 我的客户(25).
                if(UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName.equals(UserEntityKeeper.readAccessToken().getSalesmanName())) {
                    mSDKTitleBar.setTitle(String.format("我的客户(%s)", ((CustomerClassEntity)obj).totalCustomer));
                    UserEntity entityAccessToken = UserEntityKeeper.readAccessToken();
                    sale_name.setText(entityAccessToken.getSalesmanName() + "    " +
                    entityAccessToken.getLevelName());
                    sale_city.setText("所在城市" + entityAccessToken.getCity());
                } else {
                    // For another salesman the title is that name followed by the total in
                    // parentheses, e.g. a total of 12 gives the name plus (12), and the name,
                    // level and city come from the group user.
                    mSDKTitleBar.setTitle(String.format(UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName + "(%s)", ((CustomerClassEntity)obj).totalCustomer));
                    sale_name.setText(UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName + "    " +
                            UserCenterCreator.getUserCenterController().getCurrentGroupUser().levelName);
                    sale_city.setText("所在城市" + UserCenterCreator.getUserCenterController().getCurrentGroupUser().city);
                }
                // Counts are filled after the header in both branches.
                setViewData((CustomerClassEntity)obj);
            }

            @Override
            public void onFailed(Object obj) {
            }
        });
    }


    /**
     * Each count is wrapped in parentheses by string concatenation, e.g. contractCustomer 8 shows
     * as (8).
     */
    public  void setViewData(CustomerClassEntity entity){
        tv_hzkh.setText("("+entity.contractCustomer+")");
        tv_dykh.setText("("+entity.breakCustomer+")");
        tv_yxkh.setText("("+entity.intentionalCustomer+")");
        tv_wlxkh_num.setText("("+entity.notContactedCustomer+")");
        tv_wxddy_num.setText("("+entity.noOrderCustomer+")");
        tv_jbxxwq_num.setText("("+entity.incompleteInfoCustomer+")");
    }

    @Override
    public  void onRightClicked(){
        super.onRightClicked();
        // The right title button opens the customer search screen after the base class has handled
        // the click.
        UserCenterCreator.getUserCenterFlow().enterCustomerSearch(getActivity());
    }
    @Override
    protected String[] provideBroadcastActions() {
        // onReceiveBroadcast is only called for the actions returned here.
        return new String[]{
                UserCenterActionConstants.USER_CENTER_GROUP_SELECT,
                UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS
        };
    }
    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // A new group-user selection reloads the totals for that user.
        if(action.equals(UserCenterActionConstants.USER_CENTER_GROUP_SELECT)) {
            onSelectGroupChange();
        }
        if(action.equals(UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS)) {

        }
    }
    private void onSelectGroupChange() {
        // The title first shows the bare name and is replaced by name plus total once the request
        // succeeds.
        mSDKTitleBar.setTitle(UserCenterCreator.getUserCenterController().getCurrentGroupUser().salesmanName);
        requestCustomerList(0);
    }

    @Override
    public void onTitleClicked() {
        // A title tap opens the picker for every manager type.
        UserCenterCreator.getUserCenterFlow().enterGroupUserManager(getActivity(), UserCenterActionConstants.USER_CENTER_GROUP_SELECT);
    }
}
