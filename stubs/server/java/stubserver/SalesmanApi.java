/*
 * Registers the salesman routes into the handler map: login checks the phone, password and state
 * and keeps a random token in db.tokens, while the team, credit, sales, bill and ranking routes
 * take the salesmen visible to the caller from Db and build their figures from Db's sales and
 * customer counts.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Db.*;

/** Login, salesmen and their teams, credit lines, sales figures, rankings and bills. */
final class SalesmanApi {

    private final Db db;

    SalesmanApi(Db db, Map<String, Handler> r) {
        this.db = db;
        String u = "/hll/salesman/v1/";
        r.put(u + "login", this::login);
        r.put(u + "getTeamGrouping", q -> groups(db.visible(q.s("supSalemainId") == null ? q.caller() : found(q.s("supSalemainId"))), null));
        r.put(u + "getCityTeamGrouping", q -> groups(db.visible(q.caller()), q.s("loginCityId")));
        r.put(u + "getTeamList", q -> page(members(q.i("groupingId")).stream().map(this::groupUser).collect(Collectors.toList()), q.i("pageNo"), 10));
        r.put(u + "getLevelSelect", q -> db.dict("levels").stream().filter(l -> i0(q.caller(), "type") == 9 || i0(l, "id") < i0(q.caller(), "level"))
                .map(l -> kv(i(l, "id"), s(l, "name"))).collect(Collectors.toList()));
        r.put(u + "getLeaderSelect", q -> pick(db.visible(q.caller()), m -> i0(m, "level") > (q.i("level") == null ? -1 : q.i("level"))));
        r.put(u + "getReceiver", q -> pick(db.visible(q.caller()), m -> i0(m, "level") > 0));
        r.put(u + "getReceiverByCity", q -> pick(db.rows("salesmen"), m -> i0(m, "type") != 9
                && (i0(q.caller(), "type") == 9 ? in(ids(s(q.caller(), "cityIdList")), s(m, "cityId")) : eq(s(m, "cityId"), s(q.caller(), "cityId")))));
        r.put(u + "getSuchSalesManList", q -> pick(q.s("selectSalesManId") != null ? db.team(found(q.s("selectSalesManId"))) : db.visible(q.caller()),
                m -> q.s("selectCityId") == null || eq(s(m, "cityId"), q.s("selectCityId"))));
        r.put(u + "create", this::create);
        r.put(u + "update", this::update);
        r.put(u + "getSalesmanInfo", this::info);
        r.put(u + "transfer", q -> {
            for (String id : ids(q.need("salesmanIds", "请选择组员"))) {
                put(found(id), "pid", q.i("pid"));
            }
            return null;
        });
        r.put(u + "getPersonalCenter", this::center);
        r.put(u + "getCitySaleTarget", q -> db.visible(q.caller()).stream().filter(m -> i0(m, "type") != 9).map(this::saleData).collect(Collectors.toList()));
        r.put(u + "getSaleData", this::report);
        r.put(u + "getAllCity", q -> db.rows("cities").stream().map(c -> kv(i(c, "cityId"), s(c, "cityName"))).collect(Collectors.toList()));
        r.put(u + "getSalesManByCity", q -> {
            JsonObject out = new JsonObject();
            for (JsonObject c : db.rows("cities")) {
                put(out, s(c, "code") + "SalesmanList", db.rows("salesmen").stream().filter(m -> eq(s(m, "cityId"), s(c, "cityId")) && i0(m, "type") != 9 && i0(m, "state") == 0)
                        .map(m -> obj("id", s(m, "salesmanId"), "name", s(m, "salesmanName"), "cityId", s(c, "cityId"), "cityName", s(c, "cityName"),
                                "creditLine", d(m, "creditLine"))).collect(Collectors.toList()));
            }
            return out;
        });
        r.put(u + "updateCreditLineById", q -> {
            JsonObject m = found(q.need("updateManId", "请选择业务员"));
            put(m, "creditLine", q.d("creditLine"));
            put(m, "creditUpdater", q.s("creater"));
            put(m, "creditUpdateTime", now());
            return obj("code", s(m, "creditLine"));
        });
        r.put(u + "getCreditGroupingInfo", this::groupCredit);
        r.put(u + "getBill", q -> page(bills(q), q.i("pageNo"), 10));
        r.put("/gtb-interface/gtbang/interface/quote/quoteExportBill", q -> {
            List<Object[]> rows = new ArrayList<>();
            rows.add(new Object[]{"订单号", "业务员", "支付时间", "工头币", "支付金额", "支付方式"});
            List<JsonObject> bills = bills(q);
            int no = q.i("pageNo") == null ? 0 : q.i("pageNo");
            for (JsonObject b : bills.subList(Math.min(bills.size(), no * 10000), Math.min(bills.size(), (no + 1) * 10000))) {
                rows.add(new Object[]{s(b, "number"), s(b, "salesman"), s(b, "createdTime"), s(b, "walletMoney"), s(b, "tradePaidAmount"), db.name("payWay", s(b, "payWay"))});
            }
            return xls("bill.xls", rows);
        });
        r.put("/hll/salesOrder/v1/getSalesManRankingByArea", this::ranking);
    }

