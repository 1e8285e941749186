/*
 * Wraps each order-related server endpoint in one method. Each method creates a new
 * RequestUtil.Builder and issues a single GET or POST, passing the endpoint, the request parameter
 * object, the result class and the caller's GtbAPICallBack. Nothing is returned and the class has
 * no fields, so instances hold no state and calls do not depend on each other. Outcomes reach the
 * caller only through the callback. Methods that need no input send a new BaseParam. Each endpoint
 * is paired with one result class that callers rely on when reading the outcome, so a change to
 * either side must be matched on the other.
 */
package com.renralia.crm.order.manager;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.order.model.request.CheckCommissionPara;
import com.renralia.crm.order.model.request.GetOrderInfoPara;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.model.request.GetOrderSelectPara;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.crm.order.model.request.SendOrderPara;
import com.renralia.crm.order.model.request.UpdateOrderPara;
import com.renralia.crm.order.model.response.CreditOrderListResult;
import com.renralia.crm.order.model.response.OrderInfoResult;
import com.renralia.crm.order.model.response.OrderListResult;
import com.renralia.crm.order.model.response.OrderLogResult;
import com.renralia.crm.order.model.response.OrderSelectResult;
import com.renralia.crm.order.model.response.PayInfoResult;
import com.renralia.crm.order.model.response.RefundOrderListResult;
import com.renralia.crm.order.model.response.SaledAfterOfOrderListResult;
import com.renralia.crm.order.model.response.SelectGroupItemResult;
import com.renralia.crm.order.model.response.YongJInResult;
import com.renralia.crm.usercenter.model.response.ReplenishmentResult;
import com.renralia.crm.usercenter.model.response.TeamGroupingResult;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.api.BaseResult;

/**
 * Description:
 * 与服务器交互层
 */
public class OrderManager {


    /**
     * 获取订单的列表
     *
     * @param getOrderListPara 获取订单的参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getOrderList(GetOrderListPara getOrderListPara, final GtbAPICallBack getOrderCallBack) {
        // The order list is a GET with GetOrderListPara paired with OrderListResult. searchOrder
        // below uses the same result class.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getOrderList", getOrderListPara, OrderListResult.class, getOrderCallBack);
    }


    /**
     * 获取售后订单的列表
     *
     * @param getOrderListPara 获取订单的参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getSaledOrderList(GetOrderListPara getOrderListPara, final GtbAPICallBack getOrderCallBack) {
        // Unlike getOrderList, the after-sale list uses POST even though it takes the same
        // GetOrderListPara. Its result class is SaledAfterOfOrderListResult.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/returnOrder/v1/getReturnOrder", getOrderListPara, SaledAfterOfOrderListResult.class, getOrderCallBack);
    }


    /**
     * 获取退款单的列表
     *
     * @param getOrderListPara 获取订单的参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getRefundOrder(GetOrderListPara getOrderListPara, final GtbAPICallBack getOrderCallBack) {
        // Same parameter type and POST as the after-sale list, but on the refund path and paired
        // with RefundOrderListResult.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/returnOrder/v1/getRefundOrder", getOrderListPara, RefundOrderListResult.class, getOrderCallBack);
    }

    /**
     * 保存退款单
     *
     * @param getOrderListPara 获取订单的参数
     * @param getOrderCallBack 获取订单的回调函数
     */

