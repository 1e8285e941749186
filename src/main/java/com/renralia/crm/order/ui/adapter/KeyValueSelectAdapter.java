/*
 * Gives popup-select rows a label taken from each item's name field. Every item must be a
 * KeyValueEntity, or the cast in getName throws ClassCastException.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.gtb.customui.adapter.DefPopupSelectWindowAdapter;

public class KeyValueSelectAdapter extends DefPopupSelectWindowAdapter {


    public KeyValueSelectAdapter(Context context) {
        super(context);
    }


    @Override
    protected CharSequence getName(Object item, int position, View itemView) {
        KeyValueEntity keyValueEntity = (KeyValueEntity)item;
        return keyValueEntity.name;
    }


}
