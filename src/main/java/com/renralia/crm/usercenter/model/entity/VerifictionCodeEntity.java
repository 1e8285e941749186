/*
 * Carries a single code string, extending BaseEntity like the other models.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

public class VerifictionCodeEntity extends BaseEntity {
    public String code;
}
