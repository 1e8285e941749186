/*
 * Drives the member screens against Backend. Each test signs a salesman in, may register extra
 * members through the controller from UserCenterCreator, and opens the member list. It then
 * follows each started Intent with next, which rebuilds the target activity from that same Intent.
 * Lists are read through their adapters, which hold two rows besides the members, the first and
 * the last. So eleven registered members show first as 12 rows and, once the footer loads more, as
 * 13. Backend.await waits out each asynchronous load before a count or text is checked.
 */
package com.renralia.crm.usercenter.appuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.common.UserCenterActionConstants;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.request.ResigterAppAccouthPara;
import com.renralia.crm.usercenter.ui.activity.AppUserInfoActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserListActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserSearchActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserSearchResultActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserTransferListActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerAddActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerInfoActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserManagerActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.nicespinner.GtbNiceSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

/** App users (members): the list, search and filters, a member's page, and the transfer. */
@RunWith(RobolectricTestRunner.class)
public class AppUserJobsTest {

    /** The member list as the host starts it, for this salesman, once it has loaded. */
    private static AppUserListActivity list(String phone, String password) throws Exception {
        Backend.signIn(phone, password);
        // Waits until the keeper holds this phone, so the list that follows loads for this
        // salesman rather than one signed in earlier.
        Backend.await(() -> phone.equals(UserEntityKeeper.readAccessToken().getPhone()));
        AppUserListActivity a = Robolectric.buildActivity(AppUserListActivity.class, new Intent()).setup().get();
        // Runs posted main-looper work so the first load has started before the caller waits on
        // rows.
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static ListView rows(Activity a) throws Exception {
        ListView l = a.findViewById(R.id.mXListView);
        // More than two rows means at least one member besides the first and last rows.
        Backend.await(() -> l.getAdapter().getCount() > 2);
        return l;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.titlebar_title_tv)).getText().toString();
    }

    private static String right(Activity a, int id) {
        return ((ContentView) a.findViewById(id)).getRightText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Fails the test if the last screen started is not the expected one, then builds that
        // screen from the same Intent so its extras arrive.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /** Registers members for the signed-in salesman through the app's own controller. */
    private static void register(String... names) throws Exception {
        // Counts success callbacks; the wait below ends once every name has had one.
        AtomicInteger made = new AtomicInteger();
        for (String name : names) {
            ResigterAppAccouthPara p = new ResigterAppAccouthPara();
            p.name = name;
            p.password = "abc123";
            UserCenterCreator.getUserCenterController().resigter(p, new GtbAPICallBack() {
                @Override
                public void onSuccess(Object o) {
                    made.incrementAndGet();
                }
            });
        }
        Backend.await(() -> made.get() == names.length);
    }

    /** Taps the salesman with this name in the team picker. */
    private static void pick(GroupUserManagerActivity m, String name) throws Exception {
        ListView team = m.findViewById(R.id.xlist_user_group);
        Backend.await(() -> team.getAdapter().getCount() > 2);
        // Starts at 1 and stops before the last row, leaving out the two rows that are not
        // salesmen.
        for (int i = 1; i < team.getAdapter().getCount() - 1; i++) {
            // A row built fresh by the adapter, with no recycled view, is clicked in place of one
            // on screen.
            View row = team.getAdapter().getView(i, null, team);
            if (name.contentEquals(((TextView) row.findViewById(R.id.cb_group_name)).getText())) {
                row.findViewById(R.id.ll_group_main).performClick();
                return;
            }
        }
        // If no salesman has that name, the test fails with the name as the message.
        throw new AssertionError(name);
    }

    /** Picks a date, days from today, in the date dialog the field opens. */
    private static void pickDate(View field, int days) {
        field.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // days may be negative: -250 moves the date about eight months back.
        c.add(Calendar.DAY_OF_MONTH, days);
        ((DatePicker) d.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.findViewById(R.id.sdk_dialog_right_btn).performClick();
    }

    /** Taps the option with this name in a list of option rows. */
    private static void tapOption(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Option rows may put their text in any of these six views, so each is checked in turn
            // and the first match is clicked.
            for (int id : new int[]{R.id.item_left, R.id.item_middle, R.id.item_right, R.id.tv_content1, R.id.tv_content2, R.id.tv_content3}) {
                TextView t = row.findViewById(id);
                if (t != null && name.contentEquals(t.getText())) {
                    t.performClick();
                    return;
                }
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void listsMyMembersPagedAndAnotherSalesmansThroughTheDropDown() throws Exception {
        Backend.signIn("13800000001", "123456");
        Backend.await(() -> "13800000001".equals(UserEntityKeeper.readAccessToken().getPhone()));
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) {
            // Eleven phone-style names, 13761000010 to 13761000020.
            names[i] = "137610000" + (10 + i);
        }
        register(names);
        AppUserListActivity a = list("13800000001", "123456");
        ListView l = rows(a);
        Backend.await(() -> l.getAdapter().getCount() == 12);
        // The title carries the total, 11, though only ten rows of members show before the footer
        // loads the eleventh.
        assertEquals("我的会员(11)", title(a));
        a.findViewById(R.id.sdk_xlistview_footer_content).performClick();
        Backend.await(() -> l.getAdapter().getCount() == 13);

        // Tapping the title opens a drop-down; its item at position 1 opens the team picker.
        a.findViewById(R.id.titlebar_title_tv).performClick();
        View drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ListView) drop.findViewById(R.id.list_single_select)).performItemClick(null, 1, 1);
        pick(next(a, GroupUserManagerActivity.class), "张伟");
        Backend.await(() -> title(a).equals("张伟(1)"));
        // One member plus the two extra rows makes 3.
        assertEquals(3, l.getAdapter().getCount());
    }

    @Test
    public void aManagerWithoutMembersIsAskedToChooseASalesman() throws Exception {
        AppUserListActivity a = list("13800000002", "123456");
        // With no members of its own, this account is shown a dialog asking to pick another
        // salesman first; confirming opens the picker in select mode.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("先选择其他业务员", ((TextView) ask.findViewById(R.id.sdk_dialog_title)).getText().toString());
        ask.findViewById(R.id.sdk_dialog_right_btn).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupUserManagerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(UserCenterActionConstants.USER_CENTER_GROUP_SELECT, i.getStringExtra("action"));
    }

    @Test
    public void searchesByNameAndDateThenFilters() throws Exception {
        AppUserListActivity list = list("13900000003", "abc123");
        list.findViewById(R.id.ll_search).performClick();
        AppUserSearchActivity s = next(list, AppUserSearchActivity.class);
        ((EditText) s.findViewById(R.id.appuser_name).findViewById(R.id.content_right_edit)).setText("1370000000");
        pickDate(s.findViewById(R.id.appuser_add_start), 1);
        pickDate(s.findViewById(R.id.appuser_add_end), 0);
        s.findViewById(R.id.btn_search).performClick();
        // A start date of tomorrow with an end date of today is refused by a toast, and no result
        // screen opens.
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        // Moving the start 250 days back puts it before the end, so the search goes through.
        pickDate(s.findViewById(R.id.appuser_add_start), -250);
        s.findViewById(R.id.btn_search).performClick();
        AppUserSearchResultActivity r = next(s, AppUserSearchResultActivity.class);
        ListView l = rows(r);
        // 5 rows: three members plus the two extra rows.
        Backend.await(() -> l.getAdapter().getCount() == 5);

        GtbNiceSpinner salesman = r.findViewById(R.id.tv_salesman_search);
        // A touch opens the multi-select menu as a popup window.
        salesman.performOnTouchEvent();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tapOption(menu.findViewById(R.id.list_multi_select), "刘洋");
        tapOption(menu.findViewById(R.id.list_multi_select), "赵丽");
        menu.findViewById(R.id.btn_sure).performClick();
        Backend.await(() -> l.getAdapter().getCount() == 4);
        // Picking two salesmen leaves two members, 4 rows, and the spinner joins their names with
        // a comma.
        assertEquals("刘洋,赵丽", salesman.getText().toString());

        r.findViewById(R.id.titlebar_right_tv).performClick();
        // Lets the fragment transaction commit so the fragment can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment f = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("AppUserSelectionFragment");
        ListView where = f.getView().findViewById(R.id.list_search_where);
        Backend.await(() -> where.getAdapter().getCount() > 0);
        // Choosing this category and confirming narrows the results to one member, read at
        // position 1 since position 0 is not a member.
        tapOption(where, "瓷砖");
        f.getView().findViewById(R.id.btn_sure).performClick();
        Backend.await(() -> l.getAdapter().getCount() == 3);
        assertEquals("13700000003", ((AppUserEntity) l.getAdapter().getItem(1)).name);

        // Points too large for a number are refused, and the search stays as it was.
        r.findViewById(R.id.titlebar_right_tv).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment g = (DialogFragment) r.getSupportFragmentManager().findFragmentByTag("AppUserSelectionFragment");
        ListView more = g.getView().findViewById(R.id.list_search_where);
        Backend.await(() -> more.getAdapter().getCount() > 0);
        // Clicks the left part of the row titled for available points, which opens an input
        // dialog.
        for (int i = 0; i < more.getAdapter().getCount(); i++) {
            View row = more.getAdapter().getView(i, null, more);
            TextView t = row.findViewById(R.id.tv_title_other);
            if (t != null && "可用积分".contentEquals(t.getText())) {
                row.findViewById(R.id.other_left).performClick();
            }
        }
        Dialog points = ShadowDialog.getLatestDialog();
        ((EditText) points.findViewById(R.id.sdk_dialog_edit)).setText("99999999999");
        points.findViewById(R.id.sdk_dialog_right_btn).performClick();
        g.getView().findViewById(R.id.btn_sure).performClick();
        // Confirming the filters then gives a toast asking for valid points.
        assertEquals("请输入正确的积分", ShadowToast.getTextOfLatestToast());

        // The checked results go to the transfer.
        assertEquals("转移", ((TextView) r.findViewById(R.id.titlebar_right2_tv)).getText().toString());
        // Enters selection, checks all through the bottom box, and sends the selection to the team
        // picker.
        r.findViewById(R.id.titlebar_right2_tv).performClick();
        r.findViewById(R.id.cb_group_bottom_check).performClick();
        r.findViewById(R.id.tv_user_transfer).performClick();
        next(r, GroupUserManagerActivity.class);
        // The controller keeps the checked members; the single remaining result is first.
        assertEquals("13700000003", UserCenterCreator.getUserCenterController().getCurrentAppUserEntityList().get(0).name);
    }

    /** Taps the first member of the signed-in salesman's list and waits for the member's page. */
    private static AppUserInfoActivity firstMember(String phone, String password) throws Exception {
        AppUserListActivity l = list(phone, password);
        ListView r = rows(l);
        // Position 1 is the first member; clicking its view opens the member's page.
        r.getAdapter().getView(1, null, r).performClick();
        AppUserInfoActivity a = next(l, AppUserInfoActivity.class);
        // An empty grade name means the details have not loaded yet, so the wait ends once it has
        // text.
        Backend.await(() -> !right(a, R.id.user_gradeName).isEmpty());
        return a;
    }

    @Test
    public void viewsAMemberCallsAndOpensOrCreatesTheCustomer() throws Exception {
        AppUserInfoActivity a = firstMember("13900000004", "111111");
        assertEquals("13700000002", right(a, R.id.user_name));
        assertEquals("普通会员", right(a, R.id.user_gradeName));
        assertEquals("地板", right(a, R.id.user_buyGoodsCategory));

        a.findViewById(R.id.titlebar_right_tv).performClick();
        // Opens a dialog listing the member's phone numbers; choosing the first starts a call.
        ListView phones = ShadowDialog.getLatestDialog().findViewById(R.id.sdk_popup_select_list);
        phones.performItemClick(null, 0, 0);
        // The call Intent is read from the application's shadow rather than the activity's.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the member's number, which is also its name here.
        assertEquals("tel:13700000002", call.getDataString());

        a.findViewById(R.id.user_detail).performClick();
        CustomerInfoActivity c = next(a, CustomerInfoActivity.class);
        c.findViewById(R.id.tv_detailInfo).performClick();
        // The customer's name fills in once the detail is fetched from Backend.
        Backend.await(() -> "李强".equals(right(c, R.id.customer_name)));

        AppUserInfoActivity b = firstMember("13900000003", "abc123");
        b.findViewById(R.id.user_detail).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // This salesman's first member has no customer, so a dialog offers to add one. Confirming
        // opens the add screen filled with the member and with 张伟 in the salesmanParent field.
        assertEquals("m没有客户信息，是否添加客户信息", ((TextView) ask.findViewById(R.id.sdk_dialog_title)).getText().toString());
        ask.findViewById(R.id.sdk_dialog_right_btn).performClick();
        CustomerAddActivity add = next(b, CustomerAddActivity.class);
        assertEquals("13700000005", right(add, R.id.customer_app_user));
        assertEquals("张伟", right(add, R.id.customer_add_salesmanParent));
    }

    @Test
    public void transfersCheckedMembersToAnotherSalesman() throws Exception {
        Backend.signIn("13900000003", "abc123");
        Backend.await(() -> "13900000003".equals(UserEntityKeeper.readAccessToken().getPhone()));
        // One more member gives this salesman two, so 4 rows.
        register("13762000001");
        AppUserListActivity a = list("13900000003", "abc123");
        ListView l = a.findViewById(R.id.mXListView);
        Backend.await(() -> l.getAdapter().getCount() == 4);
        // The right title button enters selection mode before the transfer is tried.
        a.findViewById(R.id.titlebar_right_tv).performClick();
        a.findViewById(R.id.tv_user_transfer).performClick();
        pick(next(a, GroupUserManagerActivity.class), "赵丽");
        // Built from the Intent recorded on the application; with nothing checked, it toasts and
        // finishes at once.
        AppUserTransferListActivity none = Robolectric.buildActivity(AppUserTransferListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("请选择要转移的客户", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());

        ((CheckBox) l.getAdapter().getView(1, null, l).findViewById(R.id.simple_check)).setChecked(true);
        assertEquals("已选(1)", ((TextView) a.findViewById(R.id.tv_already_check)).getText().toString());
        a.findViewById(R.id.tv_user_transfer).performClick();
        pick(next(a, GroupUserManagerActivity.class), "赵丽");
        AppUserTransferListActivity t = Robolectric.buildActivity(AppUserTransferListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("赵丽", right(t, R.id.transfer_name));
        t.findViewById(R.id.transfer_sure).performClick();
        // The transfer screen finishes once Backend has answered the confirm.
        Backend.await(t::isFinishing);
        assertEquals("转移成功", ShadowToast.getTextOfLatestToast());
        // The list then shows the receiving salesman with two members, 13762000001 first.
        Backend.await(() -> title(a).equals("赵丽(2)"));
        assertEquals("13762000001", ((AppUserEntity) l.getAdapter().getItem(1)).name);
    }
}
