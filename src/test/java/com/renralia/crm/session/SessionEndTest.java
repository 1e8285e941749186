/*
 * Checks the two ways a stored session ends when the home screen opens: a token the backend
 * rejects, and a login date older than a week. Each case writes a UserEntity through
 * UserEntityKeeper and builds HomePageActivity. It then waits on Backend until that activity
 * finishes, and expects the stored token to be gone and LoginActivity to be the next screen
 * started.
 */
package com.renralia.crm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renralia.crm.Backend;
import com.renralia.crm.R;
import com.renralia.crm.home.ui.activity.HomePageActivity;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.session.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SessionEndTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000 = 86,400,000; the 24L keeps the product in long
     * arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Before
    public void noUser() throws Exception {
        Backend.start();
        UserEntityKeeper.clear();
    }

    /** Opens home, whose order tab asks the backend at once, and waits for the logout. */
    private static void homeEndsInLogin() throws Exception {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Backend.await(home::isFinishing);
        assertNull(UserEntityKeeper.readAccessToken());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLeadsToLogin() throws Exception {
        // The loginDate is now, so age cannot end this session; only the backend's answer to this
        // token can.
        UserEntityKeeper.writeAccessToken(new Gson().fromJson("{\"token\":\"stale\",\"salesmanId\":5,\"type\":0,"
                + "\"cityIdList\":\"[73]\",\"loginDate\":" + System.currentTimeMillis() + "}", UserEntity.class));
        homeEndsInLogin();
    }

    @Test
    public void aLoginOlderThanAWeekLeadsToLogin() throws Exception {
        UserEntity user = Backend.signIn("13900000007", "111111");
        // Six days old, which the first half expects to keep home open with its orders loaded.
        user.setLoginDate(System.currentTimeMillis() - 6 * DAY);
        UserEntityKeeper.writeAccessToken(user);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView orders = home.findViewById(R.id.mXListView);
        // The list wraps its adapter for header and footer views, so the wrapped count counts
        // orders alone.
        Backend.await(() -> ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertFalse(home.isFinishing());

        // Eight days is past a week; the keeper is rewritten before a fresh home screen reads it.
        user.setLoginDate(System.currentTimeMillis() - 8 * DAY);
        UserEntityKeeper.writeAccessToken(user);
        homeEndsInLogin();
        assertEquals("登录时间太长，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
