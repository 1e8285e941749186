/*
 * Opens CreditOrderActivity the way the credit lines list does. open() puts one
 * GroupCreditItemEntity with the given salesManId into a CreditInfoAdapter on a bare activity,
 * clicks its row, and builds the activity that click started. The tests then wait on the XListView
 * adapter's row count while choose() drives the two GtbNiceSpinner filters through the latest
 * popup window. Rows are read back as fresh adapter views, and UserEntityKeeper is cleared around
 * each test so no session carries over.
 */
package com.renralia.crm.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.order.ui.activity.CreditOrderActivity;
import com.renralia.crm.order.ui.activity.OrderInfoActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.model.entity.GroupCreditItemEntity;
import com.renralia.crm.usercenter.ui.adapter.CreditInfoAdapter;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Collections;

/**
 * A salesman's credit orders, opened from his row in the credit lines list (CreditInfoAdapter; the
 * list's fragment has no host in the app, so a bare activity holds the adapter here).
 */
@RunWith(RobolectricTestRunner.class)
public class CreditOrderTest {

    /** The signed-in user is kept in a static field, which outlives a test: each starts and ends signed out. */
    @Before
    @After
    public void signedOut() {
        // Runs both before and after each test.
        UserEntityKeeper.clear();
    }

    @Test
    public void aTeamsCreditOrdersFilterBySalesmanAndWriteOffAndOneOpens() throws Exception {
        Backend.signIn("13800000001", "123456");
        Activity credit = open("3");
        ListView list = credit.findViewById(R.id.mXListView);
        ListAdapter rows = list.getAdapter();
        // Five rows for salesman "3", counting the list's extra rows.
        Backend.await(() -> rows.getCount() == 5);
        View row = rows.getView(1, null, list);
        assertEquals("刘洋", text(row, R.id.order_from_salemans));
        // LocalDate prints as yyyy-MM-dd, so the row must show tomorrow's date followed by the
        // delivery window.
        assertEquals(LocalDate.now().plusDays(1) + " 09:00:00-17:00:00", text(row, R.id.deliveryTime));
        assertEquals("待发送(未财务销帐)", text(row, R.id.orderStateName));

        // Ticks the right-hand entry of the first salesman in the filter; the list narrows to 4
        // rows and the filter shows that name.
        choose(credit, R.id.tv_city_search, 0, R.id.item_right);
        Backend.await(() -> rows.getCount() == 4);
        assertEquals("赵丽", text(credit, R.id.tv_city_search));

        // Ticks the middle entry of the write-off filter, narrowing to 3 rows; the rebuilt row at
        // position 1 then shows the written-off state.
        choose(credit, R.id.tv_salesman_search, 0, R.id.item_middle);
        Backend.await(() -> rows.getCount() == 3);
        assertEquals("财务销帐", text(credit, R.id.tv_salesman_search));
        row = rows.getView(1, null, list);
        assertEquals("已完成(已财务销帐)", text(row, R.id.orderStateName));

        // Tapping the sub-order starts OrderInfoActivity.
        row.findViewById(R.id.subOrderView).performClick();
        Intent info = shadowOf(credit).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        Robolectric.buildActivity(OrderInfoActivity.class, info).setup();
        // The order screen loads asynchronously, so this waits until OrderCreator's controller
        // holds the sub-order's number.
        Backend.await(() -> "Q100006-01".equals(OrderCreator.getOrderController().getOrderNumber()));
    }

    @Test
    public void aOneManGroupIsPickedAtOncePagesAndKeepsItsWriteOffLabel() throws Exception {
        Backend.signIn("13800000002", "123456");
        // This group has a single salesman, who is picked at once, so the filter shows his name
        // without any choice being made.
        Activity credit = open("13");
        assertEquals("钱程", text(credit, R.id.tv_city_search));
        ListAdapter rows = ((ListView) credit.findViewById(R.id.mXListView)).getAdapter();
        // The first page gives 12 rows, and the footer click loads the rest to make 14. The footer
        // is then hidden, since nothing is left to load.
        Backend.await(() -> rows.getCount() == 12);
        credit.findViewById(R.id.sdk_xlistview_footer_content).performClick();
        Backend.await(() -> rows.getCount() == 14);
        assertEquals(View.GONE, credit.findViewById(R.id.sdk_xlistview_footer_content).getVisibility());

        // Confirming with nothing ticked clears the write-off filter: the count returns to 12 and
        // the filter shows its default label.
        choose(credit, R.id.tv_salesman_search, -1, 0);
        Backend.await(() -> rows.getCount() == 12);
        assertEquals("财务销帐状态", text(credit, R.id.tv_salesman_search));
    }

    /** Taps the salesman's row in the credit lines list and opens the screen it starts. */
    private static Activity open(String salesmanId) throws Exception {
        // A bare Activity with no layout is enough to host the adapter and record the activity it
        // starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CreditInfoAdapter adapter = new CreditInfoAdapter(host);
        GroupCreditItemEntity item = new GroupCreditItemEntity();
        item.salesManId = salesmanId;
        // A single entity means the adapter's only row is position 0.
        adapter.transferData(Collections.singletonList(item));
        // The FrameLayout is only a parent for inflating the row; the click on the row's layout
        // starts the next screen.
        adapter.getView(0, null, new FrameLayout(host)).findViewById(R.id.rl_cartHistory_listLayout).performClick();
        // The start may be delayed, so this waits for it before building the screen.
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CreditOrderActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Opens a filter's drop-down, taps one entry (none when row is -1) and confirms. */
    private static void choose(Activity credit, int spinner, int row, int entry) {
        ((GtbNiceSpinner) credit.findViewById(spinner)).performOnTouchEvent();
        // A touch on the spinner shows a PopupWindow; its content view holds the choices and the
        // confirm button.
        View choices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (row >= 0) {
            ListView list = choices.findViewById(R.id.list_multi_select);
            // entry names the clickable view inside the chosen row, for example the right-hand or
            // middle entry.
            list.getAdapter().getView(row, null, list).findViewById(entry).performClick();
        }
        // The filter applies only after confirming, and the list then reloads.
        choices.findViewById(R.id.btn_sure).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Reads a TextView inside a row; it fails if the id is missing or is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
