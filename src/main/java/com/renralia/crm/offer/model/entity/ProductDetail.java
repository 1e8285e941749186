/*
 * A product's type, brand and standard, with one GoodsColor entry per color variant.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class ProductDetail {

    public String typeId;
    public String typeName;
    public String brandId;
    public String brandName;

    public String standardId;
    public String standardName;
    public List<GoodsColor> colorList;
}
