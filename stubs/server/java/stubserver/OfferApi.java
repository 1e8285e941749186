/*
 * Puts the handlers for the catalogue, the quote cart, delivery addresses, voucher release and the
 * quote exports into the given route map, and all of them read and change the shared Db data. Each
 * catalogue shop has standards, and each standard has colours that are the products; products()
 * flattens these together with the shop's list fields. The cart kept for the caller's salesmanId
 * stores only goodsId and quantity. cartRes prices that cart from the current products on every
 * call, and split groups cartRes's result by the parentId of each type.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import stubserver.StubServer.Fail;
import stubserver.StubServer.FileBody;
import stubserver.StubServer.Handler;
import stubserver.StubServer.Req;

import static stubserver.Db.*;

/** The shop catalogue (categories, types and brands, shops, products), the caller's quote cart and its split into sub-orders, the caller's delivery addresses, the voucher release, and the quote exports. */
final class OfferApi {

    private final Db db;

    OfferApi(Db db, Map<String, Handler> r) {
        this.db = db;
        String a = "/app-interface/app/interface/";
        r.put(a + "getHomePageInfoNew", q -> {
            String city = q.s("cityId") != null ? q.s("cityId") : s(q.callerOrNull(), "cityId");
            return obj("classes", list(catalog(), "classes").stream().filter(c -> !c.has("cityIds") || in(ids(c.get("cityIds").toString()), city))
                    .collect(Collectors.toList()));
        });
        r.put(a + "order/deleteUserOrderVoucher", this::voucher);
        r.put(a + "findTypeAndBrand", q -> {
            List<JsonObject> types = list(catalog(), "types").stream()
                    .filter(t -> q.s("subTypeId") == null || "0".equals(q.s("subTypeId")) || eq(s(t, "parentId"), q.s("subTypeId"))).collect(Collectors.toList());
            if (types.isEmpty()) {
                throw new Fail("该分类暂无商品");
            }
            return types;
        });
        r.put(a + "findShopAttribute", q -> shops().filter(sh -> is(q.s("typeId"), s(sh, "typeId")) && is(q.s("brandId"), s(sh, "brandId"))
                && is(q.s("shopId"), s(sh, "shopId"))).map(this::shop).collect(Collectors.toList()));
        r.put(a + "findShopInfo", this::shopInfo);
        r.put(a + "quote/quoteAddShopsToCartV22", q -> cartRes(addToCart(q)));
        r.put(a + "quote/quoteDelShopFromCartV22", q -> {
            JsonObject cart = cart(q);
            for (JsonElement e : JsonParser.parseString(q.need("goodsList", "请选择商品")).getAsJsonArray()) {
                list(cart, "items").stream().filter(i -> eq(s(i, "goodsId"), s(e.getAsJsonObject(), "goodsId"))).findFirst()
                        .ifPresent(i -> cart.getAsJsonArray("items").remove(i));
            }
            return cartRes(cart);
        });
        r.put(a + "quote/splitQuoteCart", this::split);
        r.put(a + "quote/getConsigneeList", q -> db.rows("consignees").stream().filter(c -> eq(s(c, "salesmanId"), s(q.caller(), "salesmanId")))
                .map(this::consignee).collect(Collectors.toList()));
        r.put(a + "quote/saveConsignee", q -> {
            q.need("consigneeContact", "请填写收货人");
            if (!q.need("consigneeMobile", "请填写联系电话").matches("1\\d{10}")) {
                throw new Fail("请填写正确的手机号");
            }
            q.need("areaId", "请选择所在地区");
            q.need("addressInfo", "请填写详细地址");
            JsonObject c = q.s("takeId") != null ? myConsignee(q)
                    : db.add("consignees", obj("takeId", String.valueOf(db.nextId("consignees", "takeId")), "salesmanId", i(q.caller(), "salesmanId")));
            merge(c, q, "consigneeContact", "consigneeMobile", "areaId", "addressInfo");
            return consignee(c);
        });
        r.put(a + "quote/delConsignee", q -> {
            db.data.getAsJsonArray("consignees").remove(myConsignee(q));
            return null;
        });
        r.put(a + "searchShops", q -> {
            // The request's pageNum counts from 1, while page() counts from 0, so it is shifted
            // down by one here and reported back unchanged.
            int no = q.i("pageNum") == null ? 1 : q.i("pageNum");
            JsonObject page = page(shops().filter(sh -> has(s(sh, "name"), q.s("name"))).map(this::shop).collect(Collectors.toList()), no - 1, 10);
            return obj("productList", page.get("list"), "page", obj("currentPage", no, "totalPage", page.get("totalPage"), "pageSize", 10,
                    "currentPageSize", page.getAsJsonArray("list").size()));
        });
        r.put(a + "quote/quoteGetCartShopsV22", q -> cartRes(cart(q)));
        String g = "/gtb-interface/gtbang/interface/quote/";
        r.put(g + "quoteExportByOrderNo", q -> new FileBody("application/pdf", q.s("orderNo") + ".pdf", pdf(quote(q).stream()
                .map(row -> String.format("%-14s %-12s %6s %10s %12s", row[0], row[2], row[5], row[6], row[7])).collect(Collectors.toList()))));
        r.put(g + "quoteExportExcelByOrderNo", q -> xls(q.s("orderNo") + ".xls", quote(q)));
    }

