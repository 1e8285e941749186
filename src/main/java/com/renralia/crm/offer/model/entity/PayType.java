package com.renralia.crm.offer.model.entity;

public class PayType  {
    public int payType; //0 现金 1货到付款 2账期  3 工长
    public String iconUrl;
    public String payTypeName;
    public boolean checkFlag;

}
