/*
 * Holds one place in a province, city and district hierarchy, with nested child areas, and renders
 * it as a comma-joined address.
 */
package com.renralia.crm.offer.model.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * Description: 城市
 */
public class Area {
    public String areaId;
    public String areaName;
    public String baiduCityId;
    public String cityId;
    public String cityName;
    public String provinceId;
    public String provinceName;

    public String detail;

    public List<Area> areas;

    /**
     * Appends each non-empty name followed by a comma, then detail with none. For example,
     * province P, city C, no area and detail D give "P,C,D", while an empty detail leaves a
     * trailing comma.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(provinceName)) {
            sb.append(provinceName);
            sb.append(",");
        }
        if (!TextUtils.isEmpty(cityName)) {

            sb.append(cityName);
            sb.append(",");
        }
        if (!TextUtils.isEmpty(areaName)) {

            sb.append(areaName);
            sb.append(",");
        }
        if (!TextUtils.isEmpty(detail)) {
            sb.append(detail);
        }
        return sb.toString();
    }
}
