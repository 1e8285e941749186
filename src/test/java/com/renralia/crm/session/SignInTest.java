package com.renralia.crm.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.renralia.crm.Backend;
import com.renralia.crm.session.model.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Test
    public void aLoginThroughTheControllerStoresTheSalesman() throws Exception {
        UserEntity user = Backend.signIn("13900000003", "abc123");
        assertNotNull(user.getToken());
        assertEquals("13900000003", user.getPhone());
    }
}
