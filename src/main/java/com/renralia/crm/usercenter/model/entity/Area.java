/*
 * Holds a province, city and district or county (each as id and name), a street detail, another
 * city id and a nested list of areas. toString joins whichever names are present into one
 * comma-separated string.
 */
package com.renralia.crm.usercenter.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 区域实体类
 */
public class Area {
    public  String cityId;
    public  String cityName;

    public  String provinceId;
    public  String provinceName;

    /*区或县*/
    public  String areaId;
    public  String areaName;

    /*街道*/
    public String detail;

    public String baiduCityId;

    public List<Area> areas;


    @Override
    public String toString() {
        StringBuffer areaStr = new StringBuffer();
        if(!TextUtils.isEmpty(provinceName))
            areaStr.append(provinceName).append(",");
        if(!TextUtils.isEmpty(cityName))
            areaStr.append(cityName).append(",");
        if(!TextUtils.isEmpty(areaName))
            areaStr.append(areaName).append(",");
        if(!TextUtils.isEmpty(detail))
            areaStr.append(detail);
        else {
            // 去掉末尾的逗号
            String str = areaStr.toString();
            if (str.isEmpty())
                return str;
            return str.substring(0,str.length()-1);
        }
        return areaStr.toString();
    }
}
