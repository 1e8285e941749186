package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 城市额度模型类
 */
public class CityCreditEntity extends BaseEntity {

    // 主键ID
    public Integer creditCityId;
    // 原额度值
    public BigDecimal credit;
    // 更新后的额度值
    public BigDecimal newCredit;
    // 额度修改说明
    public String cityCreditDesp;
    // 城市名称
    public String cityName;
    // 调整原因
    public String reson;
    // 创建人
    public String createdWho;
    // 创建时间
    public String createdTime;
    // 更新人
    public String updateWho;
    // 更新时间
    public String updateTime;
}
