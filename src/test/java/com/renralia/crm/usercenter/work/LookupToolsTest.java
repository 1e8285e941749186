/*
 * Opens single-lookup tools from the work tab under several accounts and checks each tool's
 * refusal toast, its looked-up result and, where offered, the copy to the clipboard. The
 * replenishment and order tiles take their input in a dialog, answered with WorkArea.answer,
 * rather than on a screen. The order tile ends by starting an activity in another package, with
 * the customer's account details and the signed-in token as extras. Replies arrive asynchronously,
 * so results are read through Backend.await or toastAfter.
 */
package com.renralia.crm.usercenter.work;

import static com.renralia.crm.usercenter.work.WorkArea.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ClipboardManager;
import android.content.Context;

import com.renralia.crm.Backend;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.activity.CRMSaledDateActivity;
import com.renralia.crm.usercenter.ui.activity.CommissionActivity;
import com.renralia.crm.usercenter.ui.activity.VerificationCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work-area tools that look one thing up: a code, a commission, a report, a replenishment, an app account. */
@RunWith(RobolectricTestRunner.class)
public class LookupToolsTest {

    @Test
    public void verificationCodeIsShownAndCopied() throws Exception {
        Activity home = open("13900000004", "111111");
        tap(home, "查看验证码");
        VerificationCodeActivity a = next(home, VerificationCodeActivity.class);
        click(a, R.id.btn_check);
        assertEquals("请填写手机号码再查询", toast());
        // Copying before any lookup is refused, since nothing is shown.
        click(a, R.id.tv_show);
        assertEquals("没有内容复制", toast());
        type(a, R.id.ed_tel, "13700000002");
        // This number exists but has no code, so the reply is a toast.
        assertEquals("暂无验证码", toastAfter(() -> click(a, R.id.btn_check)));
        // The number padded with spaces still finds the code.
        type(a, R.id.ed_tel, " 13700000005 ");
        click(a, R.id.btn_check);
        Backend.await(() -> text(a, R.id.tv_show).contains("730155"));
        assertEquals("验证码:730155(点击复制)", text(a, R.id.tv_show));
        click(a, R.id.tv_show);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the code itself is copied, without its label or the copy hint.
        assertEquals("730155", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void commissionOfAnOrderForManagersOnly() throws Exception {
        // This account is refused the commission screen, while 13900000006 is let through.
        Activity home = open("13900000003", "abc123");
        tap(home, "查看佣金");
        assertEquals("只有城市经理或虚拟管理员查看佣金", toast());
        home = open("13900000006", "888888");
        tap(home, "查看佣金");
        CommissionActivity a = next(home, CommissionActivity.class);
        click(a, R.id.btn_check);
        assertEquals("先填写订单号", toast());
        type(a, R.id.ed_tel, "Q100005-01");
        click(a, R.id.btn_check);
        Backend.await(() -> text(a, R.id.tv_show).startsWith("佣金金额"));
        // The commission is shown as a decimal, 678.0.
        assertEquals("佣金金额: 678.0", text(a, R.id.tv_show));
    }

    @Test
    public void salesReportIsShownAndCopied() throws Exception {
        Activity home = open("13800000001", "123456");
        tap(home, "销售报表(财务)");
        CRMSaledDateActivity a = next(home, CRMSaledDateActivity.class);
        // The report arrives with a reply, so the test waits for its heading before reading it.
        Backend.await(() -> text(a, R.id.verson_code).startsWith("销售报表"));
        assertTrue(text(a, R.id.verson_code).contains("陈建国"));
        // On this screen btn_search copies the whole report text.
        click(a, R.id.btn_search);
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, R.id.verson_code), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void replenishmentOfAnOrderIsToastedByClass() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "补货判断");
        // An order not yet shipped is refused. A shipped one toasts one line per product class
        // with its amount, each ending in "\n".
        assertEquals("订单尚未发货，不能补货", toastAfter(() -> answer("Q100002")));
        tap(home, "补货判断");
        assertEquals("地板:16080\n涂料:3100\n", toastAfter(() -> answer("Q100003")));
    }

    @Test
    public void placeOrderHandsTheAppAccountToTheShopApp() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "下单");
        // An unknown account toasts and starts nothing, and reading the next intent here also
        // consumes it.
        assertEquals("暂无次账号", toastAfter(() -> answer("13700000009")));
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(home, "下单");
        answer("13700000003");
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        String shop = intent.getComponent().getPackageName();
        // The target package differs from this app's, and its class is HomePageActivity under that
        // package.
        assertNotEquals(home.getPackageName(), shop);
        assertEquals(shop + ".product.ui.activity.HomePageActivity", intent.getComponent().getClassName());
        // The extras carry the account, its VIP id, the city id and name, and the token read from
        // UserEntityKeeper.
        assertEquals("13700000003", intent.getStringExtra("UserName"));
        assertEquals("103", intent.getStringExtra("appVipId"));
        assertEquals("74", intent.getStringExtra("cityId"));
        assertEquals("南京", intent.getStringExtra("city"));
        assertEquals(UserEntityKeeper.readAccessToken().getToken(), intent.getStringExtra("token"));
    }
}
