/*
 * Covers the first screens an unsigned user meets. LoadingActivity asks for four permissions and,
 * three seconds on, opens login, opens home or opens nothing, depending on the answer and on
 * whether a user is signed in. WelcomeActivity's pager shows the login area on its last page but
 * not its first. startAnswered feeds an answer to the launcher, advances the main looper's clock
 * and reports the last screen started.
 */
package com.renralia.crm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.ui.activity.LoadingActivity;
import com.renralia.crm.session.ui.activity.LoginActivity;
import com.renralia.crm.session.ui.activity.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final int OK = PackageManager.PERMISSION_GRANTED;

    @Before
    public void noUser() {
        UserEntityKeeper.clear();
    }

    /** The launcher asks for its permissions; the answer decides where it goes after its 3 s. */
    private static String startAnswered(int[] answer) {
        LoadingActivity a = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(4, asked.requestedPermissions.length);
        // Answers as the system would, reusing the request code and permission names the shadow
        // recorded.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answer);
        // Advances the main looper's clock by 3 s so work posted with that delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a.isFinishing());
        String opened = null; // the system's permission request is started too: it has no component
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            // Keeps the class of the last intent that names a component, so the result is null
            // when only the permission request was started.
            opened = i.getComponent() == null ? opened : i.getComponent().getClassName();
        }
        return opened;
    }

    @Test
    public void startOpensLoginWithoutUserHomeWithOneAndClosesWhenRefused() throws Exception {
        int[] granted = {OK, OK, OK, OK};
        assertEquals(LoginActivity.class.getName(), startAnswered(granted));

        // One denial leaves no screen opened, though the launcher still finishes, and a toast asks
        // for the phone-state or storage permission.
        assertEquals(null, startAnswered(new int[]{OK, PackageManager.PERMISSION_DENIED, OK, OK}));
        assertEquals("请在系统设置打开获取电话状态的电话权限或存储权限,否则无法保存通话时间", ShadowToast.getTextOfLatestToast());

        Backend.signIn("13900000004", "111111");
        // With a signed-in user, the same full grant leads to home instead of login.
        assertEquals(HomePageActivity.class.getName(), startAnswered(granted));
    }

    @Test
    public void welcomePagesShowTheLoginButtonOnTheLastPageWhichOpensLogin() {
        WelcomeActivity a = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.vp_welcome);
        View click = a.findViewById(R.id.ll_welcome_click);
        int pages = pager.getAdapter().getCount();
        // At least two pages, with one indicator dot per page under the pager.
        assertTrue(pages > 1);
        assertEquals(pages, ((LinearLayout) a.findViewById(R.id.ll_welcome_points)).getChildCount());
        // The login area starts hidden, appears on the last page and hides again on the way back
        // to the first.
        assertEquals(View.GONE, click.getVisibility());

        pager.setCurrentItem(pages - 1);
        assertEquals(View.VISIBLE, click.getVisibility());
        pager.setCurrentItem(0);
        assertEquals(View.GONE, click.getVisibility());

        pager.setCurrentItem(pages - 1);
        a.findViewById(R.id.btn_wenclome_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
