/*
 * Checks the after-sale tab. After signing in, the test opens HomePageActivity, switches to the
 * tab, and takes the fragment registered under the tag "content". It checks that searching with no
 * order number gives a toast, then searches a padded number and reads the return row at adapter
 * position 1 field by field. Clicking that row starts ReturnOrderDetailActivity, which is built
 * from the same intent and its first item row read back.
 */
package com.renralia.crm.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.order.ui.activity.ReturnOrderDetailActivity;
import com.renralia.crm.session.common.UserEntityKeeper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The after-sale tab: the return orders of an order number, and a return's items. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleOrderTest {

    /** The signed-in user is kept in a static field, which outlives a test: each starts and ends signed out. */
    @Before
    @After
    public void signedOut() {
        // Runs both before and after each test.
        UserEntityKeeper.clear();
    }

    @Test
    public void anOrderNumberListsItsReturnsAndOneOpensWithItsItems() throws Exception {
        Backend.signIn("13900000003", "abc123");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.main_tab_saled_order).performClick();
        // The tab's fragment is looked up by the tag "content" in the support fragment manager.
        View tab = home.getSupportFragmentManager().findFragmentByTag("content").getView();

        tab.findViewById(R.id.btn_search).performClick();
        assertEquals("未填写订单号", ShadowToast.getTextOfLatestToast());

        ((EditText) tab.findViewById(R.id.number).findViewById(R.id.content_right_edit)).setText(" Q100003 ");
        tab.findViewById(R.id.btn_search).performClick();
        ListAdapter rows = ((ListView) tab.findViewById(R.id.mXListView)).getAdapter();
        // More than two rows means at least one return has loaded; position 1 is then read as the
        // first return.
        Backend.await(() -> rows.getCount() > 2);
        View row = row(rows, 1, (ViewGroup) tab);
        assertEquals("原订单号：Q100003-01", text(row, R.id.tv_order_no));
        assertEquals("退货单号：R200002", text(row, R.id.tv_return_no));
        assertEquals("退货总金额：1072.00元", text(row, R.id.tv_return_money));
        assertEquals("是否已抵扣：否", text(row, R.id.tv_is_unpay_refund));
        assertEquals("初始化", text(row, R.id.tv_state));

        row.findViewById(R.id.base_view).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // The detail screen is built from the intent the row click started, so it receives the
        // same extras.
        Activity detail = Robolectric.buildActivity(ReturnOrderDetailActivity.class, next).setup().get();
        ListView items = detail.findViewById(R.id.detaillist);
        View item = row(items.getAdapter(), 1, items);
        assertEquals("圣象实木地板", text(item, R.id.skuName));
        assertEquals("268.00", text(item, R.id.realPrice));
        assertEquals("4", text(item, R.id.buyNum));
    }

    private static View row(ListAdapter adapter, int position, ViewGroup parent) {
        // Passing null builds a new row view, so the test does not depend on the list having laid
        // out its children.
        return adapter.getView(position, null, parent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
