/*
 * Robolectric tests that sign in through Backend, open HomePageActivity and drive the user-centre
 * screens by clicking views, then assert on the text those screens render. Each screen change is
 * followed by taking the next started intent from the previous activity and building that activity
 * with next, so each call to next consumes one intent in start order. Backend.await is handed a
 * condition on the UI wherever data arrives later. Screen content is compared as the flat strings
 * that text and collect build, and create adds salesmen through the app's controller before a test
 * opens the screens that list them.
 */
package com.renralia.crm.usercenter.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.GroupUser;
import com.renralia.crm.usercenter.model.request.CreateGroupUserParam;
import com.renralia.crm.usercenter.ui.activity.ALLSaleSortActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserInfoActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserManagerActivity;
import com.renralia.crm.usercenter.ui.activity.GroupUserUpdateActivity;
import com.renralia.crm.usercenter.ui.activity.MyWalletActivity;
import com.renralia.crm.usercenter.ui.activity.SaleManagerActivity;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.xlistview.XListView;
import com.renralia.hllbase.base.utils.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The user centre's own and team jobs: dashboard, rankings, wallet, sales targets, the team,
 * a member's profile, adding and editing salesmen, customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    @Test
    public void theDashboardShowsOwnAndCitySalesTheCreditAndEveryAllowedEntry() throws Exception {
        Activity home = centre("13900000006", "888888");
        // For a single TextView, text drops the trailing separator, so the bare name is compared.
        assertEquals("孙浩", text(home.findViewById(R.id.tv_personal_name)));
        // sale_layout is not a TextView, so its flattened string keeps the final separator: each
        // of the eight labels and figures ends with |, the last 3548 included.
        assertEquals("本人销售统计|0|0|0|上海销售统计|1|0|3548|", text(home.findViewById(R.id.sale_layout)));
        assertEquals("授信额度:100000   剩余额度:100000", text(home.findViewById(R.id.tv_personal_money)));
        // Every entry listed here must be VISIBLE for this account; the next test shows
        // rl_company_sale_sort GONE for a lead.
        for (int id : new int[]{R.id.rl_wdqb, R.id.rl_xzzy, R.id.rl_zygl, R.id.rl_khgl, R.id.rl_gywm, R.id.rl_company_sale_sort}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    public void aLeadSeesHisGroupBlockAndNoCompanyRanking() throws Exception {
        Activity home = centre("13900000003", "abc123");
        // contains pins only the group block's heading, framed by separators, and leaves the
        // figures around it open.
        assertTrue(text(home.findViewById(R.id.sale_layout)).contains("|本组销售统计(包括主管)|"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_zygl).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rl_company_sale_sort).getVisibility());
    }

    @Test
    public void theRankingTabShowsTodayThenThisMonth() throws Exception {
        Backend.signIn("13900000007", "111111");
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.findViewById(R.id.main_tab_offer).performClick();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_sort);
        // Both headings must be present before reading, because text walks every page the
        // ViewPager holds as a child, not just the current one; the month assertions after the tab
        // click rely on the same.
        Backend.await(() -> text(pager).contains("今日销售排名") && text(pager).contains("本月销售排名"));
        String today = text(pager);
        assertTrue(today, today.contains("上海今日销售排名|孙浩售额：0|2|周婷售额：0|"));
        // tv_detailInfo moves the pager to page 1, the month ranking, as the getCurrentItem check
        // confirms.
        home.findViewById(R.id.tv_detailInfo).performClick();
        assertEquals(1, pager.getCurrentItem());
        String month = text(pager);
        assertTrue(month, month.contains("上海本月销售排名|周婷售额：3548|月新客户数：0|月下单客户数：1|月目标完成：7.1%|上升:1位|"));
        assertTrue(month, month.contains("镇江本月销售排名|郑凯售额：0|月新客户数：0|月下单客户数：0|月目标完成：0%|上升:0位|"));
    }

    @Test
    public void theCompanyRankingOpensFromTheUserCentreAndTheWorkArea() throws Exception {
        Activity home = centre("13900000006", "888888");
        home.findViewById(R.id.rl_company_sale_sort).performClick();
        // This next consumes the intent started by the user-centre entry, so the later next reads
        // the one started from the work grid.
        Activity sort = next(home);
        assertTrue(sort instanceof ALLSaleSortActivity);
        assertEquals("全公司业绩排名", text(sort.findViewById(R.id.titlebar_title_tv)));
        Backend.await(() -> text(sort.findViewById(R.id.vp_sort)).contains("南京今日销售排名|刘洋售额："));
        home.findViewById(R.id.main_tab_work).performClick();
        GridView grid = (GridView) home.findViewById(R.id.gv_work);
        // Grid items are compared with the label directly, and performItemClick gets a null view
        // with the position as id; every matching item is clicked, not only the first.
        for (int i = 0; i < grid.getCount(); i++) {
            if ("全公司业绩排名".equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        assertTrue(next(home) instanceof ALLSaleSortActivity);
    }

    @Test
    public void myWalletShowsItsTotalsAndPagesItsDetails() throws Exception {
        Activity home = centre("13900000006", "888888");
        home.findViewById(R.id.rl_wdqb).performClick();
        Activity wallet = next(home);
        assertTrue(wallet instanceof MyWalletActivity);
        XListView list = (XListView) wallet.findViewById(R.id.mXListView);
        // The adapter count covers more than data rows, since the flattened text begins with the
        // pull-to-refresh header; 13 entries are expected on the first load.
        Backend.await(() -> list.getAdapter().getCount() == 13 && text(list).contains("|3000|3000|"));
        String first = text(list);
        assertTrue(first, first.startsWith("下拉刷新|3000|3000|月度奖励|") && first.contains("|+300|有效|订单返现|"));
        // Position 12 is the last of those 13 entries; its view carries the load-more footer,
        // which is clicked directly rather than scrolled to.
        View more = list.getAdapter().getView(12, null, list).findViewById(R.id.sdk_xlistview_footer_content);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        // One more entry arrives, 14 in all, and the footer content is then GONE, so this page is
        // expected to be the last.
        Backend.await(() -> list.getAdapter().getCount() == 14);
        assertTrue(text(list).contains("|开户赠送|") && more.getVisibility() == View.GONE);
    }

    @Test
    public void salesTargetsPerSalesmanLeadIntoHisTeam() throws Exception {
        Activity home = centre("13900000006", "888888");
        home.findViewById(R.id.rl_gywm).performClick();
        Activity targets = next(home);
        assertTrue(targets instanceof SaleManagerActivity);
        ListView list = (ListView) targets.findViewById(R.id.xlist_customer);
        // More than two adapter entries is taken as the sign that the per-salesman rows have
        // loaded.
        Backend.await(() -> list.getAdapter().getCount() > 2);
        assertEquals("本月已完成销量: 3548元", text(targets.findViewById(R.id.tv_current_sales)));
        assertEquals("月度目标: 25万  进度：1%", text(targets.findViewById(R.id.tv_current_sales_target)));
        // rowWith returns a freshly built row, not one attached to the list, so the click reaches
        // whatever listener the adapter set on that view.
        rowWith(list, "孙浩  上海").performClick();
        Activity team = next(targets);
        assertTrue(team instanceof GroupUserManagerActivity);
        ListView members = (ListView) team.findViewById(R.id.xlist_user_group);
        Backend.await(() -> text(members).contains("周婷"));
        assertTrue(text(team.findViewById(R.id.titlebar_title_tv)).startsWith("我的组员("));
    }

    @Test
    public void membersOfAPickedGroupMoveToAnotherLeader() throws Exception {
        Activity home = centre("13900000006", "888888");
        // The lead's salesmanId from create becomes the pid of the second salesman, placing 组员乙
        // under 组长甲; level 20 and pid 6 are passed as they stand.
        GroupUser lead = create("组长甲", "13700000201", 20, 6);
        create("组员乙", "13700000202", 0, lead.salesmanId);
        home.findViewById(R.id.rl_zygl).performClick();
        Activity team = next(home);
        ListView members = (ListView) team.findViewById(R.id.xlist_user_group);
        Backend.await(() -> text(members).contains("周婷"));
        // Clicking the title opens a PopupWindow, found through the application shadow's latest
        // popup; row 1 is the group expected to be 组长甲's.
        team.findViewById(R.id.titlebar_title_tv).performClick();
        ListView groups = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_single_select);
        groups.performItemClick(null, 1, 1);
        Backend.await(() -> text(members).contains("组员乙"));
        // The bracket holds the picked group's member count: one after creation, zero once the
        // member is moved below.
        assertEquals("组长甲(1)", text(team.findViewById(R.id.titlebar_title_tv)));

        // The right title action switches the list into selection mode and shows group_bottom; the
        // bottom checkbox then marks the one member shown, giving 已选(1).
        team.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals(View.VISIBLE, team.findViewById(R.id.group_bottom).getVisibility());
        team.findViewById(R.id.cb_group_bottom_check).performClick();
        assertEquals("已选(1)", text(team.findViewById(R.id.tv_already_check)));
        team.findViewById(R.id.tv_user_transfer).performClick();
        // The wait needs the latest dialog showing and already holding sdk_dialog_list, since the
        // receiver dialog appears only after the transfer click.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_list) != null);
        Dialog receivers = ShadowDialog.getLatestDialog();
        // The row whose text contains 孙浩 is chosen as receiver, then the right button confirms the
        // move.
        rowWith((ListView) receivers.findViewById(R.id.sdk_dialog_list), "孙浩").performClick();
        receivers.findViewById(R.id.sdk_dialog_right_btn).performClick();
        Backend.await(() -> "组长甲(0)".equals(text(team.findViewById(R.id.titlebar_title_tv))));
    }

    @Test
    public void aMemberIsEditedFromHisProfile() throws Exception {
        Activity home = centre("13900000006", "888888");
        // The inviteCode returned by create is later compared with what the clipboard receives.
        GroupUser made = create("王五", "13700000301", 0, 6);
        home.findViewById(R.id.rl_zygl).performClick();
        Activity team = next(home);
        ListView members = (ListView) team.findViewById(R.id.xlist_user_group);
        Backend.await(() -> text(members).contains("王五"));
        // The profile is opened through ll_group_main inside the row rather than the row view
        // itself.
        rowWith(members, "王五").findViewById(R.id.ll_group_main).performClick();
        Activity info = next(team);
        assertTrue(info instanceof GroupUserInfoActivity);
        // right reads a ContentView's right-hand text; the phone matching is taken as the sign the
        // profile has loaded before the other fields are checked.
        Backend.await(() -> "13700000301".equals(right(info, R.id.user_phone)));
        assertEquals("孙浩", right(info, R.id.user_pid));
        assertEquals("业务员", right(info, R.id.user_level));
        // Tapping the invite code must both toast and put the code in the clipboard's first clip
        // item.
        info.findViewById(R.id.user_inviteCode).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) info.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(made.inviteCode, clip.getPrimaryClip().getItemAt(0).getText().toString());

        info.findViewById(R.id.tv_enter_update).performClick();
        Activity edit = next(info);
        assertTrue(edit instanceof GroupUserUpdateActivity);
        assertEquals("王五", text(edit.findViewById(R.id.update_et_group_user_name)));
        ((ContentView) edit.findViewById(R.id.update_pwd)).setRight("12345");
        // Saving with a five-character password must raise the length toast; the lines after clear
        // the password and set an email without @ so the email check is hit next.
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("密码不能小于6位", ShadowToast.getTextOfLatestToast());
        ((ContentView) edit.findViewById(R.id.update_pwd)).setRight("");
        ((ContentView) edit.findViewById(R.id.update_email)).setRight("wangwu");
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("请填写正确的email", ShadowToast.getTextOfLatestToast());
        ((ContentView) edit.findViewById(R.id.update_email)).setRight("wangwu@example.com");
        ((EditText) edit.findViewById(R.id.update_et_group_user_name)).setText("王小五");
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        // The edit screen finishing marks a successful save; the profile behind it then shows the
        // new name and email, and the level must still read 业务员.
        Backend.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> "王小五".equals(right(info, R.id.user_salesmanName)));
        assertEquals("wangwu@example.com", right(info, R.id.user_email));
        assertEquals("业务员", right(info, R.id.user_level));
    }

    @Test
    public void anAddedSalesmanOpensOnHisOwnProfile() throws Exception {
        Activity home = centre("13900000006", "888888");
        home.findViewById(R.id.rl_xzzy).performClick();
        Activity add = next(home);
        type(add, R.id.et_group_user_name, "钱七");
        type(add, R.id.et_group_user_phone, "13700000401");
        type(add, R.id.et_group_user_pwd, "qian777");
        type(add, R.id.et_group_user_email, "qian@example.com");
        // The level is picked before the leader; the next test shows the leader picker refusing
        // until a level is chosen.
        pick(add, R.id.tv_group_user_level, "业务员");
        pick(add, R.id.tv_group_user_leader, "孙浩");
        add.findViewById(R.id.titlebar_right_tv).performClick();
        Backend.await(add::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // After a successful create the add screen starts the new salesman's profile, which next
        // builds from that intent.
        Activity info = next(add);
        assertTrue(info instanceof GroupUserInfoActivity);
        // A non-empty phone marks the profile as loaded.
        Backend.await(() -> !right(info, R.id.user_phone).isEmpty());
        assertEquals("钱七", right(info, R.id.user_salesmanName));
        assertEquals("13700000401", right(info, R.id.user_phone));
        assertEquals("孙浩", right(info, R.id.user_pid));
    }

    @Test
    public void addingASalesmanChecksEachFieldInTurn() throws Exception {
        Activity home = centre("13900000006", "888888");
        home.findViewById(R.id.rl_xzzy).performClick();
        Activity add = next(home);
        add.findViewById(R.id.tv_group_user_leader).performClick();
        // The leader field is tapped before any level is chosen and must answer with a toast.
        assertEquals("请先选择职级", ShadowToast.getTextOfLatestToast());
        // Each row is password, email and the toast expected on save, with name and phone left
        // empty throughout. Example: 12345 with no email gives the length toast; 123456 with a@b
        // gives the email toast; 123456 with no email passes both and reaches the level toast.
        String[][] steps = {{"", "", "密码不能为空"}, {"12345", "", "密码不能小于6位"}, {"123456", "a@b", "请填写正确电子邮件"},
                {"123456", "", "请选择职级"}};
        for (String[] step : steps) {
            type(add, R.id.et_group_user_pwd, step[0]);
            type(add, R.id.et_group_user_email, step[1]);
            add.findViewById(R.id.titlebar_right_tv).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        pick(add, R.id.tv_group_user_level, "销售主管");
        // pick with null opens the leader picker and confirms with no row checked, so saving fails
        // on the missing leader and the screen stays open.
        pick(add, R.id.tv_group_user_leader, null);
        add.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("请选择所属上级", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void customerServiceShowsItsTwoPages() throws Exception {
        Activity home = centre("13900000006", "888888");
        // Customer service is entered through the flow object instead of a view, then built with
        // next like the other screens.
        UserCenterCreator.getUserCenterFlow().enterCustomerService(home);
        Activity service = next(home);
        ViewPager pager = (ViewPager) service.findViewById(R.id.vp_customer_service);
        assertEquals(2, pager.getAdapter().getCount());
        // Each tab click moves the pager and gives the clicked tab the pc1 colour, read from
        // resources so the test follows the value defined there.
        service.findViewById(R.id.tv_customer_order).performClick();
        assertEquals(1, pager.getCurrentItem());
        int pc1 = service.getResources().getColor(R.color.pc1);
        assertEquals(pc1, ((TextView) service.findViewById(R.id.tv_customer_order)).getCurrentTextColor());
        service.findViewById(R.id.tv_out_order).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(pc1, ((TextView) service.findViewById(R.id.tv_out_order)).getCurrentTextColor());
    }

    /** Signs in, opens the home screen on the user-centre tab and waits for the dashboard. */
    private static Activity centre(String phone, String password) throws Exception {
        Backend.signIn(phone, password);
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The dashboard is awaited as any child appearing in sale_layout after the tab click.
        home.findViewById(R.id.main_tab_usercenter).performClick();
        ViewGroup sales = (ViewGroup) home.findViewById(R.id.sale_layout);
        Backend.await(() -> sales.getChildCount() > 0);
        return home;
    }

    /** Creates a salesman through the app's controller, as the signed-in user. */
    private static GroupUser create(String name, String phone, int level, int pid) throws Exception {
        CreateGroupUserParam param = new CreateGroupUserParam();
        param.name = name;
        param.phone = phone;
        param.level = level;
        param.pid = pid;
        // The password field gets the MD5 sum of the bytes of 123456, not the plain text.
        param.password = Md5Util.makeMd5Sum("123456".getBytes());
        // A one-element array carries the callback's result out of the anonymous class; only
        // onSuccess is overridden, so on failure made[0] stays null and the await below never sees
        // its condition met.
        GroupUser[] made = new GroupUser[1];
        UserCenterCreator.getUserCenterController().createGroupUser(param, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                made[0] = (GroupUser) data;
            }
        });
        Backend.await(() -> made[0] != null);
        return made[0];
    }

    /**
     * Resolves the class named in the next started intent and builds it with that intent through
     * setup. getNextStartedActivity removes the intent it returns, so successive calls walk
     * started intents in order; with none pending the intent is null and getComponent throws. An
     * unknown class becomes an AssertionError.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Replaces the EditText's content; an empty string clears the field.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Opens a picker by its field and confirms the row named, or nothing when null. */
    private static void pick(Activity a, int field, String name) throws Exception {
        a.findViewById(field).performClick();
        // The wait requires a showing dialog that already contains mult_listview before the list
        // is read.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.mult_listview) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.mult_listview);
        // Rows are matched on their whole flattened text, and every equal row is clicked; with
        // name null the loop never runs and only the confirm is pressed. Rows come fresh from
        // getView, so performItemClick on the list is what marks the choice.
        for (int i = 0; name != null && i < list.getCount(); i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list)))) {
                list.performItemClick(null, i, i);
            }
        }
        dialog.findViewById(R.id.tv_select).performClick();
    }

    /**
     * Reads the right-hand text of a ContentView, the value side of the profile and edit rows.
     */
    private static String right(Activity a, int id) {
        return ((ContentView) a.findViewById(id)).getRightText().toString();
    }

    /**
     * Builds each row from the adapter, detached from the list, and returns the first whose
     * flattened text contains part; with no match the AssertionError carries the whole list's
     * text.
     */
    private static View rowWith(ListView list, String part) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (text(row).contains(part)) {
                return row;
            }
        }
        throw new AssertionError("no row with " + part + " in " + text(list));
    }

    /** The visible texts under a view, each followed by "|", list rows included. */
    private static String text(View view) {
        StringBuilder b = new StringBuilder();
        collect(view, b);
        String s = b.toString();
        // Only a TextView loses its final separator; for a TextView that is not visible s is empty
        // and Math.max keeps the end index at 0. Example: a TextView showing 孙浩 collects 孙浩| and
        // returns 孙浩, while a layout with labels a and b returns a|b|.
        return view instanceof TextView ? s.substring(0, Math.max(0, s.length() - 1)) : s;
    }

    private static void collect(View view, StringBuilder b) {
        // A view that is not VISIBLE ends the walk, so GONE or INVISIBLE views and everything
        // beneath them add nothing.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested first, so an EditText or Button counts as one text and is not
        // descended into.
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('|');
        } else if (view instanceof AdapterView) {
            // An AdapterView's attached children are ignored; each adapter position is built anew
            // with a null convert view, so positions off screen are included as well.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                collect(adapter.getView(i, null, (ViewGroup) view), b);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), b);
            }
        }
    }
}
