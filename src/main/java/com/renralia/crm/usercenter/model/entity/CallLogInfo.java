/*
 * Holds one call's duration as a long and its time.
 */
package com.renralia.crm.usercenter.model.entity;

import java.util.Date;

/**
 * 通话记录
 */
public class CallLogInfo {

    public long duration;

    /** 通话时间 */
    public Date date;

}
