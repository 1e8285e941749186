/*
 * Signs in as different accounts and checks which credit and money tiles the work tab offers. It
 * then drives each tool through its empty-field toasts to a successful change, and reopens the
 * tool to confirm that the backend kept the new value. Every test starts from WorkArea.open, which
 * signs in through Backend and shows the work tab. Writes go to the shared backend, so each
 * reopening reads what the earlier step stored. The popup and list pickers are operated through
 * Robolectric's shadow of the application and the latest dialog.
 */
package com.renralia.crm.usercenter.work;

import static com.renralia.crm.usercenter.work.WorkArea.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.activity.BigOrderDiscountActivity;
import com.renralia.crm.usercenter.ui.activity.ChargeActivity;
import com.renralia.crm.usercenter.ui.activity.CityCreditMangerActivity;
import com.renralia.crm.usercenter.ui.activity.CreditActivity;
import com.renralia.crm.usercenter.ui.view.wheelView.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The credit and money tools: credit lines, big-order discount, 工头币 top-up, city credit; and who sees their tiles. */
@RunWith(RobolectricTestRunner.class)
public class CreditToolsTest {

    @Test
    public void tilesFollowCreditLineAndTheTwoNamedPhones() throws Exception {
        // The tile set depends on the signed-in account. This one gets neither the credit-line
        // tile nor the top-up tile.
        Activity home = open("13900000004", "111111");
        assertFalse(hasTile(home, "提授信额度"));
        assertFalse(hasTile(home, "工头币充值"));
        // Each open() builds a new home screen for the next account, so the tiles are checked per
        // account.
        home = open("13900000006", "888888");
        assertTrue(hasTile(home, "大订单优惠"));
        assertFalse(hasTile(home, "城市授信管理"));
        home = open("13800000002", "123456");
        assertTrue(hasTile(home, "等级评定"));
        assertTrue(hasTile(home, "工头币充值"));
    }

    @Test
    public void creditLineOfAChosenSalesmanIsRaised() throws Exception {
        Activity home = open("13800000001", "123456");
        tap(home, "提授信额度");
        CreditActivity a = next(home, CreditActivity.class);
        // Confirming before a salesman is chosen is refused.
        click(a, R.id.btn_check);
        assertEquals("请选择业务员", toast());
        // City wheel position 2 and salesman position 0 select the salesman whose name is shown
        // next.
        choose(a, 2, 0);
        assertEquals("郑凯", text(a, R.id.tv_select_dialog_member));
        // The current credit line is shown as the field's hint, not its text, so the hint is
        // compared.
        assertEquals("30000", ((EditText) a.findViewById(R.id.et_select_dialog_credit)).getHint().toString());
        click(a, R.id.btn_check);
        assertEquals("请填写金额", toast());
        type(a, R.id.et_select_dialog_credit, "45000");
        // The success toast follows the reply, so toastAfter waits for a new toast rather than
        // reading the latest one.
        assertEquals("提额成功", toastAfter(() -> click(a, R.id.btn_check)));
        // Reopening the tool and choosing the same salesman shows 45000 as the hint, which proves
        // the backend stored the raise.
        tap(home, "提授信额度");
        CreditActivity again = next(home, CreditActivity.class);
        choose(again, 2, 0);
        assertEquals("45000", ((EditText) again.findViewById(R.id.et_select_dialog_credit)).getHint().toString());
    }

    /** Opens the salesman picker and takes the salesman at these wheel positions. */
    private static void choose(Activity a, int city, int man) throws Exception {
        // The picker popup appears asynchronously, so the test waits for it before turning its
        // wheels. The sure button then confirms the current positions.
        click(a, R.id.select_dialog_member);
        Backend.await(() -> popup() != null && popup().isShowing());
        ((WheelView) popup().getContentView().findViewById(R.id.city_wv)).setCurrentItem(city);
        ((WheelView) popup().getContentView().findViewById(R.id.yewuyuan_wv)).setCurrentItem(man);
        popup().getContentView().findViewById(R.id.btn_myinfo_sure).performClick();
    }

