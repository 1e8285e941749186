/*
 * Holds the endpoint URLs for the API layer as compile-time string constants. Each URL is built by
 * appending a path to one of two bases, DOMAIN or DOMAIN_MAIN_API, either directly or through a
 * prefix such as SALES_ORDER_URL, WALLET_URL or QUOTE_DOMAIN. Because every part is a constant,
 * the compiler folds each concatenation into one literal and inlines it in the calling classes. A
 * changed value therefore reaches a caller only after that caller is recompiled.
 */
package com.renralia.crm.base.api;

public class APIConfig
{
    /**
     * Ends with a slash, so the paths appended to it start without one; every constant built on it
     * uses the service/v1/ path form.
     */
    public static final String DOMAIN = "http://203.0.113.1/hll/";

    // 主库
    public static final String DOMAIN_MAIN_API = "http://203.0.113.2/gtb-interface/app/interface/";

    /**
     * Paths on DOMAIN_MAIN_API carry no version segment, unlike the v1 paths on DOMAIN; the method
     * name is appended directly.
     */
    public static final String PRODUCT_URL_HOMEPAGE = DOMAIN_MAIN_API + "getHomePageInfoNew";// 商铺首页
    /**
     * Resolves to the same string as FIND_SHOP_ATTRIBUTE below; the two are separate constants, so
     * changing one leaves the other as it is.
     */
    public static final String PRODUCT_URL_FINDSHOPATTRIBUTE = DOMAIN_MAIN_API + "findShopAttribute";// 获取商品属性
    /**
     * Same string as FIND_SHOP_INFO below.
     */
    public static final String PRODUCT_URL_GETPRODUCTDETAIL = DOMAIN_MAIN_API + "findShopInfo";// 获取商品详情
    public static final String PRODUCT_URL_CARTADD = DOMAIN_MAIN_API + "addShopsToCartV22";// 加入购物车
    /**
     * Spells out the salesman/v1/ prefix instead of using SALESMAN_URL, which is declared further
     * down.
     */
    public static final String SESSION_URL_LOGIN = DOMAIN + "salesman/v1/login";// 登录
    /**
     * Ends in a slash, so this is a prefix rather than a complete endpoint.
     */
    public static final String USER_URL = DOMAIN + "user/v1/";
    /**
     * Same string as FIND_TYPE_AND_BRAND below.
     */
    public static final String PRODUCT_URL_GETTYPEADNBRAND = DOMAIN_MAIN_API + "findTypeAndBrand";// 分类查询

    public static final String CUSTOMER_URL_GET_CUSTOMER_LIST = DOMAIN + "customer/v1/getCustomerList";// 客户列表
    /**
     * A customer/v1/ prefix; the customer endpoints around it spell out the same prefix instead of
     * building on it.
     */
    public static final String GROUP_CUSTOMER_URL = DOMAIN + "customer/v1/";
    public static final String CUSTOMER_URL_SEARCH_CUSTOMER = DOMAIN + "customer/v1/searchCustomer";// 客户搜索

    public static final String CUSTOMER_URL_GET_CUSTOMER_INFO = DOMAIN + "customer/v1/getCustomerInfo";// 客户详情

    public static final String CUSTOMER_URL_GET_SELECT = DOMAIN + "customer/v1/getSelect";// 获取客户筛选类型

    public static final String CUSTOMER1_URL_CARD = DOMAIN + "customer/v1/addCard";// 添加名片
    public static final String CUSTOMER_URL_CARD = DOMAIN + "customer/v1/updateCustomerDetails";// 个人信息修改M

    public static final String CUSTOMER_URL_GET_CUSTOMER_GROUPING = DOMAIN + "customer/v1/getCustomerGrouping";// 客户分组列表

