package com.renralia.crm.utils;

import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;

import java.util.List;

/**
 * 校验工具
 */
public class CheckUtils {

    /**
     * A login older than this is no longer accepted (7 days).
     */
    private static final long LOGIN_VALID_MILLIS = 7L * 24 * 60 * 60 * 1000;

    /**
     * True for null or empty.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * True when a user is stored and its loginDate lies more than 7 days back. With no stored
     * user (the login answer itself) the login counts as valid.
     */
    public static boolean isLoginInvalid() {
        UserEntity user = UserEntityKeeper.readAccessToken();
        if (user == null) {
            return false;
        }
        long loginDate = user.getLoginDate();
        return System.currentTimeMillis() - loginDate > LOGIN_VALID_MILLIS;
    }
}
