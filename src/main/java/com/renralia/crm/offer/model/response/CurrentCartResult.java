package com.renralia.crm.offer.model.response;

import com.renralia.crm.offer.model.entity.CartEntity;
import com.renralia.hllbase.base.api.BaseResult;

/**
 * 当前购物车信息
 * 01. getCurrentCart 获取当前购物车信息 是否有未提交的购物车
 */
public class CurrentCartResult extends BaseResult<CartEntity> {
}