    public void saveRefundOrder(GetOrderListPara getOrderListPara, final GtbAPICallBack getOrderCallBack) {
        // Saving a refund reuses GetOrderListPara as its body and is paired only with BaseResult,
        // so no typed refund data is declared for the reply.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/newOms/order/returnOrder", getOrderListPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * 申请退款
     *
     * @param getOrderCallBack 申请退款的回调函数
     */

    public void returnMoneyAction(final GtbAPICallBack getOrderCallBack) {
        // Takes no caller input: a new BaseParam is posted, and the reply is read as a plain
        // BaseResult.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.58:8080/hll/refund/returnMoneyAction", new BaseParam(), BaseResult.class, getOrderCallBack);
    }

    /**
     * 获取销售数据
     *
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getSaleData(final GtbAPICallBack getOrderCallBack) {
        // Sales data is requested with a new BaseParam and paired with the generic BaseResult, so
        // no typed payload class is declared for it here.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesman/v1/getSaleData", new BaseParam(), BaseResult.class, getOrderCallBack);
    }

    /**
     * 获取订单的分组信息
     *
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getOrderGrouping(final GtbAPICallBack getOrderCallBack) {
        // Order grouping is paired with TeamGroupingResult, a type from the usercenter model
        // package rather than the order model.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getOrderGrouping", new BaseParam(), TeamGroupingResult.class, getOrderCallBack);
    }

    /**
     * 获取订单的详情
     *
     * @param getOrderInfoPara 获取订单的请求参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getOrderInfo(GetOrderInfoPara getOrderInfoPara, final GtbAPICallBack getOrderCallBack) {
        // Order detail uses the getOrderInfoV2 path with GetOrderInfoPara and OrderInfoResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getOrderInfoV2", getOrderInfoPara, OrderInfoResult.class, getOrderCallBack);
    }

    /**
     * 获取订单的商品信息
     */
    public void getOrderProductInfo(GetOrderInfoPara getOrderInfoPara, final GtbAPICallBack getOrderCallBack) {
        // Takes the same parameter and result types as getOrderInfo; only the path differs, so a
        // callback for either one is handed OrderInfoResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getProduceInfos", getOrderInfoPara, OrderInfoResult.class, getOrderCallBack);
    }

    /**
     * 获取订单的支付信息
     *
     * @param request          获取支付信息的请求参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void getPayInfo(GetOrderPayPara request, final GtbAPICallBack getOrderCallBack) {
        // Payment info is a GET with GetOrderPayPara, paired with PayInfoResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getPayInfo", request, PayInfoResult.class, getOrderCallBack);
    }

    /**
     * 取消订单的接口
     *
     * @param getOrderPayPara  取消订单的参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void cancelOrder(GetOrderPayPara getOrderPayPara, final GtbAPICallBack getOrderCallBack) {
        // Cancelling posts GetOrderPayPara, the same type used to query payment info, and expects
        // a BaseResult.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/cancel", getOrderPayPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * Same parameter, POST and BaseResult as cancelOrder; only the servicecancel path differs.
     */
    public void servieCancelOrder(GetOrderPayPara getOrderPayPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/servicecancel", getOrderPayPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * 判断当前的订单能不能申请货补
     */
    public void replenishmentCondit(GetOrderPayPara getOrderPayPara, final GtbAPICallBack getOrderCallBack) {
        // Checks whether an order may apply for replenishment by posting GetOrderPayPara. The
        // answer is paired with ReplenishmentResult from the usercenter model package.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/judgeReplenishment", getOrderPayPara, ReplenishmentResult.class, getOrderCallBack);
    }

    /**
     * 修改订单的接口
     *
     * @param updateOrderPara  修改订单中的参数
     * @param getOrderCallBack 获取订单的回调函数
     */
    public void updateOrder(UpdateOrderPara updateOrderPara, final GtbAPICallBack getOrderCallBack) {
        // Edits are posted as UpdateOrderPara and paired only with BaseResult, so no updated order
        // type is declared for the reply.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/update", updateOrderPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * Posts SendOrderPara to the send endpoint and expects a BaseResult.
     */
    public void sendOrder(SendOrderPara sendOrderPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/send", sendOrderPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * Reuses SendOrderPara, POST and BaseResult; it differs from sendOrder only in the path.
     */
    public void sendWriteOff(SendOrderPara sendWirteOffPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/updateSalesOrderWriteOff", sendWirteOffPara, BaseResult.class, getOrderCallBack);

    }

    /**
     * 查看订单的佣金接口
     *
     * @param checkCommissionPara 获取佣金的接口参数
     * @param getOrderCallBack    获取订单的回调函数
     */
    public void checkCommission(CheckCommissionPara checkCommissionPara, final GtbAPICallBack getOrderCallBack) {
        // The commission amount is a GET with CheckCommissionPara but is paired only with
        // BaseResult. checkCommissionDetail pairs the same parameter with YongJInResult instead.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getCommissionAmount", checkCommissionPara, BaseResult.class, getOrderCallBack);
    }

    public void checkCommissionDetail(CheckCommissionPara checkCommissionPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getCommissionAmountDetail", checkCommissionPara, YongJInResult.class, getOrderCallBack);
    }


    /**
     * The order log reuses CheckCommissionPara as its parameter type and is paired with
     * OrderLogResult.
     */
    public void checkOrderLog(CheckCommissionPara checkCommissionPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getOrderLog", checkCommissionPara, OrderLogResult.class, getOrderCallBack);
    }

    /**
     * Also posts CheckCommissionPara, so that one parameter class serves four calls here: the two
     * commission reads, the log read and this money update.
     */
    public void modifyOrderMoney(CheckCommissionPara checkCommissionPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/updateMoneyByBigOrder", checkCommissionPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * 确认订单
     */
    public void confirmOrder(SendOrderPara sendOrderPara, final GtbAPICallBack getOrderCallBack) {
        // Confirmation posts SendOrderPara, the third use of that type after sendOrder and
        // sendWriteOff.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/hll/salesOrder/v1/confirm", sendOrderPara, BaseResult.class, getOrderCallBack);
    }

    /**
     * 搜索订单
     */
    public void searchOrder(OrderSearchPara orderSearchPara, final GtbAPICallBack getOrderCallBack) {
        // Search is a GET with OrderSearchPara and is paired with the same OrderListResult as
        // getOrderList.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/searchOrder", orderSearchPara, OrderListResult.class, getOrderCallBack);
    }

    /**
     * 分页获取业务员支付的订单
     */
    public void searchCRMPayOrder(OrderSearchPara orderSearchPara, final GtbAPICallBack getOrderCallBack) {
        // This call and creditOrderList below both use OrderSearchPara with CreditOrderListResult;
        // only the path differs.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getSalesmanPayOrderByPage", orderSearchPara, CreditOrderListResult.class, getOrderCallBack);

    }

    /**
     * 分页获取授信的订单
     */
    public void creditOrderList(OrderSearchPara orderSearchPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getCreditOrderByPage", orderSearchPara, CreditOrderListResult.class, getOrderCallBack);

    }


    /**
     * Selection options are requested with GetOrderSelectPara and paired with OrderSelectResult.
     */
    public void orderGetSelect(GetOrderSelectPara getOrderSelectPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesOrder/v1/getSelect", getOrderSelectPara, OrderSelectResult.class, getOrderCallBack);

    }

    /**
     * Reuses GetOrderSelectPara for the salesman list, but under the salesman path and paired with
     * SelectGroupItemResult.
     */
    public void orderGetSaleManSelect(GetOrderSelectPara getOrderSelectPara, final GtbAPICallBack getOrderCallBack) {
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/hll/salesman/v1/getSuchSalesManList", getOrderSelectPara, SelectGroupItemResult.class, getOrderCallBack);

    }


}
