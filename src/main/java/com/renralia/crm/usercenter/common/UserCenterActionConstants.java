package com.renralia.crm.usercenter.common;

/**
 * The values are plain strings built once when the class loads, so compare them with equals.
 */
public class UserCenterActionConstants {
    /**
     * Every value here is this class's full name, a dot, then the constant name. For example,
     * "com.renralia.crm.usercenter.common.UserCenterActionConstants.CUSTOMER_TRANSFER_SUCCESS". Moving
     * or renaming the class changes every value.
     */
    private static final String PREFIX = UserCenterActionConstants.class.getName() + ".";

    /** 客户转移，员工选择*/
    public static final String USER_CENTER_GROUP_SELECT = PREFIX +
            "USER_CENTER_GROUP_SELECT";

    /** 客户再转移，员工选择*/
    public static final String USER_CENTER_GROUP_SELECT_TRANSFER = PREFIX +
            "USER_CENTER_GROUP_SELECT_TRANSFER";

    /** 转移成功*/
    public static final String CUSTOMER_TRANSFER_SUCCESS = PREFIX +
            "CUSTOMER_TRANSFER_SUCCESS";

    /** 联系人创建成功*/
    public static final String CUSTOMER_CREATE_SUCCESS = PREFIX +
            "CUSTOMER_CREATE_SUCCESS";

    /** 客户编辑成功*/
    public static final String CUSTOMER_UPDATE_SUCCESS = PREFIX +
            "CUSTOMER_UPDATE_SUCCESS";

    /** 客户中心搜索结构点击选择*/
    public static final String CUSTOMER_SEARCH_SELECT_CHOICE = PREFIX +
            "CUSTOMER_SEARCH_SELECT_CHOICE";

    /** app用户转移成功*/
    public static final String TRANSFER_APP_USER = PREFIX +
            "TRANSFER_APP_USER";



    /** 更新客户信息 center*/
    public static final String CUSTOMER_UPDATE_INFO = PREFIX +
            "CUSTOMER_UPDATE_INFO";

    /** 员工满意度修改成功*/
    public static final String GROUP_USER_UPDATE_SUCCESS = PREFIX +
            "GROUP_USER_UPDATE_SUCCESS";

}