    private JsonObject found(Object salesmanId) {
        JsonObject m = db.salesman(salesmanId);
        if (m == null) {
            throw new Fail("业务员不存在");
        }
        return m;
    }

    private static List<JsonObject> pick(List<JsonObject> salesmen, Predicate<JsonObject> test) {
        return salesmen.stream().filter(m -> i0(m, "state") == 0 && test.test(m)).map(m -> kv(i(m, "salesmanId"), s(m, "salesmanName"))).collect(Collectors.toList());
    }

    private List<JsonObject> members(Object leaderId) {
        return db.rows("salesmen").stream().filter(m -> eq(s(m, "pid"), leaderId)).collect(Collectors.toList());
    }

    /** Team groups: the first salesman seen and every leader among them, as {id = leader's id, name}. */
    private List<JsonObject> groups(List<JsonObject> seen, String cityId) {
        return seen.stream().filter(m -> (m == seen.get(0) || !members(s(m, "salesmanId")).isEmpty()) && (cityId == null || eq(s(m, "cityId"), cityId)))
                .map(m -> kv(i(m, "salesmanId"), s(m, "salesmanName"))).collect(Collectors.toList());
    }

    private Object login(Req q) {
        JsonObject m = db.find("salesmen", "phone", q.need("phone", "请输入手机号"));
        if (m == null) {
            throw new Fail(1001, "该手机号未注册");
        }
        if (!eq(s(m, "password"), q.s("password"))) {
            throw new Fail(1002, "密码错误");
        }
        if (i0(m, "state") != 0) {
            throw new Fail(1003, "该账号已停用");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, i(m, "salesmanId"));
        return obj("token", token, "salesmanId", i(m, "salesmanId"), "salesmanName", s(m, "salesmanName"), "phone", s(m, "phone"),
                "cityId", i(m, "cityId"), "city", db.cityName(s(m, "cityId")), "cityIdList", s(m, "cityIdList"), "level", i0(m, "level"),
                "levelName", db.name("levels", s(m, "level")), "type", i(m, "type"), "walletId", i(db.wallet(0, s(m, "salesmanId")), "id"),
                "isCreditLine", i0(m, "isCreditLine"));
    }

    /** A salesman as the team screens read him (GroupUser), with his figures. */
    private JsonObject groupUser(JsonObject m) {
        String id = s(m, "salesmanId");
        Set<String> self = Collections.singleton(id), team = idsOf(db.team(m));
        BigDecimal used = db.usedCredit(id);
        JsonObject g = m.deepCopy();
        g.remove("password");
        g.remove("operations");
        put(g, "levelName", db.name("levels", s(m, "level")));
        put(g, "leader", db.salesmanName(s(m, "pid")));
        put(g, "city", db.cityName(s(m, "cityId")));
        put(g, "monthlysales", db.sales(self, month(0)));
        put(g, "daysales", db.sales(self, day(0)));
        put(g, "customerCount", db.customerCount(self, ""));
        put(g, "totalCustomerCount", db.customerCount(team, ""));
        put(g, "creditLine", money(d(m, "creditLine")));
        put(g, "surplusLine", money(d(m, "creditLine").subtract(used)));
        put(g, "usedCreditLine", used.toPlainString());
        if (team.size() > 1) {
            put(g, "totalMonthSale", db.sales(team, month(0)));
            put(g, "totalDaySale", db.sales(team, day(0)));
        }
        return g;
    }

