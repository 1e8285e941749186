/*
 * Describes one group member: contact details, city, level, customer counts, sales figures and
 * credit amounts. Sales and credit line are BigDecimal, while the total, surplus and used credit
 * amounts are strings. childChecked is a local selection flag. The static factory builds an entry
 * for the current user from the saved session.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 组内成员实体类
 */
public class GroupUser extends BaseEntity {
    // 城市名称
    public String city;
    public Integer cityId;
    // 业务员手机号
    public String phone;
    public String secondPhone;
    // 邀请码
    public String inviteCode;
    // 业务员ID
    public Integer salesmanId;
    // 业务员姓名
    public String salesmanName;
    // 等级
    public Integer level;
    // 客户数量
    public Integer customerCount;
    // 下级人数
    public Integer totalCustomerCount;
    // 总共有效销售额
    public BigDecimal monthlysales;
    public BigDecimal totalMonthSale;
    public BigDecimal totalDaySale;

    public BigDecimal daysales;
    // 额度
    public BigDecimal creditLine;

    // 额度总量
    public String totalCreditLine;
    // 剩余额度量
    public String surplusCreditLine;
    // 已用额度量
    public String usedCreditLine;

    // 合计推广额度
    public BigDecimal surplusLine;

    // 业务员等级
    public String levelName;

    // 员工工号
    public String leader;

    public String email;
    public String createdTime;
    public Integer pid;
    public Integer state;
    public Integer type;


    /**
     * Starts false for every new instance, including the one built by getMySelfGroupUser.
     */
    public boolean childChecked = false;


    /**
     * Calls UserEntityKeeper.readAccessToken() twice and copies only the salesman id and name.
     * Every other field keeps its default (null, or false for childChecked).
     */
    public static GroupUser getMySelfGroupUser() {
        GroupUser selfGroup = new GroupUser();

        selfGroup.salesmanId = UserEntityKeeper.readAccessToken().getSalesmanId();
        selfGroup.salesmanName = UserEntityKeeper.readAccessToken().getSalesmanName();
        return selfGroup;
    }
}
