/*
 * Drives the bill screen, reached from the work tab, against the backend that Backend starts. It
 * checks the refusal toasts, a date-range search, and the export, which is shared as a
 * tab-separated file. The second test pages through the bills. It first appends eleven payments to
 * one sub-order held in the StubServer's in-memory db, reached by reflection, and removes them
 * again in a finally so that later tests see the data unchanged. Steps rely on WorkArea helpers
 * that idle the main looper after each click, and on Backend.await for replies that arrive later.
 */
package com.renralia.crm.usercenter.work;

import static com.renralia.crm.usercenter.work.WorkArea.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.activity.CRMBillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import stubserver.StubServer;

/** 查看账单: bills by date range, page by page, exported as .xls. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Test
    public void billsOfARangeAreListedAndExported() throws Exception {
        // The export later writes its file under DownloadUtil.saveDir(), so write permission is
        // granted before anything is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = open("13800000001", "123456");
        tap(home, "查看账单");
        CRMBillActivity a = next(home, CRMBillActivity.class);
        // With no dates chosen, searching is refused, and exporting before any search is refused
        // too.
        click(a, R.id.btn_search);
        assertEquals("填写查询条件", toast());
        right(a);
        assertEquals("没有数据可导出或者是未查询操作", toast());
        // pickDay counts back from today, so start 5 and end 25 put the start twenty days after
        // the end, which the screen rejects.
        pickDay(a, R.id.create_order_start, 5);
        pickDay(a, R.id.create_order_end, 25);
        click(a, R.id.btn_search);
        assertEquals("起始时间不能大于结束时间", toast());
        // Start 25 days ago and end today (0) make a valid range.
        pickDay(a, R.id.create_order_start, 25);
        pickDay(a, R.id.create_order_end, 0);
        click(a, R.id.btn_search);
        ListView list = a.findViewById(R.id.xlist_bill);
        // The result layout is shown only once the reply is bound, so the rows are read after it
        // appears.
        Backend.await(() -> a.findViewById(R.id.result_layout).isShown());
        List<String> rows = rows(list);
        assertEquals(4, rows.size());
        assertTrue(rows.get(2).startsWith("订单编号:Q100003-02 订单归属:赵丽"));
        // shared() empties FileProvider's cache, presses the title bar's right word, and maps the
        // shared Uri's last segment to a file in the download folder.
        File xls = shared(a, () -> right(a));
        String[] lines = read(xls).split("\r\n");
        assertEquals(3, lines.length);
        assertTrue(lines[2].startsWith("Q100003-02\t赵丽\t"));
    }

    @Test
    public void laterPagesAreAddedBelowTheFirst() throws Exception {
        // The array is the live one the backend queries, so appending to it changes the next
        // search result.
        JsonArray payments = payments("Q100003-02");
        Calendar day = Calendar.getInstance();
        // All eleven payments fall on the day 100 days ago, which the search below picks as both
        // start and end.
        day.add(Calendar.DAY_OF_MONTH, -100);
        for (int i = 0; i < 11; i++) {
            JsonObject p = new JsonObject();
            // Amounts and minutes differ per payment: i=0 gives 100 at 10:10, and i=10 gives 110
            // at 10:20.
            p.addProperty("payWay", 4);
            p.addProperty("tradePaidAmount", 100 + i);
            p.addProperty("createdTime", new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " 10:" + (10 + i) + ":00");
            payments.add(p);
        }
        try {
            Activity home = open("13800000001", "123456");
            tap(home, "查看账单");
            CRMBillActivity a = next(home, CRMBillActivity.class);
            pickDay(a, R.id.create_order_start, 100);
            pickDay(a, R.id.create_order_end, 100);
            click(a, R.id.btn_search);
            ListView list = a.findViewById(R.id.xlist_bill);
            // Waits for the first page, twelve items, before the footer is tapped.
            Backend.await(() -> rows(list).size() == 12);
            loadMore(list);
            settle();
            List<String> rows = rows(list);
            assertEquals(13, rows.size());
            // Item 1 holds the 10:20 payment of 110 and item 11 the 10:10 payment of 100, so the
            // latest comes first.
            assertTrue(rows.get(1).endsWith("微信:110"));
            assertTrue(rows.get(11).endsWith("微信:100"));
        } finally {
            // Removes from the end the eleven items appended above, even when an assertion failed.
            for (int i = 0; i < 11; i++) {
                payments.remove(payments.size() - 1);
            }
        }
    }

    /** The stand-in's payments of one sub-order (kept in the backend's memory). */
    private static JsonArray payments(String orderNumber) throws Exception {
        // Reads the private db field of the server Backend.start() returns, then calls its private
        // rows method by reflection.
        Field field = StubServer.class.getDeclaredField("db");
        field.setAccessible(true);
        Object db = field.get(Backend.start());
        Method rows = db.getClass().getDeclaredMethod("rows", String.class);
        rows.setAccessible(true);
        // Each orders row is a cart with a salesOrderList. The first sub-order whose orderNumber
        // matches yields its payments.
        for (Object cart : (List<?>) rows.invoke(db, "orders")) {
            for (JsonElement o : ((JsonObject) cart).getAsJsonArray("salesOrderList")) {
                if (orderNumber.equals(o.getAsJsonObject().get("orderNumber").getAsString())) {
                    return o.getAsJsonObject().getAsJsonArray("payments");
                }
            }
        }
        // An unknown order number fails the test, with that number as the message.
        throw new AssertionError(orderNumber);
    }

}
