/*
 * Implements IUserCenterFlow with the same screen mapping as UserCenterFlow for every method but
 * enterChargePage. Each jump resolves to one Activity class started through
 * BaseFlow.enterActivity. The group-user manager and customer-transfer jumps carry JSON strings in
 * a Bundle under "action", "transferData", "transferUser", "salesMainId" and "managerId". The
 * class declares no fields, so no state passes between calls. Keeping its target classes and key
 * names in step with UserCenterFlow lets screens opened by either class read the same extras.
 */
package com.renralia.crm.usercenter.flow;

import android.content.Context;
import android.os.Bundle;

import com.renralia.crm.set.SettingActivity;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.ui.activity.AboutActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserInfoActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserListActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserSearchActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserSearchResultActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserTransferListActivity;
import com.renralia.crm.usercenter.ui.activity.CRMBillActivity;
import com.renralia.crm.usercenter.ui.activity.CRMSaledDateActivity;
import com.renralia.crm.usercenter.ui.activity.CommissionActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerAddActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerInfoActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerListActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerSearchActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerSearchResultActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerServiceActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerTransferListActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerUpdateActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserAddActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserInfoActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserManagerActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserUpdateActivity;
import com.renralia.crm.usercenter.ui.activity.MyWalletActivity;
import com.renralia.crm.usercenter.ui.activity.SaleManagerActivity;
import com.renralia.crm.usercenter.ui.activity.VerificationCodeActivity;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.custom.BaseFlow;
import com.renralia.hllbase.base.utils.JsonUtils;

import java.util.List;

/**
 *
 * 联系人跳转流程实现类
 */
public class WorkCenterFlow extends BaseFlow implements IUserCenterFlow {

    /**
     * 组员管理
     *
     * @param context
     * @param transferData
     */
    @Override
    public void enterGroupUserManager(Context context, String action, List<CustomerEntity>transferData) {

        // Each call builds its own Bundle, so nothing from a previous jump is carried over.
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        // With a non-empty list, say three customers selected for transfer, both action and
        // transferData are sent. Otherwise only action is sent, and GroupUserManagerActivity must
        // handle a missing transferData.
        if(!CheckUtils.isListEmpty(transferData)) {
            // 客户转移类型
            String customer = JsonUtils.parseObj2Json(transferData);
            // JsonUtils.parseObj2Json turns the whole list into a single string, which lets it
            // travel as a putString extra.
            bundle.putString("transferData", customer);
        }
        enterActivity(context, GroupUserManagerActivity.class, bundle);
    }

    @Override
    public void enterGroupUserManager(Context context, String action, String salesMainId, String managerId) {
        // All three strings are put unconditionally; null ids are stored as null values under
        // their keys.
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("salesMainId",salesMainId);
        bundle.putString("managerId", managerId);

        enterActivity(context, GroupUserManagerActivity.class, bundle);
    }

    @Override
    public void enterGroupUserManager(Context context, String action) {
        // Passing null reuses the list overload, so the case without data follows the same
        // emptiness check as a transfer call.
        enterGroupUserManager(context, action, null);
    }

    @Override
    public void enterAbout(Context context) {

        // Jumps with no data call enterActivity with just the context and the target class.
        enterActivity(context,AboutActivity.class);
    }

    /**
     * 进入APP工作区
     *
     * @param context
     */
    @Override
    public void enterWorkArea(Context context) {

       // The work area maps to SaleManagerActivity.
       enterActivity(context,SaleManagerActivity.class);

    }
    /**
     * 进入组员添加
     *
     * @param context
     */
    @Override
    public void enterGroupUserAdd(Context context) {

        enterActivity(context,GroupUserAddActivity.class);
    }

    /**
     * 进入组员详情
     *
     * @param context
     */
    @Override
    public void enterGroupUserInfo(Context context) {

        enterActivity(context,GroupUserInfoActivity.class);
    }
    /**
     * 进入Verification
     *
     * @param context
     */
    @Override
    public void enterCheckVerificationCode(Context context) {

        enterActivity(context,VerificationCodeActivity.class);
    }

