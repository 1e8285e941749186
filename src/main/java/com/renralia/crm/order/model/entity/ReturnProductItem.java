/*
 * One returned product line. orderItemNum, returnItemNum, damageQuality and the other count fields
 * are Strings and must be parsed, while price and sourcePrice are BigDecimal.
 */
package com.renralia.crm.order.model.entity;

import java.math.BigDecimal;

public class ReturnProductItem {

    public String productCode;
    public String changeProductCode;
    public String productType;
    public String orderItemNum;
    public String returnItemNum;
    public String damageQuality;
    public String normalQuality;
    public String receivedQuality;
    public String changeProductNum;
    public BigDecimal price;
    public String productName;
    public BigDecimal sourcePrice;
}
