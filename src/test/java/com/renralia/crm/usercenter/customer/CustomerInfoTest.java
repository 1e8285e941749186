/*
 * Exercises the customer details screen reached from a name search: its records and details tabs,
 * a call that is logged to the local database and is followed, once it ends, by the tag screen, an
 * added communication record, and an edit. Each test creates its own customer through the
 * controller and opens it with open, which searches for exactly that name. Calls go through call,
 * permission results are fed straight to the activity, and phone state changes arrive as
 * broadcasts sent by phoneState.
 */
package com.renralia.crm.usercenter.customer;

import static com.renralia.crm.usercenter.customer.CustomerAddTest.right;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.choose;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.find;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.newCustomer;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.next;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.results;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.row;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.signIn;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.tap;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.text;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.title;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.CommicateRecod;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.AddVisitRecordPara;
import com.renralia.crm.usercenter.ui.activity.AddCommunicateActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerInfoActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerSearchResultActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerUpdateActivity;
import com.renralia.crm.usercenter.ui.activity.SelectCustomerIdentityTypeActivity;
import com.renralia.crm.utils.DBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CustomerInfoTest {

    /**
     * The grant results passed to onRequestPermissionsResult line up with these entries by index,
     * so a denial in the first slot is a denial of the call log.
     */
    private static final String[] PHONE_PERMISSIONS = {Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void signInAsALead() throws Exception {
        signIn("13900000003", "abc123");
    }

    /** Records and details tabs; a call is logged, and when it ends the identity tags are picked and saved. */
    @Test
    public void aCustomerShowsRecordsAndDetailsAndItsCallIsLogged() throws Exception {
        CustomerEntity c = newCustomer("蒋文", "13500000031");
        AddVisitRecordPara p = new AddVisitRecordPara();
        p.customerId = c.id;
        p.content = "电话约了看样";
        p.recordType = 2;
        // Added before the screen opens, so the records tab loads it along with the rest; the
        // callback does nothing, and the wait below covers completion.
        UserCenterCreator.getUserCenterController().addCustomerVisitRecord(p, new GtbAPICallBack());
        CustomerInfoActivity info = open("蒋文");
        ListView records = info.findViewById(R.id.visitRecordList);
        Backend.await(() -> records.getAdapter().getCount() == 3);
        assertEquals("电话约了看样", text(row(records, 0), R.id.visit_text));
        info.findViewById(R.id.tv_detailInfo).performClick();
        Backend.await(() -> "13500000031".equals(right(info, R.id.customer_phone)));

        call(info, "13500000031");
        // One denial among the results is enough for the warning toast, yet the dial still starts,
        // as the next assertion shows.
        info.onRequestPermissionsResult(0, PHONE_PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        assertEquals("请在系统设置打开获取电话状态的电话权限或存储权限,否则无法保存通话时间", ShadowToast.getTextOfLatestToast());
        // Reading the started intent also takes it off the queue, so the second call's check sees
        // only its own dial.
        assertEquals("tel:13500000031", shadowOf(info.getApplication()).getNextStartedActivity().getDataString());
        shadowOf(info.getApplication()).grantPermissions(PHONE_PERMISSIONS);
        call(info, "13500000031");
        assertEquals("tel:13500000031", shadowOf(info.getApplication()).getNextStartedActivity().getDataString());
        // The selector orders by id descending and takes the first, which gives the newest log
        // entry.
        CommicateRecod logged = DBUtils.getDB().selector(CommicateRecod.class).orderBy("id", true).findFirst();
        // The stored customer id is text, so the id is turned into a string by concatenation
        // before comparing.
        assertEquals(c.id + "", logged.getCustomerId());
        assertEquals("13500000031", logged.getPhone());
        assertEquals("张伟", logged.getCreateRecordName());

        // The shadowed ActivityManager reports a single task whose top is this screen, and this is
        // set before the call-end broadcasts arrive.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(info, CustomerInfoActivity.class);
        shadowOf((ActivityManager) info.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        // Off-hook then idle imitates a call that is answered and ends; after this pair the tag
        // screen is started.
        phoneState(info, TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState(info, TelephonyManager.EXTRA_STATE_IDLE);
        SelectCustomerIdentityTypeActivity tags = next(info, SelectCustomerIdentityTypeActivity.class);
        Backend.await(() -> find(tags.findViewById(R.id.flowlayout), "装修公司") != null);
        // A save with no tag picked is refused with a toast and the screen stays open.
        tags.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("先选择标签", ShadowToast.getTextOfLatestToast());
        find(tags.findViewById(R.id.flowlayout), "装修公司").performClick();
        tags.findViewById(R.id.titlebar_right_tv).performClick();
        Backend.await(() -> ShadowToast.showedToast("保存成功"));
        assertTrue(tags.isFinishing());
    }

    /** A communication record added from the records tab shows in the list, its preselected result in the details. */
    @Test
    public void aCommunicationRecordIsAdded() throws Exception {
        newCustomer("韩梅", "13500000032");
        CustomerInfoActivity info = open("韩梅");
        info.findViewById(R.id.tv_record_edit_sure).performClick();
        AddCommunicateActivity add = next(info, AddCommunicateActivity.class);
        // An empty form is refused during the click, so the toast is read without waiting.
        add.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("填写保存内容", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rl_communicate_way).performClick();
        choose("面销沟通");
        ((EditText) add.findViewById(R.id.add_content)).setText("约好周六到店看样");
        add.findViewById(R.id.titlebar_right_tv).performClick();
        // The form finishing is the sign that the save went through; only then is the list
        // awaited.
        Backend.await(add::isFinishing);
        ListView records = info.findViewById(R.id.visitRecordList);
        Backend.await(() -> records.getAdapter().getCount() == 3);
        assertEquals("约好周六到店看样", text(row(records, 0), R.id.visit_text));
        // The way line puts the recorder's name and the way label in one string, separated by four
        // spaces.
        assertEquals("记录人:张伟    方式:拜访", text(row(records, 0), R.id.visit_way));
        info.findViewById(R.id.tv_detailInfo).performClick();
        Backend.await(() -> "有意向".equals(right(info, R.id.customer_communicationResultName)));
    }

    /** An edit of name and company is saved and the details show it. */
    @Test
    public void anEditIsSavedAndShown() throws Exception {
        newCustomer("杨帆", "13500000033");
        CustomerInfoActivity info = open("杨帆");
        info.findViewById(R.id.tv_detailInfo).performClick();
        Backend.await(() -> "杨帆".equals(right(info, R.id.customer_name)));
        info.findViewById(R.id.edit_btn).performClick();
        CustomerUpdateActivity u = next(info, CustomerUpdateActivity.class);
        assertEquals("修改客户", title(u));
        type(u, R.id.customer_add_name, "杨远帆");
        type(u, R.id.customer_add_company, "远帆建材");
        // This save waits on the backend, so the toast is awaited and only then is the screen
        // expected to be finishing.
        u.findViewById(R.id.titlebar_right_tv).performClick();
        Backend.await(() -> ShadowToast.showedToast("保存成功"));
        assertTrue(u.isFinishing());
        // The details screen refreshes itself after the edit; the name is awaited, and the company
        // is read once the name has arrived.
        Backend.await(() -> "杨远帆".equals(right(info, R.id.customer_name)));
        assertEquals("远帆建材", right(info, R.id.customer_company));
    }

    /** The customer's screen, opened from the search results. */
    static CustomerInfoActivity open(String name) throws Exception {
        // results waits for a title count of exactly one, so the name must match a single
        // customer.
        CustomerSearchResultActivity r = results(name);
        row(r.findViewById(R.id.mXListView), 0).performClick();
        return next(r, CustomerInfoActivity.class);
    }

    /**
     * The title bar's right control offers the customer's numbers in a popup list, and tapping one
     * starts the dial.
     */
    static void call(CustomerInfoActivity info, String phone) throws Exception {
        info.findViewById(R.id.titlebar_right_tv).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sdk_popup_select_list), phone);
    }

    /**
     * Idling the main looper after the broadcast lets registered receivers run before the caller
     * goes on.
     */
    static void phoneState(Context c, String state) {
        c.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
