/*
 * Exercises the home order tab, order search, quote export and cart payment under Robolectric
 * against the test backend, signing in as seeded users before building screens. Screens started by
 * clicks are built from the started intent by open. List rows are found by their visible text
 * through row, since getView makes a fresh row view on each lookup. Dialogs are driven through
 * ShadowDialog's latest dialog and popups through the application shadow's latest popup window.
 * The package-private helpers open, type, row, confirm and text are also used by OrderInfoTest.
 */
package com.renralia.crm.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.DownloadUtil;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.order.ui.activity.OrderPayInfoActivity;
import com.renralia.crm.order.ui.activity.OrderSearchActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;
import com.renralia.gtb.customui.xlistview.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** A stored user would make Backend.signIn return before the new sign-in is stored. */
    @Before
    @After
    public void signOut() {
        UserEntityKeeper.clear();
    }

    @Test
    public void theOrderTabPagesThroughAGroupAndSwitchesToThePickedOne() throws Exception {
        // This user has 16 orders in all, and the list shows them ten per page.
        Backend.signIn("13900000009", "111111");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        TextView title = home.findViewById(R.id.titlebar_title_tv);
        XListView list = home.findViewById(R.id.mXListView);
        View more = list.findViewById(R.id.sdk_xlistview_footer_content);
        // rows leaves out the header and footer, so 10 here means an adapter count of 12.
        Backend.await(() -> title.getText().toString().equals("全部订单(16)") && rows(list) == 10);
        // The footer loads the next page: 10 + 6 = 16 rows, after which the footer hides because
        // nothing is left.
        more.performClick();
        Backend.await(() -> rows(list) == 16);
        assertEquals(View.GONE, more.getVisibility());
        // A pull refresh returns to the first page of 10 and shows the footer again.
        Backend.pull(list);
        Backend.await(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The title opens a drop-down of groups. Position 4 is the cancelled group, whose title
        // then starts with 已取消( and whose first page holds 10 rows.
        title.performClick();
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) drop.getContentView().findViewById(R.id.list_single_select)).performItemClick(null, 4, 4);
        Backend.await(() -> title.getText().toString().startsWith("已取消(") && rows(list) == 10);
        // Indexes start at 1 because position 0 is the header.
        for (int i = 1; i <= 10; i++) {
            assertTrue(text(list, i, R.id.orderStateName).startsWith("业务员取消"));
        }
    }

    @Test
    public void cancellingFromTheListAndFromTheOrderShowsTheOrderCancelled() throws Exception {
        Backend.signIn("13900000009", "111111");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView list = home.findViewById(R.id.mXListView);
        Backend.await(() -> row(list, "解放路3号") > 0);
        // btn2 on the 解放路3号 row cancels from the list, and confirm enters the reason into the
        // dialog that opens.
        list.getAdapter().getView(row(list, "解放路3号"), null, list).findViewById(R.id.btn2).performClick();
        confirm("客户改期");
        // The list reloads after cancelling, so the row is looked up again on each check rather
        // than reused.
        Backend.await(() -> row(list, "解放路3号") > 0 && text(list, row(list, "解放路3号"), R.id.orderStateName).equals("业务员取消(未支付)"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // The second order is cancelled from its detail screen with no reason; the home list,
        // still alive, must show the new state too.
        list.getAdapter().getView(row(list, "解放路4号"), null, list).findViewById(R.id.subOrderView).performClick();
        Activity info = open(home);
        View cancel = info.findViewById(R.id.btn_cancel_order);
        // The cancel button appears only once the detail has loaded.
        Backend.await(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        confirm("");
        TextView state = info.findViewById(R.id.orderState);
        Backend.await(() -> state.getText().toString().contains("业务员取消") && cancel.getVisibility() == View.GONE);
        Backend.await(() -> row(list, "解放路4号") > 0 && text(list, row(list, "解放路4号"), R.id.orderStateName).startsWith("业务员取消"));
    }

    @Test
    public void editingACartsDeliveryDataShowsTheNewValuesInTheList() throws Exception {
        Backend.signIn("13900000009", "111111");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView list = home.findViewById(R.id.mXListView);
        Backend.await(() -> row(list, "解放路5号") > 0);
        // btn1 opens the edit screen for the cart's delivery data.
        list.getAdapter().getView(row(list, "解放路5号"), null, list).findViewById(R.id.btn1).performClick();
        Activity edit = open(home);
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("没有做任何修改，无法保存", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.consignee, "孙丽");
        type(edit, R.id.deliveryAddress, "镇江市润州区黄山路9号");
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The row is found by the end of the new address, because row matches text contained in a
        // view. The old address no longer appears anywhere, so row gives -1.
        Backend.await(() -> row(list, "黄山路9号") > 0);
        assertEquals(-1, row(list, "解放路5号"));
    }

    @Test
    public void aQuoteIsDownloadedAsPdfAndOfferedToShareOnceStorageIsAllowed() throws Exception {
        Backend.signIn("13900000003", "abc123");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView list = home.findViewById(R.id.mXListView);
        Backend.await(() -> row(list, "中华路66号") > 0);
        // Storage is not granted at first, so the first export asks for it.
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        exportPdf(list);
        // Drops any activity the first export started, so the later peek waits only for the share
        // chooser.
        shadowOf(home).getNextStartedActivity();
        // Answers the pending request as denied, using its own request code, and the home screen
        // responds with a toast on enabling permissions in settings.
        home.onRequestPermissionsResult(shadowOf(home).getLastRequestedPermission().requestCode, storage, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("打开系统设置,然后打开应用管理,找到crm应用,找到权限管理,把所有权限都打", ShadowToast.getTextOfLatestToast());
        // With the permission granted, the second export downloads the PDF and starts a chooser
        // whose EXTRA_INTENT is the share intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        exportPdf(list);
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        // The shared file's name is the URI's last segment, and it must exist in
        // DownloadUtil.saveDir with some content.
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(file.getLastPathSegment().endsWith(".pdf"));
        assertTrue(new File(DownloadUtil.saveDir(), file.getLastPathSegment()).length() > 0);
    }

    @Test
    public void payingACartShowsItsCostsTakesCoinsAndAlipayAnswersUnpaid() throws Exception {
        Backend.signIn("13900000003", "abc123");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView list = home.findViewById(R.id.mXListView);
        Backend.await(() -> row(list, "中华路66号") > 0);
        // btn3 on the cart row starts the pay screen. It is built through an ActivityController so
        // that a result intent can later be delivered with newIntent.
        list.getAdapter().getView(row(list, "中华路66号"), null, list).findViewById(R.id.btn3).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ActivityController<OrderPayInfoActivity> c = Robolectric.buildActivity(OrderPayInfoActivity.class, next).setup();
        Activity pay = c.get();
        TextView due = pay.findViewById(R.id.orderNeedPayAmount);
        ListView costs = pay.findViewById(R.id.cost_list);
        // 9200 is due before coins. 1500 coins are available, and the costs list has 4 entries,
        // the one at position 2 being a -300.00 deduction.
        Backend.await(() -> due.getText().toString().equals("实付金额：9200"));
        assertEquals("有1500工头币可用", ((TextView) pay.findViewById(R.id.content_left_label)).getText().toString());
        assertEquals(4, costs.getAdapter().getCount());
        assertEquals("-300.00", text(costs, 2, R.id.cost_value));
        // 1600 exceeds the 1500 available and is refused with a toast. 500 is accepted and adds no
        // toast of its own, leaving that refusal as the latest.
        for (String coins : new String[]{"1600", "500"}) {
            pay.findViewById(R.id.cv_gtb).performClick();
            confirm(coins);
        }
        assertEquals("输入的工头币超过了可用数量", ShadowToast.getTextOfLatestToast());
        // 9200 - 500 = 8700, and the deduction shows as a fifth costs row at index 4.
        assertEquals("实付金额：8700", due.getText().toString());
        assertEquals("钱包抵扣", text(costs, 4, R.id.cost_name));
        assertEquals("-500", text(costs, 4, R.id.cost_value));
        pay.findViewById(R.id.rl_pay_selector).performClick();
        // The count is taken after opening the pay method selector, so only toasts caused by
        // paying are counted.
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.btn_pay).performClick();
        Backend.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // The intent the pay screen started is fed back to it as a new intent and answered with
        // the unpaid toast. Exactly one toast since the pay click means nothing else was toasted
        // while the order was signed, and the screen then finishes.
        c.newIntent(shadowOf(pay).getNextStartedActivity());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("the server signed the Alipay order", toasts + 1, ShadowToast.shownToastCount());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void searchFindsACustomersOrdersThenSpinnerSideFilterAndSortNarrowAndOrderThem() throws Exception {
        Backend.signIn("13900000003", "abc123");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The title's right button starts the search form, which open builds.
        home.findViewById(R.id.titlebar_right_tv).performClick();
        Activity form = open(home);
        type(form, R.id.userName, "13700000003");
        form.findViewById(R.id.createdTimeEnd).performClick();
        LocalDate today = LocalDate.now(), end = today.minusDays(21);
        // Searches one customer's orders created up to 21 days ago; the picker's month is
        // zero-based, hence the minus one.
        pickDate(end.getYear(), end.getMonthValue() - 1, end.getDayOfMonth());
        // The field shows the picked date in the same ISO form that LocalDate.toString gives.
        assertEquals(end.toString(), ((TextView) form.findViewById(R.id.createdTimeEnd)).getText().toString());
        form.findViewById(R.id.btn_search).performClick();
        Activity result = open(form);
        ListView list = result.findViewById(R.id.mXListView);
        // Three orders match, and the first one shown was created 60 days ago.
        Backend.await(() -> rows(list) == 3);
        assertEquals(today.minusDays(60) + " 10:00:00", text(list, 1, R.id.createdTime));
        // The second title button flips the sort. The newest match, created 21 days ago, now comes
        // first and the button reads 降序.
        result.findViewById(R.id.titlebar_right2_tv).performClick();
        Backend.await(() -> rows(list) == 3 && text(list, 1, R.id.createdTime).startsWith(today.minusDays(21).toString()));
        assertEquals("降序", ((TextView) result.findViewById(R.id.titlebar_right2_tv)).getText().toString());

        GtbNiceSpinner states = result.findViewById(R.id.tv_salesman_search);
        // The status spinner's popup is used only once its content, tagged orderStatusSelector, is
        // in place.
        View multi = dropDown(states, "orderStatusSelector");
        tap(multi.findViewById(R.id.list_multi_select), "已发送");
        multi.findViewById(R.id.btn_sure).performClick();
        // Picking only 已发送 leaves 2 of the 3 rows, and the spinner shows the picked status.
        Backend.await(() -> rows(list) == 2);
        assertEquals("已发送", states.getText().toString());

        // Reset clears the status filter and brings back all 3 rows.
        multi.findViewById(R.id.btn_reset).performClick();
        Backend.await(() -> rows(list) == 3);
        result.findViewById(R.id.titlebar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The side filter is a dialog whose root view holds both the option list and the confirm
        // button.
        View side = ShadowDialog.getLatestDialog().findViewById(R.id.list_search_where).getRootView();
        tap(side.findViewById(R.id.list_search_where), "现款订单");
        side.findViewById(R.id.btn_sure).performClick();
        // 现款订单 keeps 2 rows, and the descending sort chosen earlier still holds.
        Backend.await(() -> rows(list) == 2 && text(list, 1, R.id.createdTime).startsWith(today.minusDays(21).toString()));
    }

    @Test
    public void searchRefusesAStartAfterTheEndAndTheSideFilterTakesThreePerGroup() throws Exception {
        Backend.signIn("13900000004", "111111");
        Activity form = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        form.findViewById(R.id.createdTimeStart).performClick();
        // Months are zero-based; both dates fall in the same month, with the start one day after
        // the end.
        pickDate(2026, 2, 10);
        form.findViewById(R.id.createdTimeEnd).performClick();
        pickDate(2026, 2, 9);
        form.findViewById(R.id.btn_search).performClick();
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // The refused search starts nothing, so no intent is queued.
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.createdTimeStart).performClick();
        // Moving the start onto the end's day makes the range valid.
        pickDate(2026, 2, 9);
        // The shared selector entity is cleared first, so the await below tells when the result
        // screen has set it again.
        OrderCreator.getOrderController().setCurrentSelectorEntity(null);
        form.findViewById(R.id.btn_search).performClick();
        Activity result = open(form);
        Backend.await(() -> OrderCreator.getOrderController().getCurrentSelectorEntity() != null);
        result.findViewById(R.id.titlebar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView side = ShadowDialog.getLatestDialog().findViewById(R.id.list_search_where);
        // Five taps in one group pass the limit of three, which is answered with a toast.
        for (String label : new String[]{"全部", "南京", "上海", "镇江", "泰州"}) {
            tap(side, label);
        }
        assertEquals("最多只能选择3个", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks btn4 on the 中华路66号 row, picks position 1 of the selection dialog, and then runs
     * queued main-thread work so the export proceeds before the caller checks.
     */
    private static void exportPdf(ListView list) {
        list.getAdapter().getView(row(list, "中华路66号"), null, list).findViewById(R.id.btn4).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.sdk_popup_select_list)).performItemClick(null, 1, 2);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen a previous click started. The next started intent is taken off the
     * shadow's queue, so each call consumes one intent, and its target class names the activity to
     * create and take through setup.
     */
    static Activity open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = shadowOf(next).getIntentClass().asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * The id names a compound field whose inner content_right_edit EditText takes the text;
     * setText fires any text watchers, as typing would.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.content_right_edit)).setText(text);
    }

    /**
     * Sets the latest dialog's date picker and confirms with its right button; month is
     * zero-based, as DatePicker.updateDate expects.
     */
    private static void pickDate(int year, int month, int day) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.findViewById(R.id.date_picker)).updateDate(year, month, day);
        d.findViewById(R.id.sdk_dialog_right_btn).performClick();
    }

    /**
     * Counts data rows only, because the adapter also counts the header and footer: an empty list
     * gives 0, and an adapter count of 12 gives 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - 2;
    }

    /** The list row (header counted) whose views show the text, or -1. */
    static int row(ListView list, String label) {
        // Each view is built fresh by getView, and findViewsWithText matches views whose text
        // contains the label, ignoring case, so a partial address finds its row; the first
        // matching position wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            View v = list.getAdapter().getView(i, null, list);
            // A position without a view counts as no match.
            if (v != null) {
                v.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
            }
            if (!found.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /** Types the reason into the latest dialog and presses its right button. */
    static void confirm(String reason) {
        // Relies on the latest dialog having an edit field; an empty reason passes as long as the
        // dialog accepts it.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.sdk_dialog_edit)).setText(reason);
        d.findViewById(R.id.sdk_dialog_right_btn).performClick();
    }

    static String text(ListView list, int row, int id) {
        // Reads a view in a freshly built row; position 0 is the header, so data rows start at 1.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** Clicks the view showing the text in the rows of a list. */
    private static void tap(ListView list, String label) {
        // row finds the first position showing the label, and the first matching view inside that
        // row is clicked, which is the view carrying the text rather than the row itself.
        ArrayList<View> found = new ArrayList<>();
        list.getAdapter().getView(row(list, label), null, list).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Opens the spinner's drop-down once its content (tagged) has been set. */
    private static View dropDown(GtbNiceSpinner spinner, String tag) throws Exception {
        // Each evaluation touches the spinner and checks that the latest popup is showing the
        // tagged content. If it is not, the popup is dismissed so the next attempt opens a fresh
        // one with whatever content has been set by then.
        Backend.await(() -> {
            spinner.performOnTouchEvent();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            boolean shown = p != null && p.isShowing() && tag.equals(p.getContentView().getTag());
            if (!shown) {
                spinner.dismissDropDown();
            }
            return shown;
        });
        // Returns the content of the popup the condition last found showing.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