    public static final String CUSTOMER_URL_GET_CUSTOMER_CLASS = DOMAIN + "customer/v1/getCustomerByGenres";// 获取客户类型
    public static final String GROUP_URL_GET_CUSTOMER_RECEIVER = DOMAIN + "salesman/v1/getReceiverByCity";

    /**
     * ADDBLACK_URL_LOGIN further down resolves to this same string.
     */
    public static final String CUSTOMER_URL_ADD_BLACK = DOMAIN + "customer/v1/addBlack";// 黑名单添加

    public static final String SEARCH_APP_USER = DOMAIN + "user/v1/searchUser";// 搜索App用户

    public static final String CUSTOMER_URL_ADD_CUSTOMER_VISIT_RECORD = DOMAIN + "customer/v1/addCustomerVisitRecord";// 添加客户联系记录

    public static final String CUSTOMER_URL_GET_CUSTOMER_VISIT_RECORD = DOMAIN + "customer/v1/getCustomerVisitRecord";// 获取客户联系记录

    /**
     * Must stay above the order constants that build on it, because Java rejects a simple-name
     * forward reference to a static field inside a static initializer.
     */
    public static final String SALES_ORDER_URL = DOMAIN + "salesOrder/v1/";
    public static final String SALESMAN_URL = DOMAIN + "salesman/v1/";
    /**
     * The return and refund list endpoints below spell out returnOrder/v1/ instead of building on
     * this prefix.
     */
    public static final String SALES_AFTER_ORDER_URL = DOMAIN + "returnOrder/v1/";

    public static final String CUSTOMER_URL_CREATE = DOMAIN + "customer/v1/create";// 添加客户

    public static final String CUSTOMER_URL_UPDATE = DOMAIN + "customer/v1/update";// 修改个人信息
    public static final String CUSTOMER_URL_TRANSFER = DOMAIN + "customer/v1/transfer";// 客户转让

    public static final String CUSTOMER_GETTAG = DOMAIN + "customer/v1/getCustomerIdentityType";// 获取客户标签

    public static final String GROUP_URL_GET_RECEIVER = DOMAIN + "salesman/v1/getReceiver";// 获取完整客户分组接口
    public static final String GROUP_URL_CRETE = DOMAIN + "salesman/v1/create";// 添加客户分组接口
    public static final String GROUP_URL_UPDATE = DOMAIN + "salesman/v1/update";// 修复分组名称
    /**
     * Has the same final segment as CUSTOMER_URL_TRANSFER; only the prefix differs, salesman/v1/
     * here against customer/v1/ there.
     */
    public static final String GROUP_URL_TRANSFER = DOMAIN + "salesman/v1/transfer";// 客户池客户转让
    public static final String GET_SALE_DATA = DOMAIN + "salesman/v1/getSaleData";// 获取销售区域列表
    public static final String GET_PERSONAL_CENTER = DOMAIN + "salesman/v1/getPersonalCenter";// 获取个人中心页面信息

