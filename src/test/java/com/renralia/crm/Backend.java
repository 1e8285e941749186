package com.renralia.crm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.session.model.request.LoginParam;
import com.renralia.hllbase.base.utils.Md5Util;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * The stand-in backend for tests: started once per class loader, with the JVM's proxy setting
 * pointed at it, so the app's requests to its fixed hosts reach it.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static StubServer start() throws java.io.IOException {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Pulls a list down past its header's height and lets go, as a finger does to refresh it. */
    public static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /** Signs in through the app's SessionController and waits for the stored user. */
    public static UserEntity signIn(String phone, String password) throws Exception {
        start();
        UserEntityKeeper.clear();
        LoginParam param = new LoginParam();
        param.phone = phone;
        param.password = Md5Util.makeMd5Sum(password.getBytes());
        SessionCreator.getSessionController().login(param, new GtbAPICallBack());
        await(() -> UserEntityKeeper.readAccessToken() != null);
        return UserEntityKeeper.readAccessToken();
    }
}
