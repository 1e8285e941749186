/*
 * Starts work screens directly with Robolectric, after signing in through Backend, instead of
 * through the home screen's tiles. It covers the older work grid's tiles, the device-id display
 * with its code lookup, the star-customer export, the quote web page and its share, and the
 * address form. start() builds the activity without an intent, runs it through setup, and idles
 * the main looper so that posted work has run before the first check.
 */
package com.renralia.crm.usercenter.work;

import static com.renralia.crm.usercenter.work.WorkArea.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.base.api.DownloadUtil;
import com.renralia.crm.offer.ui.activity.GTBShopActivity;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.usercenter.ui.activity.CRMBillActivity;
import com.renralia.crm.usercenter.ui.activity.CRMWorkActivity;
import com.renralia.crm.usercenter.ui.activity.ChangeIPAddressActivity;
import com.renralia.crm.usercenter.ui.activity.CreditActivity;
import com.renralia.crm.usercenter.ui.activity.CustomerSearchActivity;
import com.renralia.crm.usercenter.ui.activity.DeviceCodeActivity;
import com.renralia.crm.usercenter.ui.activity.ExportStarCustomerActivity;
import com.renralia.crm.usercenter.ui.activity.VerificationCodeActivity;
import com.renralia.crm.usercenter.ui.activity.WorkWebViewActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The work screens no tile opens, started the way the host starts an activity. */
@RunWith(RobolectricTestRunner.class)
public class HostStartedScreensTest {

    /**
     * Like WorkArea.next, but with no intent, since no screen started this one.
     */
    private static <T extends Activity> T start(Class<T> type) {
        T a = Robolectric.buildActivity(type).setup().get();
        idle();
        return a;
    }

    @Test
    public void olderWorkGridOpensItsTools() throws Exception {
        // For this account the commission tile toasts instead of starting a screen. next() fails
        // if any other tile starts a different class.
        Backend.signIn("13900000004", "111111");
        CRMWorkActivity grid = start(CRMWorkActivity.class);
        tap(grid, "查看佣金");
        assertEquals("只有城市经理或虚拟管理员查看佣金", toast());
        tap(grid, "查看验证码");
        next(grid, VerificationCodeActivity.class);
        tap(grid, "导出客户");
        next(grid, CustomerSearchActivity.class);
        tap(grid, "查看账单");
        next(grid, CRMBillActivity.class);
        tap(grid, "报价下单");
        next(grid, GTBShopActivity.class);
        tap(grid, "提授信额度");
        next(grid, CreditActivity.class);
    }

    @Test
    public void deviceIdIsCopiedAndACodeLookedUp() throws Exception {
        Backend.signIn("13900000004", "111111");
        DeviceCodeActivity a = start(DeviceCodeActivity.class);
        // The shown text ends in the copy hint, and clicking copies the text without that hint.
        String shown = text(a, R.id.tv_show);
        assertTrue(shown.endsWith("(点击复制)"));
        click(a, R.id.tv_show);
        assertEquals("复制成功", toast());
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown.replace("(点击复制)", ""), cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.btn_check);
        assertEquals("请填写手机号码再查询", toast());
        type(a, R.id.ed_tel, "13700000005");
        click(a, R.id.btn_check);
        // After a lookup, the same field shows the found code with the copy hint.
        Backend.await(() -> text(a, R.id.tv_show).equals("验证码:730155(点击复制)"));
    }

    @Test
    public void starCustomersOfACityAreExported() throws Exception {
        // The export writes its file, so write permission is granted first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.signIn("13800000002", "123456");
        ExportStarCustomerActivity a = start(ExportStarCustomerActivity.class);
        click(a, R.id.btn_check);
        assertEquals("先选择城市", toast());
        // Each pair gives a city label and the names expected in the first column, one per CRLF
        // line. The last city has none, so only the header remains.
        for (String[] city : new String[][]{{"南京市", "王建\r\n陈静\r\n"}, {"上海市", "黄蕾\r\n"}, {"镇江市", ""}}) {
            click(a, R.id.customer_start);
            // The dialog title confirms that the city picker opened, not another dialog.
            assertEquals("选择城市", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
            pick(city[0]);
            // tv_select confirms the picked row, after which the export is shared.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
            File xls = shared(a, () -> click(a, R.id.btn_check));
            assertEquals("下载成功", toast());
            // The file starts with the byte order mark U+FEFF, then a tab-separated header.
            assertTrue(read(xls).startsWith("\uFEFF姓名\t手机号\tapp账号\t会员星级\t业务员\t最后下单时间\r\n"));
            assertEquals("\uFEFF姓名\r\n" + city[1], read(xls).replaceAll("\t.*", ""));
        }
    }

    @Test
    public void quotePageLoadsAndSharesTheQuote() throws Exception {
        Backend.signIn("13900000004", "111111");
        // A one-byte quote.pdf in the download folder becomes the current quote, and settle() lets
        // requests in flight come back before the screen starts.
        File quote = new File(DownloadUtil.saveDir(), "quote.pdf");
        Files.write(quote.toPath(), new byte[]{'%'});
        OrderCreator.getOrderController().setCurrentQuote(quote);
        settle();
        WorkWebViewActivity a = start(WorkWebViewActivity.class);
        WebView web = a.findViewById(R.id.comm_webview);
        // The page loads the bundled asset with an empty query. Opening the asset proves that it
        // exists.
        assertEquals("file:///android_asset/check_tel_code.html?", shadowOf(web).getLastLoadedUrl());
        a.getAssets().open("check_tel_code.html").close();
        // The progress dialog stays up until onPageFinished is called through the shadow's
        // WebViewClient.
        assertTrue(SimpleProgressDialog.getDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(SimpleProgressDialog.getDialog() != null && SimpleProgressDialog.getDialog().isShowing());
        // After an empty received title, the title bar reads 报价单.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertEquals("报价单", text(a, R.id.titlebar_title_tv));
        // Sharing through the right word hands over the same quote file.
        assertEquals(quote, shared(a, () -> right(a)));
    }

    @Test
    public void changeIpNeedsBothFields() throws Exception {
        Backend.signIn("13900000004", "111111");
        ChangeIPAddressActivity a = start(ChangeIPAddressActivity.class);
        // Either field left empty gives the same refusal. Only both together succeed.
        click(a, R.id.btn_check);
        assertEquals("未空不能修改", toast());
        type(a, R.id.ed_tel, "192.168.1.20");
        click(a, R.id.btn_check);
        assertEquals("未空不能修改", toast());
        type(a, R.id.ed_tel1, "8080");
        click(a, R.id.btn_check);
        assertEquals("修改成成功", toast());
    }
}
