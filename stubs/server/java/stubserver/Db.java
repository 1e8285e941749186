/*
 * Keeps the server's data as one Gson JsonObject parsed from a seed string, and offers the shared
 * static helpers for reading fields, filtering, paging, dates and money. While loading, every
 * string of the form "today[±n] HH:mm:ss" becomes a date counted from the current day. The lists
 * that rows and list return hold the live JsonObjects inside data, so put and merge on a returned
 * row change the shared state at once. nextId gives the table's largest id plus one. Orders are
 * carts whose salesOrderList holds the sub-orders, and pay state, sales and used credit are all
 * worked out from those sub-orders.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubserver.StubServer.Fail;

/**
 * The stand-in backend's data (the tables of seed.json, kept as JSON rows) and the helpers the
 * areas share: JSON access, filters, paging, dates, money, and the links between salesmen,
 * customers, app users, wallets and orders.
 */
final class Db {

    static final Gson GSON = new Gson();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Seed times written relative to the start day: "today-3 10:00:00". */
    private static final Pattern RELATIVE = Pattern.compile("today([+-]\\d+)? (\\d\\d:\\d\\d:\\d\\d)");

    final JsonObject data;
    final Map<String, Integer> tokens = new HashMap<>();

    Db(String seed) {
        data = dates(JsonParser.parseString(seed)).getAsJsonObject();
    }

