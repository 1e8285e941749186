/*
 * Covers the list of one class of customers and the picker for the shop's customer account. The
 * class is set on the controller before the list activity is built; one test finds a created
 * customer, checks it, moves it to another salesman through the transfer dialog and waits for the
 * title count to change, and another shows that an empty class refuses a transfer. The picker test
 * searches by phone with the Enter key, clears the search and searches again, then picks the first
 * row, which stores that customer and closes the picker.
 */
package com.renralia.crm.usercenter.customer;

import static com.renralia.crm.usercenter.customer.CustomerSearchTest.find;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.newCustomer;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.row;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.signIn;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.tap;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.text;
import static com.renralia.crm.usercenter.customer.CustomerSearchTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.ui.activity.CustomerListActivity;
import com.renralia.crm.usercenter.ui.activity.SelectAppAcountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    @Before
    public void signInAsALead() throws Exception {
        signIn("13900000003", "abc123");
        UserCenterCreator.getUserCenterController().setCurrentGroupUser(null);
    }

    /** A class of the salesman's customers is listed, and a checked one moves to another salesman. */
    @Test
    public void aClassOfCustomersIsListedAndMoved() throws Exception {
        newCustomer("秦川", "13500000041");
        // The class is set before the activity is built, so the list opens on it.
        UserCenterCreator.getUserCenterController().setCustomerType("意向客户");
        CustomerListActivity l = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        ListView list = l.findViewById(R.id.xlist_customer);
        Backend.await(() -> find(list, "客户姓名：秦川") != null);
        // The title holds the class name and its count, and it is kept so the change after the
        // move can be detected.
        String before = title(l);
        assertTrue(before.startsWith("意向客户("));
        // The right title control switches the rows into checking mode.
        l.findViewById(R.id.titlebar_right_tv).performClick();
        // Scans every adapter entry but the last two, with row adding the header count, and checks
        // only the row that names the new customer.
        for (int i = 0; i < list.getAdapter().getCount() - 2; i++) {
            if (find(row(list, i), "客户姓名：秦川") != null) {
                row(list, i).findViewById(R.id.check_img).performClick();
            }
        }
        assertEquals("已选(1)", text(l, R.id.tv_already_check));
        l.findViewById(R.id.tv_user_transfer).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_list) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_list), "刘洋");
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        // The move counts as complete once the title's count differs from before while the title
        // still names the same class.
        Backend.await(() -> !title(l).equals(before) && title(l).startsWith("意向客户("));
        assertEquals(null, find(list, "客户姓名：秦川"));
    }

    /** A class with no customers can't be moved. */
    @Test
    public void anEmptyClassCannotBeMoved() throws Exception {
        UserCenterCreator.getUserCenterController().setCustomerType("30天未下单断约");
        CustomerListActivity l = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        // This class comes back with a zero count, so there is nothing to move.
        Backend.await(() -> title(l).equals("30天未下单断约(0)"));
        l.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("没有客户无法进行转移操作", ShadowToast.getTextOfLatestToast());
    }

    /** A customer found by phone becomes the shop's customer account. */
    @Test
    public void aCustomerAccountIsChosenForTheShop() throws Exception {
        SelectAppAcountActivity s = Robolectric.buildActivity(SelectAppAcountActivity.class).setup().get();
        ListView list = s.findViewById(R.id.xlist_customer);
        Backend.await(() -> list.getAdapter().getCount() > 3);
        EditText search = s.findViewById(R.id.app_search);
        // Focus is set both on the view and on the shadow activity before the key is sent to the
        // field.
        search.requestFocus();
        shadowOf(s).setCurrentFocus(search);
        // Searching the phone, clearing, then searching it again shows that a search narrows the
        // list to three entries and that an empty search brings back the longer list.
        for (String phone : new String[]{"13700000003", "", "13700000003"}) {
            search.setText(phone);
            search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            Backend.await(() -> phone.isEmpty() ? list.getAdapter().getCount() > 3 : list.getAdapter().getCount() == 3);
        }
        assertEquals("APP账号:13700000003", text(row(list, 0), R.id.customer_createdTime));
        // Clicking a row stores that customer through UserEntityKeeper and closes the picker.
        list.performItemClick(row(list, 0), 1, 1);
        assertEquals("陈静", UserEntityKeeper.readCustomerInfo().name);
        assertTrue(s.isFinishing());
    }
}
