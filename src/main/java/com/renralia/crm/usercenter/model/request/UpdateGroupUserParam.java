/*
 * Request fields for updating a group user: password, email, two phones, level, state and name;
 * unlike the create request it has no pid.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class UpdateGroupUserParam extends BaseParam {

    public String password;

    public String email;

    public String phone;

    public Integer level;

    public Integer state;

    public String name;

    public String secondPhone;

}
