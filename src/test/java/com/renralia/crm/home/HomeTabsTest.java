/*
 * Signs in different accounts and drives HomePageActivity's bottom tabs. It checks which fragment
 * each tab shows and that its list or layout fills from the backend. It also checks that clicking
 * the tab already shown reloads it, that a restricted account is held on the user centre, and what
 * the back button does. Every test starts with no stored user and waits for network results
 * through Backend.await.
 */
package com.renralia.crm.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.order.ui.fragment.OrderFragment;
import com.renralia.crm.order.ui.fragment.SaledOrderFragment;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.ui.adapter.SortAdapter;
import com.renralia.crm.usercenter.ui.fragment.SaleNumSortFragment;
import com.renralia.crm.usercenter.ui.fragment.UserCenterFragment;
import com.renralia.crm.usercenter.ui.fragment.WorkAreaFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * Each test signs in its own account through openHome, so the tests do not depend on one another's
 * order.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private HomePageActivity home;

    @Before
    public void noUser() {
        // Clears any stored user so a sign-in from an earlier test cannot satisfy this one's wait
        // for a token.
        UserEntityKeeper.clear();
    }

    private void openHome(String phone, String password) throws Exception {
        Backend.signIn(phone, password);
        // Signing in before building the activity means it starts with a stored user and picks its
        // first tab from that account.
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
    }

    private Fragment shown() {
        return home.getSupportFragmentManager().findFragmentByTag("content");
    }

    private View tab(int id) {
        home.findViewById(id).performClick();
        // Returns the shown fragment's view right after the click, so it relies on the click
        // replacing the "content" fragment before it returns.
        return shown().getView();
    }

    /** Rows of a list, without the headers and footers of an XListView. */
    private static int rows(AdapterView<?> list) {
        // Lists with headers or footers wrap their adapter in HeaderViewListAdapter. For example,
        // 3 data rows plus one header and one footer give getCount 5 but rows 3.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    @Test
    public void theFiveTabsShowTheirData() throws Exception {
        openHome("13900000006", "888888");
        assertTrue(shown() instanceof OrderFragment);
        ListView orders = shown().getView().findViewById(R.id.mXListView);
        // The order list fills only once the network answer arrives, hence the wait instead of a
        // direct check.
        Backend.await(() -> rows(orders) > 0);

        View saled = tab(R.id.main_tab_saled_order);
        assertTrue(shown() instanceof SaledOrderFragment);
        ((EditText) saled.findViewById(R.id.content_right_edit)).setText("Q100005-01");
        saled.findViewById(R.id.btn_search).performClick();
        // Searching by one sub-order number is expected to narrow the list to exactly one row.
        Backend.await(() -> rows(saled.findViewById(R.id.mXListView)) == 1);

        View work = tab(R.id.main_tab_work);
        assertTrue(shown() instanceof WorkAreaFragment);
        // Checked without waiting, so the work grid must already be filled when the tab is shown.
        assertTrue(rows(work.findViewById(R.id.gv_work)) > 10);

        View sort = tab(R.id.main_tab_offer);
        assertTrue(shown() instanceof SaleNumSortFragment);
        // The list view may not exist yet when the tab appears, so the wait checks for it before
        // counting rows.
        Backend.await(() -> sort.findViewById(R.id.xl_sort) != null && rows(sort.findViewById(R.id.xl_sort)) > 0);

        View center = tab(R.id.main_tab_usercenter);
        assertTrue(shown() instanceof UserCenterFragment);
        assertEquals("孙浩", ((TextView) center.findViewById(R.id.tv_personal_name)).getText().toString());
        LinearLayout sales = center.findViewById(R.id.sale_layout);
        // The sales rows are added to this layout as results come in, so its child count shows the
        // data has arrived.
        Backend.await(() -> sales.getChildCount() > 0);

        // the tab already shown reloads its data
        sales.removeAllViews();
        // Clicking the tab already shown must reload: after the rows were removed, the wait passes
        // only if they are added again.
        tab(R.id.main_tab_usercenter);
        Backend.await(() -> sales.getChildCount() > 0);
        tab(R.id.main_tab_offer);
        Backend.await(() -> shown().getView().findViewById(R.id.xl_sort) != null);
        ListView day = shown().getView().findViewById(R.id.xl_sort);
        Backend.await(() -> rows(day) > 0);
        ((SortAdapter) day.getAdapter()).transferData(null);
        // After the adapter was handed null, a second click on the same tab is expected to bring
        // rows back.
        tab(R.id.main_tab_offer);
        Backend.await(() -> rows(day) > 0);
    }

    @Test
    public void aRestrictedAccountStartsOnTheUserCentreAndMayNotLeaveIt() throws Exception {
        // This account is expected to open on the user centre rather than the order tab.
        openHome("13900000020", "888888");
        assertTrue(shown() instanceof UserCenterFragment);
        LinearLayout sales = shown().getView().findViewById(R.id.sale_layout);
        Backend.await(() -> sales.getChildCount() > 0);
        home.findViewById(R.id.main_tab_order).performClick();
        // The toast text is the one message the app shows for the refused tab.
        assertEquals("您暂时没有看其他数据的权限", ShadowToast.getTextOfLatestToast());
        // The content fragment is unchanged after the refused click.
        assertTrue(shown() instanceof UserCenterFragment);
    }

    @Test
    public void backOnceWarnsAndTwiceLeavesForThePhonesHome() throws Exception {
        openHome("13900000004", "111111");
        home.onBackPressed();
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        // The first press only warns; no activity is started.
        assertNull(shadowOf(home).getNextStartedActivity());

        SecurityManager system = System.getSecurityManager();
        // Allowing every permission check except exit keeps Robolectric working, while the app's
        // exit call turns into a catchable exception instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() { // the app ends its process: catch that
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            home.onBackPressed();
            fail("the second press did not leave");
        } catch (SecurityException left) {
            // Before exiting, the app must have started an intent in the HOME category, so the
            // user lands on the launcher.
            assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        } finally {
            // Restores the previous security manager even when an assertion fails, so later tests
            // are unaffected.
            System.setSecurityManager(system);
        }
    }
}
