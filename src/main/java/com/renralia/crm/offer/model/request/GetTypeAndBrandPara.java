/*
 * Category query by subtype ID that carries the inherited salesman ID.
 */
package com.renralia.crm.offer.model.request;

/**
 * 获取分类Service参数
 */
public class GetTypeAndBrandPara extends BaseCartModel {
    public String subTypeId;    //小类ID
}
