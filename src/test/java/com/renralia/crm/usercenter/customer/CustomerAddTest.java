/*
 * Drives the customer add screen under Robolectric against the test backend: a full add that ends
 * on the customer's details, the order in which required fields are refused, and an add reached
 * from an app user's screen that links the new customer to that user. Every test signs in as the
 * same account and clears the controller's current app user and group user first. Form rows are
 * filled through the helpers here (identity tags, popup picks, reading a row's value) and in
 * CustomerSearchTest (typing, finding, tapping, following started activities). Waits on the
 * backend go through Backend.await, while refusals made during the click are read from the latest
 * toast at once.
 */
package com.renralia.crm.usercenter.customer;

import static com.renralia.crm.usercenter.customer.CustomerSearchTest.find;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.next;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.signIn;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.tap;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.text;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.usercenter.model.request.ResigterAppAccouthPara;
import com.renralia.crm.usercenter.model.request.SearchAppUserListPara;
import com.renralia.crm.usercenter.ui.activity.AddCommunicateActivity;
import com.renralia.crm.usercenter.ui.activity.AppUserInfoActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerAddActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerInfoActivity;
import com.renralia.crm.usercenter.ui.activity.SelectCustomerIdentityTypeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerAddTest {

    @Before
    public void signInAsALead() throws Exception {
        signIn("13900000003", "abc123");
        // Cleared so an app user or group user set by an earlier test does not carry over; the
        // app-user tests set their own.
        UserCenterCreator.getUserCenterController().setCurrentAppUser(null);
        UserCenterCreator.getUserCenterController().setCurrentGroupUser(null);
    }

    /** A customer with identity types, options and area is created, then opened without a record. */
    @Test
    public void aNewCustomerIsCreatedAndOpened() throws Exception {
        CustomerAddActivity a = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        // Both tags are picked in one visit to the tag screen, and the type row then lists them in
        // pick order, joined by a comma with no space.
        pickTags(a, "设计师", "业主");
        assertEquals("设计师,业主", right(a, R.id.customer_add_type));
        type(a, R.id.customer_add_name, "冯一鸣");
        type(a, R.id.customer_add_phone, "13500000021");
        pick(a, R.id.customer_add_salesmanParent, "赵丽");
        pick(a, R.id.customer_add_origin, "转介绍");
        pick(a, R.id.customer_add_level, "B类客户");
        pick(a, R.id.customer_add_companyArea, "鼓楼区");
        type(a, R.id.customer_add_companyAddress, "北京西路12号");
        // A save with every required field filled does not leave the screen at once; it first asks
        // whether to add a communication record.
        a.findViewById(R.id.titlebar_right_tv).performClick();
        Backend.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您是否要新增沟通记录") != null);
        // The left button declines the record, so the next screen is the customer's details rather
        // than the record form that the app-user test reaches.
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_left_btn).performClick();
        CustomerInfoActivity info = next(a, CustomerInfoActivity.class);
        info.findViewById(R.id.tv_detailInfo).performClick();
        Backend.await(() -> "冯一鸣".equals(right(info, R.id.customer_name)));
        assertEquals("赵丽", right(info, R.id.customer_salesManName));
        assertEquals("B类客户", right(info, R.id.customer_level));
        assertEquals("鼓楼区", right(info, R.id.customer_company_city_area));
        assertEquals("北京西路12号", right(info, R.id.customer_company_address));
    }

    /** A new customer's checks: each required field in turn. */
    @Test
    public void eachRequiredFieldIsAskedFor() throws Exception {
        CustomerAddActivity a = Robolectric.buildActivity(CustomerAddActivity.class).setup().get();
        // Each save here is refused during the click, so save reads the toast with no wait, and
        // the asserted order is the order in which the screen checks its fields.
        save(a, "请选择客户身份类型");
        pickTags(a, "工长");
        // A second phone that is too short is refused before the name is checked, although an
        // empty second phone passes, as the next save shows.
        type(a, R.id.customer_add_secondPhone, "02586");
        save(a, "请填写正确的手机号码");
        type(a, R.id.customer_add_secondPhone, "");
        save(a, "请填写客户姓名");
        type(a, R.id.customer_add_name, "褚红");
        type(a, R.id.customer_add_phone, "1350000");
        save(a, "请填写正确手机号");
        type(a, R.id.customer_add_phone, "13500000022");
        save(a, "请填写所属业务员");
        pick(a, R.id.customer_add_salesmanParent, "刘洋");
        save(a, "请填写客户来源");
        pick(a, R.id.customer_add_origin, "地推");
        // The run stops at the level check, so nothing is saved and no next screen is followed.
        save(a, "请填写客户级别");
    }

    /** A customer added for an app user without one: the app user's screen learns of the new customer. */
    @Test
    public void aCustomerAddedForAnAppUserIsLinkedToIt() throws Exception {
        // A freshly registered app user has no customer yet, which is why its screen offers to add
        // one.
        UserCenterCreator.getUserCenterController().setCurrentAppUser(register("13700000016"));
        AppUserInfoActivity u = Robolectric.buildActivity(AppUserInfoActivity.class).setup().get();
        u.findViewById(R.id.user_detail).performClick();
        Backend.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "m没有客户信息，是否添加客户信息") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        CustomerAddActivity a = next(u, CustomerAddActivity.class);
        // The add screen arrives with the app user's account, which register set to the phone, and
        // the salesman already filled in, so neither is picked here.
        assertEquals("13700000016", right(a, R.id.customer_app_user));
        assertEquals("张伟", right(a, R.id.customer_add_salesmanParent));
        pickTags(a, "工长");
        type(a, R.id.customer_add_name, "卫东");
        type(a, R.id.customer_add_phone, "13700000016");
        pick(a, R.id.customer_add_origin, "门店客流");
        pick(a, R.id.customer_add_level, "A类客户");
        a.findViewById(R.id.titlebar_right_tv).performClick();
        // The save counts as done once the controller's current app user carries a customer id,
        // which is how the link to the new customer shows.
        Backend.await(() -> UserCenterCreator.getUserCenterController().getCurrentAppUser().customerId != null);
        // Here the right button accepts the communication record, so the record form opens next.
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        next(a, AddCommunicateActivity.class);
    }

    /** An app user's customer opens from the app user's screen. */
    @Test
    public void anAppUsersCustomerOpensFromIt() throws Exception {
        AppUserEntity user = new AppUserEntity();
        user.id = 103;
        UserCenterCreator.getUserCenterController().setCurrentAppUser(user);
        AppUserInfoActivity u = Robolectric.buildActivity(AppUserInfoActivity.class).setup().get();
        // The customer id must be in place before the detail row is clicked; without one that row
        // shows the add-customer dialog, as in the test above.
        Backend.await(() -> UserCenterCreator.getUserCenterController().getCurrentAppUser().customerId != null);
        u.findViewById(R.id.user_detail).performClick();
        CustomerInfoActivity info = next(u, CustomerInfoActivity.class);
        info.findViewById(R.id.tv_detailInfo).performClick();
        Backend.await(() -> "陈静".equals(right(info, R.id.customer_name)));
    }

    /** An app account registered with 张伟's invite code, as the app reads it back. */
    static AppUserEntity register(String phone) throws Exception {
        ResigterAppAccouthPara p = new ResigterAppAccouthPara();
        p.name = phone;
        p.password = "gtb123";
        p.inviteCode = "NJ0003";
        final AppUserEntity[] user = new AppUserEntity[1];
        // Registration and lookup are chained: the account is searched for by name only after
        // registering succeeds, and that search result is what gets returned; only onSuccess is
        // handled at either step.
        UserCenterCreator.getUserCenterController().resigter(p, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                SearchAppUserListPara q = new SearchAppUserListPara();
                q.name = phone;
                UserCenterCreator.getUserCenterController().searchAppUserByUserName(q, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object found) {
                        user[0] = (AppUserEntity) found;
                    }
                });
            }
        });
        Backend.await(() -> user[0] != null);
        return user[0];
    }

    /**
     * Clicks the title bar's save and asserts the newest toast at once, so it suits only checks
     * made during the click; a toast shown later by a backend reply would be missed.
     */
    static void save(Activity a, String toast) {
        a.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Picks identity types on their own screen and comes back with them. */
    static void pickTags(Activity a, String... names) throws Exception {
        a.findViewById(R.id.customer_add_type).performClick();
        SelectCustomerIdentityTypeActivity t = next(a, SelectCustomerIdentityTypeActivity.class);
        // Only the first name is awaited, as a sign that the tags have loaded; any later name that
        // is missing makes find return null and the click throw.
        Backend.await(() -> find(t.findViewById(R.id.flowlayout), names[0]) != null);
        for (String name : names) {
            find(t.findViewById(R.id.flowlayout), name).performClick();
        }
        // The left title area goes back with the choice, and the idle runs the main-thread work
        // that this posted, so the type row is filled when the caller reads it.
        t.findViewById(R.id.titlebar_left_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a form row and picks the option from the list it pops up. */
    static void pick(Activity a, int id, String option) throws Exception {
        // The latest dialog may be one left from an earlier step, so the wait also requires that
        // it is showing and holds the selection list.
        a.findViewById(id).performClick();
        Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.sdk_popup_select_list) != null;
        });
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sdk_popup_select_list), option);
    }

    /**
     * A form row shows its value either in an editable field or in a plain label; 0 is
     * View.VISIBLE, so the field is read when it shows and the label otherwise.
     */
    static String right(Activity a, int contentViewId) {
        return a.findViewById(contentViewId).findViewById(R.id.content_right_edit).getVisibility() == 0
                ? text(a.findViewById(contentViewId), R.id.content_right_edit) : text(a.findViewById(contentViewId), R.id.content_right_label);
    }
}
