/*
 * Runs login and logout on top of SessionManager. A successful login is stamped, stored through
 * UserEntityKeeper and then passed on. Logout wipes the stored session data and announces it by
 * local broadcast.
 */
package com.renralia.crm.session.controller;

import com.renralia.crm.GTBApplication;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.session.common.SessionActionConstants;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.flow.ISessionFlow;
import com.renralia.crm.session.manager.SessionManager;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.session.model.request.LoginParam;
import com.renralia.hllbase.base.LocalBroadcasts;

/**
 * 控制器
 */

public class SessionController {

    protected SessionManager mSessionManager;
    protected ISessionFlow mSessionFlow;

    /**
     * Takes the manager and flow from SessionCreator's shared instance at construction, so a flow
     * set later through setSessionFlow does not reach this controller's field.
     */
    public SessionController(){
        mSessionManager = SessionCreator.getSessionManager();
        mSessionFlow = SessionCreator.getSessionFlow();
    }

    public void login(LoginParam loginParam, final GtbAPICallBack callBack){
        mSessionManager.login(loginParam, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                // The entity is stored before callBack.onSuccess runs, so the caller can already
                // read the new token from UserEntityKeeper; the login time is the current epoch
                // milliseconds.
                UserEntity entity = (UserEntity) result;
                entity.setLoginDate(System.currentTimeMillis());
                entity.setIsAuto(true);//默认自动登录
                UserEntityKeeper.writeAccessToken(entity);
                callBack.onSuccess(result);
            }

            @Override
            public void onFailed(Object error) {
                callBack.onFailed(error);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                callBack.onNoneResult();
            }
        });
    }

    public void logout(){
        //清除本地持久化的token
        UserEntityKeeper.clear();
        GTBApplication.isFist=false;
        //发送登出广播
        LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_LOGOUT);
    }

}
