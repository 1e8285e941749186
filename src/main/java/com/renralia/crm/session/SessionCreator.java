/*
 * Holds one eagerly built creator that supplies the session module's manager, controller and flow.
 * The three createDefault overrides give SDKBaseCreator fresh default instances. The static
 * getters forward to the base class's getManager, getController and getFlow on that single
 * instance, and setSessionFlow hands a replacement flow to setCustomFlow.
 */
package com.renralia.crm.session;

import com.renralia.crm.session.controller.SessionController;
import com.renralia.crm.session.flow.SessionFlow;
import com.renralia.crm.session.manager.SessionManager;
import com.renralia.gtb.custom.SDKBaseCreator;

/**
 * 方法创建器
 */

public class SessionCreator extends SDKBaseCreator<SessionManager,SessionController,SessionFlow> {

    /**
     * Created when the class loads, so every static accessor below works on the same creator.
     */
    private static SessionCreator sInstance=new SessionCreator();

    @Override
    protected SessionFlow createDefaultFlow() {
        synchronized (SessionCreator.class){
            return new SessionFlow();
        }
    }

    @Override
    protected SessionManager createDefaultManager() {
        synchronized (SessionCreator.class){
            return new SessionManager();
        }
    }

    @Override
    protected SessionController createDefaultController() {
        synchronized (SessionCreator.class){
            return new SessionController();
        }
    }

    public static final SessionManager getSessionManager(){
        return sInstance.getManager();
    }

    public static final SessionController getSessionController(){
        return sInstance.getController();
    }

    public static final SessionFlow getSessionFlow(){
        return sInstance.getFlow();
    }

    public static void setSessionFlow(SessionFlow flow){
        sInstance.setCustomFlow(flow);
    }
}