    public static final String GROUP_GET_SALEMAN_SELECT = DOMAIN + "salesman/v1/getSuchSalesManList";// 获取包含销售员的团队列表
    public static final String GROUP_URL_GET_SELECTYUWUYUAN = DOMAIN + "salesman/v1/getSalesManByCity";
    public static final String GROUP_URL_GET_LEVEL_SELECT = DOMAIN + "salesman/v1/getLevelSelect";//获取用户等级以及级别
    public static final String GROUP_URL_GET_LEADER_SELECT = DOMAIN + "salesman/v1/getLeaderSelect";//获取可负责分组筛选
    public static final String GROUP_URL_GET_SALES_MAN_INFO = DOMAIN + "salesman/v1/getSalesmanInfo";//客户分组Info
    /**
     * Both ranking endpoints live under salesOrder/v1/ although they sit among salesman constants,
     * and they spell that prefix out instead of using SALES_ORDER_URL.
     */
    public static final String SORT_GET = DOMAIN + "salesOrder/v1/getSalesManRanking"; //销售员排行
    public static final String SORTBYAREA_GET = DOMAIN + "salesOrder/v1/getSalesManRankingByArea"; //销售区域排行
    public static final String SALESDATA_GET = DOMAIN + "salesman/v1/getCitySaleTarget"; //获取销售群数据
    public static final String SEARCHBILL_GET = DOMAIN + "salesman/v1/getBill"; //搜索工号
    public static final String SEARCH_CRMPAYORDER = DOMAIN + "salesOrder/v1/getSalesmanPayOrderByPage"; //工资列表
    public static final String GROUP_URL_CREDITDATAINFO = DOMAIN + "salesman/v1/getCreditDataInfo";//获取信用渠到
    public static final String GROUP_URL_CITY_CREDIT = DOMAIN + "salesman/v1/getCredit";//获取区域信用额度
    public static final String GROUP_URL_TEAM_LIST = DOMAIN + "salesman/v1/getTeamList";//获取可负责分组列表
    public static final String GROUP_URL_GET_UPDATECREDIT = DOMAIN + "salesman/v1/updateCreditLineById";//根据分组修改信用额度
    public static final String GROUP_URL_UPDATA_CITY_CREDIT = DOMAIN + "salesman/v1/updateCreditByCityId";//修改区域信用额度
    public static final String GROUP_URL_TEAM_GROUPING = DOMAIN + "salesman/v1/getTeamGrouping";//获取分组销售团队
    public static final String GROUP_URL_CITYTEAM_GROUPING = DOMAIN + "salesman/v1/getCityTeamGrouping";//获取区域市场团
    public static final String GROUP_URL_AllCity_GROUPING = DOMAIN + "salesman/v1/getAllCity";//获取所有区域
    public static final String GROUP_URL_TEAMCREDIT_LIST = DOMAIN + "salesman/v1/getCreditGroupingInfo";//查看分组信用额度列表

    /**
     * Adds an order/ subpath below DOMAIN_MAIN_API.
     */
    public static final String FIND_VALID_CITY = DOMAIN_MAIN_API + "order/deleteUserOrderVoucher";// 删除用户代金券
    public static final String FIND_SHOP_ATTRIBUTE = DOMAIN_MAIN_API + "findShopAttribute";// 查询商品属性
    public static final String FIND_SHOP_INFO = DOMAIN_MAIN_API + "findShopInfo";// 查询商品详情
    public static final String FIND_TYPE_AND_BRAND = DOMAIN_MAIN_API + "findTypeAndBrand";// 查询分类和品牌
    public static final String GET_AREA_INFO = DOMAIN_MAIN_API + "findValidCityAndAreas";// 获取有效城市和区号

    /**
     * 根据条件搜索商品
     */
    public static final String SEARCH_SHOP = DOMAIN_MAIN_API + "searchShops";

