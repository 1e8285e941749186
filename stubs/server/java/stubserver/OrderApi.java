/*
 * Registers the order, return and refund routes into the given handler map, each of which reads
 * and changes the JSON rows held in Db; confirm moves a sub-order's orderState from 0 to 10, send
 * moves it from 10 to 13, cancel sets 2 only from 0 or 10, and view reshapes a sub-order with its
 * cart's and user's fields for the lists and the detail screens.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Db.*;

/**
 * Sales orders (a cart, OrderEntity, holding sub-orders, SalesOrder): lists and search, detail,
 * review/send/cancel/modify, payment info, logistics log, commission, big-order discount, credit
 * and salesman-paid orders, returns and refunds.
 */
final class OrderApi {

    private final Db db;

    OrderApi(Db db, Map<String, Handler> r) {
        this.db = db;
        String u = "/hll/salesOrder/v1/";
        r.put(u + "getOrderGrouping", q -> db.dict("orderGroups").stream().map(g -> kv(i(g, "id"), s(g, "name"))).collect(Collectors.toList()));
        r.put(u + "getOrderList", q -> {
            JsonObject group = db.dict("orderGroups").stream().filter(g -> is(q.s("groupingId"), s(g, "id"))).findFirst().orElseThrow(() -> new Fail("订单分组不存在"));
            Set<String> states = ids(s(group, "states"));
            return page(carts(q, o -> in(states, s(o, "orderState")), false), q.i("pageNo"), 10);
        });
        r.put(u + "searchOrder", q -> {
            String number = q.s("number");
            return page(carts(q, o -> in(q.ids("stateList"), s(o, "orderState")) && in(q.ids("payStateList"), String.valueOf(payState(o)))
                    && in(q.ids("payWayList"), s(o, "payWay")) && in(q.ids("cityIdList"), s(o, "deliveryCityId")) && is(q.s("payType"), s(o, "payType"))
                    && in(q.ids("isRemoveAccount"), s(o, "isRemoveAccount")) && within(s(o, "createdTime"), q.l("createdTimeStart"), q.l("createdTimeEnd"))
                    && (number == null || eq(number, s(o, "orderNumber")) || eq(number, s(db.cartOf(o), "cartNumber"))), "0".equals(q.s("sort"))), q.i("pageNo"), 10);
        });
        r.put(u + "getSelect", q -> db.selector(q.caller()));
        r.put(u + "getOrderInfoV2", q -> view(byId(q)));
        r.put(u + "getProduceInfos", q -> view(byId(q)));
        r.put(u + "getPayInfo", this::payInfo);
        r.put(u + "cancel", q -> {
            for (JsonObject o : open(q.need("orderNumber", "请选择订单"))) {
                if (s(o, "ximuNo") != null || !(i0(o, "orderState") == 0 || i0(o, "orderState") == 10)) {
                    throw new Fail("订单当前状态不能取消");
                }
            }
            for (JsonObject o : open(q.s("orderNumber"))) {
                put(o, "orderState", 2);
                put(o, "cancelReason", q.s("reason"));
                put(o, "cancelTime", now());
            }
            return null;
        });
        r.put(u + "update", q -> {
            JsonObject cart = db.find("orders", "cartNumber", q.need("orderNumber", "请选择订单"));
            merge(cart != null ? cart : bySubNumber(q.s("orderNumber")), q, "consignee", "consigneePhone", "deliveryAddress", "remark");
            return null;
        });
        r.put(u + "confirm", q -> {
            JsonObject o = step(byId(q), 0, "订单不是待审核状态", 10);
            put(o, "confirmPerson", s(q.caller(), "salesmanName"));
            put(o, "confirmTime", now());
            put(o, "confirmRemark", q.s("reason"));
            return null;
        });
        r.put(u + "send", q -> {
            JsonObject o = byId(q);
            String account = q.s("userName") != null ? q.s("userName") : s(db.cartOf(o), "userName");
            JsonObject customer = db.rows("customers").stream().filter(c -> eq(s(c, "userName"), account) || eq(s(c, "phone"), account)).findFirst().orElse(null);
            if (i0(o, "orderState") == 10 && (customer == null || s(customer, "cardId") == null)) {
                throw new Fail(400019, "该客户未实名认证，请先完成实名认证后再发送订单");
            }
            put(step(o, 10, "订单不是待发送状态", 13), "sendTime", now());
            return null;
        });
        r.put(u + "getOrderLog", q -> {
            JsonObject o = bySubNumber(q.s("orderNo"));
            return obj("driverTel", s(o, "driverTel"), "driverName", s(o, "driverName"), "logs", list(o, "logs"));
        });
        r.put(u + "getCommissionAmount", q -> commission(bySubNumber(q.s("orderNo"))).get("commissionSum"));
        r.put(u + "getCommissionAmountDetail", q -> commission(bySubNumber(q.s("orderNo"))));
        r.put(u + "updateMoneyByBigOrder", this::discount);
        r.put(u + "judgeReplenishment", q -> {
            List<JsonObject> subs = db.subsByNumber(q.need("number", "请输入订单号"));
            if (subs.isEmpty()) {
                throw new Fail("订单不存在");
            }
            Map<String, BigDecimal> byClass = new LinkedHashMap<>();
            subs.stream().filter(o -> !cancelled(o) && i0(o, "orderState") >= 13).flatMap(o -> list(o, "orderDetailList").stream())
                    .forEach(l -> byClass.merge(s(l, "category"), d(l, "realPrice").multiply(d(l, "buyNum")), BigDecimal::add));
            if (byClass.isEmpty()) {
                throw new Fail("订单尚未发货，不能补货");
            }
            return byClass.entrySet().stream().map(e -> obj("className", e.getKey(), "price", money(e.getValue()))).collect(Collectors.toList());
        });
        r.put(u + "getSalesmanPayOrderByPage", q -> page(subs(q, Collections.singleton(s(q.caller(), "salesmanId")),
                o -> list(o, "payments").stream().anyMatch(p -> d(p, "salesmanPay").signum() > 0) && is(q.s("userName"), s(db.cartOf(o), "userName"))
                        && within(s(o, "createdTime"), q.l("createdTimeStart"), q.l("createdTimeEnd"))), q.i("pageNo"), 10));
        r.put(u + "getCreditOrderByPage", q -> page(subs(q, q.ids("salesmanIdList"), o -> i0(o, "payType") == 1 && !cancelled(o)
                && in(q.ids("isRemoveAccount"), String.valueOf(i0(o, "isRemoveAccount"))) && is(q.s("loginCityId"), s(o, "deliveryCityId"))), q.i("pageNo"), 10));
        r.put("/hll/returnOrder/v1/getReturnOrder", q -> {
            Set<String> numbers = numbers(q.need("orderNo", "请输入订单号"));
            return db.rows("returnOrders").stream().filter(e -> numbers.contains(s(e.getAsJsonObject("returnOrderInfo"), "platformOrderCode"))).collect(Collectors.toList());
        });
        r.put("/hll/returnOrder/v1/getRefundOrder", q -> {
            Set<String> numbers = numbers(q.need("orderNo", "请输入订单号"));
            return db.rows("refunds").stream().filter(e -> numbers.contains(s(e, "orderNo"))).collect(Collectors.toList());
        });
        r.put("/hll/newOms/order/returnOrder", q -> {
            if (db.subsByNumber(q.need("orderNo", "请输入订单号")).isEmpty()) {
                throw new Fail("订单不存在");
            }
            return null;
        });
        r.put("/hll/refund/returnMoneyAction", q -> {
            for (JsonObject f : db.rows("refunds")) {
                if (!"1".equals(s(f, "refundStatus"))) {
                    JsonObject cart = db.cartOf(bySubNumber(s(f, "orderNo")));
                    db.walletEntry(db.wallet(1, s(db.find("appUsers", "name", s(cart, "userName")), "id")), 4,
                            d(f, "refundUserBalanceWallet"), d(f, "refundUserReturnWallet"), "退款 " + s(f, "orderNo"));
                    if (d(f, "refundSalesmanBalanceWallet").signum() > 0) {
                        db.walletEntry(db.wallet(0, s(cart, "salesmanId")), 4, d(f, "refundSalesmanBalanceWallet"), BigDecimal.ZERO, "退款 " + s(f, "orderNo"));
                    }
                    put(f, "refundStatus", "1");
                    put(f, "operateTime", now());
                }
            }
            return null;
        });
        r.put("/gtb-interface/app/interface/pay/orderPayByAliForCRM", this::aliPay);
    }