    /**
     * The latest PopupWindow the application has shown, or null before any.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void bigOrderDiscount() throws Exception {
        Activity home = open("13800000001", "123456");
        tap(home, "大订单优惠");
        BigOrderDiscountActivity a = next(home, BigOrderDiscountActivity.class);
        // An order number is required before lookup.
        click(a, R.id.btn_order_check);
        assertEquals("先填写订单号", toast());
        type(a, R.id.ed_order_no, "Q199999");
        assertEquals("暂无此订单号", toastAfter(() -> click(a, R.id.btn_order_check)));
        type(a, R.id.ed_order_no, "Q100003");
        // An existing order can still be refused for its state, shown here by Q100003.
        assertEquals("订单状态未处在发送状态之前或订单状态是未支付", toastAfter(() -> click(a, R.id.btn_order_check)));
        type(a, R.id.ed_order_no, "Q100002");
        click(a, R.id.btn_order_check);
        // The detail block appears only after a found order's reply is bound.
        Backend.await(() -> a.findViewById(R.id.ll_order_detail).isShown());
        assertEquals("李强", text(a, R.id.tv_shouhuoren));
        assertEquals("总订单金额：9200.00", text(a, R.id.tv_order_money));
        assertEquals("总订单佣金：1380.00", text(a, R.id.tv_order_profit));
        // The application-number field is checked first, then the discount amount.
        click(a, R.id.btn_sure);
        assertEquals("未填写钉钉申请编号", toast());
        type(a, R.id.ed_dingding_no, "DD20240501");
        // A zero discount gets the same refusal as an empty one.
        type(a, R.id.ed_discount_money, "0");
        click(a, R.id.btn_sure);
        assertEquals("未填写修改金额或或修改金额未零", toast());
        type(a, R.id.ed_discount_money, "300");
        click(a, R.id.btn_sure);
        // Sure opens an input dialog, and answer("") presses its right button with empty text,
        // after which the success toast arrives.
        assertEquals("修改成功", toastAfter(() -> answer("")));
        // After success the detail is hidden, so the order must be looked up again.
        assertFalse(a.findViewById(R.id.ll_order_detail).isShown());
        type(a, R.id.ed_order_no, "Q100002");
        click(a, R.id.btn_order_check);
        Backend.await(() -> a.findViewById(R.id.ll_order_detail).isShown());
        // 9200.00 minus the 300 discount gives 8900.00, so the discount was subtracted from the
        // stored total.
        assertEquals("总订单金额：8900.00", text(a, R.id.tv_order_money));
    }

    @Test
    public void coinTopUpOfACustomerAndItsLog() throws Exception {
        Activity home = open("13800000001", "123456");
        tap(home, "工头币充值");
        ChargeActivity a = next(home, ChargeActivity.class);
        // The checks run in order: type, account, remark, then at least one of the two amount
        // fields.
        click(a, R.id.btn_search);
        assertEquals("先选择类型", toast());
        click(a, R.id.tv_type);
        pick("客户");
        click(a, R.id.btn_search);
        assertEquals("请填充值账号", toast());
        type(a, R.id.tv_charge_account, "13700000003");
        click(a, R.id.btn_search);
        assertEquals("先填写备注", toast());
        type(a, R.id.tv_remark, "客户预存货款");
        click(a, R.id.btn_search);
        assertEquals("充值和返现充值必填写一个", toast());
        // Filling only the return-cash field is enough to pass the last check.
        type(a, R.id.tv_charge_return, "50");
        assertEquals("修改成功", toastAfter(() -> click(a, R.id.btn_search)));
        ListView log = a.findViewById(R.id.xlist_recod);
        Backend.await(() -> log.isShown());
        // Item 1 of the log holds the record just made, with 50 shown as 50.00 and the remark at
        // the end.
        assertTrue(rows(log).get(1).startsWith("充值:50.00 "));
        assertTrue(rows(log).get(1).endsWith("备注:客户预存货款"));
        // Switching the type to salesman and pressing the log button lists that account's records
        // without topping up.
        click(a, R.id.tv_type);
        pick("业务员");
        type(a, R.id.tv_charge_account, "13900000004");
        click(a, R.id.btn_log);
        Backend.await(() -> log.isShown());
        assertTrue(rows(log).get(1).endsWith("备注:业务员备用金"));
    }

    @Test
    public void cityCreditIsChanged() throws Exception {
        Activity home = open("13800000002", "123456");
        tap(home, "城市授信管理");
        // This screen starts only after a request returns, so the test waits for the started
        // intent before next() reads it.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        CityCreditMangerActivity a = next(home, CityCreditMangerActivity.class);
        click(a, R.id.btn_search);
        assertEquals("先选择城市", toast());
        click(a, R.id.tv_city);
        pick("镇江");
        // The content block appears once the city's credit reply is bound, showing the total and
        // the last change.
        Backend.await(() -> a.findViewById(R.id.ll_content).isShown());
        assertTrue(text(a, R.id.tv_city_desp).startsWith("镇江授信总额100000.00元"));
        assertEquals("上次修改原因：新开城市", text(a, R.id.tv_older_modify_credit_resion));
        // The amount and then the reason are required.
        click(a, R.id.btn_search);
        assertEquals("请填写金额", toast());
        type(a, R.id.et_money, "150000");
        click(a, R.id.btn_search);
        assertEquals("请填写原因", toast());
        type(a, R.id.et_resion, "业务扩张");
        assertEquals("修改成功", toastAfter(() -> click(a, R.id.btn_search)));
        // A successful change finishes the screen.
        assertTrue(a.isFinishing());
        tap(home, "城市授信管理");
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        CityCreditMangerActivity again = next(home, CityCreditMangerActivity.class);
        click(again, R.id.tv_city);
        pick("镇江");
        Backend.await(() -> again.findViewById(R.id.ll_content).isShown());
        // Reopening shows the new amount and reason as the last change.
        assertEquals("上次修改金额：150000", text(again, R.id.tv_older_credit));
        assertEquals("上次修改原因：业务扩张", text(again, R.id.tv_older_modify_credit_resion));
    }
}
