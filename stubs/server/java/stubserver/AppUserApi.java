/*
 * Registers the stub server's shop-app member endpoints as handlers in the shared path-to-Handler
 * map, all working on rows kept by Db. Both list endpoints filter appUsers, sort them newest
 * first, turn each into a view and hand the list to page with ten per page. register and addSPUser
 * add rows, while transfer and the credit, star and baiLing endpoints change stored rows in place,
 * so later calls see the change.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Db.*;

/** Shop-app members: lists and search, register, transfer, credit terms, star, white-IOU, and dealer-platform users. */
final class AppUserApi {

    private final Db db;

    AppUserApi(Db db, Map<String, Handler> r) {
        this.db = db;
        String u = "/hll/user/v1/";
        // Without userGroupingId the caller's own salesmanId picks the members; with it, that
        // value does, e.g. userGroupingId 7 lists members of salesman 7 whoever calls.
        r.put(u + "getUserList", q -> page(db.rows("appUsers").stream()
                .filter(a -> eq(s(a, "salesmanId"), q.s("userGroupingId") == null ? s(q.caller(), "salesmanId") : q.s("userGroupingId")))
                .sorted(byTime("createdTime").reversed()).map(this::view).collect(Collectors.toList()), q.i("pageNo"), 10));
        r.put(u + "searchUser", this::search);
        r.put(u + "getSelect", q -> db.selector(q.caller()));
        r.put(u + "getUserInfo", q -> view(db.get("appUsers", "id", q.s("userId"), "该用户不存在")));
        // The lookup is by account name; an unknown account answers null instead of failing,
        // unlike getUserInfo.
        r.put(u + "checkUserByPhone", q -> {
            JsonObject a = db.find("appUsers", "name", q.need("name", "请输入账号"));
            return a == null ? null : view(a);
        });
        // The receiver is checked before any user is moved; each listed id then has salesmanId
        // rewritten on its stored row.
        r.put(u + "transfer", q -> {
            JsonObject to = db.get("salesmen", "salesmanId", q.need("salesmanId", "请选择接收人"), "业务员不存在");
            for (String id : ids(q.need("userIds", "请选择用户"))) {
                put(db.get("appUsers", "id", id, "该用户不存在"), "salesmanId", i(to, "salesmanId"));
            }
            return null;
        });
        r.put(u + "create", this::register);
        r.put(u + "getUserCreditInfo", q -> {
            JsonObject a = account(q.s("account"));
            return obj("name", s(a, "name"), "membership_star_name", db.name("star", s(a, "membershipStar")),
                    "credit_total_money", i0(a, "credit_total_money"), "credit_total_day", i0(a, "credit_total_day"));
        });
        // Only the limits sent are changed: presence is tested on the string form, then the value
        // is read as an integer.
        r.put(u + "updateUserCreditInfo", q -> {
            JsonObject a = account(q.s("account"));
            if (q.s("creditMoney") != null) {
                put(a, "credit_total_money", q.i("creditMoney"));
            }
            if (q.s("creditDay") != null) {
                put(a, "credit_total_day", q.i("creditDay"));
            }
            return null;
        });
        r.put(u + "updateUserMembershipStar", q -> {
            // The star is checked against the star dictionary before the member is looked up, so
            // an unknown star fails even for an unknown account.
            if (db.name("star", q.need("membershipStar", "请选择会员星级")) == null) {
                throw new Fail("会员星级不正确");
            }
            put(account(q.s("userName")), "membershipStar", q.i("membershipStar"));
            return null;
        });
        r.put(u + "updateBaiLing", q -> {
            // Only state "1" switches the flag on; any other value, or none, stores 0.
            put(account(q.s("phone")), "baiLing", "1".equals(q.s("state")) ? 1 : 0);
            return null;
        });
        r.put("/gtb-interface/gtbang/interface/getGoodsType", q -> db.dict("goodsType"));
        r.put("/hll/salesOrder/v1/addSPUser", q -> {
            // A phone can join the dealer platform once; the new row starts unapproved, with
            // approved 0.
            if (db.find("spUsers", "phone", q.need("phone", "请输入手机号")) != null) {
                throw new Fail("该手机号已注册经销商平台");
            }
            db.add("spUsers", obj("phone", q.s("phone"), "companyName", q.need("companyName", "请输入公司名称"), "name", q.need("name", "请输入姓名"),
                    "vipName", q.s("vipName"), "approved", 0, "createdTime", now()));
            return null;
        });
        r.put("/hll/salesOrder/v1/examineSPUser", q -> {
            // Approval happens once: a second call fails, and the first records vipName as
            // examiner and the time.
            JsonObject sp = db.get("spUsers", "phone", q.need("phone", "请输入手机号"), "该经销商平台用户不存在");
            if (i0(sp, "approved") == 1) {
                throw new Fail("该用户已审核通过");
            }
            put(sp, "approved", 1);
            put(sp, "examiner", q.s("vipName"));
            put(sp, "examineTime", now());
            return null;
        });
    }

    /**
     * Serves the credit, star and baiLing endpoints, which pass the account, userName or phone
     * parameter; a missing value is looked up as an empty name rather than null.
     */
    private JsonObject account(String name) {
        return db.get("appUsers", "name", name == null ? "" : name, "该账号不存在");
    }

