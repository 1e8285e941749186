/*
 * Request pairing an integer pid with a string of salesmanIds for a group transfer.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class TransferGroupUserParam extends BaseParam {

    public Integer pid;

    public String salesmanIds;

}
