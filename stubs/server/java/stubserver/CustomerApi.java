/*
 * Registers the stub server's CRM customer endpoints in the shared path-to-Handler map, working on
 * the customers, visitRecords, appUsers and cardImages rows in Db. Most answers pass each customer
 * through view, which copies the row and adds names, the linked app user's data and order times.
 * search filters those views, so derived fields such as lastOrderTime can be searched. create,
 * update, visit and addBlack change stored rows in place, and inClass reads what visit writes.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Db.*;

/** CRM customers: lists and classes, search, create/update/transfer, visit records, real-name data, blacklist, exports. */
final class CustomerApi {

    /** The customer fields a create or update takes as sent. */
    private static final String[] FIELDS = {"name", "phone", "secondPhone", "company", "companyAddress", "residentialAddress", "cardId", "sex",
            "weChat", "userName", "identityTypeId", "origin", "level", "type", "communicationResult", "companyCityId", "companyAreaId", "salesmanId"};
    /** The classes of getCustomerList's groupType (1..6) as CustomerClassEntity fields. */
    private static final String[] CLASSES = {"contractCustomer", "breakCustomer", "intentionalCustomer", "notContactedCustomer", "noOrderCustomer", "incompleteInfoCustomer"};

    private final Db db;

    CustomerApi(Db db, Map<String, Handler> r) {
        this.db = db;
        String u = "/hll/customer/v1/";
        // Customers of customerGroupingId, or of the caller's salesmanId when it is absent; a
        // groupType keeps one class through inClass, and none keeps all. The list stays in stored
        // order, unlike search.
        r.put(u + "getCustomerList", q -> page(of(q.s("customerGroupingId") == null ? s(q.caller(), "salesmanId") : q.s("customerGroupingId")).stream().filter(c -> q.i("groupType") == null || inClass(c, q.i("groupType")))
                .map(this::view).collect(Collectors.toList()), q.i("pageNo"), 10));
        // A customer can be in several classes, e.g. one never visited and lacking a cardId counts
        // in classes 4 and 6, so the class counts need not add up to totalCustomer. Counts are
        // sent as strings.
        r.put(u + "getCustomerByGenres", q -> {
            List<JsonObject> all = of(q.s("salesmanIdList") == null ? s(q.caller(), "salesmanId") : q.s("salesmanIdList"));
            JsonObject out = obj("totalCustomer", String.valueOf(all.size()));
            for (int k = 0; k < CLASSES.length; k++) {
                // Index k of CLASSES is groupType k + 1, e.g. CLASSES[2], intentionalCustomer, is
                // type 3.
                int type = k + 1;
                put(out, CLASSES[k], String.valueOf(all.stream().filter(c -> inClass(c, type)).count()));
            }
            return out;
        });
        r.put(u + "searchCustomer", q -> {
            List<JsonObject> found = search(q);
            // An empty result fails only for a phone search; other searches answer an empty page.
            if (found.isEmpty() && q.s("phone") != null) {
                throw new Fail("未查询到该客户");
            }
            return page(found, q.i("pageNo"), 10);
        });
        r.put(u + "getCustomerInfo", q -> view(customer(q.s("customerId"))));
        r.put(u + "create", this::create);
        r.put(u + "update", q -> {
            // id is used when sent, else customerId.
            JsonObject c = customer(q.s("id") != null ? q.s("id") : q.s("customerId"));
            merge(c, q, FIELDS);
            times(c, q);
            return view(c);
        });
        r.put(u + "transfer", q -> {
            JsonObject to = db.get("salesmen", "salesmanId", q.need("salesmanId", "请选择接收人"), "业务员不存在");
            for (String id : ids(q.need("customerIds", "请选择客户"))) {
                put(customer(id), "salesmanId", i(to, "salesmanId"));
            }
            return null;
        });
        r.put(u + "getSelect", q -> db.selector(q.caller()));
        r.put(u + "getCustomerIdentityType", q -> db.dict("identityType"));
        r.put(u + "addCustomerVisitRecord", this::visit);
        r.put(u + "getCustomerVisitRecord", q -> page(db.rows("visitRecords").stream().filter(v -> eq(s(v, "customerId"), q.need("customerId", "请选择客户")))
                .sorted(byTime("createdTime").thenComparing(v -> i(v, "id")).reversed()).collect(Collectors.toList()), q.i("pageNo"), 10));
        // One handler serves both paths and changes only name and cardId.
        Handler realName = q -> {
            merge(customer(q.s("id")), q, "name", "cardId");
            return null;
        };
        r.put(u + "updateCustomerDetails", realName);
        r.put(u + "addCard", realName);
        r.put(u + "addBlack", q -> {
            // Marks the app account and every customer whose userName is that account; the remark
            // is kept on the account only.
            JsonObject user = db.get("appUsers", "name", q.need("userName", "请输入账号"), "该账号不存在");
            put(user, "hasBlack", 1);
            put(user, "blackRemark", q.s("remark"));
            db.rows("customers").stream().filter(c -> eq(s(c, "userName"), s(user, "name"))).forEach(c -> put(c, "hasBlack", 1));
            return null;
        });
        r.put("/gtb-interface/gtbang/interface/findValidCityAndAreas", this::areas);
        r.put("/customer/upCustomerCardImg", q -> {
            if (q.files.isEmpty()) {
                throw new Fail("请选择图片");
            }
            // Each uploaded form field adds its own cardImages row with the field name and the
            // stored file name.
            q.files.forEach((field, file) -> db.add("cardImages", obj("vipName", q.s("vipName"), "type", q.s("type"), "field", field, "fileName", file, "createdTime", now())));
            return null;
        });
        r.put("/gtb-interface/gtbang/interface/quote/quoteExportCustomerInfo", q -> {
            List<JsonObject> found = search(q);
            // Pages of 5000 counted from 0, e.g. pageNo 1 with 12000 matches writes rows 5000 to
            // 9999 under the header; a page past the end writes only the header.
            int no = q.i("pageNo") == null ? 0 : q.i("pageNo");
            List<Object[]> rows = new ArrayList<>();
            rows.add(new Object[]{"客户编号", "姓名", "手机号", "公司", "城市", "业务员", "客户类型", "客户级别", "来源", "沟通结果", "最后联系时间", "首次下单时间", "最后下单时间", "创建时间"});
            for (JsonObject c : found.subList(Math.min(found.size(), no * 5000), Math.min(found.size(), (no + 1) * 5000))) {
                // These keys are view fields, which search results already carry.
                rows.add(row(c, "id", "name", "phone", "company", "cityName", "salesmanName", "typeName", "levelName", "originName", "communicationResultName",
                        "lastVisitTime", "firstOrderTime", "lastOrderTime", "createdTime"));
            }
            return xls("customer.xls", rows);
        });
        r.put("/gtb-interface/gtbang/interface/quote/quoteExportByStarCustomer", q -> {
            List<Object[]> rows = new ArrayList<>();
            rows.add(new Object[]{"姓名", "手机号", "app账号", "会员星级", "业务员", "最后下单时间"});
            // Neither paged nor sorted; the city comes from selctCityId as spelled, and only
            // customers whose view has a star name, which needs a linked app user, are written.
            db.rows("customers").stream().filter(c -> is(q.s("selctCityId"), s(c, "cityId"))).map(this::view).filter(c -> s(c, "membershipStarName") != null)
                    .forEach(c -> rows.add(row(c, "name", "phone", "userName", "membershipStarName", "salesmanName", "lastOrderTime")));
            return xls("star_customer.xls", rows);
        });
    }

