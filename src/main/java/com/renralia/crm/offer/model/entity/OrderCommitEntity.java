package com.renralia.crm.offer.model.entity;

import java.util.List;

public class OrderCommitEntity {
    public List<Area> areas;
    public List<PayType> payTypes;
    public boolean isShowCutting;
    public boolean isShowFloor;
    public List<SubCart> subCarts;
    public String totalPrice;
    public String totalNum;
    public String areaId;
    public String isCutting; // 是否需要切割 1需要 2不需要
    public String isElevator;//是否有电梯 1没有 2有
    public String isUrgent;//是否加急 1不加急 2加急

}