    private Object create(Req q) {
        if (db.find("salesmen", "phone", q.need("phone", "请输入手机号")) != null) {
            throw new Fail("该手机号已存在");
        }
        JsonObject leader = q.i("pid") == null ? q.caller() : found(q.i("pid"));
        int id = db.nextId("salesmen", "salesmanId");
        int level = q.i("level") == null ? 0 : q.i("level");
        JsonObject m = db.add("salesmen", obj("salesmanId", id, "salesmanName", q.need("name", "请输入姓名"), "phone", q.s("phone"),
                "secondPhone", q.s("secondPhone"), "email", q.s("email"), "password", q.need("password", "请输入密码"), "level", level,
                "type", level > 0 ? 1 : 0, "pid", i(leader, "salesmanId"), "state", 0, "cityId", i(leader, "cityId"),
                "cityIdList", "[" + s(leader, "cityId") + "]", "inviteCode", String.format("SM%04d", id), "creditLine", 0, "isCreditLine", 0,
                "createdTime", now(), "createdBy", s(q.caller(), "salesmanId")));
        db.newWallet(0, id);
        return groupUser(m);
    }

    private Object update(Req q) {
        JsonObject m = found(q.need("salesmanId", "请选择组员"));
        merge(m, q, "phone", "secondPhone", "email", "password", "state", "level");
        if (q.s("name") != null) {
            put(m, "salesmanName", q.s("name"));
        }
        return groupUser(m);
    }

    /** One salesman; without an id, the caller. */
    private Object info(Req q) {
        return groupUser(q.s("salesmanId") == null ? q.caller() : found(q.s("salesmanId")));
    }

    private Object center(Req q) {
        JsonObject me = q.caller();
        JsonObject c = groupUser(me);
        JsonObject level = db.dict("levels").stream().filter(l -> eq(s(l, "id"), s(me, "level"))).findFirst().orElse(new JsonObject());
        List<JsonObject> operations = new ArrayList<>();
        JsonElement ops = (me.has("operations") ? me : level).get("operations");
        for (JsonElement e : ops == null ? new JsonArray() : ops.getAsJsonArray()) {
            operations.add(kv(e.getAsInt(), db.name("operations", e.getAsString())));
        }
        put(c, "operationList", operations);
        put(c, "walletId", i(db.wallet(0, s(me, "salesmanId")), "id"));
        put(c, "createTime", s(me, "createdTime"));
        Set<String> team = idsOf(db.visible(me));
        put(c, "totalMonthlysales", db.sales(team, month(0)));
        put(c, "totalDaysales", db.sales(team, day(0)));
        List<JsonObject> infos = new ArrayList<>();
        if (team.size() > 1) {
            for (Map.Entry<String, List<JsonObject>> e : byCity(db.visible(me)).entrySet()) {
                Set<String> ids = idsOf(e.getValue());
                infos.add(obj("cityId", e.getKey(), "city", db.cityName(e.getKey()), "totalMonthlysales", db.sales(ids, month(0)),
                        "totalDaysales", db.sales(ids, day(0)), "totalCustomerCount", db.customerCount(ids, "")));
            }
        }
        put(c, "salesmanInfos", infos);
        return c;
    }

    /** The working salesmen (no virtual accounts) by city. */
    private static Map<String, List<JsonObject>> byCity(List<JsonObject> salesmen) {
        return salesmen.stream().filter(m -> i0(m, "type") != 9 && i0(m, "state") == 0)
                .collect(Collectors.groupingBy(m -> String.valueOf(s(m, "cityId")), LinkedHashMap::new, Collectors.toList()));
    }

    private JsonObject saleData(JsonObject m) {
        Set<String> self = Collections.singleton(s(m, "salesmanId"));
        BigDecimal sales = db.sales(self, month(0));
        return obj("salesmanId", i(m, "salesmanId"), "salesmanName", s(m, "salesmanName"), "phone", s(m, "phone"), "cityId", i(m, "cityId"),
                "cityName", db.cityName(s(m, "cityId")), "level", i(m, "level"), "levelName", db.name("levels", s(m, "level")),
                "customerCount", db.customerCount(self, ""), "monthlysales", sales, "daysales", db.sales(self, day(0)),
                "currentMonthSale", money(d(m, "monthTarget")), "saleDayTarget", money(d(m, "dayTarget")), "saleTargetProgress", ratio(sales, d(m, "monthTarget")),
                "currentMonthOrderNum", db.sold(self, month(0)).size(), "currentDayOrderNum", db.sold(self, day(0)).size());
    }

    private static BigDecimal ratio(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? BigDecimal.ZERO : part.divide(whole, 4, RoundingMode.HALF_UP);
    }

