/*
 * Drives the order detail screen under Robolectric against the test backend. Each test signs in as
 * a seeded user, opens the home order tab and clicks the row showing a given address or state. It
 * then builds the detail activity from the intent that click started. From there it checks the
 * info lines, order lines, logistics and driver call, remark editing, approving and sending, the
 * real-name prompt and the commission breakdown, and also the manual web page. Screens opened by a
 * click are built through OrderListTest.open, which consumes the started intent, and the helpers
 * confirm, type, row and text are shared from OrderListTest.
 */
package com.renralia.crm.order;

import static com.renralia.crm.order.OrderListTest.confirm;
import static com.renralia.crm.order.OrderListTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.order.ui.activity.CommWebViewActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.ui.activity.AuthentUserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderInfoTest {

    /** A stored user would make Backend.signIn return before the new sign-in is stored. */
    @Before
    @After
    public void signOut() {
        // Running both before and after each test means a user signed in by one test does not
        // carry over into the next, whatever order JUnit picks.
        UserEntityKeeper.clear();
    }

    @Test
    public void anOrderShowsItsInfoLinesAndLogisticsAndTheDriverIsCalled() throws Exception {
        Activity info = openOrder("13900000003", "abc123", "已发送(未支付)");
        // The number line carries a copy-hint suffix, so the assertion compares the whole
        // formatted string, not the bare order number.
        assertEquals("Q100003-01(点击可以复制)", text(info, R.id.orderNumber));
        assertEquals("应收金额：18120.00", text(info, R.id.paidAmount));
        // The detail tab fills its list asynchronously, so the count is awaited rather than read
        // at once; position 2 is then checked for its SKU name.
        info.findViewById(R.id.tv_order_detail).performClick();
        ListView lines = info.findViewById(R.id.detaillist);
        Backend.await(() -> lines.getAdapter().getCount() == 4);
        assertEquals("立邦净味墙面漆", OrderListTest.text(lines, 2, R.id.skuName));
        // Logistics come from the backend, so the sender mobile is awaited before the call button
        // is used.
        info.findViewById(R.id.tv_order_log).performClick();
        Backend.await(() -> text(info, R.id.tv_order_sender_mobile).equals("13300000011"));
        // Granted before the click, since starting an ACTION_CALL intent needs this permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(info.findViewById(R.id.btn_call).isShown());
        info.findViewById(R.id.btn_call).performClick();
        // The confirm dialog shows the number as its title, and its right button starts the dial.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("13300000011", ((TextView) call.findViewById(R.id.sdk_dialog_title)).getText().toString());
        call.findViewById(R.id.sdk_dialog_right_btn).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue; its tel: data must carry
        // the same number the logistics tab showed.
        Intent dial = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13300000011", dial.getDataString());
    }

    @Test
    public void aCancelledOrdersLogisticsShowItsCreationAndItsCancel() throws Exception {
        // A salesman-cancelled order; its logistics list holds two nodes, with the cancel first
        // and the creation second.
        Activity info = openOrder("13900000004", "111111", "业务员取消");
        info.findViewById(R.id.tv_order_log).performClick();
        // No await here: the nodes are expected to be in place once the work queued on the main
        // thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        ListView nodes = info.findViewById(R.id.lv_order_logistics_node);
        assertEquals(2, nodes.getAdapter().getCount());
        assertEquals("业务员取消", OrderListTest.text(nodes, 0, R.id.tv_order_state_desc));
        assertEquals("订单生产", OrderListTest.text(nodes, 1, R.id.tv_order_state_desc));
    }

    @Test
    public void theTitleCallNeedsASentOrderWithADriverPhone() throws Exception {
        // The 中华路66号 row is an order that has not been sent, so the title call is refused at once
        // and the toast is read without waiting.
        openOrder("13900000003", "abc123", "中华路66号").findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("订单未发送，无法获取手机号", ShadowToast.getTextOfLatestToast());
        // A completed order passes that first check, and the refusal about the missing phone
        // arrives later, hence the await.
        openOrder("13900000003", "abc123", "已完成(已支付)").findViewById(R.id.titlebar_right_tv).performClick();
        Backend.await(() -> "电话信息暂时没有传过来或者是非自营订单或者是物流补差价订单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aSubOrdersRemarkEditShowsOnTheOrder() throws Exception {
        Activity info = openOrder("13900000009", "111111", "解放路2号");
        // The modify button starts the edit screen, which open builds from the started intent.
        info.findViewById(R.id.btn_modify_order).performClick();
        Activity edit = open(info);
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        // Saving with nothing changed is refused with a toast, and the edit screen stays open.
        assertEquals("没有做任何修改，无法保存", ShadowToast.getTextOfLatestToast());
        OrderListTest.type(edit, R.id.remark, "周末送货");
        edit.findViewById(R.id.titlebar_right_tv).performClick();
        // A real save finishes the edit screen. Only then are the success toast and the detail's
        // updated remark, with its copy-hint suffix, checked.
        Backend.await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Backend.await(() -> text(info, R.id.remark).equals("周末送货(点击可以复制)"));
    }

    @Test
    public void aPendingOrderIsApprovedThenSent() throws Exception {
        Activity info = openOrder("13900000009", "111111", "解放路1号");
        View check = info.findViewById(R.id.btn_check_order);
        View send = info.findViewById(R.id.btn_send_order);
        // An order awaiting approval keeps its send button hidden until the check succeeds.
        assertEquals(View.GONE, send.getVisibility());
        check.performClick();
        // The approval dialog takes a note. After success the state reads 待发送, the approver's name
        // is filled in, check is hidden and send is shown.
        confirm("资料齐全");
        Backend.await(() -> text(info, R.id.orderState).equals("待发送") && send.getVisibility() == View.VISIBLE);
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("郑凯", text(info, R.id.confirmPerson));
        assertEquals(View.GONE, check.getVisibility());
        send.performClick();
        // Sending needs no reason, so empty text is confirmed; the sent state then hides the send
        // button again.
        confirm("");
        Backend.await(() -> text(info, R.id.orderState).equals("已发送") && send.getVisibility() == View.GONE);
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendingForACustomerWithoutRealNameLeadsToTheRealNameStep() throws Exception {
        // This order's customer has no real-name authentication, so sending is answered with a
        // prompt dialog instead of a state change.
        Activity info = openOrder("13900000003", "abc123", "中华路66号");
        info.findViewById(R.id.btn_send_order).performClick();
        confirm("");
        String desc = "该客户未实名认证，请先完成实名认证后再发送订单";
        // The title view is null-checked first, because the latest dialog may still be one without
        // that view until the backend answers.
        Backend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_title) != null
                && desc.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_title)).getText().toString()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("去认证", ((TextView) ask.findViewById(R.id.sdk_dialog_right_btn)).getText().toString());
        // Its 去认证 button starts the authentication screen, passing the customer's id and phone as
        // string extras.
        ask.findViewById(R.id.sdk_dialog_right_btn).performClick();
        Backend.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(AuthentUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("customerId"));
        assertEquals("13700000002", next.getStringExtra("customerApp"));
    }

    @Test
    public void aManagerSeesTheOrdersCommissionBreakdown() throws Exception {
        Activity info = openOrder("13900000003", "abc123", "已发送(未支付)");
        info.findViewById(R.id.btn_check_commission).performClick();
        // The commission screen is started only after the backend answers, so the started intent
        // is awaited before open builds it.
        Backend.await(() -> shadowOf(info).peekNextStartedActivity() != null);
        Activity commission = open(info);
        // The breakdown line packs four amounts onto two lines. Positions 1 and 2 are order lines
        // whose per-line commission shows in buyNum.
        assertEquals("返现：200.00   大订单优惠：0.00\n满减：0.00    佣金：3040.00", text(commission, R.id.paidAmount));
        ListView rows = commission.findViewById(R.id.detaillist);
        assertEquals("圣象实木地板(数量:60)(DB-70001)", OrderListTest.text(rows, 1, R.id.skuName));
        assertEquals("220.00", OrderListTest.text(rows, 1, R.id.buyNum));
        assertEquals("470.00", OrderListTest.text(rows, 2, R.id.buyNum));
    }

    @Test
    public void theUserManualShowsItsPage() {
        // Built with no intent, the screen loads its HTML through loadDataWithBaseURL, which the
        // WebView shadow records for this check.
        Activity manual = Robolectric.buildActivity(CommWebViewActivity.class).setup().get();
        WebView page = manual.findViewById(R.id.comm_webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>CRM使用说明</h2>"));
    }

    /** Signs in, and opens the order whose row on the order tab shows the text. */
    private static Activity openOrder(String phone, String password, String label) throws Exception {
        // Signing in comes before the home screen is built, so the order tab loads this user's
        // orders.
        Backend.signIn(phone, password);
        Activity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView list = home.findViewById(R.id.mXListView);
        // row gives -1 when the label is absent and position 0 is the header, so > 0 waits until a
        // data row shows the label.
        Backend.await(() -> OrderListTest.row(list, label) > 0);
        // The row is looked up again because getView builds a fresh view on each call; clicking
        // its subOrderView starts the detail screen.
        list.getAdapter().getView(OrderListTest.row(list, label), null, list).findViewById(R.id.subOrderView).performClick();
        Activity info = open(home);
        // A non-empty amount line marks that the order's details have arrived. The idle then runs
        // any work still queued on the main thread before callers read other views.
        Backend.await(() -> text(info, R.id.paidAmount).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    private static String text(Activity a, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
