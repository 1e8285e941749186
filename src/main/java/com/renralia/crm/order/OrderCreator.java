/*
 * Holds one static OrderCreator whose SDKBaseCreator factory overrides build the order module's
 * manager, controller and flow. The static getters hand those out, and setOrderFlow passes a
 * caller-supplied flow to setCustomFlow.
 */
package com.renralia.crm.order;

import com.renralia.crm.order.controller.OrderController;
import com.renralia.crm.order.flow.OrderFlow;
import com.renralia.crm.order.manager.OrderManager;
import com.renralia.gtb.custom.SDKBaseCreator;

public class OrderCreator extends SDKBaseCreator<OrderManager, OrderController, OrderFlow> {
    /**
     * Created when the class loads, so each static getter has an instance to delegate to.
     */
    private static OrderCreator sInstance = new OrderCreator();

    @Override
    protected OrderFlow createDefaultFlow() {
        synchronized (OrderCreator.class) {
            return new OrderFlow();
        }
    }

    @Override
    protected OrderManager createDefaultManager() {
        synchronized (OrderCreator.class) {
            return new OrderManager();
        }
    }

    @Override
    protected OrderController createDefaultController() {
        synchronized (OrderCreator.class) {
            return new OrderController();
        }
    }

    public static final OrderManager getOrderManager() {
        return sInstance.getManager();
    }

    public static final OrderController getOrderController() {
        return sInstance.getController();
    }

    public static final OrderFlow getOrderFlow() {
        return sInstance.getFlow();
    }

    public static void setOrderFlow(OrderFlow orderFlow) {
        sInstance.setCustomFlow(orderFlow);
    }
}
