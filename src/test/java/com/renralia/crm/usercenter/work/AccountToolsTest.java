/*
 * Robolectric tests for the work-area tools that act on one customer account, each signing in with
 * open, launching a tool by its label with tap and building the started screen with next, all
 * statically imported from WorkArea. Each test first submits incomplete input and checks the toast
 * for each missing or wrong field in the order the screen checks them, then completes the input
 * and checks the success toast. Tools that ask in a dialog are driven with answer, and toastAfter
 * returns the toast that a given action produces.
 */
package com.renralia.crm.usercenter.work;

import static com.renralia.crm.usercenter.work.WorkArea.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.activity.AddBlackActivity;
import com.renralia.crm.usercenter.ui.activity.MyWalletActivity;
import com.renralia.crm.usercenter.ui.activity.RatingLeverActivity;
import com.renralia.crm.usercenter.ui.activity.RegisterActivity;
import com.renralia.crm.usercenter.ui.activity.SPUserAddActivity;
import com.renralia.crm.usercenter.ui.activity.SPUserExamineActivity;
import com.renralia.crm.usercenter.ui.activity.SetCustomerCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Work-area tools that act on one account: blacklist, credit terms, star, app and dealer-platform registration. */
@RunWith(RobolectricTestRunner.class)
public class AccountToolsTest {

