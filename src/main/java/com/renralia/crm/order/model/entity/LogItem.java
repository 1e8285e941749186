/*
 * One entry of OrderLog.logs, holding time, logNOde, operateName and remark as strings.
 */
package com.renralia.crm.order.model.entity;

public class LogItem {

    public String time;
    public String logNOde;
    public String operateName;
    public String remark;


}
