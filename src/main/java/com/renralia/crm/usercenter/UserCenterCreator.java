/*
 * Static entry point to the user center's manager, controller and flow, backed by one eagerly
 * created creator instance. The getters delegate to SDKBaseCreator, and the createDefault
 * overrides supply the default objects it builds. setUserCenterFlow swaps in a custom flow through
 * setCustomFlow.
 */
package com.renralia.crm.usercenter;

import com.renralia.crm.usercenter.controller.UserCenterController;
import com.renralia.crm.usercenter.flow.UserCenterFlow;
import com.renralia.crm.usercenter.manager.UserCenterManager;
import com.renralia.gtb.custom.SDKBaseCreator;

/**
 * 入口（做了解耦处理）
 */
public class UserCenterCreator extends SDKBaseCreator<UserCenterManager, UserCenterController, UserCenterFlow> {

    /**
     * Created at class load, so every static accessor works on the same creator.
     */
    private static UserCenterCreator sInstance = new UserCenterCreator();

    @Override
    protected UserCenterFlow createDefaultFlow() {
        // The lock on the class object covers only constructing one new object.
        synchronized (UserCenterCreator.class) {
            return new UserCenterFlow();
        }
    }

    @Override
    protected UserCenterManager createDefaultManager() {
        synchronized (UserCenterCreator.class) {
            return new UserCenterManager();
        }
    }

    @Override
    protected UserCenterController createDefaultController() {
        synchronized (UserCenterCreator.class) {
            return new UserCenterController();
        }
    }

    public final static UserCenterManager getUserCenterManager() {
        return sInstance.getManager();
    }

    public final static UserCenterController getUserCenterController() {
        return sInstance.getController();
    }

    public final static UserCenterFlow getUserCenterFlow() {
        return sInstance.getFlow();
    }

    public static void setUserCenterFlow(UserCenterFlow userCenterFlow) {
        sInstance.setCustomFlow(userCenterFlow);
    }

}
