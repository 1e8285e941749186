/*
 * Tests the customer search form and its result screen, and holds the helpers that all the
 * customer tests share. A search is started from CustomerSearchActivity, and next follows the
 * started intent to CustomerSearchResultActivity, whose title carries the hit count the tests wait
 * on. The helpers find views by their shown text, including rows that a ListView builds through
 * its adapter, tap rows, fill form rows, pick dates and dialog options, and create customers and
 * sessions through the app's controller. Because next takes each started intent off the queue,
 * every start must be followed exactly once and in order.
 */
package com.renralia.crm.usercenter.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerAddPara;
import com.renralia.crm.usercenter.ui.activity.CustomerSearchActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerTransferListActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserManagerActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerSearchResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerSearchTest {

    @Before
    public void signIn() throws Exception {
        signIn("13900000003", "abc123");
    }

    /** Signs in afresh: a user left from an earlier test would otherwise stay signed in. */
    static void signIn(String phone, String password) throws Exception {
        UserEntityKeeper.clear();
        Backend.signIn(phone, password);
    }

    /** A search by communication result, oldest first, opens the matching customers in that order. */
    @Test
    public void aSearchOpensTheMatchingCustomers() throws Exception {
        CustomerSearchActivity a = Robolectric.buildActivity(CustomerSearchActivity.class).setup().get();
        // The result row opens a multi-select dialog, which is awaited before choose reads it.
        a.findViewById(R.id.rl_communicate_reault).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mult_listview) != null);
        choose("已下单");
        a.findViewById(R.id.rl_sort).performClick();
        // The ascending sort is why the two matches are expected in this row order.
        choose("升序");
        assertEquals("已下单", text(a, R.id.tv_communicate_result));
        a.findViewById(R.id.btn_search).performClick();
        CustomerSearchResultActivity r = next(a, CustomerSearchResultActivity.class);
        // The count in the title marks the results as loaded.
        Backend.await(() -> title(r).equals("搜索客户(2)"));
        assertEquals("客户姓名：王建", text(row(r.findViewById(R.id.mXListView), 0), R.id.customer_name));
        assertEquals("客户姓名：陈静", text(row(r.findViewById(R.id.mXListView), 1), R.id.customer_name));
    }

    /** The search's checks: a wrong phone, a start date after the end date; cleared, a search finding no one leaves nothing to export. */
    @Test
    public void aWrongPhoneOrAReversedRangeIsRefused() throws Exception {
        CustomerSearchActivity a = Robolectric.buildActivity(CustomerSearchActivity.class).setup().get();
        // A seven-digit phone fails its check before any date is checked.
        type(a, R.id.customer_phone, "1390000");
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.customer_phone, "");
        // The month value goes straight to DatePicker.updateDate, which counts months from zero.
        pickDate(a, R.id.customer_add_start, 2016, 2, 2);
        pickDate(a, R.id.customer_add_end, 2016, 2, 1);
        a.findViewById(R.id.btn_search).performClick();
        // The creation range is checked first, and the communication range set next has its own
        // message.
        assertEquals("客户创建的起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(a, R.id.customer_communicate_start, 2017, 5, 9);
        pickDate(a, R.id.customer_communicate_end, 2017, 5, 8);
        a.findViewById(R.id.btn_search).performClick();
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // None of the refused searches started the result screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The title bar's right control clears the form, including the reversed ranges, so the
        // next search can run.
        a.findViewById(R.id.titlebar_right_tv).performClick();
        type(a, R.id.customer_phone, "13511112222");
        a.findViewById(R.id.btn_search).performClick();
        CustomerSearchResultActivity r = next(a, CustomerSearchResultActivity.class);
        Backend.await(() -> ShadowToast.showedToast("未查询到该客户"));
        r.findViewById(R.id.export_btn).performClick();
        assertEquals("没有数据可导出", ShadowToast.getTextOfLatestToast());
    }

    /** The results narrow by the salesman dropdown and the 筛选 dialog, and export. */
    @Test
    public void theResultsNarrowByDropdownAndDialogAndExport() throws Exception {
        CustomerSearchActivity a = Robolectric.buildActivity(CustomerSearchActivity.class).setup().get();
        // With no criteria set, the title count becomes the baseline that the filters below must
        // change.
        a.findViewById(R.id.btn_search).performClick();
        CustomerSearchResultActivity r = next(a, CustomerSearchResultActivity.class);
        Backend.await(() -> title(r).startsWith("搜索客户("));
        String all = title(r);
        r.findViewById(R.id.ll_salesman_search).performClick();
        // The salesman filter is a popup window rather than a dialog, so it is reached through the
        // shadow application's latest popup.
        View drop = shadowOf(r.getApplication()).getLatestPopupWindow().getContentView();
        tap(drop.findViewById(R.id.list_multi_select), "赵丽");
        drop.findViewById(R.id.btn_sure).performClick();
        Backend.await(() -> title(r).startsWith("搜索客户(") && !title(r).equals(all));
        assertEquals("赵丽", text(r, R.id.tv_salesman_search));
        r.findViewById(R.id.titlebar_right_tv).performClick();
        // The filter opens as a DialogFragment, and idling runs its pending transaction so it can
        // be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment f = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("CustomerSelectionFragment");
        tap(f.getView().findViewById(R.id.list_search_where), "C类客户");
        f.getView().findViewById(R.id.btn_sure).performClick();
        Backend.await(() -> title(r).equals("搜索客户(1)"));
        assertEquals("C类客户", text(r, R.id.tv_customerType_search));
        assertEquals("客户姓名：周明", text(row(r.findViewById(R.id.mXListView), 0), R.id.customer_name));
        // Export needs storage write permission; once it is granted, the results are offered in
        // pages in a list.
        shadowOf(r.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        r.findViewById(R.id.export_btn).performClick();
        ListView groups = ShadowDialog.getLatestDialog().findViewById(R.id.sdk_popup_select_list);
        tap(groups, "第1页");
        Backend.await(() -> ShadowToast.showedToast("下载成功"));
    }

    /** Checked customers move to a salesman picked from the receivers; the list then drops them. */
    @Test
    public void checkedCustomersMoveToAnotherSalesman() throws Exception {
        newCustomer("钱多多", "13500000011");
        CustomerSearchResultActivity r = results("钱多多");
        // The second title control switches the rows into checking mode.
        r.findViewById(R.id.titlebar_right2_tv).performClick();
        row(r.findViewById(R.id.mXListView), 0).findViewById(R.id.check_img).performClick();
        assertEquals("已选(1)", text(r, R.id.tv_already_check));
        r.findViewById(R.id.tv_user_transfer).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_list) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_list), "陈建国");
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        Backend.await(() -> ShadowToast.showedToast("转移成功"));
        Backend.await(() -> title(r).equals("搜索客户(0)"));
    }

    /** For a type-9 user the receiver comes from the salesman list, the transfer list confirms it. */
    @Test
    public void anAdminConfirmsTheTransferInTheTransferList() throws Exception {
        // For this account, transfer leads to a salesman list screen instead of a dialog.
        signIn("13800000002", "123456");
        newCustomer("孙小美", "13500000012");
        CustomerSearchResultActivity r = results("孙小美");
        r.findViewById(R.id.titlebar_right2_tv).performClick();
        // A transfer with nothing checked still opens the salesman list; the refusal comes from
        // the transfer list, which shows a toast and finishes at once.
        r.findViewById(R.id.tv_user_transfer).performClick();
        Activity none = next(r, GroupUserManagerActivity.class);
        Backend.await(() -> ((ListView) none.findViewById(R.id.xlist_user_group)).getAdapter().getCount() > 2);
        tap(none.findViewById(R.id.xlist_user_group), "张伟");
        Activity empty = next(none, CustomerTransferListActivity.class);
        assertEquals("请选择要转移的客户", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
        // The same flow is repeated with the row checked, and the transfer list now counts one.
        row(r.findViewById(R.id.mXListView), 0).findViewById(R.id.check_img).performClick();
        r.findViewById(R.id.tv_user_transfer).performClick();
        Activity pick = next(r, GroupUserManagerActivity.class);
        Backend.await(() -> ((ListView) pick.findViewById(R.id.xlist_user_group)).getAdapter().getCount() > 2);
        tap(pick.findViewById(R.id.xlist_user_group), "张伟");
        Activity t = next(pick, CustomerTransferListActivity.class);
        assertEquals("已选择(1)", text(t.findViewById(R.id.transfer_count), R.id.content_left_label));
        t.findViewById(R.id.transfer_sure).performClick();
        Backend.await(() -> ShadowToast.showedToast("客户转移成功"));
    }

    /** The result screen of a search by name. */
    static CustomerSearchResultActivity results(String name) throws Exception {
        CustomerSearchActivity a = Robolectric.buildActivity(CustomerSearchActivity.class).setup().get();
        type(a, R.id.customer_name, name);
        a.findViewById(R.id.btn_search).performClick();
        CustomerSearchResultActivity r = next(a, CustomerSearchResultActivity.class);
        Backend.await(() -> title(r).equals("搜索客户(1)"));
        return r;
    }

    /** A customer of the signed-in salesman, made through the app's controller. */
    public static CustomerEntity newCustomer(String name, String phone) throws Exception {
        CustomerAddPara p = new CustomerAddPara();
        p.name = name;
        p.phone = phone;
        // A one-element array lets the callback hand the created entity back to this method; only
        // success is handled.
        final CustomerEntity[] made = new CustomerEntity[1];
        UserCenterCreator.getUserCenterController().customerCreate(p, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                made[0] = (CustomerEntity) data;
            }
        });
        Backend.await(() -> made[0] != null);
        return made[0];
    }

    /** Taps the view showing the text in one of the list's rows. */
    static void tap(View list, String text) {
        ListView l = (ListView) list;
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from the laid-out
            // children, so rows that are not on screen are searched too.
            View row = l.getAdapter().getView(i, null, l);
            View v = find(row, text);
            // Climbs from the matching text to the nearest view that has its own click listener,
            // stopping at the row itself.
            while (v != null && v != row && !v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            if (v != null) {
                // A listener inside the row takes the click; otherwise the list gets an item click
                // at the row's adapter position, with that position also used as the id.
                if (v.hasOnClickListeners()) {
                    v.performClick();
                } else {
                    l.performItemClick(v, i, i);
                }
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view showing the text, in a list's rows too. */
    static View find(View v, String text) {
        // A TextView matches only when its whole text equals the target; a partial match does not
        // count.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // A ListView's adapter rows are searched before its laid-out children, and the first match
        // in adapter order is returned; a ListView is also a ViewGroup, so the loop below then
        // covers its children.
        for (int i = 0; v instanceof ListView && i < ((ListView) v).getAdapter().getCount(); i++) {
            View found = find(((ListView) v).getAdapter().getView(i, null, (ListView) v), text);
            if (found != null) {
                return found;
            }
        }
        // Any container's children are searched depth first; null means nothing matched anywhere.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sets the editable field inside the form row with the given id; the row must hold a
     * content_right_edit that is an EditText.
     */
    static void type(Activity a, int contentViewId, String text) {
        ((EditText) a.findViewById(contentViewId).findViewById(R.id.content_right_edit)).setText(text);
    }

    /**
     * The root may be an activity or any view; anything else fails the cast.
     */
    static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static String title(Activity a) {
        return text(a, R.id.titlebar_title_tv);
    }

    /** Taps the named rows of the showing multi-select dialog, then its confirm button. */
    static void choose(String... names) {
        // The dialog must already be showing, since the latest one is taken without waiting.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = d.findViewById(R.id.mult_listview);
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row view is assumed to be a TextView; every row that matches a name is
                // clicked, and a name that no row shows is skipped silently.
                if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString())) {
                    list.performItemClick(null, i, i);
                }
            }
        }
        d.findViewById(R.id.tv_select).performClick();
    }

    /**
     * Opens the date row's dialog, sets its picker and confirms; the idle runs the main-thread
     * work posted by the confirm before the caller reads the form.
     */
    static void pickDate(Activity a, int id, int year, int month, int day) {
        a.findViewById(id).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.time_selector_date)).updateDate(year, month, day);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of an adapter position (a list's header rows not counted). */
    static View row(View list, int position) {
        ListView l = (ListView) list;
        // For example, position 0 in a list with one header asks the adapter for entry 1.
        return l.getAdapter().getView(position + l.getHeaderViewsCount(), null, l);
    }

    /**
     * Waits until the activity has started something, takes that intent off the shadow's queue,
     * checks that it names the expected class, then builds and sets up that activity from it; a
     * second call waits for a new start.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
        Backend.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
