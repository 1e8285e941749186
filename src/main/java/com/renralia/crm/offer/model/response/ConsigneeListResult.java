package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.ConsigneeInfo;
import com.renralia.hllbase.base.api.BaseResult;

import java.util.List;

/**
 * 收货地址列表
 */
public class ConsigneeListResult extends BaseResult<List<ConsigneeInfo>> {
}
