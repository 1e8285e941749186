/*
 * Holds a customer's id, two phone numbers and an identity flag string.
 */
package com.renralia.crm.usercenter.model.entity;

/**
 * 通话记录存储实体Model
 */
public class TelInfo {

    public String tel;
    public Integer customerId;
    public String secondTel;
    public String isHaveIdentity;

}