    /** An app user with its salesman, city, grade, customer and order figures. */
    private JsonObject view(JsonObject a) {
        // A deep copy, so removing the password and adding display fields never touches the stored
        // row.
        JsonObject v = a.deepCopy();
        v.remove("password");
        // The first and last entries of the user's orders give firstOrderTime and lastOrderTime;
        // with no orders both are null.
        List<JsonObject> subs = db.userSubs(s(a, "name"));
        put(v, "salesman", db.salesmanName(s(a, "salesmanId")));
        put(v, "city", db.cityName(s(a, "cityId")));
        put(v, "cityName", db.cityName(s(a, "cityId")));
        put(v, "gradeName", db.name("grade", s(a, "grade")));
        put(v, "customerId", i(db.find("customers", "userName", s(a, "name")), "id"));
        // Points shown are available plus frozen, e.g. 30 + 20 gives 50; exchanged points are not
        // added.
        put(v, "integral", i0(a, "availableIntegral") + i0(a, "frozenIntegral"));
        put(v, "firstOrderTime", subs.isEmpty() ? null : s(subs.get(0), "createdTime"));
        put(v, "lastOrderTime", subs.isEmpty() ? null : s(subs.get(subs.size() - 1), "createdTime"));
        // Sums needPay over the orders whose createdTime begins with month(0) and formats the
        // total with money.
        put(v, "monthlysales", money(subs.stream().filter(o -> s(o, "createdTime").startsWith(month(0))).map(Db::needPay).reduce(BigDecimal.ZERO, BigDecimal::add)));
        put(v, "userBuyGoodsCategory", db.categories(a));
        return v;
    }

    /**
     * A null bound leaves that side open; once a bound is set, a null value fails, e.g. low 10 and
     * high null pass 12 and reject 9 and null.
     */
    private static boolean range(Integer v, Integer low, Integer high) {
        return (low == null || v != null && v >= low) && (high == null || v != null && v <= high);
    }

    private Object search(Req q) {
        // Members are limited to salesmen visible to the caller. The category filter and the four
        // ranges apply only when their parameters are sent; with categories sent, a member needs
        // at least one in common, and one with no categories is left out.
        Set<String> team = idsOf(db.visible(q.caller())), categories = q.ids("buyGoodsCategoryList");
        return page(db.rows("appUsers").stream().filter(a -> in(team, s(a, "salesmanId")) && has(s(a, "name"), q.s("name"))
                && is(q.s("userApp"), s(a, "name")) && is(q.s("inviteCode"), s(a, "inviteCode"))
                && within(s(a, "createdTime"), q.l("createTimeStart"), q.l("createTimeEnd"))
                && in(q.ids("cityIdList"), s(a, "cityId")) && in(q.ids("salesmanIdList"), s(a, "salesmanId")) && in(q.ids("gradeList"), s(a, "grade"))
                && (categories == null || ids(s(a, "buyGoodsCategory")) != null && ids(s(a, "buyGoodsCategory")).stream().anyMatch(categories::contains))
                && range(i(a, "availableIntegral"), q.i("availableIntegralStart"), q.i("availableIntegralEnd"))
                && range(i(a, "frozenIntegral"), q.i("frozenIntegralStart"), q.i("frozenIntegralEnd"))
                && range(i(a, "exchangeIntegral"), q.i("exchangeIntegralStart"), q.i("exchangeIntegralEnd"))
                && range(i(a, "inviteCodeUseTime"), q.i("inviteCodeUseTimeStart"), q.i("inviteCodeUseTimeEnd")))
                .sorted(byTime("createdTime").reversed()).map(this::view).collect(Collectors.toList()), q.i("pageNo"), 10);
    }

    /** Registers an account for the salesman whose invite code it brings, else for the caller; with a new wallet. */
    private Object register(Req q) {
        // The name is read before the duplicate check, so a missing name fails first.
        String name = q.need("name", "请输入账号");
        if (db.find("appUsers", "name", name) != null) {
            throw new Fail("该账号已注册");
        }
        // An invite code must exist and picks its salesman; without one the caller's record is
        // used, and either gives the new member's salesman and city.
        JsonObject sm = q.s("inviteCode") == null ? q.caller() : db.get("salesmen", "inviteCode", q.s("inviteCode"), "邀请码无效");
        // The id also builds the member's own invite code, e.g. id 42 gives U00042; the code used
        // to register is kept as registerInviteCode.
        int id = db.nextId("appUsers", "id");
        db.add("appUsers", obj("id", id, "name", name, "password", q.need("password", "请输入密码"), "createdTime", now(), "salesmanId", i(sm, "salesmanId"),
                "cityId", i(sm, "cityId"), "grade", 1, "availableIntegral", 0, "frozenIntegral", 0, "exchangeIntegral", 0,
                "inviteCode", String.format("U%05d", id), "inviteCodeUseTime", 0, "membershipStar", 0, "credit_total_money", 0, "credit_total_day", 0,
                "hasBlack", 0, "baiLing", 0, "registerInviteCode", q.s("inviteCode")));
        db.newWallet(1, id);
        return null;
    }
}
