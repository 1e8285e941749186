/*
 * Static entry point to the work center's manager, controller and flow. A single creator created
 * at class load answers every static getter by delegating to SDKBaseCreator, whose defaults come
 * from the createDefault overrides. setWorkCenterFlow replaces the default flow by passing a
 * custom one to setCustomFlow.
 */
package com.renralia.crm.usercenter;

import com.renralia.crm.usercenter.controller.WorkCenterController;
import com.renralia.crm.usercenter.flow.WorkCenterFlow;
import com.renralia.crm.usercenter.manager.WorkCenterManager;
import com.renralia.gtb.custom.SDKBaseCreator;

/**
 * 入口（做了解耦处理）
 */
public class WorkCenterCreator extends SDKBaseCreator<WorkCenterManager, WorkCenterController, WorkCenterFlow> {

    /**
     * A single instance shared by all static accessors, initialised when the class loads.
     */
    private static WorkCenterCreator sInstance = new WorkCenterCreator();

    @Override
    protected WorkCenterFlow createDefaultFlow() {
        // Each factory synchronises on the class object only around constructing one new object.
        synchronized (WorkCenterCreator.class) {
            return new WorkCenterFlow();
        }
    }

    @Override
    protected WorkCenterManager createDefaultManager() {
        synchronized (WorkCenterCreator.class) {
            return new WorkCenterManager();
        }
    }

    @Override
    protected WorkCenterController createDefaultController() {
        synchronized (WorkCenterCreator.class) {
            return new WorkCenterController();
        }
    }

    public final static WorkCenterManager getWorkCenterManager() {
        return sInstance.getManager();
    }

    public final static WorkCenterController getWorkCenterController() {
        return sInstance.getController();
    }

    public final static WorkCenterFlow getWorkCenterFlow() {
        return sInstance.getFlow();
    }

    public static void setWorkCenterFlow(WorkCenterFlow workCenterFlow) {
        sInstance.setCustomFlow(workCenterFlow);
    }

}
