/*
 * Labels each Area item in a popup select list with either its area name or its city name.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renralia.crm.usercenter.model.entity.Area;
import com.renralia.gtb.customui.adapter.DefPopupSelectWindowAdapter;

/**
 * [描述]：客户区域内容适配器
 * <p>
 */

public class AddressAreaSelectAdapter extends DefPopupSelectWindowAdapter {

    public AddressAreaSelectAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    protected CharSequence getName(Object item, int position, View view) {
        Area area = (Area) item;
        // A null or empty areas list shows areaName; an Area with sub-areas shows cityName
        // instead.
        if (area.areas == null || area.areas.size() == 0) {
            return area.areaName;
        } else {
            return area.cityName;
        }
    }
}