    public static final String GET_GOODS_TYPE = DOMAIN_MAIN_API + "getGoodsType";
    /**
     * Nested prefix ending in a slash, so each constant below resolves to DOMAIN_MAIN_API followed
     * by quote/ and the method name, for example quote/quoteProduce.
     */
    public static final String QUOTE_DOMAIN = DOMAIN_MAIN_API + "quote/";
    public static final String QUOTE_ADD_SHOPS_TO_CART = QUOTE_DOMAIN + "quoteAddShopsToCartV22";// 报价单加入购物车
    public static final String QUOTE_DEL_SHOP_FROM_CART = QUOTE_DOMAIN + "quoteDelShopFromCartV22";// 报价单删除商品
    public static final String QUOTE_CLEAR_SHOP_FOR_CART = QUOTE_DOMAIN + "quoteClearShopForCart";// 清除购物车
    public static final String QUOTE_GET_SHOP_FROM_CART = QUOTE_DOMAIN + "quoteGetCartShopsV22";// 获取购物车信息
    public static final String QUOTE_EXPORT = QUOTE_DOMAIN + "quoteExport";// 获取购物车信息并导出
    public static final String QUOTE_PRODUCE = QUOTE_DOMAIN + "quoteProduce";// 生成报价单
    /**
     * Inside this class, the qualified APIConfig.QUOTE_DOMAIN names the same field as the plain
     * QUOTE_DOMAIN used above.
     */
    public static final String QUOTE_EXPORT_BY_ORDER_NO = APIConfig.QUOTE_DOMAIN + "quoteExportByOrderNo";// 根据订单号查询订单信息
    public static final String QUOTE_EXPORT_EXCEL_BY_ORDER_NO = APIConfig.QUOTE_DOMAIN + "quoteExportExcelByOrderNo";// 根据订单号获取报价单路径
    public static final String STARCUSTOMER_EXPORT = QUOTE_DOMAIN + "quoteExportByStarCustomer";// 根据客户类型查询订单信息
    public static final String QUOTE_SPLIT_ORDER = QUOTE_DOMAIN + "splitQuoteCart";          //拆分订单
    public static final String QUOTE_GET_PRICE_TOTAL = QUOTE_DOMAIN + "quoteGetPriceTotal"; //单品品类价格查询

    public static final String QUOTE_EXPORT_EXCEL_BY_BILL = APIConfig.QUOTE_DOMAIN + "quoteExportBill";//报表
    public static final String QUOTE_EXPORT_EXCEL_BY_CUSTOM = APIConfig.QUOTE_DOMAIN + "quoteExportCustomerInfo";//客户报表

    /**
     * Verification-code lookup is on DOMAIN_MAIN_API, not on the DOMAIN service used by the user
     * endpoints.
     */
    public static final String SEARCH_CODE = DOMAIN_MAIN_API + "crmFindVerifyCode";// 查询验证码

    /**
     * 订单、积分、钱包
     */
    public static final String UPDATE_ORDER = SALES_ORDER_URL + "update";
    /**
     * Each order action here is SALES_ORDER_URL plus one segment, so send resolves to DOMAIN
     * followed by salesOrder/v1/send.
     */
    public static final String SEND_ORDER = SALES_ORDER_URL + "send";
    public static final String CONFIRM_ORDER = SALES_ORDER_URL + "confirm";
    public static final String CANCEL_ORDER = SALES_ORDER_URL + "cancel";
    public static final String SERVICE_CANCEL_ORDER = SALES_ORDER_URL + "servicecancel";
    public static final String SERVICE_REPLENISHMENT_ORDER = SALES_ORDER_URL + "judgeReplenishment";
    public static final String GET_ORDER_LIST = SALES_ORDER_URL + "getOrderList";
    public static final String SEARCH_ORDER = SALES_ORDER_URL + "searchOrder";
    public static final String GET_ORDER_INFO = SALES_ORDER_URL + "getOrderInfoV2";
    public static final String GET_ORDER_PRODUCE_INFO = SALES_ORDER_URL + "getProduceInfos";
    /**
     * The two wallet endpoints spell out wallet/v1/ because WALLET_URL is declared further down;
     * GET_CHARGE_WALLET_LOG later builds the same prefix from WALLET_URL.
     */
    public static final String GET_USER_WALLET = DOMAIN + "wallet/v1/getUserWallet";
    public static final String UPDATE_USER_WALLET = DOMAIN + "wallet/v1/updateWalletBalance";

    public static final String ADDSPUSER = SALES_ORDER_URL + "addSPUser";//添加虚拟用户
    public static final String WRITEOFF_ORDER = SALES_ORDER_URL + "updateSalesOrderWriteOff";  //订单免单
    public static final String EXAMINESPUSER = SALES_ORDER_URL + "examineSPUser";//审核虚拟用户
    public static final String ORDER_COMMISSIONDETAIL_GET = SALES_ORDER_URL + "getCommissionAmountDetail"; //提成明细
    public static final String ORDER_COMMISSION_GET = SALES_ORDER_URL + "getCommissionAmount"; //提成数据
    public static final String GET_PAY_INFO = SALES_ORDER_URL + "getPayInfo"; //获取支付信息

