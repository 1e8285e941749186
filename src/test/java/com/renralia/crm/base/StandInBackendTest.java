/*
 * Checks that changes made through the app's controllers persist in the backend Backend starts. It
 * creates a customer and then finds it by phone, and cancels an order and then reads its state.
 * Each request waits on Backend.await until its callback fills the shared answer slot.
 */
package com.renralia.crm.base;

import static org.junit.Assert.assertEquals;

import com.renralia.crm.Backend;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.entity.SalesOrder;
import com.renralia.crm.order.model.request.GetOrderInfoPara;
import com.renralia.crm.order.model.request.GetOrderPayPara;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.request.CustomerAddPara;
import com.renralia.crm.usercenter.model.request.CustomerSearchPara;
import com.renralia.hllbase.base.api.BasePageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in backend keeps what the app's controllers change, and the next read shows it. */
@RunWith(RobolectricTestRunner.class)
public class StandInBackendTest {

    @Test
    public void aCreatedCustomerIsFoundAndACancelledOrderReadsCancelled() throws Exception {
        // Signing in first stores the token that the following controller requests send.
        Backend.signIn("13900000004", "111111");
        CustomerAddPara customer = new CustomerAddPara();
        customer.name = "韩梅";
        customer.phone = "13655550001";
        // One-element array used as a mutable slot that the callbacks and the await lambdas can
        // both reach.
        Object[] answer = new Object[1];
        UserCenterCreator.getUserCenterController().customerCreate(customer, callBack(answer));
        Backend.await(() -> answer[0] != null);
        CustomerSearchPara search = new CustomerSearchPara();
        search.phone = "13655550001";
        search.pageNo = 0;
        // Reset before each request so the await below waits for this request's answer, not the
        // previous one.
        answer[0] = null;
        UserCenterCreator.getUserCenterController().searchCustomer(search, callBack(answer));
        Backend.await(() -> answer[0] != null);
        // Unchecked cast: the callback passes its result as Object.
        BasePageEntity<CustomerEntity> found = (BasePageEntity<CustomerEntity>) answer[0];
        // Exactly one match means the search by phone finds the customer just created and no
        // other.
        assertEquals(1, found.list.size());
        assertEquals("韩梅", found.list.get(0).name);

        GetOrderPayPara cancel = new GetOrderPayPara();
        cancel.orderNumber = "Q100002";
        answer[0] = null;
        OrderCreator.getOrderController().cancelOrder(cancel, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // Only the fact that onSuccess ran matters here, so a marker string stands in for
                // the result.
                answer[0] = "cancelled";
            }
        });
        Backend.await(() -> answer[0] != null);
        GetOrderInfoPara info = new GetOrderInfoPara();
        info.orderId = 3;
        answer[0] = null;
        OrderCreator.getOrderController().getOrderInfo(info, callBack(answer));
        Backend.await(() -> answer[0] != null);
        // The test expects the order read by id 3 to report state 2 after the cancel above.
        assertEquals(Integer.valueOf(2), ((SalesOrder) answer[0]).orderState);
    }

    /**
     * Overrides only onSuccess, so other outcomes leave the slot null and the await times out.
     */
    private static GtbAPICallBack callBack(final Object[] answer) {
        return new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                answer[0] = o;
            }
        };
    }
}
