/*
 * Product category with a parent id and level, holding its brands, each of which lists its
 * products.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class ProductType {

    public String typeId;
    public String typeName;
    public String parentId;
    public String imgPath;
    public String typeLevel;

    public List<ProductBrand> brand;
}