    private static Object[] row(JsonObject o, String... fields) {
        return Stream.of(fields).map(f -> s(o, f)).toArray();
    }

    private JsonObject customer(Object id) {
        return db.get("customers", "id", id, "客户不存在");
    }

    private List<JsonObject> of(String salesmanId) {
        return db.rows("customers").stream().filter(c -> eq(s(c, "salesmanId"), salesmanId)).collect(Collectors.toList());
    }

    /** Class 1..3 by customer type (合作/断约/意向), 4 not contacted for 6 days, 5 no order for 30 days, 6 basic data missing. */
    private boolean inClass(JsonObject c, int groupType) {
        // Any number other than 4 to 6, including 1 to 3, is compared with the customer's type.
        switch (groupType) {
            case 4:
                // A customer never visited is in class 4; otherwise the last visit must be at
                // least 6 days old, so 6 days qualifies and 5 does not.
                return s(c, "lastVisitTime") == null || daysSince(s(c, "lastVisitTime")) >= 6;
            case 5:
                // Customers without any order are not in class 5; those with orders need the last
                // one to be at least 30 days old.
                List<JsonObject> subs = db.userSubs(s(c, "userName"));
                return !subs.isEmpty() && daysSince(s(subs.get(subs.size() - 1), "createdTime")) >= 30;
            case 6:
                // An empty value counts as missing, just like an absent field.
                return Stream.of("name", "phone", "company", "companyAddress", "cardId").anyMatch(f -> s(c, f) == null || s(c, f).isEmpty());
            default:
                return eq(s(c, "type"), groupType);
        }
    }

