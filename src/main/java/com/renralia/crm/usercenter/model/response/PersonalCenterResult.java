/*
 * Result type that binds BaseResult's payload to one PersonalCenter.
 */
package com.renralia.crm.usercenter.model.response;

import com.renralia.crm.usercenter.model.entity.PersonalCenter;
import com.renralia.hllbase.base.api.BaseResult;

public class PersonalCenterResult extends BaseResult<PersonalCenter> {
}
