/*
 * Plain String fields holding consignee contact, mobile and address details plus ids of the
 * related replenishment order.
 */
package com.renralia.crm.offer.model.entity;

public class ConsigneeInfo {

    public String replenishmentOrderId;
    public String replenishmentOrderNo;
    public String replenishmentMerchantId;
    public String consigneeContact;
    public String consigneeAddress;
    public String consigneeMobile;
    public String addressInfo;
    public String replenishmentCreatedTime;
    public String areaId;
    public String takeId;
    public String reduceFreight;

}
