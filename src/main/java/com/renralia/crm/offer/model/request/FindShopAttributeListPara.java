/*
 * Query for shop attributes by shop, second-level category and type, without a salesman ID.
 */
package com.renralia.crm.offer.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class FindShopAttributeListPara extends BaseParam {
    public String shopId;   //门店id
    public String brandId;   //二级分类id
    public String typeId;   //大类id
}