    /** A customer with the names of its ids, its app user's data and its order times. */
    JsonObject view(JsonObject c) {
        // Deep copy, so the added names never reach the stored customer.
        JsonObject v = c.deepCopy();
        JsonObject u = db.find("appUsers", "name", s(c, "userName"));
        List<JsonObject> subs = db.userSubs(s(c, "userName"));
        put(v, "isHave", s(c, "identityTypeId") == null ? null : "1");
        put(v, "salesmanName", db.salesmanName(s(c, "salesmanId")));
        put(v, "cityName", db.cityName(s(c, "cityId")));
        for (String k : new String[]{"type", "level", "origin", "communicationResult"}) {
            // Each code is named from the dictionary of the same name, e.g. type gives typeName
            // from the type dictionary.
            put(v, k + "Name", db.name(k, s(c, k)));
        }
        put(v, "companyCityIdName", db.cityName(s(c, "companyCityId")));
        // The district name needs both the company city and district ids.
        put(v, "companyAreaIdName", db.areaName(s(c, "companyCityId"), s(c, "companyAreaId")));
        put(v, "lastVisitRecordTime", s(c, "lastVisitTime"));
        put(v, "firstOrderTime", subs.isEmpty() ? null : s(subs.get(0), "createdTime"));
        put(v, "lastOrderTime", subs.isEmpty() ? null : s(subs.get(subs.size() - 1), "createdTime"));
        // hasUser is 1 when an app account has this customer's userName; only then are the user
        // fields added.
        put(v, "hasUser", u == null ? 0 : 1);
        if (u != null) {
            put(v, "userId", i(u, "id"));
            put(v, "appUser", s(u, "name"));
            put(v, "userAppName", s(u, "name"));
            put(v, "userLevel", i(u, "grade"));
            put(v, "userLevelName", db.name("grade", s(u, "grade")));
            put(v, "userInviteCode", s(u, "inviteCode"));
            put(v, "userCreatedTime", s(u, "createdTime"));
            put(v, "userInviteCodeUseTime", s(u, "inviteCodeUseTime"));
            put(v, "userAvailableIntegral", s(u, "availableIntegral"));
            put(v, "userBuyGoodsCategory", db.categories(u));
            put(v, "membershipStarName", db.name("star", s(u, "membershipStar")));
        }
        return v;
    }

    /** The caller's customers matching every filter sent, newest first unless orderByCreatedTime is 3 (oldest first). */
    private List<JsonObject> search(Req q) {
        Set<String> team = idsOf(db.visible(q.caller())), recordTypes = q.ids("recordTypeList");
        Long recordStart = q.l("recordCreatedTimeStart"), recordEnd = q.l("recordCreatedTimeEnd");
        // The visit-record filter is on when any of its three parameters is sent; a customer then
        // needs at least one record meeting all of them.
        boolean records = recordTypes != null || recordStart != null || recordEnd != null;
        // A phone matches the customer's phone, second phone or linked account name.
        String phone = q.s("phone");
        // Ties on createdTime fall back to id, so the order is fixed in both directions.
        Comparator<JsonObject> order = byTime("createdTime").thenComparing(c -> i(c, "id"));
        // Filtering runs on views, so firstOrderTime, lastOrderTime and the names are open to the
        // filters and present in the result.
        return db.rows("customers").stream().filter(c -> in(team, s(c, "salesmanId"))).map(this::view)
                .filter(c -> is(q.s("id"), s(c, "id")) && has(s(c, "name"), q.s("name")) && is(q.s("account"), s(c, "userName"))
                        && has(s(c, "company"), q.s("company")) && is(q.s("cardId"), s(c, "cardId"))
                        && (phone == null || eq(phone, s(c, "phone")) || eq(phone, s(c, "secondPhone")) || eq(phone, s(c, "userName")))
                        && in(q.ids("salesmanIdList"), s(c, "salesmanId")) && in(q.ids("originList"), s(c, "origin")) && in(q.ids("cityIdList"), s(c, "cityId"))
                        && in(q.ids("typeList"), s(c, "type")) && in(q.ids("levelList"), s(c, "level")) && in(q.ids("propertyList"), s(c, "property"))
                        && in(q.ids("communicationResultList"), s(c, "communicationResult"))
                        && within(s(c, "firstOrderTime"), q.l("firstOrderTimeStart"), q.l("firstOrderTimeEnd"))
                        && within(s(c, "lastOrderTime"), q.l("lastOrderTimeStart"), q.l("lastOrderTimeEnd"))
                        && within(s(c, "createdTime"), q.l("createdTimeStart"), q.l("createdTimeEnd"))
                        && (!records || db.rows("visitRecords").stream().anyMatch(v -> eq(s(v, "customerId"), s(c, "id"))
                        && in(recordTypes, s(v, "recordType")) && within(s(v, "createdTime"), recordStart, recordEnd))))
                .sorted("3".equals(q.s("orderByCreatedTime")) ? order : order.reversed()).collect(Collectors.toList());
    }

