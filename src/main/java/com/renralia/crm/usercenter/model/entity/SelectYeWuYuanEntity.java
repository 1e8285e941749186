/*
 * Holds five separate lists of SelectYeWuYuanModel, one per list field. The fields share no list,
 * so each is read and filled on its own.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.ArrayList;

/**
 * 业务员额度配置表
 */
public class SelectYeWuYuanEntity extends BaseEntity {

    public ArrayList<SelectYeWuYuanModel> NJSalesmanList;
    public ArrayList<SelectYeWuYuanModel> SHSalesmanList;
    public ArrayList<SelectYeWuYuanModel> ZJSalesmanList;
    public ArrayList<SelectYeWuYuanModel> TZSalesmanList;
    public ArrayList<SelectYeWuYuanModel> YZSalesmanList;

}
