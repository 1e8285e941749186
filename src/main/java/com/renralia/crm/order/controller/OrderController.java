/*
 * Passes each order request to the OrderManager and relays its answer to the caller's callback,
 * sometimes adding a side effect before the relay. Calls that change an order (cancel, update,
 * send, write-off, confirm) broadcast ORDER_UPDATE_SUCCESS before calling the caller's onSuccess.
 * getOrderInfo broadcasts ORDER_GET_INFO_SUCCESS and caches the returned order first. The
 * remaining fields are plain getters and setters for the order being worked on, shared by whoever
 * obtains this controller through OrderCreator. How outcomes are relayed differs per method: some
 * forward failures, but most forward only success.
 */
package com.renralia.crm.order.controller;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.model.entity.SelectorEntity;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.common.OrderActionConstants;
import com.renralia.crm.order.flow.IOrderFlow;
import com.renralia.crm.order.manager.OrderManager;
import com.renralia.crm.order.model.entity.OrderEntity;
import com.renralia.crm.order.model.entity.SaleAfterOrderEntity;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.entity.YongJin;
import com.renralia.crm.order.model.request.CheckCommissionPara;
import com.renralia.crm.order.model.request.GetOrderInfoPara;
import com.renralia.crm.order.model.request.GetOrderListPara;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.order.model.request.GetOrderSelectPara;
import com.renralia.crm.order.model.request.OrderSearchPara;
import com.renralia.crm.order.model.request.SendOrderPara;
import com.renralia.crm.order.model.request.UpdateOrderPara;
import com.renralia.hllbase.base.LocalBroadcasts;

import java.io.File;

public class OrderController {

    /**
     * Both references are taken once, when the fields are initialised, and this class never
     * reassigns them. A flow set later through OrderCreator.setOrderFlow therefore does not
     * replace the one this instance already holds.
     */
    protected OrderManager mOrderManager = OrderCreator.getOrderManager();
    protected IOrderFlow mOrderFlow = OrderCreator.getOrderFlow();

    /**
     * These held values are only stored here and never read by the controller's own request
     * methods; callers set and read them.
     */
    private OrderSearchPara currentOrderSearchPara;
    private OrderEntity currentOrderEntity;
    private SelectorEntity currentSelectorEntity;
    private SalesOrder currentSalesOrder;
    private File currentQuote;
    private String orderNumber;
    private String driverTel;
    /**
     * Stays false until setPayByMain is called.
     */
    private boolean isPayByMain;

    /**
     * Like the other held values, this starts as null until a caller sets it.
     */
    private SaleAfterOrderEntity saleAfterOrderEntity;


    private YongJin yongJin;

    public SaleAfterOrderEntity getSaleAfterOrderEntity() {
        return saleAfterOrderEntity;
    }

    public void setSaleAfterOrderEntity(SaleAfterOrderEntity saleAfterOrderEntity) {
        this.saleAfterOrderEntity = saleAfterOrderEntity;
    }

    public boolean isPayByMain() {
        return isPayByMain;
    }

    public void setPayByMain(boolean payByMain) {
        isPayByMain = payByMain;
    }

    public YongJin getYongJin() {
        return yongJin;
    }

    public void setYongJin(YongJin yongJin) {
        this.yongJin = yongJin;
    }

    public OrderSearchPara getCurrentOrderSearchPara() {
        return currentOrderSearchPara;
    }

    public void setCurrentOrderSearchPara(OrderSearchPara currentOrderSearchPara) {
        this.currentOrderSearchPara = currentOrderSearchPara;
    }

    public OrderEntity getCurrentOrderEntity() {
        return currentOrderEntity;
    }

    public void setCurrentOrderEntity(OrderEntity currentOrderEntity) {
        this.currentOrderEntity = currentOrderEntity;
    }

    public SelectorEntity getCurrentSelectorEntity() {
        return currentSelectorEntity;
    }

    public void setCurrentSelectorEntity(SelectorEntity currentSelectorEntity) {
        this.currentSelectorEntity = currentSelectorEntity;
    }

    public SalesOrder getCurrentSalesOrder() {
        return currentSalesOrder;
    }

    public void setCurrentSalesOrder(SalesOrder currentSalesOrder) {
        this.currentSalesOrder = currentSalesOrder;
    }

    public File getCurrentQuote() {
        return currentQuote;
    }

    public void setCurrentQuote(File currentQuote) {
        this.currentQuote = currentQuote;
    }

    /**
     * Forwards both success and failure to the caller. onNoneResult is not overridden, so an empty
     * result is left to the inner callback's inherited handling and never reaches callBack.
     */
    public void getOrderList(GetOrderListPara para, final GtbAPICallBack callBack) {
        mOrderManager.getOrderList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    /**
     * Uses the same two-way relay as getOrderList, routed to the manager's saled-order list call.
     */
    public void getSaledOrderList(GetOrderListPara para, final GtbAPICallBack callBack) {
        mOrderManager.getSaledOrderList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    /**
     * Takes no request parameters; success and failure are both relayed.
     */
    public void returnMoneyAction(final GtbAPICallBack callback) {
        mOrderManager.returnMoneyAction(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callback.onFailed(o);
            }
        });
    }


    /**
     * Relays both outcomes and changes no state held here.
     */
    public void saveRefundOrder(GetOrderListPara para, final GtbAPICallBack callBack) {
        mOrderManager.saveRefundOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    public void getSaleData(final GtbAPICallBack callBack) {
        mOrderManager.getSaleData(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    /**
     * Relays success and failure for the refund order query; empty results are not forwarded.
     */
    public void getRefundOrder(GetOrderListPara para, final GtbAPICallBack callBack) {
        mOrderManager.getRefundOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }
        });
    }

