/*
 * Request fields for creating a group user: pid, name, email, two phones, password and level.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class CreateGroupUserParam extends BaseParam {

    public Integer pid;

    public String name;

    public String email;

    public String phone;

    public String secondPhone;

    public String password;

    public Integer level;


}
