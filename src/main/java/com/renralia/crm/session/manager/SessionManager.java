/*
 * Issues the login request as a POST carrying the LoginParam, asking for a UserResult response and
 * reporting the outcome to the given callback; it keeps no state.
 */
package com.renralia.crm.session.manager;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.session.model.request.LoginParam;
import com.renralia.crm.session.model.response.UserResult;

/**
 * 数据管理中心
 */

public class SessionManager {

    public void login(LoginParam loginParam,GtbAPICallBack callBack){
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.47/hll/salesman/v1/login",loginParam, UserResult.class,callBack);
    }

}
