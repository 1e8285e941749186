package com.renralia.crm.offer.model.request;

import com.renralia.hllbase.base.utils.Md5Util;

public class QuoteGetPriceTotalPara extends BaseCartModel {

    public Integer areaId;      //施工方区域ID
    public int urgentNum = 0;     //是否加急原始数量

    public Integer hasLift;   //是否有电梯
    public Integer floor;       //几楼
    public Integer stopDistance;

    /**
     * The key is the fields joined with commas in a fixed order. For example, floor 3, hasLift 1, no
     * stopDistance, areaId 20 and urgentNum 0 give "3,1,,20,0," plus salesManId. Reordering the appends
     * changes every key.
     */
    public static String getKeyStr(QuoteGetPriceTotalPara para) {
        if (para == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Null optional fields write no value; their separator is still written.
        if(para.floor !=null) {
            sb.append(para.floor);
        }
        sb.append(',');
        if(para.hasLift !=null) {
            sb.append(para.hasLift);
        }
        sb.append(',');
        if(para.stopDistance !=null) {
            sb.append(para.stopDistance);
        }
        sb.append(',');
        if(para.areaId !=null) {
            sb.append(para.areaId);
        }
        sb.append(',');

        // urgentNum and salesManId are appended even when they are unset.
        sb.append(para.urgentNum);
        sb.append(',');
        sb.append(para.salesManId);
        return Md5Util.makeMd5Sum16(sb.toString().getBytes());
    }
}
