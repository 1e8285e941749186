/*
 * Action names for session events such as login and logout, for example the logout broadcast sent
 * by SessionController.
 */
package com.renralia.crm.session.common;

public class SessionActionConstants {

    /**
     * Fully qualified class name plus a dot, so SESSION_LOGOUT becomes
     * com.renralia.crm.session.common.SessionActionConstants.SESSION_LOGOUT.
     */
    private static final String PREFIX = SessionActionConstants.class.getName() + ".";

    public static final String SESSION_REGISTER_SUCCESS = PREFIX + "SESSION_REGISTER_SUCCESS";
    public static final String SESSION_LOGIN_SUCCESS = PREFIX + "SESSION_LOGIN_SUCCESS";
    public static final String SESSION_LOGIN_FAILURE = PREFIX + "SESSION_LOGIN_FAILURE";
    public static final String SESSION_WEIXIN_LOGIN_SUCCESS = PREFIX + "SESSION_WEIXIN_LOGIN_SUCCESS";
    public static final String SESSION_LOGOUT = PREFIX + "SESSION_LOGOUT";

}
