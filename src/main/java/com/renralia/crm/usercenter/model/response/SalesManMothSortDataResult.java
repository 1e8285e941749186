/*
 * Result type carrying a List of SortInfo, unlike SortDataResult's single item.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.SortInfo;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

public class SalesManMothSortDataResult extends BaseResult<List<SortInfo>> {

}