    /** The finance sales report: today's and this month's sales per city and salesman, as text. */
    private Object report(Req q) {
        StringBuilder b = new StringBuilder("销售报表 " + day(0) + "\n");
        List<JsonObject> all = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byCity(db.visible(q.caller())).entrySet()) {
            Set<String> ids = idsOf(e.getValue());
            all.addAll(e.getValue());
            b.append(db.cityName(e.getKey())).append("：今日销售 ").append(db.sales(ids, day(0))).append(" 元，本月销售 ").append(db.sales(ids, month(0)))
                    .append(" 元，本月订单 ").append(db.sold(ids, month(0)).size()).append(" 单\n");
            for (JsonObject m : e.getValue()) {
                Set<String> self = Collections.singleton(s(m, "salesmanId"));
                b.append("  ").append(s(m, "salesmanName")).append("：今日 ").append(db.sales(self, day(0))).append(" 元，本月 ").append(db.sales(self, month(0))).append(" 元\n");
            }
        }
        Set<String> ids = idsOf(all);
        return b.append("合计：今日销售 ").append(db.sales(ids, day(0))).append(" 元，本月销售 ").append(db.sales(ids, month(0))).append(" 元").toString();
    }

    /** The credit lines of a group: the leader and his members. */
    private Object groupCredit(Req q) {
        List<JsonObject> men = new ArrayList<>();
        men.add(found(q.need("id", "请选择分组")));
        men.addAll(members(q.s("id")));
        List<JsonObject> items = men.stream().map(m -> {
            BigDecimal total = money(d(m, "creditLine")), used = db.usedCredit(s(m, "salesmanId"));
            return obj("salesManId", s(m, "salesmanId"), "salesManName", s(m, "salesmanName"), "totalCreditLine", total, "usedCreditLine", used,
                    "surplusCreditLine", total.subtract(used));
        }).collect(Collectors.toList());
        return obj("totalCreditLine", sum(items, "totalCreditLine"), "usedCreditLine", sum(items, "usedCreditLine"),
                "surplusCreditLine", sum(items, "surplusCreditLine"), "groupInfoList", items);
    }

    /** The payments made in the period on orders of the caller's salesmen, newest first. */
    private List<JsonObject> bills(Req q) {
        Set<String> team = idsOf(db.visible(q.caller()));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db.rows("orders")) {
            for (JsonObject o : in(team, s(c, "salesmanId")) ? db.subs(c) : Collections.<JsonObject>emptyList()) {
                for (JsonObject p : list(o, "payments")) {
                    if (within(s(p, "createdTime"), q.l("createdTimeStart"), q.l("createdTimeEnd"))) {
                        out.add(obj("number", s(o, "orderNumber"), "salesman", db.salesmanName(s(c, "salesmanId")), "createdTime", s(p, "createdTime"),
                                "walletMoney", money(d(p, "walletMoney").add(d(p, "salesmanPay"))), "tradePaidAmount", money(d(p, "tradePaidAmount")),
                                "payWay", i(p, "payWay")));
                    }
                }
            }
        }
        out.sort(byTime("createdTime").reversed());
        return out;
    }

    /** Sales rankings per city, today's (type "1") or this month's, with the previous period's rank. */
    private Object ranking(Req q) {
        boolean today = "1".equals(q.s("type"));
        String now = today ? day(0) : month(0), before = today ? day(-1) : month(-1);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byCity(db.rows("salesmen")).entrySet()) {
            List<String> rank = rank(e.getValue(), now), older = rank(e.getValue(), before);
            List<JsonObject> items = rank.stream().map(id -> {
                JsonObject m = db.salesman(id);
                Set<String> self = Collections.singleton(id);
                BigDecimal sales = db.sales(self, now);
                return obj("salesManId", i(m, "salesmanId"), "salesManName", s(m, "salesmanName"), "monthsales", sales,
                        "customerCount", db.customerCount(self, now), "xiadanCustomerCount", (int) db.sold(self, now).stream().map(o -> s(db.cartOf(o), "userName")).distinct().count(),
                        "progress", ratio(sales, d(m, today ? "dayTarget" : "monthTarget")), "currentIndex", rank.indexOf(id) + 1, "olderIndex", older.indexOf(id) + 1);
            }).collect(Collectors.toList());
            out.add(obj("areaDesp", db.cityName(e.getKey()) + (today ? "今日" : "本月") + "销售排名", "salesmanSaleInfos", items));
        }
        return out;
    }

    private List<String> rank(List<JsonObject> men, String period) {
        return men.stream().sorted(Comparator.comparing((JsonObject m) -> db.sales(Collections.singleton(s(m, "salesmanId")), period)).reversed())
                .map(m -> s(m, "salesmanId")).collect(Collectors.toList());
    }
}
