/*
 * Searches an order's refund records from the after-sale tab: the tab fragment's title button
 * starts the search screen, built from the started intent. The test checks that an empty order
 * number is refused and that a number with one refund lists it with its fields. It also checks
 * that a number without refunds empties the list. The adapter is captured once and read again
 * after the second search.
 */
package com.renralia.crm.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.order.ui.activity.RefundSearchActivity;
import com.renralia.crm.session.common.UserEntityKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The refund records of an order, from the after-sale tab's title button. */
@RunWith(RobolectricTestRunner.class)
public class RefundSearchTest {

    /** The signed-in user is kept in a static field, which outlives a test: each starts and ends signed out. */
    @Before
    @After
    public void signedOut() {
        UserEntityKeeper.clear();
    }

    @Test
    public void anOrderNumberListsItsRefunds() throws Exception {
        Backend.signIn("13900000003", "abc123");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.main_tab_saled_order).performClick();
        // The after-sale tab's content lives in the fragment tagged content, so its title button
        // is looked up in that fragment's view, not the activity's.
        home.getSupportFragmentManager().findFragmentByTag("content").getView().findViewById(R.id.titlebar_right_tv).performClick();
        Activity refunds = Robolectric.buildActivity(RefundSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        refunds.findViewById(R.id.btn_search).performClick();
        // Searching with no number typed is refused at once with a toast.
        assertEquals("未填写订单号", ShadowToast.getTextOfLatestToast());

        // The number field is a compound view, so text goes into its inner content_right_edit.
        EditText number = refunds.findViewById(R.id.number).findViewById(R.id.content_right_edit);
        number.setText("Q100003");
        refunds.findViewById(R.id.btn_search).performClick();
        ListView list = refunds.findViewById(R.id.mXListView);
        ListAdapter rows = list.getAdapter();
        // 3 adapter entries are one refund between the header and footer, and it belongs to
        // sub-order -02 of the searched number.
        Backend.await(() -> rows.getCount() == 3);
        View row = rows.getView(1, null, list);
        assertEquals("原订单号：Q100003-02", text(row, R.id.tv_order_no));
        assertEquals("退货单号：OMS778002", text(row, R.id.tv_return_no));
        // The money line joins four amounts that the screen formats into one text.
        assertEquals("支付宝退现金：0.00元  客户返现工投币：10.00  客户可用工投币：50.00  业务员工投币：20.00", text(row, R.id.tv_return_money));
        assertEquals("是否已退款：否", text(row, R.id.tv_is_unpay_refund));

        // The same adapter serves the new search; an order without refunds leaves only the header
        // and footer, which is 2 entries.
        number.setText("Q100001");
        refunds.findViewById(R.id.btn_search).performClick();
        Backend.await(() -> rows.getCount() == 2);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
