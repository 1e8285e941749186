/*
 * Builds the user-center screen. It shows the stored user's name, city and level, and routes each
 * menu row click through UserCenterCreator's flow or into an activity. When the "CENTER_UPDATA"
 * broadcast arrives, it fetches personal-center data and rebuilds the sales statistics cards, the
 * credit text and the permission-controlled rows. That callback first empties sale_layout, then
 * adds one card for the user plus one per entry in salesmanInfos. resetOperation hides a set of
 * rows, and setOperationValid then shows again those whose operation ids the response lists.
 */
package com.renralia.crm.usercenter.ui.fragment;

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
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.entity.PersonalCenter;
import com.renralia.crm.usercenter.model.request.GetSalesManInfoParam;
import com.renralia.crm.usercenter.ui.activity.ALLSaleSortActivity;
import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * All menu rows share this class as their click listener, and onClick dispatches on the view id.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener, ISDKTitleBar {
    private TextView tv_personal_money;
    private RelativeLayout rl_personal;
    private TextView tv_personal_name;
    private TextView tv_personal_level;
    private RelativeLayout rl_wdqb;
    private RelativeLayout rl_xzzy;
    private RelativeLayout rl_zygl;
    private RelativeLayout rl_khgl;
    private RelativeLayout rl_gywm;
    private RelativeLayout rl_set;
    private RelativeLayout rl_company_sale_sort;

    private TextView tv_customer_num;
    private TextView tv_daysale;
    private TextView tv_monthlysale;
    private RelativeLayout rl_xzkf;
    /**
     * Container for the inflated statistics cards; requestUserInfo empties and refills it on every
     * successful response.
     */
    private LinearLayout sale_layout;


    @Override     // 0. 获取布局id (必须)
    protected int provideLayoutResId() {
        return R.layout.fragment_new_center;
    }

    @Override     // 1.绑定控件
    protected void initView(View view) {
        // 授信余额
        tv_personal_money = (TextView) view.findViewById(R.id.tv_personal_money);
        // 头象
        rl_personal = (RelativeLayout) view.findViewById(R.id.rl_personal);
        // 名称
        tv_personal_name = (TextView) view.findViewById(R.id.tv_personal_name);
        // 等级
        tv_personal_level = (TextView) view.findViewById(R.id.tv_personal_level);
        // 我的钱包
        rl_wdqb = (RelativeLayout) view.findViewById(R.id.rl_wdqb);
        // 新增专员
        rl_xzzy = (RelativeLayout) view.findViewById(R.id.rl_xzzy);
        // 专员管理
        rl_zygl = (RelativeLayout) view.findViewById(R.id.rl_zygl);
        // 客户管理
        rl_khgl = (RelativeLayout) view.findViewById(R.id.rl_khgl);
        // 工作区域
        rl_gywm = (RelativeLayout) view.findViewById(R.id.rl_gywm);
        // 设置页面
        rl_set = (RelativeLayout) view.findViewById(R.id.rl_set);
        //销售排名
        rl_company_sale_sort = (RelativeLayout) view.findViewById(R.id.rl_company_sale_sort);

        // 新增客户
        rl_xzkf = (RelativeLayout) view.findViewById(R.id.rl_xzkf);
        sale_layout = (LinearLayout) view.findViewById(R.id.sale_layout);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // The stored user entity is dereferenced without a null check, so a user must already be
        // saved when the view data is initialised.
        UserEntity accessToken = UserEntityKeeper.readAccessToken();
        ViewTextUtils.setText(tv_personal_name, accessToken.getSalesmanName());
        // The city and level are separated by two spaces, and when getLevelName is null the fixed
        // 虚拟账号 text takes the level's place.
        ViewTextUtils.setText(tv_personal_level, accessToken.getCity() + "  " + (accessToken.getLevelName() == null ? "虚拟账号" : accessToken.getLevelName()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override     // 2. 设置监听
    protected void initListener() {
        // Every clickable row is routed to onClick in this fragment, which tells the rows apart by
        // id.
        rl_personal.setOnClickListener(this);
        rl_wdqb.setOnClickListener(this);
        rl_zygl.setOnClickListener(this);
        rl_khgl.setOnClickListener(this);
        rl_gywm.setOnClickListener(this);
        rl_xzzy.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        rl_company_sale_sort.setOnClickListener(this);
        rl_xzkf.setOnClickListener(this);

    }

    @Override     // 3. 监听到回调
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_personal:
                // Puts the logged-in salesman's id on the shared controller before the flow opens
                // the group-user info screen.
                UserCenterCreator.getUserCenterController().setCurrentSalesManId(UserEntityKeeper.readAccessToken().getSalesmanId());
                UserCenterCreator.getUserCenterFlow().enterGroupUserInfo(getActivity());
                break;
            case R.id.rl_wdqb:
                // Clears the controller's wallet header entity before entering the wallet screen.
                UserCenterCreator.getUserCenterController().setAppWalletHeaderEntity(null);
                UserCenterCreator.getUserCenterFlow().enterMyWallet(getActivity());
                break;
            case R.id.rl_zygl:
                UserCenterCreator.getUserCenterFlow().enterGroupUserManager(getActivity(), null);
                break;
            case R.id.rl_khgl:
                UserCenterCreator.getUserCenterFlow().enterCustomerList(getActivity());
                break;
            case R.id.rl_gywm:
                UserCenterCreator.getUserCenterFlow().enterWorkArea(getActivity());
                break;
            case R.id.rl_xzzy:
                UserCenterCreator.getUserCenterFlow().enterGroupUserAdd(getActivity());
                break;
            case R.id.rl_set:
                UserCenterCreator.getUserCenterFlow().enterAppSeting(getActivity());
                break;
            case R.id.rl_xzkf:
                UserCenterCreator.getUserCenterFlow().enterCustomerAdd(getContext());
                break;
            case R.id.rl_company_sale_sort:
               // Sale ranking is opened as an activity directly instead of through the user-center
               // flow.
               startActivity(new Intent(getActivity(), ALLSaleSortActivity.class));
                break;
        }
    }

    /**
     * Shows a progress dialog, fetches the GroupUser for the logged-in salesman and stores it on
     * the controller, then enters the group-user info screen from the success callback.
     */
    private void requestGroupUserInfo() {

        SimpleProgressDialog.show(getActivity());
        GetSalesManInfoParam params = new GetSalesManInfoParam();
        params.salesmanId = UserEntityKeeper.readAccessToken().getSalesmanId();
        UserCenterCreator.getUserCenterController().getSalesManInfo(params, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object result) {
                GroupUser groupUser = (GroupUser) result;
                UserCenterCreator.getUserCenterController().setCurrentGroupUser(groupUser);
                UserCenterCreator.getUserCenterFlow().enterGroupUserInfo(getActivity());
            }
        });
    }

    /**
     * Shows a progress dialog, then requests the personal-center data with an empty BaseParam. The
     * success callback rebuilds the statistics cards, the credit text and the row visibility.
     */
    private void requestUserInfo() {
        SimpleProgressDialog.show(getActivity());
        BaseParam params = new BaseParam();
        UserCenterCreator.getUserCenterController().getPersonalCenter(params, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                PersonalCenter center = (PersonalCenter) result;


                // 从上至下依次是 本人销售统计    小组1销售统计    小组2销售统计
                sale_layout.removeAllViews();
                // A non-empty salesmanInfos gives the user's own card plus one card per group; a
                // null or empty list falls through to a single own card.
                if (center.salesmanInfos != null && center.salesmanInfos.size() != 0) {
                    // The loop runs size + 1 times: j = 0 is the user's own card and each later j
                    // shows salesmanInfos.get(j - 1). For example, two groups give three cards,
                    // with j = 1 and 2 reading entries 0 and 1.
                    for (int j = 0; j < center.salesmanInfos.size() + 1; j++) {
                        // 本人
                        if (j == 0) {
                            View view = View.inflate(getActivity(), R.layout.item_sales_layout, null);
                            TextView tv_customer_num = (TextView) view.findViewById(R.id.tv_customer_num);
                            TextView tv_daysale = (TextView) view.findViewById(R.id.tv_daysale);
                            TextView tv_monthlysale = (TextView) view.findViewById(R.id.tv_monthlysale);
                            ViewTextUtils.setText(tv_monthlysale, BigDecimalUtils.format(center.monthlysales));
                            // A null customerCount is shown as 0 instead of failing on intValue.
                            ViewTextUtils.setText(tv_customer_num, String.valueOf(center.customerCount == null ? 0 : center.customerCount.intValue()));
                            ViewTextUtils.setText(tv_daysale, BigDecimalUtils.format(center.daysales));
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_sale_title);
                            tv_title.setText("本人销售统计");
                            sale_layout.addView(view);
                        }
                        // 小组
                        else {
                            View view = View.inflate(getActivity(), R.layout.item_sales_layout, null);
                            TextView tv_customer_num = (TextView) view.findViewById(R.id.tv_customer_num);
                            TextView tv_daysale = (TextView) view.findViewById(R.id.tv_daysale);
                            TextView tv_monthlysale = (TextView) view.findViewById(R.id.tv_monthlysale);
                            ViewTextUtils.setText(tv_monthlysale, BigDecimalUtils.format(center.salesmanInfos.get(j - 1).totalMonthlysales));
                            ViewTextUtils.setText(tv_customer_num, String.valueOf((center.salesmanInfos.get(j - 1).totalCustomerCount == null ? 0 : center.salesmanInfos.get(j - 1).totalCustomerCount.intValue())));
                            ViewTextUtils.setText(tv_daysale, BigDecimalUtils.format(center.salesmanInfos.get(j - 1).totalDaysales));
                            TextView tv_title = (TextView) view.findViewById(R.id.tv_sale_title);
                            // The level is compared as the string "20", so it matches whether
                            // level holds a number or text; a null level becomes "null" and does
                            // not match. At level 20 every group card gets the same "本组销售统计(包括主管)"
                            // title, and otherwise each card is titled with its entry's city.
                            if ("20".equals(String.valueOf(center.level))) {
                                tv_title.setText("本组销售统计(包括主管)");
                            } else {
                                tv_title.setText(center.salesmanInfos.get(j - 1).city + "销售统计");
                            }
                            sale_layout.addView(view);
                        }
                    }
                } else {
                    // With no group data, only the user's own card is added, filled the same way
                    // as the j = 0 card above.
                    View view = View.inflate(getActivity(), R.layout.item_sales_layout, null);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_sale_title);
                    TextView tv_customer_num = (TextView) view.findViewById(R.id.tv_customer_num);
                    TextView tv_daysale = (TextView) view.findViewById(R.id.tv_daysale);
                    TextView tv_monthlysale = (TextView) view.findViewById(R.id.tv_monthlysale);
                    ViewTextUtils.setText(tv_monthlysale, BigDecimalUtils.format(center.monthlysales));
                    ViewTextUtils.setText(tv_customer_num, String.valueOf(center.customerCount == null ? 0 : center.customerCount.intValue()));
                    ViewTextUtils.setText(tv_daysale, BigDecimalUtils.format(center.daysales));
                    tv_title.setText("本人销售统计");
                    sale_layout.addView(view);
                }
                // The credit line and the remaining line are shown on one text line, separated by
                // three spaces.
                ViewTextUtils.setText(tv_personal_money, "授信额度:" + BigDecimalUtils.format(center.creditLine) + "   " + "剩余额度:" + BigDecimalUtils.format(center.surplusLine));

                // 用户个人中心的权限
                List<KeyValueEntity> operationList = center.operationList;
                resetOperation();
                // resetOperation runs before this loop, so the rows it hides reappear only if this
                // response lists their operation ids.
                for (KeyValueEntity salesmanOperationEntity : operationList) {
                    setOperationValid(salesmanOperationEntity);
                }
            }
        });
    }

    /**
     * Compares the entity id's int value against the Dictionary detail codes in order and shows
     * the first matching row. An unknown id changes nothing, and this method only ever makes rows
     * visible.
     */
    private void setOperationValid(KeyValueEntity entity) {
        if (entity.id.intValue() == Dictionary.OPERATION_1.getDetailCode()) {
            rl_wdqb.setVisibility(View.VISIBLE);
        } else if (entity.id.intValue() == Dictionary.OPERATION_2.getDetailCode()) {
            rl_xzzy.setVisibility(View.VISIBLE);
        } else if (entity.id.intValue() == Dictionary.OPERATION_3.getDetailCode()) {
            rl_zygl.setVisibility(View.VISIBLE);
        } else if (entity.id.intValue() == Dictionary.OPERATION_4.getDetailCode()) {
            rl_khgl.setVisibility(View.VISIBLE);
        } else if (entity.id.intValue() == Dictionary.OPERATION_10.getDetailCode()) {
            rl_gywm.setVisibility(View.VISIBLE);
        }else if(entity.id.intValue()==Dictionary.OPERATION_11.getDetailCode()){
            rl_company_sale_sort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the wallet, add-specialist, work-area, specialist-management and customer-management
     * rows so that the next permission list decides which of them show.
     */
    private void resetOperation() {
        rl_wdqb.setVisibility(View.GONE);
        rl_xzzy.setVisibility(View.GONE);
        rl_gywm.setVisibility(View.GONE);
        rl_zygl.setVisibility(View.GONE);
        rl_khgl.setVisibility(View.GONE);

    }

    /**
     * The title bar's right button opens app settings, the same screen as the rl_set row.
     */
    @Override
    public void onRightClicked() {
        super.onRightClicked();
        UserCenterCreator.getUserCenterFlow().enterAppSeting(getActivity());
    }

    @Override
    protected String[] provideBroadcastActions() {
        // "CENTER_UPDATA" is the only action declared here, and its receipt is what triggers
        // requestUserInfo.
        return new String[]{"CENTER_UPDATA"};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        // requestUserInfo is called only from here in this class, so the statistics cards and
        // permission rows are filled only after this broadcast arrives.
        if (action.equals("CENTER_UPDATA")) {
            requestUserInfo();
        }
    }
}
