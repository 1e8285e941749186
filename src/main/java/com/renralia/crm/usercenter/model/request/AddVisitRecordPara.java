/*
 * Request fields for adding a customer visit record: customer id, who added it, creation time,
 * visit type and result codes, call content, and a page number.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class AddVisitRecordPara extends BaseParam {
    /**
     * 客户id
     */
    public Integer customerId;
    /**
     * 添加人姓名
     */
    public String createRecordName;
    /**
     * 创建时间
     */
    public Long createTime;
    /**
     * 回访类型  1上门 2电联
     */
    public Integer recordType;
    /**
     * 结果  1=已付（已成单）2=意向（待沟通）3=统计（一个月都没有联系的客户）4=重新开发 5=合作终止
     */
    public Integer recordResult;
    /**
     * 电联内容
     */
    public String content;

	public Integer pageNo;

}
