package com.renralia.crm.offer.model.entity;

public class CouponModel  {

    public String price;
    public String title;
    public String content;
    public String status;//1:可用 2:使用中 3:已用完的  4:已过期 defualt = 1可用
    public String vouchersNo;//优惠券编号
    public int vouchersType;//优惠券类型
    public String cornerImg;//角标图片url
    public String validityPeriod;//有效期
    public boolean defaultChooseFlag;//是否默认选中的优惠券
    public String validityFlag;//有效性:0->有效,1->无效"
    public String userFlag;//:0->可用,1->不可用
    public boolean checkTrue;

}
