/*
 * Manager handed out by HomeCreator, exposing login with a parameter object and callback.
 */
package com.renralia.crm.home.manager;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.session.model.request.LoginParam;

public class HomeManager {

    public void login(LoginParam loginParam, GtbAPICallBack gtbAPICallBack) {
    }
}
