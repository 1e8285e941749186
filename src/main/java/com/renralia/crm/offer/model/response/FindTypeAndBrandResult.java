/*
 * Response type whose data is a list of ProductType entries.
 */
package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.ProductType;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class FindTypeAndBrandResult extends BaseResult<List<ProductType>> {
}
