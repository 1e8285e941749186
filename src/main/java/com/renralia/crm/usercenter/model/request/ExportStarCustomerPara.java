/*
 * Star customer export request; selctCityId carries the selected cities as a JSON array string of
 * cityName and cityId entries.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class ExportStarCustomerPara extends BaseParam {



    /**
     *
     * [{"cityName":"北京","cityId":"1"},{"cityName":"天津","cityId":"2"}]
     */
    public String selctCityId;



}
