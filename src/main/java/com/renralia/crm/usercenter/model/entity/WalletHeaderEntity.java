/*
 * Holds a wallet's summary: balance, frozenBalance, returnBalance and hideBalance as BigDecimal,
 * owner id and type, Integer state and rowFlag, and created and updated times as strings.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * 钱包Header
 */
public class WalletHeaderEntity extends BaseEntity {

    public BigDecimal balance;

    public String createdTime;

    public BigDecimal frozenBalance;

    public Integer id;

    public Integer ownerId;

    public Integer ownerType;

    public BigDecimal returnBalance;

    public Integer rowFlag;

    public String rowNote;

    public BigDecimal hideBalance;

    public Integer state;

    public String updatedTime;
}
