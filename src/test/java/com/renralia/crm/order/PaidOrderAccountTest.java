/*
 * Walks the paid-bill list reached from the work tab. It signs in as the seeded salesman, clicks
 * the tile whose label matches, and builds the list screen from the started intent. The tests read
 * row texts, page through with the footer, and search by date ranges set through date dialogs.
 * They check both the result counts and the toasts for an inverted or empty range, and the adapter
 * counts they read include one header and one footer.
 */
package com.renralia.crm.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.order.ui.activity.CRMPayOrderAcountActivity;
import com.renralia.crm.session.common.UserEntityKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** CRM支付账单: the orders the signed-in salesman paid part of (钱程 paid 12, created 70 to 84 days ago). */
@RunWith(RobolectricTestRunner.class)
public class PaidOrderAccountTest {

    /** The signed-in user is kept in a static field, which outlives a test: each starts and ends signed out. */
    @Before
    @After
    public void signedOut() {
        UserEntityKeeper.clear();
    }

    @Test
    public void theTileListsPaidOrdersPageByPageAndSearchesByDates() throws Exception {
        Activity bills = open();
        ListView list = bills.findViewById(R.id.mXListView);
        ListAdapter rows = list.getAdapter();
        // Ten orders on the first page, plus the header and footer, make 12.
        Backend.await(() -> rows.getCount() == 12);
        // Position 1 is the first order; its name and phone, and its two amounts, are each joined
        // into a single text.
        View row = rows.getView(1, null, list);
        assertEquals("订单号：Q130001-01", text(row, R.id.tv_orderno));
        assertEquals("林峰     13700000013", text(row, R.id.tv_shouhuoren));
        assertEquals("下单时间：" + LocalDate.now().minusDays(70) + " 10:00:00", text(row, R.id.tv_date));
        assertEquals("订单金额：560.00代付金额：100.00", text(row, R.id.tv_money));

        // The footer fetches the rest: 12 orders plus 2 gives 14, and with nothing left the footer
        // hides.
        bills.findViewById(R.id.sdk_xlistview_footer_content).performClick();
        Backend.await(() -> rows.getCount() == 14);
        assertEquals(View.GONE, bills.findViewById(R.id.sdk_xlistview_footer_content).getVisibility());

        // A range from 79 to 76 days back keeps 3 orders and closes the search panel; positions 1
        // and 3 are the first and last of them.
        search(bills, 79, 76);
        Backend.await(() -> rows.getCount() == 5);
        assertEquals(View.GONE, bills.findViewById(R.id.ll_search_dialog).getVisibility());
        assertEquals("订单号：Q130005-01", text(rows.getView(1, null, list), R.id.tv_orderno));
        assertEquals("订单号：Q130007-01", text(rows.getView(3, null, list), R.id.tv_orderno));
    }

    @Test
    public void anInvertedOrEmptyDateRangeIsToldApart() throws Exception {
        Activity bills = open();
        ListAdapter rows = ((ListView) bills.findViewById(R.id.mXListView)).getAdapter();
        Backend.await(() -> rows.getCount() == 12);

        // A start 76 days back is later than an end 79 days back, so the search is refused at
        // once.
        search(bills, 76, 79);
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        // No paid order falls 74 to 76 days back: the toast from the search is awaited, and only
        // the header and footer remain.
        search(bills, 76, 74);
        Backend.await(() -> "未查到代付订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows.getCount());
    }

    /**
     * Signs in, finds the work tab's grid inside the fragment tagged content, clicks each tile
     * whose adapter item equals the label, and builds the list screen from the intent that click
     * started.
     */
    private static Activity open() throws Exception {
        Backend.signIn("13900000013", "111111");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.main_tab_work).performClick();
        GridView tiles = home.getSupportFragmentManager().findFragmentByTag("content").getView().findViewById(R.id.gv_work);
        for (int i = 0; i < tiles.getCount(); i++) {
            if ("CRM支付账单".equals(tiles.getAdapter().getItem(i))) {
                tiles.performItemClick(null, i, i);
            }
        }
        return Robolectric.buildActivity(CRMPayOrderAcountActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /** 筛选, a start and an end date so many days back through the date dialogs, then 搜索. */
    private static void search(Activity bills, int startDaysAgo, int endDaysAgo) {
        bills.findViewById(R.id.titlebar_right_tv).performClick();
        // Dates are computed from today, so fixed day offsets keep matching seeded orders that are
        // also dated relative to today.
        pick(bills, R.id.createdTimeStart, LocalDate.now().minusDays(startDaysAgo));
        pick(bills, R.id.createdTimeEnd, LocalDate.now().minusDays(endDaysAgo));
        bills.findViewById(R.id.btn_search).performClick();
    }

    private static void pick(Activity bills, int field, LocalDate date) {
        // Clicking the field opens the date dialog, which is then the latest one; the month is
        // passed zero-based, as DatePicker expects.
        bills.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.findViewById(R.id.sdk_dialog_right_btn).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
