/*
 * A brand together with the product list entries that belong to it.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class ProductBrand {

    public String brandId;
    public String brandName;
    public List<ProductListDetailModel> detail;
}
