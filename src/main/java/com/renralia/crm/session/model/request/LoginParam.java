/*
 * Login request body holding the phone number and password fields.
 */
package com.renralia.crm.session.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class LoginParam extends BaseParam {

    public String phone;

    public String password;

}
