/*
 * Result type carrying a List of SaleDataItem entries as its payload.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.SaleDataItem;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class SaleDataResult extends BaseResult<List<SaleDataItem>> {

}
