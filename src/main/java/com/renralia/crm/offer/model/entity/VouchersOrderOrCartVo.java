/*
 * Carries a list of coupons together with their usage limits, with the limits held as strings.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class VouchersOrderOrCartVo {
    public List<CouponModel> vouchersVoList;
    public String maxNumber;    //最多使用多少张
    public String maxPrice;
}