    /**
     * 进入佣金
     *
     * @param context
     */
    @Override
    public void enterCommission(Context context) {

        enterActivity(context,CommissionActivity.class);
    }

    /**
     * 进入客服
     *
     * @param context
     */
    @Override
    public void enterCustomerService(Context context) {

        enterActivity(context,CustomerServiceActivity.class);
    }

    /**
     * 进入编辑组员信息
     *
     * @param context
     */
    @Override
    public void enterGroupUserUpdate(Context context) {

        enterActivity(context,GroupUserUpdateActivity.class);
    }

    /**
     * 进入联络人列表
     *
     * @param context
     */
    @Override
    public void enterCustomerList(Context context) {

        enterActivity(context,CustomerSearchActivity.class);
    }

    /**
     * 进入添加联络人列表
     *
     * @param context
     */
    @Override
    public void enterCustomerAdd(Context context) {

        enterActivity(context, CustomerAddActivity.class);
    }

    /**
     * 进入编辑联络人
     *
     * @param context
     */
    @Override
    public void enterCustomerUpdate(Context context) {

        enterActivity(context,CustomerUpdateActivity.class);
    }

    /**
     * 联系人详情信息
     *
     * @param context
     */
    @Override
    public void enterCustomerInfo(Context context) {

        enterActivity(context,CustomerInfoActivity.class);
    }

    /**
     * 客户转移界面
     *
     * @param context
     */
    @Override
    public void enterCustomerTransferList(Context context, List<CustomerEntity> data, GroupUser groupUser) {
        // No emptiness check here: transferData and transferUser are put on every call, whatever
        // the list holds.
        Bundle bundle = new Bundle();
        // 客户数据
        String customer = JsonUtils.parseObj2Json(data);
        bundle.putString("transferData", customer);
        // 当前用户(转移对象)
        String tranferUser = JsonUtils.parseObj2Json(groupUser);
        // The target group user is serialized separately under transferUser, so
        // CustomerTransferListActivity can decode it as one GroupUser.
        bundle.putString("transferUser", tranferUser);
        // Both JSON strings must be parsed back by the opened screen with types matching
        // CustomerEntity and GroupUser.
        enterActivity(context, CustomerTransferListActivity.class, bundle);
    }
    /**
     * 客户搜索界面
     *
     * @param context
     */
    @Override
    public void enterCustomerSearch(Context context) {

        enterActivity(context,CustomerSearchActivity.class);
    }

    @Override
    public void enterBill(Context context) {
        enterActivity(context, CRMBillActivity.class);
    }

    @Override
    public void enterCustomerSearchResult(Context context) {
        enterActivity(context, CustomerSearchResultActivity.class);

    }

    @Override
    public void enterAppUserSearchResult(Context context) {
        // The app-user search results screen is started without a query or any other extra.
        enterActivity(context, AppUserSearchResultActivity.class);

    }

    @Override
    public void enterAppUserList(Context context) {
        enterActivity(context, AppUserListActivity.class);

    }
    @Override
    public void enterAppSeting(Context context) {
        // SettingActivity comes from the com.renralia.crm.set package, not from usercenter.ui.activity.
        enterActivity(context, SettingActivity.class);

    }

    @Override
    public void enterAppUserSearch(Context context) {
        enterActivity(context, AppUserSearchActivity.class);

    }

    @Override
    public void enterAppUserInfo(Context context) {
        enterActivity(context, AppUserInfoActivity.class);

    }

    @Override
    public void enterAppUserTransferList(Context context) {
        enterActivity(context, AppUserTransferListActivity.class);

    }

    @Override
    public void enterMyWallet(Context context) {
        // My wallet goes to MyWalletActivity with no extras.
        enterActivity(context, MyWalletActivity.class);

    }

    @Override
    public void enterClassCustomerList(Context context) {
        // In this class CustomerListActivity is reached only through this method.
        enterActivity(context, CustomerListActivity.class);

    }
    @Override
    public void enterSalesData(Context context)
    {
        // Sales data is CRMSaledDateActivity, opened without a Bundle.
        enterActivity(context, CRMSaledDateActivity.class);
    }
    @Override
    public void enterChargePage(Context context)
    {
    }
}
