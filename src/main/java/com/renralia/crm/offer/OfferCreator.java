/*
 * Hands out the offer module's manager, controller and flow through one static instance of an
 * SDKBaseCreator subclass. The three create methods build default objects for the base class, and
 * every static method here delegates to that instance.
 */
package com.renralia.crm.offer;

import com.renralia.crm.offer.controller.OfferController;
import com.renralia.crm.offer.flow.OfferFlow;
import com.renralia.crm.offer.manager.OfferManager;
import com.renralia.gtb.custom.SDKBaseCreator;

public class OfferCreator extends SDKBaseCreator<OfferManager, OfferController, OfferFlow> {

    /**
     * Built when the class loads, so the static getters never meet a null instance.
     */
    private static OfferCreator sInstance = new OfferCreator();

    @Override
    protected OfferFlow createDefaultFlow() {
        synchronized (OfferCreator.class) {
            return new OfferFlow();
        }
    }

    @Override
    protected OfferManager createDefaultManager() {
        synchronized (OfferCreator.class) {
            return new OfferManager();
        }
    }

    @Override
    protected OfferController createDefaultController() {
        synchronized (OfferCreator.class) {
            return new OfferController();
        }
    }


    public static final OfferManager getOfferManager() {
        return sInstance.getManager();
    }

    public static final OfferController getOfferController() {
        return sInstance.getController();
    }

    public static final OfferFlow getOfferFlow() {
        return sInstance.getFlow();
    }

    /**
     * 注册自定义的业务流程对象
     *
     * @param flow
     */
    public static void setOfferFlow(OfferFlow flow) {
        // Hands the flow to the base class as its custom flow. References already taken, such as
        // OfferController's flow field, are not updated.
        sInstance.setCustomFlow(flow);
    }
}
