/*
 * Request fields for a city credit change: city id, charge account, reason, remark, a type code,
 * and money and credit amounts that are all passed as strings.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class CityCreditParam extends BaseParam {

   public Integer creditCityId;

   public String chargeAcount;

   public String reson;

   public String chargeMoney;

   public String newCredit;

   public String remark;

   public Integer type;

   public String chargeReturnMoney;
}