    /**
     * From here on most wrappers override only onSuccess. A failure is then handled by the inner
     * callback's inherited onFailed, and the caller's callback is never told of it.
     */
    public void getOrderGrouping(final GtbAPICallBack callBack) {
        mOrderManager.getOrderGrouping(new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void getOrderProduceInfo(GetOrderInfoPara para, final GtbAPICallBack callBack) {
        mOrderManager.getOrderProductInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }


    /**
     * Before the caller hears of success, the order number and the SalesOrder are cached and
     * ORDER_GET_INFO_SUCCESS is broadcast. As a result, getCurrentSalesOrder and getOrderNumber
     * already return the new order inside callBack.onSuccess. The manager must deliver a
     * SalesOrder, because both casts assume it.
     */
    public void getOrderInfo(GetOrderInfoPara para, final GtbAPICallBack callBack) {
        mOrderManager.getOrderInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_GET_INFO_SUCCESS);
                setOrderNumber(((SalesOrder) o).orderNumber);
                setCurrentSalesOrder(((SalesOrder) o));
                callBack.onSuccess(o);
            }
        });
    }

    public void getPayInfo(GetOrderPayPara para, final GtbAPICallBack callBack) {
        mOrderManager.getPayInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void servieCancelOrder(GetOrderPayPara para, final GtbAPICallBack callBack) {
        mOrderManager.servieCancelOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void replenishmentCondit(GetOrderPayPara para, final GtbAPICallBack callBack) {
        mOrderManager.replenishmentCondit(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Cancellation counts as an order change, so ORDER_UPDATE_SUCCESS is broadcast before
     * relaying. Failures are not relayed.
     */
    public void cancelOrder(GetOrderPayPara para, final GtbAPICallBack callBack) {
        mOrderManager.cancelOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_UPDATE_SUCCESS);
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Broadcasts ORDER_UPDATE_SUCCESS and then relays success. The caller is not told of failures.
     */
    public void updateOrder(UpdateOrderPara para, final GtbAPICallBack callBack) {
        mOrderManager.updateOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_UPDATE_SUCCESS);
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * The commission, log and money-change calls below relay only success and change no state held
     * here.
     */
    public void checkCommission(CheckCommissionPara para, final GtbAPICallBack callBack) {
        mOrderManager.checkCommission(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void checkCommissionDetail(CheckCommissionPara para, final GtbAPICallBack callBack) {
        mOrderManager.checkCommissionDetail(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void checkOrderLog(CheckCommissionPara para, final  GtbAPICallBack callBack){
        mOrderManager.checkOrderLog(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void modifyOrderMoney(CheckCommissionPara para, final GtbAPICallBack callBack) {
        mOrderManager.modifyOrderMoney(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Unlike the other order-changing calls, this one relays failures too, after the inherited
     * onFailed has run.
     */
    public void sendOrder(SendOrderPara para, final GtbAPICallBack callBack) {
        mOrderManager.sendOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_UPDATE_SUCCESS);
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
                callBack.onFailed(o);
            }
        });
    }

    /**
     * Broadcasts ORDER_UPDATE_SUCCESS the same way as sendOrder, but relays only success.
     */
    public void sendWriteOff(SendOrderPara para, GtbAPICallBack callBack) {
        mOrderManager.sendWriteOff(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_UPDATE_SUCCESS);
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Confirmation is treated as an order change and broadcasts ORDER_UPDATE_SUCCESS before
     * relaying success.
     */
    public void confirmOrder(SendOrderPara para, final GtbAPICallBack callBack) {
        mOrderManager.confirmOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                LocalBroadcasts.sendLocalBroadcast(OrderActionConstants.ORDER_UPDATE_SUCCESS);
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * The three search-style calls (credit list, search and CRM pay search) take an
     * OrderSearchPara but do not store it in currentOrderSearchPara.
     */
    public void creditOrderList(OrderSearchPara para, final GtbAPICallBack callBack) {
        mOrderManager.creditOrderList(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    public void searchOrder(OrderSearchPara para, final GtbAPICallBack callBack) {
        mOrderManager.searchOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Set by getOrderInfo on success or directly by callers; null before either happens.
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void searchCRMPayOrder(OrderSearchPara para, final GtbAPICallBack callBack) {
        mOrderManager.searchCRMPayOrder(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * Caches the returned SelectorEntity before relaying, so getCurrentSelectorEntity matches the
     * latest successful selector load. A result of any other type would fail the cast.
     */
    public void orderGetSelect(GetOrderSelectPara para, final GtbAPICallBack callBack){
        mOrderManager.orderGetSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                setCurrentSelectorEntity((SelectorEntity) o);
                callBack.onSuccess(o);
            }
        });
    }

    /**
     * The only wrapper here that relays all three outcomes: success, failure and an empty result.
     */
    public void orderGetSalemanSelect(GetOrderSelectPara para, final GtbAPICallBack callBack) {
        mOrderManager.orderGetSaleManSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                callBack.onSuccess(o);
            }

            @Override
            public void onFailed(Object o) {
                callBack.onFailed(o);
            }

            @Override
            public void onNoneResult() {
                callBack.onNoneResult();
            }
        });
    }

    /**
     * Only stored and returned; within this class, nothing but setDriverTel sets it.
     */
    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }


}
