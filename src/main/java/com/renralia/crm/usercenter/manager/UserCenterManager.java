/*
 * Sends HTTP requests for team, region, customer, app-user, credit and wallet data, with one void
 * method per request. Each method builds a fresh RequestUtil.Builder and gives it a fixed
 * endpoint, a parameter object, the result class to expect and the caller's GtbAPICallBack, then
 * issues a GET or POST. The parameter object is either the caller's own or a BaseParam the method
 * builds itself. Nothing is returned and no field is kept, so any outcome reaches the caller only
 * through the callback, and the methods may be called in any order or repeated.
 */
package com.renralia.crm.usercenter.manager;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.order.model.request.ModifyCreditInfoPara;
import com.renralia.crm.usercenter.model.request.AddSpUserPara;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.crm.usercenter.model.request.CreateGroupUserParam;
import com.renralia.crm.usercenter.model.request.CustomerAddPara;
import com.renralia.crm.usercenter.model.request.CustomerGetSelectPara;
import com.renralia.crm.usercenter.model.request.CustomerListPara;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.crm.usercenter.model.request.GetAppUserListPara;
import com.renralia.crm.usercenter.model.request.GetAreaInfoPara;
import com.renralia.crm.usercenter.model.request.GetCreditStatisticsParam;
import com.renralia.crm.usercenter.model.request.GetLeaderSelectParam;
import com.renralia.crm.usercenter.model.request.GetSalesManInfoParam;
import com.renralia.crm.usercenter.model.request.GetTeamGroupingParam;
import com.renralia.crm.usercenter.model.request.GetTeamListParam;
import com.renralia.crm.usercenter.model.request.GetVerificationCodePara;
import com.renralia.crm.usercenter.model.request.GetWalletDetailPara;
import com.renralia.crm.usercenter.model.request.GetWalletPara;
import com.renralia.crm.usercenter.model.request.ResigterAppAccouthPara;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.model.request.SearchBillList;
import com.renralia.crm.usercenter.model.request.SortPara;
import com.renralia.crm.usercenter.model.request.TransferAppUserPara;
import com.renralia.crm.usercenter.model.request.TransferCustomerParam;
import com.renralia.crm.usercenter.model.request.TransferGroupUserParam;
import com.renralia.crm.usercenter.model.request.UpdateGroupUserParam;
import com.renralia.crm.usercenter.model.response.AppUserInfoResult;
import com.renralia.crm.usercenter.model.response.AppUserListResult;
import com.renralia.crm.usercenter.model.response.AppUserResult;
import com.renralia.crm.usercenter.model.response.BillListResult;
import com.renralia.crm.usercenter.model.response.CreditStatisticsData;
import com.renralia.crm.usercenter.model.response.CreditUserInfoResult;
import com.renralia.crm.usercenter.model.response.CustomerClassResponse;
import com.renralia.crm.usercenter.model.response.CustomerListResult;
import com.renralia.crm.usercenter.model.response.CustomerResult;
import com.renralia.crm.usercenter.model.response.GetAreaInfoResult;
import com.renralia.crm.usercenter.model.response.GetSelectResult;
import com.renralia.crm.usercenter.model.response.GoodsTypeListResult;
import com.renralia.crm.usercenter.model.response.GroupCreditResult;
import com.renralia.crm.usercenter.model.response.GroupUserInfoResult;
import com.renralia.crm.usercenter.model.response.GroupUserResult;
import com.renralia.crm.usercenter.model.response.PersonalCenterResult;
import com.renralia.crm.usercenter.model.response.SaleDataResult;
import com.renralia.crm.usercenter.model.response.SalesManMothSortDataResult;
import com.renralia.crm.usercenter.model.response.SelectYeWuYuanResult;
import com.renralia.crm.usercenter.model.response.SortDataResult;
import com.renralia.crm.usercenter.model.response.TagsResult;
import com.renralia.crm.usercenter.model.response.TeamGroupingResult;
import com.renralia.crm.usercenter.model.response.VerificationCodeResult;
import com.renralia.crm.usercenter.model.response.VisitRecordListResult;
import com.renralia.crm.usercenter.model.response.VisitRecordResult;
import com.renralia.crm.usercenter.model.response.WalletDetailResult;
import com.renralia.crm.usercenter.model.response.WalletResult;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.api.BaseResult;

/**
 * Has no fields and only the implicit constructor, so every instance behaves the same and nothing
 * ties one call to another.
 */
public class UserCenterManager {


