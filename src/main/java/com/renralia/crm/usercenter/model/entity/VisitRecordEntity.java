/*
 * Holds one visit record from the server. Here recordType is an Integer, while CommicateRecod
 * stores it as a string.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

public class VisitRecordEntity extends BaseEntity {

    public String createdTime;

    public String content;

    public String createRecordName;

    public String customerId;

    public Integer recordType;

    public String id;

    public String rowFlag;

    public String rowNote;

    public String updateTime;
}