    private JsonObject byId(Req q) {
        String id = q.need("orderId", "请选择订单");
        return db.allSubs().stream().filter(o -> eq(s(o, "orderId"), id)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
    }

    private JsonObject bySubNumber(String number) {
        return db.allSubs().stream().filter(o -> eq(s(o, "orderNumber"), number)).findFirst().orElseThrow(() -> new Fail("订单不存在"));
    }

    /** The not-cancelled sub-orders a cart or order number names; none is refused. */
    private List<JsonObject> open(String number) {
        List<JsonObject> subs = db.subsByNumber(number).stream().filter(o -> !cancelled(o)).collect(Collectors.toList());
        if (subs.isEmpty()) {
            throw new Fail("订单不存在或已取消");
        }
        return subs;
    }

    /** The number itself and, for a cart, its sub-order numbers. */
    private Set<String> numbers(String number) {
        Set<String> set = db.subsByNumber(number).stream().map(o -> s(o, "orderNumber")).collect(Collectors.toSet());
        set.add(number);
        return set;
    }

    /** Moves a sub-order from state `from` to `to`, or refuses. */
    private static JsonObject step(JsonObject o, int from, String refused, int to) {
        if (i0(o, "orderState") != from) {
            throw new Fail(refused);
        }
        put(o, "orderState", to);
        return o;
    }

    /** The caller's carts (OrderEntity) with a sub-order that passes the test, newest first unless ascending. */
    private List<JsonObject> carts(Req q, Predicate<JsonObject> test, boolean ascending) {
        Set<String> team = idsOf(db.visible(q.caller()));
        Comparator<JsonObject> order = Comparator.comparing(c -> db.subs(c).stream().map(o -> s(o, "createdTime")).max(String::compareTo).orElse(""));
        return db.rows("orders").stream().filter(c -> in(team, s(c, "salesmanId")) && in(q.ids("salesmanIdList"), s(c, "salesmanId"))
                && is(q.s("userName"), s(c, "userName")) && has(s(c, "consignee"), q.s("consignee")) && is(q.s("consigneePhone"), s(c, "consigneePhone"))
                && db.subs(c).stream().anyMatch(test)).sorted(ascending ? order : order.reversed()).map(c -> {
            JsonObject v = c.deepCopy();
            JsonObject user = db.find("appUsers", "name", s(c, "userName"));
            put(v, "userId", i(user, "id"));
            put(v, "userGrade", db.name("grade", s(user, "grade")));
            put(v, "salesOrderList", db.subs(c).stream().map(this::view).collect(Collectors.toList()));
            return v;
        }).collect(Collectors.toList());
    }

    /** The sub-orders of carts of those salesmen (else the caller's) that pass the test, newest first. */
    private List<JsonObject> subs(Req q, Set<String> salesmen, Predicate<JsonObject> test) {
        Set<String> team = salesmen != null ? salesmen : idsOf(db.visible(q.caller()));
        return db.rows("orders").stream().filter(c -> in(team, s(c, "salesmanId"))).flatMap(c -> db.subs(c).stream()).filter(test)
                .sorted(byTime("createdTime").reversed()).map(this::view).collect(Collectors.toList());
    }

    /** A sub-order as the screens read it (SalesOrder, also CreditSalesOrder), with its cart's and user's data. */
    private JsonObject view(JsonObject o) {
        JsonObject c = db.cartOf(o);
        JsonObject v = o.deepCopy();
        v.remove("payments");
        v.remove("logs");
        for (String k : new String[]{"cartNumber", "userName", "consignee", "consigneePhone", "deliveryAddress", "remark"}) {
            if (!v.has(k)) {
                put(v, k, s(c, k));
            }
        }
        JsonObject user = db.find("appUsers", "name", s(c, "userName"));
        BigDecimal need = needPay(o), paid = paid(o);
        int payState = payState(o);
        put(v, "id", i(o, "orderId"));
        put(v, "number", s(o, "orderNumber"));
        put(v, "userId", i(user, "id"));
        put(v, "userGrade", db.name("grade", s(user, "grade")));
        put(v, "salesman", db.salesmanName(s(c, "salesmanId")));
        put(v, "salesManName", db.salesmanName(s(c, "salesmanId")));
        put(v, "deliveryCityName", db.cityName(s(o, "deliveryCityId")));
        put(v, "deliveryAreaName", db.areaName(s(o, "deliveryCityId"), s(o, "deliveryAreaId")));
        put(v, "needPayAmount", need);
        put(v, "paidAmount", paid);
        put(v, "orderNeedPayAmount", cancelled(o) ? BigDecimal.ZERO : need.subtract(paid).max(BigDecimal.ZERO));
        put(v, "salesmanPay", sum(list(o, "payments"), "salesmanPay"));
        put(v, "orderStateName", db.name("orderState", s(o, "orderState")));
        put(v, "orderPayState", payState);
        put(v, "orderPayStateName", db.name("orderPayState", payState));
        put(v, "payWayName", db.name("payWay", s(o, "payWay")));
        if (i0(o, "payType") == 1 && i0(o, "orderState") >= 13 && payState != 1 && s(o, "sendTime") != null) {
            int days = daysSince(s(o, "sendTime")), limit = i0(user, "credit_total_day");
            put(v, "paymentPeriod", String.valueOf(days));
            put(v, "creditTotalDay", String.valueOf(limit));
            put(v, "exceedDay", String.valueOf(Math.max(0, days - limit)));
        }
        return v;
    }

    private Object payInfo(Req q) {
        List<JsonObject> subs = open(q.need("orderNumber", "请选择订单"));
        List<JsonObject> details = new ArrayList<>();
        details.add(obj("name", "商品金额", "cost", money(subs.stream().map(Db::goods).reduce(BigDecimal.ZERO, BigDecimal::add)).toPlainString()));
        Map<String, BigDecimal> extras = new LinkedHashMap<>();
        subs.stream().flatMap(o -> list(o, "extraCostList").stream()).forEach(e -> extras.merge(s(e, "remark"), d(e, "cost"), BigDecimal::add));
        extras.forEach((name, cost) -> details.add(obj("name", name, "cost", money(cost).toPlainString())));
        BigDecimal paid = subs.stream().map(Db::paid).reduce(BigDecimal.ZERO, BigDecimal::add);
        details.add(obj("name", "已支付", "cost", money(paid.negate()).toPlainString()));
        JsonObject w = db.wallet(0, s(q.caller(), "salesmanId"));
        return obj("orderPayDetail", details, "orderNeedPayMoney", owed(subs), "availableWalletBalance", money(d(w, "balance").add(d(w, "returnBalance"))));
    }

    private static BigDecimal owed(List<JsonObject> subs) {
        return money(subs.stream().map(o -> needPay(o).subtract(paid(o)).max(BigDecimal.ZERO)).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** The sum of a sub-order's extra costs of one type (2 满减, 3 返现, 4 大订单优惠), as a positive amount. */
    private static BigDecimal extra(JsonObject o, int type) {
        return money(list(o, "extraCostList").stream().filter(e -> i0(e, "type") == type).map(e -> d(e, "cost")).reduce(BigDecimal.ZERO, BigDecimal::add).abs());
    }

    /** Commission of a sub-order: margin over purchase prices less cashback, big-order discount and full-reduction. */
    private static JsonObject commission(JsonObject o) {
        BigDecimal margin = list(o, "orderDetailList").stream().map(l -> d(l, "realPrice").subtract(d(l, "inPrice")).multiply(d(l, "buyNum")))
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        return obj("mljPrice", extra(o, 2), "largeOrderDiscount", extra(o, 4), "retrunMoney", extra(o, 3),
                "commissionSum", money(margin.subtract(extra(o, 2)).subtract(extra(o, 3)).subtract(extra(o, 4))),
                "inPrices", list(o, "orderDetailList").stream().map(l -> obj("sku", s(l, "sku"), "inPrice", money(d(l, "inPrice")), "salePrice", money(d(l, "realPrice"))))
                        .collect(Collectors.toList()));
    }

    /** A big-order discount on a cart under review or waiting to be sent, taken from its sub-orders in turn. */
    private Object discount(Req q) {
        List<JsonObject> subs = open(q.need("orderNumber", "请选择订单"));
        BigDecimal left = new BigDecimal(q.need("cost", "请输入优惠金额"));
        if (subs.stream().anyMatch(o -> i0(o, "orderState") != 0 && i0(o, "orderState") != 10)) {
            throw new Fail("订单当前状态不能优惠");
        }
        if (left.signum() <= 0 || left.compareTo(owed(subs)) > 0) {
            throw new Fail("优惠金额不能超过订单应付金额");
        }
        for (JsonObject o : subs) {
            BigDecimal take = left.min(needPay(o).subtract(paid(o)).max(BigDecimal.ZERO));
            if (take.signum() > 0) {
                append(o, "extraCostList", obj("orderId", i(o, "orderId"), "orderNumber", s(o, "orderNumber"), "type", 4, "remark", "大订单优惠",
                        "cost", money(take.negate()), "creater", q.s("operatePerson"), "nailSerialNumber", q.s("nailSerialNumber"), "createdTime", now()));
                left = left.subtract(take);
            }
        }
        return null;
    }

    /** Signs an Alipay order for what the order still owes after the 工头币 the caller puts in; the payment is Alipay's to report. */
    private Object aliPay(Req q) {
        String number = q.need("order_no", "请选择订单");
        BigDecimal coin = q.d("gtbCoin"), owed = owed(open(number));
        JsonObject w = db.wallet(0, s(q.caller(), "salesmanId"));
        if (coin.compareTo(d(w, "balance").add(d(w, "returnBalance"))) > 0) {
            throw new Fail("工头币余额不足");
        }
        if (coin.compareTo(owed) >= 0 || owed.signum() == 0) {
            throw new Fail("订单无需支付宝支付");
        }
        // The signature is only the hex of String.hashCode over this order string, and app_id is
        // fixed to stub; Alipay app order strings instead carry the merchant's own app_id and an
        // RSA signature.
        String order = "app_id=stub&out_trade_no=" + number + "&total_amount=" + money(owed.subtract(coin)) + "&subject=订单" + number;
        return order + "&sign=" + Integer.toHexString(order.hashCode());
    }
}
