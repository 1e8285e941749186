/*
 * Covers the settings screen and the update check that also runs when home opens. Each test starts
 * signed in through Backend. PgyUpdateManager.setOfferedUpdate sets the update the manager will
 * offer, and the @After hook sets it back to null so no offer carries into the next test.
 * homeUpdateNote builds home, runs the main looper and returns the update dialog's message, or
 * null when no dialog appeared.
 */
package com.renralia.crm.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pgyersdk.update.PgyUpdateManager;
import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.ui.activity.LoginActivity;
import com.renralia.crm.usercenter.ui.activity.AboutActivity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Offered-update JSON; %d fills versionCode, and the note is the text a shown update dialog
     * must carry.
     */
    private static final String UPDATE = "{\"versionCode\":\"%d\",\"releaseNote\":\"新增报价导出\",\"downloadURL\":\"http://localhost/crm.apk\"}";

    @Before
    public void signIn() throws Exception {
        UserEntityKeeper.clear();
        Backend.signIn("13900000006", "888888");
    }

    @After
    public void noUpdate() {
        PgyUpdateManager.setOfferedUpdate(null);
    }

    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The "更新" dialog's note once home has opened, or null when none showed. */
    private static String homeUpdateNote() {
        // Without this reset, a dialog from an earlier home would be returned as this one's.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // Runs posted main-looper work so any update dialog has appeared before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null) {
            return null;
        }
        assertEquals("更新", shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void updateCheckOnHomeAndInSettingsShowsTheOfferedNote() {
        assertNull(homeUpdateNote());
        PgyUpdateManager.setOfferedUpdate(String.format(UPDATE, 1)); // the installed version
        assertNull(homeUpdateNote());
        // Only the higher code, 2 against the installed 1, produces the dialog.
        PgyUpdateManager.setOfferedUpdate(String.format(UPDATE, 2));
        assertEquals("新增报价导出", homeUpdateNote());

        // With no offer, the manual check in settings toasts that the version is current and
        // leaves no progress dialog showing.
        PgyUpdateManager.setOfferedUpdate(null);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_check_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的crm版本是最新的", ShadowToast.getTextOfLatestToast());
        assertNull(SimpleProgressDialog.getDialog());

        PgyUpdateManager.setOfferedUpdate(String.format(UPDATE, 2));
        // Reset so the dialog read below comes from this second click.
        ShadowAlertDialog.reset();
        settings.findViewById(R.id.rl_check_version).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新增报价导出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aboutShowsTheVersionAndClearCacheIsInProgress() {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_cleanfile).performClick();
        assertEquals("正在开展中", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.rl_gywm).performClick();
        // Built from the intent settings started, so AboutActivity gets exactly what the app hands
        // it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.verson_code)).getText().toString());
    }

    @Test
    public void logoutAfterConfirmClearsTheUserClosesTheScreensAndOpensLogin() throws Exception {
        // Home is opened first so the test can check that logout closes it as well as settings.
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_usercenter_loginout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", ((TextView) confirm.findViewById(R.id.sdk_dialog_title)).getText().toString());
        // The left button cancels: the dialog closes, the token stays and settings stays open.
        confirm.findViewById(R.id.sdk_dialog_left_btn).performClick();
        assertFalse(confirm.isShowing());
        assertNotNull(UserEntityKeeper.readAccessToken());
        assertFalse(settings.isFinishing());

        settings.findViewById(R.id.btn_usercenter_loginout).performClick();
        // The right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.sdk_dialog_right_btn).performClick();
        // Runs posted main-looper work before the results below are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserEntityKeeper.readAccessToken());
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // both start it; singleTask keeps it to one login screen
        ActivityInfo login = home.getPackageManager().getActivityInfo(new ComponentName(home, LoginActivity.class), 0);
        // Reads launchMode from LoginActivity's manifest entry, as the package manager reports it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, login.launchMode);
    }
}
