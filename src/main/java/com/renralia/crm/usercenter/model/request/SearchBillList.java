/*
 * Bill search request: a page number and a creation time window given as Long start and end
 * values.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class SearchBillList extends BaseParam {

    /**
     * 页数
     */
    public Integer pageNo;

    /**
     * 创建时间开始
     */

    public Long createdTimeStart;
    /**
     * 创建时间结束
     */

    public Long createdTimeEnd;

}