    private static JsonElement dates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                m.setValue(dates(m.getValue()));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) {
                a.set(k, dates(a.get(k)));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = RELATIVE.matcher(e.getAsString());
            if (m.matches()) {
                // For "today-3 10:00:00" group 1 is "-3", which gives the ISO date three days
                // before now followed by 10:00:00; "today 08:00:00" has no offset and gives the
                // current day.
                return new JsonPrimitive(day(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + " " + m.group(2));
            }
        }
        return e;
    }

    // ---- tables ----

    List<JsonObject> rows(String table) {
        return list(data, table);
    }

    JsonObject add(String table, JsonObject row) {
        return append(data, table, row);
    }

    /** Adds a row to the array member k of o (made when missing). */
    static JsonObject append(JsonObject o, String k, JsonObject row) {
        list(o, k);
        o.getAsJsonArray(k).add(row);
        return row;
    }

    JsonObject find(String table, String field, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonObject r : rows(table)) {
            if (String.valueOf(value).equals(s(r, field))) {
                return r;
            }
        }
        return null;
    }

    JsonObject get(String table, String field, Object value, String missing) {
        JsonObject r = find(table, field, value);
        if (r == null) {
            throw new Fail(missing);
        }
        return r;
    }

    int nextId(String table, String field) {
        return rows(table).stream().mapToInt(r -> i(r, field)).max().orElse(0) + 1;
    }

    /** The {id, name} list of a dictionary of the seed ("dict"). */
    List<JsonObject> dict(String name) {
        return list(data.getAsJsonObject("dict"), name);
    }

    String name(String dict, Object id) {
        JsonObject r = id == null ? null : dict(dict).stream().filter(e -> eq(s(e, "id"), id)).findFirst().orElse(null);
        return s(r, "name");
    }

    // ---- JSON helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer i(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? null : new BigDecimal(v).intValue();
    }

    static int i0(JsonObject o, String k) {
        Integer v = i(o, k);
        return v == null ? 0 : v;
    }

    static BigDecimal d(JsonObject o, String k) {
        String v = s(o, k);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** The array member k of o as its rows (made empty when missing). */
    static List<JsonObject> list(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) {
            o.add(k, new JsonArray());
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            put(o, (String) kv[k], kv[k + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        o.add(k, v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
    }

    /** Sets each non-null value of the request's fields on the row (a partial update). */
    static void merge(JsonObject row, StubServer.Req q, String... fields) {
        for (String f : fields) {
            if (q.s(f) != null) {
                put(row, f, q.s(f));
            }
        }
    }

    static JsonObject kv(Object id, Object name) {
        return obj("id", id, "name", name);
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    // ---- filters and paging ----

    static Set<String> ids(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        Set<String> set = new LinkedHashSet<>();
        JsonElement parsed = JsonParser.parseString(json);
        for (JsonElement e : parsed.isJsonArray() ? parsed.getAsJsonArray() : Collections.singletonList(parsed)) {
            set.add(e.getAsString().replaceAll("\\.0+$", ""));
        }
        return set.isEmpty() ? null : set;
    }

    static boolean in(Set<String> set, Object v) {
        return set == null || v != null && set.contains(String.valueOf(v));
    }

    /** No wanted value, or the same value. */
    static boolean is(String want, Object value) {
        return want == null || eq(want, value);
    }

    static boolean has(String text, String part) {
        return part == null || text != null && text.contains(part);
    }

    /** Within a date range, the end's day counted whole. */
    static boolean within(String time, Long start, Long end) {
        // The start is compared in milliseconds but the end only by its first ten characters, the
        // date, so any time on the end's day still passes; with neither bound set, even a null
        // time passes.
        return start == null && end == null
                || time != null && (start == null || ms(time) >= start) && (end == null || time.substring(0, 10).compareTo(time(end).substring(0, 10)) <= 0);
    }

    static JsonObject page(List<?> rows, Integer pageNo, int size) {
        int no = pageNo == null ? 0 : pageNo;
        // pageNo counts from 0. For 23 rows and size 10, totalPage is 3 and page 2 holds rows 20
        // to 22; a page past the end clamps both subList bounds to the row count and gives an
        // empty list.
        return obj("currentPage", no, "totalPage", (rows.size() + size - 1) / size, "totalRecord", rows.size(),
                "list", rows.subList(Math.min(rows.size(), no * size), Math.min(rows.size(), (no + 1) * size)));
    }

    static Comparator<JsonObject> byTime(String field) {
        return Comparator.comparing(r -> String.valueOf(s(r, field)));
    }

    // ---- dates and money ----

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    static String month(int offset) {
        return LocalDate.now().plusMonths(offset).toString().substring(0, 7);
    }

    static String time(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(TIME);
    }

    static long ms(String time) {
        return LocalDateTime.parse(time, TIME).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static int daysSince(String time) {
        return (int) ((System.currentTimeMillis() - ms(time)) / 86400000L);
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal sum(List<JsonObject> rows, String field) {
        return money(rows.stream().map(r -> d(r, field)).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** A spreadsheet download: tab-separated rows, UTF-8, as an .xls file. */
    static StubServer.FileBody xls(String name, List<Object[]> rows) {
        // The download is tab-separated UTF-8 text with a byte-order mark, not a binary Excel
        // workbook, even though it is sent with the Excel MIME type; tabs inside a value become
        // spaces so that columns stay aligned.
        StringBuilder b = new StringBuilder("\uFEFF");
        for (Object[] row : rows) {
            for (int k = 0; k < row.length; k++) {
                b.append(k > 0 ? "\t" : "").append(row[k] == null ? "" : String.valueOf(row[k]).replace('\t', ' '));
            }
            b.append("\r\n");
        }
        return new StubServer.FileBody("application/vnd.ms-excel", name, b.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- salesmen and cities ----

    JsonObject salesman(Object id) {
        return find("salesmen", "salesmanId", id);
    }

    String salesmanName(Object id) {
        return s(salesman(id), "salesmanName");
    }

    JsonObject city(Object id) {
        return find("cities", "cityId", id);
    }

    String cityName(Object id) {
        return s(city(id), "cityName");
    }

    String areaName(Object cityId, Object areaId) {
        JsonObject c = city(cityId);
        return c == null ? null : s(list(c, "areas").stream().filter(a -> eq(s(a, "areaId"), areaId)).findFirst().orElse(null), "areaName");
    }

    /** The salesman and everyone under him (by pid). */
    List<JsonObject> team(JsonObject sm) {
        List<JsonObject> out = new ArrayList<>();
        out.add(sm);
        for (int k = 0; k < out.size(); k++) {
            String id = s(out.get(k), "salesmanId");
            rows("salesmen").stream().filter(r -> eq(s(r, "pid"), id)).forEach(out::add);
        }
        return out;
    }

    static Set<String> idsOf(List<JsonObject> salesmen) {
        return salesmen.stream().map(r -> s(r, "salesmanId")).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /** The salesmen the caller sees: a virtual admin (type 9) those of his cities, others their team. */
    List<JsonObject> visible(JsonObject caller) {
        if (i0(caller, "type") != 9) {
            return team(caller);
        }
        Set<String> cities = ids(s(caller, "cityIdList"));
        return rows("salesmen").stream().filter(r -> r == caller || in(cities, s(r, "cityId"))).collect(Collectors.toList());
    }

    /** The wallet of a salesman (ownerType 0) or of an app user (ownerType 1). */
    JsonObject wallet(int ownerType, Object ownerId) {
        return rows("wallets").stream().filter(w -> i0(w, "ownerType") == ownerType && eq(s(w, "ownerId"), ownerId)).findFirst().orElse(null);
    }

    JsonObject newWallet(int ownerType, Object ownerId) {
        return add("wallets", obj("id", nextId("wallets", "id"), "ownerType", ownerType, "ownerId", ownerId, "balance", 0, "frozenBalance", 0,
                "returnBalance", 0, "hideBalance", 0, "state", 1, "createdTime", now(), "updatedTime", now()));
    }

    /** Adds to a wallet's balance and return balance, with a detail line (odd intent = income, even = expense). */
    JsonObject walletEntry(JsonObject w, int type, BigDecimal balance, BigDecimal returnBalance, String remark) {
        put(w, "balance", money(d(w, "balance").add(balance)));
        put(w, "returnBalance", money(d(w, "returnBalance").add(returnBalance)));
        put(w, "updatedTime", now());
        BigDecimal total = balance.add(returnBalance);
        return add("walletDetails", obj("id", nextId("walletDetails", "id"), "walletId", i(w, "id"), "type", type, "intent", total.signum() >= 0 ? 1 : 2,
                "money", money(total.abs()), "balance", money(d(w, "balance").add(d(w, "returnBalance"))), "remark", remark, "createdTime", now(), "state", 1));
    }

    // ---- orders (carts holding sub-orders) ----

    List<JsonObject> subs(JsonObject cart) {
        return list(cart, "salesOrderList");
    }

    List<JsonObject> allSubs() {
        return rows("orders").stream().flatMap(c -> subs(c).stream()).collect(Collectors.toList());
    }

    JsonObject cartOf(JsonObject sub) {
        return rows("orders").stream().filter(c -> subs(c).stream().anyMatch(o -> o == sub)).findFirst().orElse(null);
    }

    /** The sub-orders a number names: all of a cart by cartNumber, or one by orderNumber. */
    List<JsonObject> subsByNumber(String number) {
        JsonObject cart = find("orders", "cartNumber", number);
        if (cart != null) {
            return subs(cart);
        }
        return allSubs().stream().filter(o -> eq(s(o, "orderNumber"), number)).collect(Collectors.toList());
    }

    static boolean cancelled(JsonObject sub) {
        int state = i0(sub, "orderState");
        return state == 1 || state == 2;
    }

    static BigDecimal goods(JsonObject sub) {
        return list(sub, "orderDetailList").stream().map(l -> d(l, "realPrice").multiply(d(l, "buyNum"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** What the sub-order costs: its goods plus its extra costs (freight, discounts...). */
    static BigDecimal needPay(JsonObject sub) {
        return money(list(sub, "extraCostList").stream().map(e -> d(e, "cost")).reduce(goods(sub), BigDecimal::add));
    }

    static BigDecimal paid(JsonObject sub) {
        return money(list(sub, "payments").stream().map(p -> d(p, "tradePaidAmount").add(d(p, "walletMoney")).add(d(p, "salesmanPay")))
                .reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** 0 unpaid, 1 paid, 2 partly paid. */
    static int payState(JsonObject sub) {
        BigDecimal paid = paid(sub);
        return paid.signum() == 0 ? 0 : paid.compareTo(needPay(sub)) >= 0 ? 1 : 2;
    }

    /** The sub-orders of carts of those salesmen, not cancelled, created in a period ("yyyy-MM" or a day). */
    List<JsonObject> sold(Set<String> salesmen, String period) {
        return rows("orders").stream().filter(c -> in(salesmen, s(c, "salesmanId"))).flatMap(c -> subs(c).stream())
                .filter(o -> !cancelled(o) && String.valueOf(s(o, "createdTime")).startsWith(period)).collect(Collectors.toList());
    }

    BigDecimal sales(Set<String> salesmen, String period) {
        return money(sold(salesmen, period).stream().map(Db::needPay).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** Credit used by a salesman: what his credit (account-period) orders still owe. */
    BigDecimal usedCredit(Object salesmanId) {
        return money(rows("orders").stream().filter(c -> eq(s(c, "salesmanId"), salesmanId)).flatMap(c -> subs(c).stream())
                .filter(o -> i0(o, "payType") == 1 && !cancelled(o)).map(o -> needPay(o).subtract(paid(o))).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /** The not-cancelled sub-orders of an app account, oldest first. */
    List<JsonObject> userSubs(String account) {
        return rows("orders").stream().filter(c -> account != null && eq(s(c, "userName"), account)).flatMap(c -> subs(c).stream())
                .filter(o -> !cancelled(o)).sorted(byTime("createdTime")).collect(Collectors.toList());
    }

    /** The customers of the salesmen created in the period ("yyyy-MM", "yyyy-MM-dd"; "" for all). */
    int customerCount(Set<String> salesmen, String period) {
        return (int) rows("customers").stream().filter(c -> in(salesmen, s(c, "salesmanId")) && s(c, "createdTime").startsWith(period)).count();
    }

    /** The choices of the filter and form screens (customers, app users, orders). */
    JsonObject selector(JsonObject caller) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"origin", "level", "type", "property", "communicationResult", "grade", "orderState", "orderPayState", "payType", "payWay"}) {
            o.add(k, data.getAsJsonObject("dict").get(k).deepCopy());
        }
        put(o, "city", rows("cities").stream().map(c -> kv(i(c, "cityId"), s(c, "cityName"))).collect(Collectors.toList()));
        put(o, "salesman", visible(caller).stream().filter(m -> i0(m, "type") != 9).map(m -> kv(i(m, "salesmanId"), s(m, "salesmanName"))).collect(Collectors.toList()));
        return o;
    }

    /** The goods categories an app user buys, by name. */
    String categories(JsonObject user) {
        Set<String> ids = ids(s(user, "buyGoodsCategory"));
        return ids == null ? null : ids.stream().map(id -> name("goodsType", id)).collect(Collectors.joining("、"));
    }
}
