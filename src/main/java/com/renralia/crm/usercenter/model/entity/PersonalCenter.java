package com.renralia.crm.usercenter.model.entity;

import com.renralia.crm.base.model.entity.KeyValueEntity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 个人中心实体类
 */
public class PersonalCenter{
    /**
     * Unlike most entities here, this class does not extend BaseEntity.
     */
    public String leader; // 员工工号
    public String phone; // 手机号
    public String secondPhone; // 第二手机号
    public Integer walletId; // 钱包id
    public String salesmanName; // 业务员名称
    public String createTime; // 创建日期
    public String inviteCode; // 邀请码
    public Integer salesmanId; // 业务员id
    public String typeName; // 业务员类型
    public String stateName; // 员工状态
    public Integer level; // 业务员等级ID
    public String levelName; // 业务员等级名称
    public BigDecimal daysales; // 当日销售额
    public BigDecimal monthlysales; // 本月销售额
    public BigDecimal totalDaysales; // 当日总共销售合计
    public BigDecimal totalMonthlysales; // 当月总共销售合计
    public BigDecimal creditLine; // 额度
    public BigDecimal surplusLine; // 剩余推广额度
    public Integer state; // 状态
    public Integer type; // 类型 1-客服、2-业务员、3-电销、4-管理、5-美工、6-运营
    public String city; // 城市
    public Integer cityId; // 城市id
    public Integer pid; // 角色属性，1管理员/2其他
    public Integer customerCount; // 客户数量
    public Integer totalCustomerCount; // 下级人数
    // 总的运营操作，包含客户的运营操作和业务员的运营操作
    public List<KeyValueEntity> operationList;

    /**
     * Subordinates use this same type, so each one can carry its own salesmanInfos list.
     */
    public List<PersonalCenter> salesmanInfos;// 下级业务员数据
}
