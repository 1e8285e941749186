package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

public class WalletDetailEntity extends BaseEntity {
    public Integer walletId;// 钱包ID

    /**
     * Boxed code fields can be null, and switching on a null Integer throws NullPointerException.
     */
    public Integer type;// 交易类型 1-追加、2-消费、3-转赠、4-收取、5-给予

    public String remark;// 充值= 续费订单 + ""

    public Integer target;

    public Integer intent;// 客户标签

    public BigDecimal money;// 变动金额

    public BigDecimal balance;// 账户余额

    public String createdTime;
    public Integer id;

    public Integer state;// 钱包 启用状态  0-禁用、1-启用

    public Integer rowFlag;// 缺省标识 0-未删除、1-已删除

    public String rowNote;

    public String updatedTime;

}
