/*
 * PayCreator's static getters hand out the pay layer's manager, controller and flow through one
 * shared creator instance. The three createDefault overrides each build their object with a plain
 * constructor while holding the PayCreator class lock.
 */
package com.renralia.crm.pay;

import com.renralia.crm.pay.controller.PayController;
import com.renralia.crm.pay.flow.PayFlow;
import com.renralia.crm.pay.manager.PayManager;
import com.renralia.gtb.custom.SDKBaseCreator;

/**
 * Holds a single PayManager, PayController and PayFlow for the process. sInstance is created when
 * the class is loaded.
 */
public class PayCreator extends SDKBaseCreator<PayManager, PayController, PayFlow> {
    /**
     * This is set during class initialization, so any static getter below finds it already
     * assigned.
     */
    private static PayCreator sInstance = new PayCreator();

    @Override
    protected PayFlow createDefaultFlow() {
        synchronized (PayCreator.class) {
            return new PayFlow();
        }
    }

    @Override
    protected PayManager createDefaultManager() {
        synchronized (PayCreator.class) {
            return new PayManager();
        }
    }

    /**
     * PayController reads getPayManager and getPayFlow in its field initializers, so building it
     * goes back through this same creator.
     */
    @Override
    protected PayController createDefaultController() {
        synchronized (PayCreator.class) {
            return new PayController();
        }
    }

    public static final PayManager getPayManager() {
        return sInstance.getManager();
    }

    public static final PayController getPayController() {
        return sInstance.getController();
    }

    public static final PayFlow getPayFlow() {
        return sInstance.getFlow();
    }
}