    /**
     * Fetches with a GET and expects TeamGroupingResult, the same result type seven other methods
     * here expect, so a shared callback cannot tell these calls apart by result type alone.
     */
    public void getTeamGrouping(GetTeamGroupingParam param, GtbAPICallBack callBack) {
        // Uses the chained builder form: Url, Params, Class and IGtbAPICallBack configure the
        // request and the closing get() sends it, so that call has to stay last in the chain.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getTeamGrouping")
                .Params(param)
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }
    /*总部获取城市信息*/
    public void getCityTeamGrouping(GetTeamGroupingParam param, GtbAPICallBack callBack) {
        // Takes the same parameter type and expects the same result type as getTeamGrouping; only
        // the endpoint differs, so swapping the two calls still compiles but reaches a different
        // endpoint.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getCityTeamGrouping")
                .Params(param)
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }
    //获取省市信息
    public void getCityGrouping(GetTeamGroupingParam param, GtbAPICallBack callBack) {
        // Reuses GetTeamGroupingParam and TeamGroupingResult a third time and passes the caller's
        // parameter through unchanged.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getAllCity")
                .Params(param)
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*获取市 区信息*/
    public void getTeamList(GetTeamListParam param, GtbAPICallBack callBack) {
        // GetTeamListParam is shared with getTeamCreditList, but the replies differ: this one is
        // expected as GroupUserResult.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getTeamList")
                .Params(param)
                .Class(GroupUserResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*获取城市，信用账户信息*/
    public void getTeamCreditList(GetTeamListParam param, GtbAPICallBack callBack) {
        // Takes the same parameter type as getTeamList, so one GetTeamListParam can drive both
        // calls; this reply is expected as GroupCreditResult.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getCreditGroupingInfo")
                .Params(param)
                .Class(GroupCreditResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*获取省市下的信用账号信息*/
    public void getCredit(GetCreditStatisticsParam param, GtbAPICallBack callBack) {
        // Takes its own GetCreditStatisticsParam and expects CreditStatisticsData, still through a
        // GET.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getCreditDataInfo")
                .Params(param)
                .Class(CreditStatisticsData.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*获取销售目标等级*/
    public void getLevelSelect(GtbAPICallBack callBack) {
        // A new BaseParam is built here because the call takes no caller input; whatever BaseParam
        // carries by default is all that goes to the builder.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getLevelSelect")
                .Params(new BaseParam())
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*获取部门负责人*/
    public void getLeaderSelect(GetLeaderSelectParam param, GtbAPICallBack callBack) {
        // Unlike getLevelSelect, this takes a GetLeaderSelectParam from the caller, yet it expects
        // the same TeamGroupingResult shape.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getLeaderSelect")
                .Params(param)
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }


    /*创建业务员*/
    public void createGroupUser(CreateGroupUserParam param, GtbAPICallBack callBack) {
        // Sent with post() rather than get(). createGroupUser, updateGroupUser and getSalesManInfo
        // all expect GroupUserInfoResult, so one result handler can serve all three.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/create")
                .Params(param)
                .Class(GroupUserInfoResult.class)
                .IGtbAPICallBack(callBack)
                .post();
    }

    /*修改业务员*/
    public void updateGroupUser(UpdateGroupUserParam param, GtbAPICallBack callBack) {
        // Differs from createGroupUser only in parameter type and endpoint; both are sent as POST.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/update")
                .Params(param)
                .Class(GroupUserInfoResult.class)
                .IGtbAPICallBack(callBack)
                .post();
    }

    /*获取业务员详情*/
    public void getSalesManInfo(GetSalesManInfoParam param, GtbAPICallBack callBack) {
        // A GET, although it shares its result type with the two POST calls above;
        // GetSalesManInfoParam is used only here.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getSalesmanInfo")
                .Params(param)
                .Class(GroupUserInfoResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*转单*/
    public void transferGroupUser(TransferGroupUserParam param, GtbAPICallBack callBack) {
        // Uses the shorthand SimpleBuildPost, which takes URL, parameter, result class and
        // callback in one call instead of the chained setters. The reply is expected only as a
        // BaseResult, so the callback gets nothing beyond what BaseResult holds.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/salesman/v1/transfer", param, BaseResult.class, callBack);
    }

    /*获取可以转单的人*/
    public void getReceiver(GtbAPICallBack callBack) {
        // Takes nothing from the caller: it sends a new BaseParam and expects TeamGroupingResult.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getReceiver")
                .Params(new BaseParam())
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /**
     * Counterpart of getReceiver: it also takes no caller input and expects TeamGroupingResult,
     * and only the endpoint differs.
     */
    public void getCustomerReceiver(GtbAPICallBack callBack) {
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/salesman/v1/getReceiverByCity")
                .Params(new BaseParam())
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*获取下拉列表*/
    public void customerGetSelect(CustomerGetSelectPara para, GtbAPICallBack callBack) {
        // CustomerGetSelectPara and GetSelectResult are also used by getAppUserSelect, which sends
        // the same shapes to another endpoint.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/customer/v1/getSelect")
                .Params(para)
                .Class(GetSelectResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }

    /*添加联运商*/
    public void addSpUser(AddSpUserPara para, GtbAPICallBack callBack) {
        // A POST in the shorthand form. addSpUser and examineSpUser take the same AddSpUserPara,
        // so one filled object can be sent to either.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/addSPUser", para, BaseResult.class, callBack);
    }

    /*审核联运商*/
    public void examineSpUser(AddSpUserPara para, GtbAPICallBack callBack) {
        // Sent as a GET through SimpleBuildGet, even though it shares its parameter type with the
        // POST in addSpUser; only a BaseResult comes back.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/examineSPUser", para, BaseResult.class, callBack);
    }

    /*获取客户分组*/
    public void getCustomerGrouping(GtbAPICallBack callBack) {
        // Parameterless like getReceiver: it sends a new BaseParam and expects TeamGroupingResult.
        new RequestUtil.Builder().Url("http://203.0.113.10/hll/customer/v1/getCustomerGrouping")
                .Params(new BaseParam())
                .Class(TeamGroupingResult.class)
                .IGtbAPICallBack(callBack)
                .get();
    }


    /*根据类型获取客户列表*/
    public void getCustomerClassData(CustomerListPara para, GtbAPICallBack callBack) {
        // Shares CustomerListPara with getCustomerList, but this call expects
        // CustomerClassResponse instead of CustomerListResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/customer/v1/getCustomerByGenres", para, CustomerClassResponse.class, callBack);
    }


    /*获取客户详情列表*/
    public void getCustomerList(CustomerListPara para, GtbAPICallBack callBack) {
        // CustomerListResult is also the type that searchCustomer, saveNameAndCardNo, saveCardNo
        // and resigter expect, so a handler written for this list receives replies of the same
        // shape from those calls.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/customer/v1/getCustomerList", para, CustomerListResult.class, callBack);
    }

    /*获取销售目标信息*/
    public void getSalesData(GtbAPICallBack callBack) {
        // A shorthand GET with a new BaseParam, since the call takes no caller input; the reply is
        // expected as SaleDataResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesman/v1/getCitySaleTarget", new BaseParam(), SaleDataResult.class, callBack);
    }

    /*添加客户*/
    public void customerCreate(CustomerAddPara para, GtbAPICallBack callback){
        // customerCreate and customerUpdate take the same CustomerAddPara and expect
        // CustomerResult. Only the endpoint tells them apart, so calling the wrong one with a
        // filled object is not caught at compile time.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/create",para,CustomerResult.class,callback);
    }

    /*获取客户标签*/
    public void getTags(GtbAPICallBack callback){
        // Takes no caller input: it sends a new BaseParam and expects TagsResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/customer/v1/getCustomerIdentityType",new BaseParam(),TagsResult.class,callback);
    }

    /*更新客户信息*/
    public void customerUpdate(CustomerAddPara para, GtbAPICallBack callback){
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/update",para,CustomerResult.class,callback);
    }

    /*客户转单*/
    public void customerTransfer(TransferCustomerParam param, GtbAPICallBack callBack) {
        // TransferCustomerParam is a different type from the TransferGroupUserParam in
        // transferGroupUser, but both calls POST and expect only a BaseResult.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/transfer", param, BaseResult.class, callBack);
    }

    /***
     * method: GET
     */

    public void findValidCityAndAreas(GetAreaInfoPara para,GtbAPICallBack callback){
        // One of three methods, with getGoodsType and getCode, that send to a different host from
        // the rest of this class; it is a GET that expects GetAreaInfoResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.20/gtb-interface/gtbang/interface/findValidCityAndAreas",para, GetAreaInfoResult.class,callback);
    }
    /*添加维护记录*/
    public void addCustomerVisitRecord(AddVisitRecordPara para,GtbAPICallBack callBack){
        // AddVisitRecordPara is also used by getCustomerVisitRecord and getCustomerInfo, so one
        // object can drive the add, the list and the detail call. This one posts it and expects
        // VisitRecordResult.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/addCustomerVisitRecord",para,VisitRecordResult.class,callBack);
    }
    /*获取维护记录*/
    public void getCustomerVisitRecord(AddVisitRecordPara para,GtbAPICallBack callBack){
        // Reads with a GET and expects the list type VisitRecordListResult, unlike the single
        // VisitRecordResult from the add call.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/customer/v1/getCustomerVisitRecord",para,VisitRecordListResult.class,callBack);
    }

    /*首页数据*/
    public void getSortData(SortPara para,GtbAPICallBack callback){
        // Takes a caller-built SortPara, whereas getSalesManSortData builds its parameter itself.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getSalesManRanking",para, SortDataResult.class,callback);
    }

    /*首页数据*/
    public void getSalesManSortData(String  type,GtbAPICallBack callback){
        // Builds its own BaseParam instead of taking one, so callers supply only the type string.
        BaseParam param = new BaseParam();
        // The string is stored without any check, so whatever the caller passes, null included, is
        // what goes to the builder.
        param.type = type ;
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getSalesManRankingByArea",param, SalesManMothSortDataResult.class,callback);
    }

    /***
     * 用户中心
     * @param param
     * @param callback
     */
    public void getPersonalCenter(BaseParam param,GtbAPICallBack callback){
        // Unlike the calls that build a new BaseParam themselves, this one takes a BaseParam from
        // the caller, so the caller can fill fields such as type before sending. The reply is
        // expected as PersonalCenterResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesman/v1/getPersonalCenter",param, PersonalCenterResult.class,callback);
    }


    /*
* 百灵数据转移
* */
    public void updateBaiLing(CustomerSearchPara para,GtbAPICallBack callback){
        // Posts a CustomerSearchPara, the parameter type six methods here share, and expects only
        // a BaseResult.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/user/v1/updateBaiLing",para, BaseResult.class,callback);
    }

    /*客户搜索*/
    public void searchCustomer(CustomerSearchPara para, GtbAPICallBack callBack){
        // A GET with CustomerSearchPara whose reply is expected as CustomerListResult, the same
        // type getCustomerList uses.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/customer/v1/searchCustomer", para, CustomerListResult.class,callBack);
    }

    /*获取用户信用账号*/
    public void getCreditAccountInfo(CustomerSearchPara para, GtbAPICallBack callback){
        // getCreditAccountInfo and updateCreditAccountInfo both expect CreditUserInfoResult, but
        // the read takes CustomerSearchPara while the update takes ModifyCreditInfoPara.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/getUserCreditInfo", para, CreditUserInfoResult.class,callback);
    }
    /*检测用户信用信息是否可用*/
    public void checkUseCreditInfo(CustomerSearchPara para, GtbAPICallBack callback){
        // Only a BaseResult comes back, so the callback learns the outcome from BaseResult alone
        // and gets no credit data.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/judgeCreditUseInfo", para, BaseResult.class,callback);
    }
/***
 * 修改授信账户信息
 */
    public void updateCreditAccountInfo(ModifyCreditInfoPara para,GtbAPICallBack callBack){
        // The parameter type comes from the order model package rather than this one; the reply is
        // expected as CreditUserInfoResult, like the read.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/user/v1/updateUserCreditInfo", para, CreditUserInfoResult.class,callBack);
    }

    /*保存姓名和身份证号*/

    public void  saveNameAndCardNo(CustomerSearchPara para, GtbAPICallBack callback){
        // Posts CustomerSearchPara and expects CustomerListResult, the same pairing saveCardNo
        // sends to another endpoint.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/updateCustomerDetails", para, CustomerListResult.class,callback);
    }
    /*保存NFC卡号*/
    public void  saveCardNo(CustomerSearchPara para, GtbAPICallBack callback){
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/addCard", para, CustomerListResult.class,callback);
    }

    /*APP用户注册*/
    public void  resigter(ResigterAppAccouthPara para, GtbAPICallBack callback){
        // The reply is expected as CustomerListResult rather than an app-user type;
        // ResigterAppAccouthPara is used nowhere else here.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/user/v1/create", para, CustomerListResult.class,callback);
    }

    /*获取结算表*/

    public void searchBillList(SearchBillList list,GtbAPICallBack callBack){
        // Sends a SearchBillList object through a GET and expects BillListResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesman/v1/getBill",list, BillListResult.class,callBack);
    }
    /*获取客户详情*/
    public void getCustomerInfo(AddVisitRecordPara para , GtbAPICallBack callBack){
        // The third use of AddVisitRecordPara; the reply is expected as CustomerResult, the type
        // customerCreate and customerUpdate also expect.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/customer/v1/getCustomerInfo", para, CustomerResult.class,callBack);
    }


    /***
     * APP用户列表
     * @param para
     * @param callback
     */
    public void getAppUserList(GetAppUserListPara para,GtbAPICallBack callback){
        // GetAppUserListPara feeds both this list call and getAppUserInfo. The list expects
        // AppUserListResult, the same type searchAppUser expects.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/getUserList",para,AppUserListResult.class,callback);
    }


    /***
     * 获取注册用户所在省份市区
     * @param para
     * @param callback
     */
    public void getAppUserSelect(CustomerGetSelectPara para,GtbAPICallBack callback){
        // Same parameter and result types as customerGetSelect, sent to a different endpoint.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/getSelect",para,GetSelectResult.class,callback);
    }


    /***
     * app用户详情
     * @param para
     * @param callback
     */
    public void getAppUserInfo(GetAppUserListPara para,GtbAPICallBack callback){
        // Takes the same GetAppUserListPara as the list call, but expects a single
        // AppUserInfoResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/getUserInfo",para,AppUserInfoResult.class,callback);
    }

    /**
     * Posts a TransferAppUserPara and expects AppUserInfoResult, the detail call's type, rather
     * than the bare BaseResult the other transfer methods expect.
     */
    public void transferAppUser(TransferAppUserPara para,GtbAPICallBack callback){
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/user/v1/transfer",para,AppUserInfoResult.class,callback);

    }
    /*APP用户搜索*/
    public void searchAppUser(SearchAppUserListPara para,GtbAPICallBack callback){
        // SearchAppUserListPara is shared by this search, searchAppUserByUserName and
        // getAppWallet; this one expects the list type AppUserListResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/searchUser", para,AppUserListResult.class,callback);
    }
    /*APP用户搜索根据用户名搜索*/
    public void searchAppUserByUserName(SearchAppUserListPara para,GtbAPICallBack callback){
        // Expects a single AppUserResult instead of a list, although its parameter type matches
        // searchAppUser.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/checkUserByPhone", para,AppUserResult.class,callback);
    }
    /*获取钱包信息*/

    public void getAppWallet(SearchAppUserListPara para,GtbAPICallBack callback){
        // getAppWallet and getWallet both expect WalletResult, but they take different parameter
        // types and reach different endpoints.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/wallet/v1/getUserWallet", para,WalletResult.class,callback);
    }

    /*getGoodsType*/
    public void getGoodsType(GtbAPICallBack callback){
        // Takes no caller input: a new BaseParam goes to the second host and the reply is expected
        // as GoodsTypeListResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.20/gtb-interface/gtbang/interface/getGoodsType", new BaseParam(),GoodsTypeListResult.class,callback);
    }

    /*getWallet*/
    public void getWallet(GetWalletPara para,GtbAPICallBack callback){
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/getWallet", para,WalletResult.class,callback);
    }


    /*takeHeightAcount*/

    public void takeHeightAcount(GetVerificationCodePara para, GtbAPICallBack callback){
        // Posts a GetVerificationCodePara and expects VerificationCodeResult. Five methods here
        // take that parameter type and four of them expect that result, so the type names alone do
        // not show what a call is for.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/salesman/v1/updateCreditLineById", para,VerificationCodeResult.class,callback);
    }

    /*获取验证码*/
    public void getCode(GetVerificationCodePara para, GtbAPICallBack callback){
        // A GET to the second host, while the other GetVerificationCodePara calls go to the main
        // one.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.20/gtb-interface/gtbang/interface/crmFindVerifyCode", para,VerificationCodeResult.class,callback);
    }

    /*客户加入黑名单*/
    public void addBlack(GetVerificationCodePara para, GtbAPICallBack callback){
        // A POST with the same parameter and result types as takeHeightAcount and rateStar.
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/customer/v1/addBlack", para,VerificationCodeResult.class,callback);
    }
    /*app客户评星*/
    public void rateStar(GetVerificationCodePara para, GtbAPICallBack callback){
        new RequestUtil.Builder()
                .SimpleBuildPost("http://203.0.113.10/hll/user/v1/updateUserMembershipStar", para,VerificationCodeResult.class,callback);
    }

    /*获取当前城市的业务员*/
    public void getSelectYeWuYuan(GetVerificationCodePara para, GtbAPICallBack callback){
        // Takes the same GetVerificationCodePara as the calls above, but is a GET whose reply is
        // expected as SelectYeWuYuanResult.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/salesman/v1/getSalesManByCity", para, SelectYeWuYuanResult.class,callback);
    }

    /*获取钱包详情*/
    public void getWalletDetail(GetWalletDetailPara para,GtbAPICallBack callback){
        // GetWalletDetailPara and WalletDetailResult are used only here.
        new RequestUtil.Builder()
                .SimpleBuildGet("http://203.0.113.10/hll/user/v1/getWalletDetail", para, WalletDetailResult.class,callback);
    }
}
