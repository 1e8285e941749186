/*
 * Supplies the text for each popup selection item, treating every item as a Dictionary and showing
 * its description.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renralia.crm.utils.Dictionary;
import com.renralia.gtb.customui.adapter.DefPopupSelectWindowAdapter;

public class DiSelectorAdapter extends DefPopupSelectWindowAdapter {
    public DiSelectorAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getName(Object data, int position, View view) {
        // An item of any other type fails this cast with a ClassCastException.
        Dictionary temp = (Dictionary) data;
        return temp.getDesc();
    }

}
