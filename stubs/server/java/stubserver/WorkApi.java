/*
 * Registers the work-area endpoints into the shared route map when constructed: wallet lookups and
 * their history, charging a wallet, reading and setting a city's credit, and fetching the latest
 * SMS code for a phone. Each handler reads the request through Req and works on the in-memory Db
 * rows, most of them through the statically imported Db helpers. Charging writes two records, a
 * wallet entry through walletEntry and a row in chargeLogs, which findWalletDetail later lists.
 * StubServer.handle runs every handler while holding the Db lock.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Db.*;

/** The work-area tools: wallets and charging, city credit, SMS verification codes. */
final class WorkApi {

    private final Db db;

    WorkApi(Db db, Map<String, Handler> r) {
        this.db = db;
        r.put("/hll/wallet/v1/getUserWallet", q -> db.wallet(1, s(db.get("appUsers", "name", q.need("userApp", "请输入账号"), "暂无此账号"), "id")));
        r.put("/hll/user/v1/getWallet", q -> wallet(q));
        // Sorts by byTime and then id, and reverses the whole comparator, so rows with the same
        // time come out higher id first; page gets pageNo and 10.
        r.put("/hll/user/v1/getWalletDetail", q -> page(db.rows("walletDetails").stream().filter(e -> eq(s(e, "walletId"), s(wallet(q), "id")))
                .sorted(byTime("createdTime").thenComparing(e -> i(e, "id")).reversed()).collect(Collectors.toList()), q.i("pageNo"), 10));
        r.put("/hll/wallet/v1/updateWalletBalance", q -> {
            JsonObject w = charged(q);
            // An absent amount counts as zero, since Req.d gives BigDecimal.ZERO.
            BigDecimal money = q.d("chargeMoney"), back = q.d("chargeReturnMoney");
            String remark = q.s("remark") == null ? "工头币充值" : q.s("remark");
            JsonObject line = db.walletEntry(w, 1, money, back, remark);
            // The log holds money plus the return, so a charge of 100 with 20 back logs 120.
            // callerOrNull never throws, so a request without a caller is not refused here.
            db.add("chargeLogs", obj("id", db.nextId("chargeLogs", "id"), "walletId", i(w, "id"), "money", money(money.add(back)), "balance", d(line, "balance"),
                    "remark", remark, "createdTime", s(line, "createdTime"), "operator", s(q.callerOrNull(), "salesmanName")));
            return null;
        });
        r.put("/hll/wallet/v1/findWalletDetail", q -> {
            String id = s(charged(q), "id");
            return db.rows("chargeLogs").stream().filter(l -> eq(s(l, "walletId"), id)).sorted(byTime("createdTime").thenComparing(l -> i(l, "id")).reversed())
                    .collect(Collectors.toList());
        });
        r.put("/hll/salesman/v1/getCredit", q -> cityCredit(db.get("cities", "cityId", q.need("creditCityId", "请选择城市"), "城市不存在")));
        r.put("/hll/salesman/v1/updateCreditByCityId", q -> {
            JsonObject c = db.get("cities", "cityId", q.need("creditCityId", "请选择城市"), "城市不存在");
            // A newCredit that is not a number throws NumberFormatException, which handle answers
            // with code 500.
            put(c, "credit", money(new BigDecimal(q.need("newCredit", "请输入授信金额"))));
            put(c, "reson", q.s("reson"));
            put(c, "updateTime", now());
            put(c, "updateWho", s(q.caller(), "salesmanName"));
            return cityCredit(c);
        });
        // Gives the code of the row byTime ranks highest for this mobile, or "" when it has none.
        r.put("/gtb-interface/gtbang/interface/crmFindVerifyCode", q -> obj("code", db.rows("verifyCodes").stream()
                .filter(v -> eq(s(v, "mobile"), q.need("mobile", "请输入手机号"))).max(byTime("createdTime")).map(v -> s(v, "code")).orElse("")));
    }

    /** The wallet asked for by id, else the caller's. */
    private JsonObject wallet(Req q) {
        // Without walletId the caller's own wallet is used, which needs a signed-in caller.
        return q.s("walletId") == null ? db.wallet(0, s(q.caller(), "salesmanId")) : db.get("wallets", "id", q.s("walletId"), "钱包不存在");
    }

    /** The wallet a charge names: type 0 a salesman by phone, 1 an app user by account. */
    private JsonObject charged(Req q) {
        String account = q.need("chargeAcount", "请输入账号");
        // Any type other than "0", including none, means an app user.
        return "0".equals(q.s("type")) ? db.wallet(0, s(db.get("salesmen", "phone", account, "该业务员不存在"), "salesmanId"))
                : db.wallet(1, s(db.get("appUsers", "name", account, "该账号不存在"), "id"));
    }

    /** A city's credit with what its salesmen were given and have used. */
    private JsonObject cityCredit(JsonObject c) {
        List<JsonObject> men = db.rows("salesmen").stream().filter(m -> eq(s(m, "cityId"), s(c, "cityId"))).collect(Collectors.toList());
        // Adds up usedCredit across the city's salesmen, so usage of 30 and 50 gives 80.
        BigDecimal used = men.stream().map(m -> db.usedCredit(s(m, "salesmanId"))).reduce(BigDecimal.ZERO, BigDecimal::add);
        return obj("creditCityId", i(c, "cityId"), "cityName", s(c, "cityName"), "credit", money(d(c, "credit")), "reson", s(c, "reson"),
                "updateTime", s(c, "updateTime"), "updateWho", s(c, "updateWho"), "createdWho", s(c, "createdWho"), "createdTime", s(c, "createdTime"),
                "cityCreditDesp", s(c, "cityName") + "授信总额" + money(d(c, "credit")) + "元，已分配业务员" + sum(men, "creditLine") + "元，已使用" + money(used) + "元");
    }
}
