/*
 * Supplies the text for each popup selection item, treating every item as a KeyValueEntity and
 * showing its name field.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.gtb.customui.adapter.DefPopupSelectWindowAdapter;

public class GroupSelectorAdapter extends DefPopupSelectWindowAdapter {

    public GroupSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(Object data, int position, View view) {
        // An item of any other type fails this cast with a ClassCastException.
        KeyValueEntity temp = (KeyValueEntity) data;
        return temp.name;
    }

}