    private static void times(JsonObject c, Req q) {
        // Only the times sent are changed; each long is stored through time.
        for (String k : new String[]{"lastVisitTime", "lastTelemarketingTime"}) {
            if (q.l(k) != null) {
                put(c, k, time(q.l(k)));
            }
        }
    }

    private Object create(Req q) {
        // Phones are unique among customers; a missing phone fails before the duplicate check.
        if (db.find("customers", "phone", q.need("phone", "请输入手机号")) != null) {
            throw new Fail("该手机号已是客户");
        }
        JsonObject sm = q.s("salesmanId") == null ? q.caller() : db.get("salesmen", "salesmanId", q.s("salesmanId"), "业务员不存在");
        // Defaults are type 3, the intentional class, no blacklist, and the company city or else
        // the salesman's city; merge with FIELDS runs after these are set.
        JsonObject c = obj("id", db.nextId("customers", "id"), "name", q.need("name", "请输入姓名"), "salesmanId", i(sm, "salesmanId"),
                "cityId", q.i("companyCityId") == null ? i(sm, "cityId") : q.i("companyCityId"), "type", 3, "hasBlack", 0, "createdTime", now());
        merge(c, q, FIELDS);
        if (q.s("userName") == null && db.find("appUsers", "name", q.s("phone")) != null) {
            put(c, "userName", q.s("phone")); // a phone that is an app account links the customer to it
        }
        times(c, q);
        return view(db.add("customers", c));
    }

    private Object visit(Req q) {
        JsonObject c = customer(q.need("customerId", "请选择客户"));
        // One timestamp serves the record and the customer's last visit, so both match.
        String now = now();
        JsonObject v = db.add("visitRecords", obj("id", db.nextId("visitRecords", "id"), "customerId", s(c, "id"), "content", q.s("content"),
                "recordType", q.i("recordType"), "recordResult", q.i("recordResult"),
                "createRecordName", q.s("createRecordName") != null ? q.s("createRecordName") : s(q.callerOrNull(), "salesmanName"), "createdTime", now));
        put(c, "lastVisitRecord", q.s("content"));
        put(c, "lastVisitTime", now);
        // A result also becomes the customer's communicationResult, which view turns into
        // communicationResultName.
        if (q.i("recordResult") != null) {
            put(c, "communicationResult", q.i("recordResult"));
        }
        // Record types 2 and up count as telemarketing; type 1 leaves lastTelemarketingTime alone.
        if (q.i("recordType") != null && q.i("recordType") >= 2) {
            put(c, "lastTelemarketingTime", now);
        }
        return v;
    }

    /** The cities with their districts, the caller's city first. */
    private Object areas(Req q) {
        String mine = s(q.callerOrNull(), "cityId");
        // Sorting on a boolean puts false, the caller's city, before true; the sort is stable, so
        // the other cities keep stored order.
        return db.rows("cities").stream().sorted(Comparator.comparing(c -> !eq(s(c, "cityId"), mine))).map(c -> {
            JsonObject city = obj("cityId", s(c, "cityId"), "cityName", s(c, "cityName"), "provinceId", s(c, "provinceId"), "provinceName", s(c, "provinceName"));
            put(city, "areas", list(c, "areas").stream().map(a -> {
                // Each district entry copies the city fields; the copy is taken before areas is
                // put on the city, so entries never hold the list.
                JsonObject area = city.deepCopy();
                put(area, "areaId", s(a, "areaId"));
                put(area, "areaName", s(a, "areaName"));
                return area;
            }).collect(Collectors.toList()));
            return city;
        }).collect(Collectors.toList());
    }
}