    private JsonObject catalog() {
        return db.data.getAsJsonObject("catalog");
    }

    private Stream<JsonObject> shops() {
        return list(catalog(), "shops").stream();
    }

    /** A shop (a product family) as the lists read it, priced from its cheapest product. */
    private JsonObject shop(JsonObject sh) {
        JsonObject type = list(catalog(), "types").stream().filter(t -> eq(s(t, "typeId"), s(sh, "typeId"))).findFirst().orElse(new JsonObject());
        BigDecimal low = list(sh, "standards").stream().flatMap(st -> list(st, "colors").stream()).map(c -> d(c, "price")).min(BigDecimal::compareTo).orElse(BigDecimal.ZERO);
        return obj("shopId", s(sh, "shopId"), "name", s(sh, "name"), "img", s(sh, "img"), "bigPic", s(sh, "img"), "typeId", s(sh, "typeId"),
                "typeName", s(type, "typeName"), "brandId", s(sh, "brandId"),
                "brandName", s(list(type, "brand").stream().filter(b -> eq(s(b, "brandId"), s(sh, "brandId"))).findFirst().orElse(null), "brandName"),
                "priceDes", "¥" + money(low) + "起", "shortDes", s(sh, "shortDes"), "unit", s(sh, "unit"), "activityList", new JsonArray());
    }

    /** Every product (one standard and colour of a shop) with its shop's data. */
    private List<JsonObject> products() {
        List<JsonObject> out = new ArrayList<>();
        shops().forEach(sh -> list(sh, "standards").forEach(st -> list(st, "colors").forEach(c -> {
            JsonObject p = shop(sh);
            put(p, "goodsId", s(c, "productId"));
            put(p, "productId", s(c, "productId"));
            put(p, "goodsName", s(sh, "name"));
            put(p, "standardId", s(st, "standardId"));
            put(p, "standardName", s(st, "standardName"));
            put(p, "colorId", s(c, "colorId"));
            put(p, "colorName", s(c, "colorName"));
            put(p, "price", s(c, "price"));
            out.add(p);
        })));
        return out;
    }

    private JsonObject product(String id) {
        return products().stream().filter(p -> eq(s(p, "productId"), id)).findFirst().orElseThrow(() -> new Fail("商品不存在"));
    }

    /** A shop's products by standard (SingleProDetail with its colour list); shopId may name a product when isProductId is 1. */
    private Object shopInfo(Req q) {
        String shopId = "1".equals(q.s("isProductId")) ? s(product(q.s("shopId")), "shopId") : q.need("shopId", "请选择商品");
        Map<String, JsonObject> standards = new LinkedHashMap<>();
        for (JsonObject p : products()) {
            if (eq(s(p, "shopId"), shopId)) {
                JsonObject color = p.deepCopy();
                put(color, "name", s(p, "goodsName") + " " + s(p, "standardName") + " " + s(p, "colorName"));
                put(color, "priceDes", "¥" + s(p, "price") + "/" + s(p, "unit"));
                put(color, "priceKey", "单价");
                put(color, "isOnSale", "1");
                standards.computeIfAbsent(s(p, "standardId"), k -> obj("typeId", s(p, "typeId"), "typeName", s(p, "typeName"), "brandId", s(p, "brandId"),
                        "brandName", s(p, "brandName"), "standardId", k, "standardName", s(p, "standardName"), "colorList", new JsonArray()))
                        .getAsJsonArray("colorList").add(color);
            }
        }
        if (standards.isEmpty()) {
            throw new Fail("商品不存在");
        }
        return new ArrayList<>(standards.values());
    }

