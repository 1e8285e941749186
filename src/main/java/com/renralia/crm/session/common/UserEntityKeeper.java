/*
 * Persists the logged-in user and customer info as JSON strings in one SharedPreferences file, and
 * keeps the user entity cached in a static field. writeAccessToken fills both the file and the
 * cache. readAccessToken serves the cache while it holds a non-empty token and otherwise reloads
 * from the file. clear empties the cache and every key in the file. All writes use commit, so the
 * data is on disk when the call returns.
 */
package com.renralia.crm.session.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.hllbase.base.BaseApplication;
import com.renralia.hllbase.base.utils.JsonUtils;

/**
 * 登录数据持有
 */

public class UserEntityKeeper {

    private static final String PREFERENCES_NAME = "com_crm_session";//偏好设置文件名

    private static final String USER_ENTITY_KEY = "USER_ENTITY_KEY";//用户实体key

    private static final String CUSTOMERINFO_KEY="CUSTOMERINFO_KEY";
    private static final String USER_TELTIME_KEY = "USER_TELTIME_KEY";

    /**
     * In-memory copy of the last written or read user; if it holds an entity whose token is empty,
     * the next read goes back to the file.
     */
    private static UserEntity mUserEntity;

    /**
     * 存储用户帐号
     *
     * @param entity
     */
    public static void writeAccessToken(UserEntity entity) {
        // A null entity is ignored, leaving the stored user and the cache unchanged.
        if (entity == null) {
            return;
        }
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(USER_ENTITY_KEY, JsonUtils.parseObj2Json(entity));
        editor.commit();
        mUserEntity = entity;
    }

    /**
     * 保存customerInfo
     *
     * @param customerEntity
     */
    public static void writeCustomInfo(CustomerEntity customerEntity) {
        if (customerEntity == null) {
            return;
        }
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(CUSTOMERINFO_KEY, JsonUtils.parseObj2Json(customerEntity));
        editor.commit();
    }

    /**
     * 获取customerInfo
     *
     * @return
     */
    public static CustomerEntity readCustomerInfo() {
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        // Not cached: each call parses the stored JSON again, and null comes back when nothing was
        // written.
        String json = pref.getString(CUSTOMERINFO_KEY, null);
        if (json != null) {
            CustomerEntity entity = (CustomerEntity) JsonUtils.parseJson2Obj(json, CustomerEntity.class);
            return entity;
        }
        return null;
    }

    /**
     * 获取存储用户帐号
     *
     * @return
     */
    public static UserEntity readAccessToken() {
        if (mUserEntity != null && !TextUtils.isEmpty(mUserEntity.getToken())) {
            return mUserEntity;
        }
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        String json = pref.getString(USER_ENTITY_KEY, null);
        // Missing JSON also resets the cache to null, so after clear the user reads as null.
        if (json == null) {
            mUserEntity = null;
        } else {
            mUserEntity = (UserEntity) JsonUtils.parseJson2Obj(json, UserEntity.class);
        }
        return mUserEntity;
    }

    /**
     * 清空用户帐号
     */
    public static void clear() {
        mUserEntity = null;
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // Removes every key in this file, including the customer info and the update flag, not
        // just the user entity.
        editor.clear();
        editor.commit();
    }

    /**
     * 升级app提示
     *
     * @param isUpdate
     */
    public static void writeUserSelectInfo(boolean isUpdate) {
        SharedPreferences pref = BaseApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("updataInfo", isUpdate);
        editor.commit();
    }
}