    /**
     * Spells out the prefix that SALES_ORDER_URL holds, so it resolves to the same string as
     * SALES_ORDER_URL plus getSelect.
     */
    public static final String ORDER_GET_SELECT = DOMAIN + "salesOrder/v1/getSelect";//代销订单条件查询

    public static final String ORDER_LOG_GET = DOMAIN + "salesOrder/v1/getOrderLog";

    /**
     * Payment signing is on DOMAIN_MAIN_API under pay/, while the other order calls are on DOMAIN.
     */
    public static final String ORDER_ALI_PAY = DOMAIN_MAIN_API + "pay/orderPayByAliForCRM";                //crm支付宝生成订单签名
    public static final String SALED_ORDER_LIST = DOMAIN + "returnOrder/v1/getReturnOrder";      //获取退货订单列表
    public static final String REFUND_ORDER_LIST = DOMAIN + "returnOrder/v1/getRefundOrder";      //获取退款订单列表
    public static final String TRANSFER_APP_USER = DOMAIN + "user/v1/transfer";// 转让App用户
    public static final String WALLET_URL = DOMAIN + "wallet/v1/";
    /**
     * Lives under user/v1/, while GET_CHARGE_WALLET_LOG is under wallet/v1/.
     */
    public static final String GET_WALLET_DETAIL = DOMAIN + "user/v1/getWalletDetail";//获取交易流水
    public static final String GET_CHARGE_WALLET_LOG = WALLET_URL + "findWalletDetail";//充值流水
    public static final String GET_APP_USER_LIST = DOMAIN + "user/v1/getUserList";      //获取App用户列表
    public static final String JUDUGE_APP_USER = DOMAIN + "user/v1/checkUserByPhone";


    public static final String UPDATE_BAILING = DOMAIN + "user/v1/updateBaiLing";//保证金
    public static final String GET_WALLET = DOMAIN + "user/v1/getWallet";
    public static final String GET_APP_USER_INFO = DOMAIN + "user/v1/getUserInfo";      //获取App用户信息
    public static final String RATESTAR_URL = DOMAIN + "user/v1/updateUserMembershipStar";//升级会员等级

    public static final String RESIGTER_APP_USER = DOMAIN + "user/v1/create";// 注册App用户
    public static final String PROFIT_URL = SALES_ORDER_URL + "updateMoneyByBigOrder";//订单系统利润
    /**
     * Same string as CUSTOMER_URL_ADD_BLACK above.
     */
    public static final String ADDBLACK_URL_LOGIN = DOMAIN + "customer/v1/addBlack";//黑名单
    public static final String GET_ORDER_GROUPING = SALES_ORDER_URL + "getOrderGrouping";//获取订单 分组
    /**
     * Shares the getSelect method name with the customer and order filter endpoints; only the
     * user/v1/ prefix sets it apart.
     */
    public static final String APP_USER_URL_GET_SELECT = DOMAIN + "user/v1/getSelect";
    /**
     * The credit review list goes through SALES_ORDER_URL, while the credit detail calls below go
     * through user/v1/.
     */
    public static final String CREDIT_ORDER = SALES_ORDER_URL + "getCreditOrderByPage"; //信用审核
    public static final String GET_CREDIT_USER_DETAIL = DOMAIN + "user/v1/getUserCreditInfo";      //获取App用户信用信息
    public static final String UPDATE_CREDIT_USER_DETAIL = DOMAIN + "user/v1/updateUserCreditInfo";      //编辑App用户信息
    public static final String CHECH_CREDIT_USER_INFO = DOMAIN + "user/v1/judgeCreditUseInfo";      //校验App用户信用使用信息
}