    @Test
    public void blacklistAnAppAccountWithAReason() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "拉入黑名单");
        AddBlackActivity a = next(home, AddBlackActivity.class);
        click(a, R.id.btn_check);
        assertEquals("请填写APP账号", toast());
        type(a, R.id.ed_tel, "13700000009");
        click(a, R.id.btn_check);
        // Answering with an empty string leaves the reason blank, which must give the reason
        // toast.
        answer("");
        assertEquals("填写拉黑原因", toast());
        click(a, R.id.btn_check);
        // 13700000009 has no account, so even a filled reason ends in the not-found toast;
        // 13700000004 then succeeds.
        assertEquals("该账号不存在", toastAfter(() -> answer("恶意退货")));
        type(a, R.id.ed_tel, "13700000004");
        click(a, R.id.btn_check);
        assertEquals("操作成功", toastAfter(() -> answer("恶意退货")));
    }

    @Test
    public void customerCreditIsLookedUpAndSet() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "设置客户授信");
        SetCustomerCreditActivity a = next(home, SetCustomerCreditActivity.class);
        click(a, R.id.btn_order_check);
        assertEquals("先填写账号", toast());
        type(a, R.id.ed_app_account, "13700000004");
        click(a, R.id.btn_sure);
        // Saving with neither amount nor days filled is refused before any lookup is done.
        assertEquals("授信金额和授信天数必填写一个", toast());
        click(a, R.id.btn_order_check);
        Backend.await(() -> a.findViewById(R.id.ll_order_detail).isShown());
        assertEquals("一星会员", text(a, R.id.tv_account_level));
        assertEquals("授信总金额：0", text(a, R.id.tv_credit_total));
        // Only the amount is set; after the total shows 8000 the days must still read 0.
        type(a, R.id.ed_credit_money, "8000");
        click(a, R.id.btn_sure);
        assertEquals("修改成功", toastAfter(() -> answer("")));
        Backend.await(() -> text(a, R.id.tv_credit_total).equals("授信总金额：8000"));
        assertEquals("授信天数：0天", text(a, R.id.tv_credit_day_num));
    }

    @Test
    public void starLevelOfAnAppMember() throws Exception {
        Activity home = open("13800000001", "123456");
        tap(home, "等级评定");
        RatingLeverActivity a = next(home, RatingLeverActivity.class);
        click(a, R.id.btn_check);
        assertEquals("请填写APP账号", toast());
        type(a, R.id.ed_tel, "13700000005");
        click(a, R.id.btn_check);
        assertEquals("选择星级", toast());
        click(a, R.id.cv_rating);
        pick("二星会员");
        assertEquals("操作成功", toastAfter(() -> click(a, R.id.btn_check)));
    }

    @Test
    public void registerAnAppAccount() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "app注册");
        RegisterActivity a = next(home, RegisterActivity.class);
        // Ten digits fail the phone check; the eleven-digit number passes to the invite-code
        // check, and gtb12, five characters, fails the password length.
        type(a, R.id.et_rigister_userName, "1370000011");
        click(a, R.id.btn_register);
        assertEquals("手机号码不正确", toast());
        type(a, R.id.et_rigister_userName, "13700000011");
        click(a, R.id.btn_register);
        assertEquals("未填写邀请码", toast());
        type(a, R.id.et_rigister_inviter, "NJ0004");
        type(a, R.id.et_rigister_psw, "gtb12");
        click(a, R.id.btn_register);
        assertEquals("密码必须是大于六位", toast());
        type(a, R.id.et_rigister_psw, "gtb123");
        assertEquals("注册成功", toastAfter(() -> click(a, R.id.btn_register)));
        assertTrue(a.isFinishing());
        // Registering the same phone again must report it as already registered.
        tap(home, "app注册");
        RegisterActivity again = next(home, RegisterActivity.class);
        type(again, R.id.et_rigister_userName, "13700000011");
        type(again, R.id.et_rigister_inviter, "NJ0004");
        type(again, R.id.et_rigister_psw, "gtb456");
        assertEquals("该账号已注册", toastAfter(() -> click(again, R.id.btn_register)));
    }

    @Test
    public void dealerPlatformUserIsRegisteredThenApproved() throws Exception {
        Activity home = open("13800000001", "123456");
        tap(home, "注册经销商平台用户");
        SPUserAddActivity add = next(home, SPUserAddActivity.class);
        typeIn(add, R.id.ct_phone, "1350000002");
        right(add);
        assertEquals("未填写电话号码或电话号码不是11位", toast());
        typeIn(add, R.id.ct_phone, "13500000002");
        right(add);
        assertEquals("未填写名字", toast());
        typeIn(add, R.id.ct_name, "孙立");
        right(add);
        assertEquals("未填写经销商公司", toast());
        typeIn(add, R.id.ct_supplier, "鼓楼建材商行");
        assertEquals("添加成功", toastAfter(() -> right(add)));
        assertTrue(add.isFinishing());
        tap(home, "审核经销商平台用户");
        SPUserExamineActivity exam = next(home, SPUserExamineActivity.class);
        right(exam);
        assertEquals("未填写电话号码或电话号码不是11位", toast());
        typeIn(exam, R.id.ct_phone, "13500000002");
        assertEquals("审核通过", toastAfter(() -> right(exam)));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void walletOfACustomerWithItsDetails() throws Exception {
        Activity home = open("13900000003", "abc123");
        tap(home, "查看客户钱包明细");
        answer("");
        assertEquals("先填写账号", toast());
        tap(home, "查看客户钱包明细");
        assertEquals("暂无此账号", toastAfter(() -> answer("13700000009")));
        tap(home, "查看客户钱包明细");
        answer("13700000003");
        // peekNextStartedActivity leaves the intent queued, so waiting on it does not consume what
        // next reads afterwards.
        Backend.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        MyWalletActivity a = next(home, MyWalletActivity.class);
        ListView list = a.findViewById(R.id.mXListView);
        Backend.await(() -> list.getAdapter().getCount() > 3);
        // Row 1 of the flattened rows holds the wallet totals, which the refresh below must leave
        // unchanged.
        assertEquals("1160 960", rows(list).get(1));
        assertTrue(rows(list).get(2).startsWith("样品采购"));
        assertTrue(rows(list).get(3).startsWith("工头币充值"));
        a.onRefresh();
        settle();
        assertEquals("1160 960", rows(list).get(1));
    }
}