    private JsonObject cart(Req q) {
        String id = s(q.caller(), "salesmanId");
        JsonObject c = db.find("carts", "salesmanId", id);
        return c != null ? c : db.add("carts", obj("salesmanId", id, "items", new JsonArray()));
    }

    /** Adds (numAddOrUp 1) or sets each goods' quantity in the caller's cart; a quantity of 0 or less takes it out. */
    private JsonObject addToCart(Req q) {
        JsonObject cart = cart(q);
        for (JsonElement e : JsonParser.parseString(q.need("goodsList", "请选择商品")).getAsJsonArray()) {
            JsonObject goods = e.getAsJsonObject();
            product(s(goods, "goodsId"));
            JsonObject item = list(cart, "items").stream().filter(i -> eq(s(i, "goodsId"), s(goods, "goodsId"))).findFirst().orElse(null);
            // With numAddOrUp "1", a cart quantity of 2 and a sent quantity of -2, n is 0 and the
            // item is taken out; without that flag, the sent quantity replaces the old one.
            int n = i0(goods, "quantity") + ("1".equals(s(goods, "numAddOrUp")) && item != null ? i0(item, "quantity") : 0);
            if (item == null) {
                item = append(cart, "items", obj("goodsId", s(goods, "goodsId")));
            }
            put(item, "quantity", n);
            if (n <= 0) {
                cart.getAsJsonArray("items").remove(item);
            }
        }
        return cart;
    }

    /** The caller's cart split into one sub-order per big category (QuoteOrder with its QuoteCartModel sub-carts). */
    private Object split(Req q) {
        JsonObject cart = cartRes(cart(q));
        Map<String, List<JsonObject>> byClass = new LinkedHashMap<>();
        for (JsonObject group : list(cart, "typeAndBrandList")) {
            String parent = s(list(catalog(), "types").stream().filter(t -> eq(s(t, "typeId"), s(group, "typeId"))).findFirst().orElse(new JsonObject()), "parentId");
            byClass.computeIfAbsent(parent, k -> new ArrayList<>()).add(group);
        }
        if (byClass.isEmpty()) {
            throw new Fail("购物车为空");
        }
        List<JsonObject> subs = new ArrayList<>();
        byClass.forEach((classId, groups) -> {
            int num = groups.stream().flatMap(g -> list(g, "cartDetailList").stream()).mapToInt(d -> i0(d, "quantity")).sum();
            BigDecimal money = groups.stream().flatMap(g -> list(g, "cartDetailList").stream()).map(d -> d(d, "total")).reduce(BigDecimal.ZERO, BigDecimal::add);
            groups.forEach(g -> list(g, "cartDetailList").forEach(d -> put(d, "priceDes", "¥" + s(d, "price") + "/" + s(d, "unit"))));
            String title = s(list(catalog(), "classes").stream().filter(c -> eq(s(c, "id"), classId)).findFirst().orElse(new JsonObject()), "name");
            subs.add(obj("cartId", subs.size() + 1, "cartParentId", s(cart, "cartId"), "typeId", classId, "orderTitle", title + "订单",
                    "cartTotalProductNum", num, "cartMoney", money(money).toPlainString(), "typeCount", groups.size(), "isUrgent", 0, "typeAndBrandList", groups));
        });
        return obj("subCarts", subs, "totalNum", i0(cart, "cartTotalProductNum"), "totalPrice", s(cart, "cartMoney"), "isShowCutting", 0, "isShowFloor", 0);
    }

