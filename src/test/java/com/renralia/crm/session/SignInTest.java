/*
 * Drives LoginActivity through its phone and password fields. Bad input is refused at once with a
 * toast, while a well-formed pair goes to Backend, and a successful sign-in stores the user and
 * opens home. tryLogin resets toasts before clicking the login button, so it returns only a
 * message shown during that click, or null.
 */
package com.renralia.crm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        Backend.start();
        UserEntityKeeper.clear();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private String tryLogin(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_userName)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psw)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // The toast is read straight after the click, so only checks done before any backend call
        // can show here.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void signInStoresTheUserAndOpensHome() throws Exception {
        EditText psw = login.findViewById(R.id.et_psw);
        ((EditText) login.findViewById(R.id.et_userName)).setText("13900000005");
        psw.setText("111111");
        // Submits from the keyboard's send action rather than the button, so that path is covered
        // too.
        psw.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Backend.await(() -> login.isFinishing());
        assertEquals("13900000005", UserEntityKeeper.readAccessToken().getPhone());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signInChecksPhoneAndPasswordAndShowsTheServersDesc() throws Exception {
        assertEquals("请输入手机号码", tryLogin("", "111111"));
        // Ten digits are refused as a wrong phone number; the valid numbers here have eleven.
        assertEquals("请输入正确的手机号码", tryLogin("1390000000", "111111"));
        // A lone space counts as no password.
        assertEquals("请输入密码", tryLogin("13900000005", " "));
        // Five characters fall one short of the six-character minimum.
        assertEquals("密码长度不能少于6位", tryLogin("13900000005", "11111"));

        // This pair passes the local checks, so the refusal only comes back from Backend, hence
        // the wait below.
        tryLogin("13900000005", "111112");
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(UserEntityKeeper.readAccessToken());
        assertTrue(!login.isFinishing());
    }
}
