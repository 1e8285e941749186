/*
 * Declares the same navigation methods as IUserCenterFlow, one per target screen, except that it
 * has no enterChargePage. Both flow classes implement IUserCenterFlow rather than this interface,
 * so they need not implement a method added only here.
 */
package com.renralia.crm.usercenter.flow;

import android.content.Context;

import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.GroupUser;

import java.util.List;

/**
 *
 * 工作中心的跳转接口
 */
public interface IWorkCenterFlow {

    /**
     *  组员列表，按功能类型跳转
     */
    void enterGroupUserManager(Context context, String action, List<CustomerEntity> transferData);

    /**
     * Mirrors the IUserCenterFlow overload; the implementations put action, salesMainId and
     * managerId into the Bundle under those same key names.
     */
    void enterGroupUserManager(Context context, String action, String salesMainId, String managerId);

    /**
     * The shortest overload: implementations forward to the list variant with null in place of
     * transfer data.
     */
    void enterGroupUserManager(Context context, String action);

    /**
     * 进入APP工作区
     */
    void enterWorkArea(Context context);

    /**
     * 进入关于
     * @param context
     */
    void enterAbout(Context context);



    /**
     * 进入组员添加
     *
     * @param context
     */
    void enterGroupUserAdd(Context context);

    /**
     * 进入组员详情
     *
     * @param context
     */
    void enterGroupUserInfo(Context context);

    /**
     * 进入Verification
     *
     * @param context
     */
    void enterCheckVerificationCode(Context context);

    /**
     * 进入佣金
     *
     * @param context
     */
    void enterCommission(Context context);

    /**
     * 进入客服
     *
     * @param context
     */
    void enterCustomerService(Context context);

    /**
     * 进入编辑组员信息
     *
     * @param context
     */
    void enterGroupUserUpdate(Context context);

    /**
     * 进入联络人列表
     *
     * @param context
     */
    void enterCustomerList(Context context);

    /**
     * 进入添加联络人列表
     *
     * @param context
     */
    void enterCustomerAdd(Context context);

    /**
     * 进入编辑联络人
     *
     * @param context
     */
    void enterCustomerUpdate(Context context);

    /**
     * 联系人详情信息
     *
     * @param context
     */
    void enterCustomerInfo(Context context);

    /**
     * 客户转移界面
     *
     * @param context
     */
    void enterCustomerTransferList(Context context, List<CustomerEntity> data, GroupUser groupUser);

    /**
     * 客户搜索界面
     *
     * @param context
     */
    void enterCustomerSearch(Context context);

    /**
     * 进入账单
     */
    void enterBill(Context context);

    /**
     * 进入客户搜索结果
     */
    void enterCustomerSearchResult(Context context);

    /**
     * Implementations start AppUserSearchResultActivity with no Bundle.
     */
    void enterAppUserSearchResult(Context context);

    /**
     * 进入app 用户列表
     */
    void enterAppUserList(Context context);

    /**
     * 进入设置页面
     */
    void enterAppSeting(Context context);

    /**
     * 进入app用户搜索
     */
    void enterAppUserSearch(Context context);

    /**
     * 进入app用户详情
     */
    void enterAppUserInfo(Context context);
    /**
     * 进入app用户转移
     */
    void enterAppUserTransferList(Context context);

    /**
     * 进入我的钱包
     */
    void enterMyWallet(Context context);

    /**
     * 进入客户列表
     */
    void enterClassCustomerList(Context context);

    /**
     * Last method here; IUserCenterFlow adds enterChargePage after it. Implementations open
     * CRMSaledDateActivity.
     */
    void enterSalesData(Context context);

}