    /** The cart grouped by type and brand (CartRes). */
    private JsonObject cartRes(JsonObject cart) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        for (JsonObject item : list(cart, "items")) {
            JsonObject p = product(s(item, "goodsId")).deepCopy();
            BigDecimal total = money(d(p, "price").multiply(d(item, "quantity")));
            put(p, "quantity", i0(item, "quantity"));
            put(p, "total", total.toPlainString());
            put(p, "cartId", s(cart, "salesmanId"));
            groups.computeIfAbsent(s(p, "typeId") + "/" + s(p, "brandId"), k -> obj("typeId", s(p, "typeId"), "typeName", s(p, "typeName"), "brandId", s(p, "brandId"),
                    "brandName", s(p, "brandName"), "cartDetailList", new JsonArray())).getAsJsonArray("cartDetailList").add(p);
            count += i0(item, "quantity");
            money = money.add(total);
        }
        return obj("cartId", s(cart, "salesmanId"), "cartTotalProductNum", String.valueOf(count), "cartMoney", money(money).toPlainString(),
                "typeCount", String.valueOf(groups.size()), "typeAndBrandList", new ArrayList<>(groups.values()));
    }

    private JsonObject myConsignee(Req q) {
        JsonObject c = db.find("consignees", "takeId", q.need("takeId", "请选择地址"));
        if (c == null || !eq(s(c, "salesmanId"), s(q.caller(), "salesmanId"))) {
            throw new Fail("地址不存在");
        }
        return c;
    }

    /** A delivery address (ConsigneeInfo) with its city and area spelt out. */
    private JsonObject consignee(JsonObject c) {
        JsonObject v = c.deepCopy();
        JsonObject city = db.rows("cities").stream().filter(ct -> list(ct, "areas").stream().anyMatch(ar -> eq(s(ar, "areaId"), s(c, "areaId"))))
                .findFirst().orElse(new JsonObject());
        put(v, "consigneeAddress", s(city, "cityName") + db.areaName(s(city, "cityId"), s(c, "areaId")) + s(c, "addressInfo"));
        return v;
    }

    /** Releases the voucher of a cart once all its orders are cancelled; answers the open cities either way. */
    private Object voucher(Req q) {
        JsonObject cart = db.find("orders", "cartNumber", q.s("orderNo"));
        if (cart != null && cart.has("voucherNo") && db.subs(cart).stream().allMatch(Db::cancelled)) {
            put(cart, "releasedVoucherNo", s(cart, "voucherNo"));
            cart.remove("voucherNo");
        }
        String mine = s(q.callerOrNull(), "cityId");
        return obj("openCity", db.cityName(mine != null ? mine : s(db.rows("cities").get(0), "cityId")),
                "areas", db.rows("cities").stream().map(c -> obj("cityId", s(c, "cityId"), "cityName", s(c, "cityName"))).collect(Collectors.toList()));
    }

    /** The quote of a cart or order: its lines and extra costs, then the total. */
    private List<Object[]> quote(Req q) {
        List<JsonObject> subs = db.subsByNumber(q.need("orderNo", "请选择订单")).stream().filter(o -> !cancelled(o)).collect(Collectors.toList());
        if (subs.isEmpty()) {
            throw new Fail("订单不存在");
        }
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{"订单号", "商品", "SKU", "规格", "颜色", "数量", "单价", "金额"});
        for (JsonObject o : subs) {
            for (JsonObject l : list(o, "orderDetailList")) {
                rows.add(new Object[]{s(o, "orderNumber"), s(l, "skuName"), s(l, "sku"), s(l, "spec"), s(l, "color"), s(l, "buyNum"), money(d(l, "realPrice")),
                        money(d(l, "realPrice").multiply(d(l, "buyNum")))});
            }
            for (JsonObject e : list(o, "extraCostList")) {
                rows.add(new Object[]{s(o, "orderNumber"), s(e, "remark"), "EXTRA", "", "", "", "", money(d(e, "cost"))});
            }
        }
        rows.add(new Object[]{q.s("orderNo"), "合计", "TOTAL", "", "", "", "", money(subs.stream().map(Db::needPay).reduce(BigDecimal.ZERO, BigDecimal::add))});
        return rows;
    }

    /** A one-page PDF (Helvetica, ASCII) holding the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 9 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            // Every character outside printable ASCII becomes "?", so the Chinese header and total
            // texts print as question marks. Backslashes and parentheses are escaped because they
            // are special inside PDF string literals.
            text.append('(').append(line.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '\n");
        }
        text.append("ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int k = 0; k < objects.length; k++) {
            // The xref table needs each object's byte offset, and the StringBuilder length can
            // serve as that offset because the output is written as pure ASCII.
            offsets.add(b.length());
            b.append(k + 1).append(" 0 obj\n").append(objects[k]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> b.append(String.format("%010d 00000 n \n", o)));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
