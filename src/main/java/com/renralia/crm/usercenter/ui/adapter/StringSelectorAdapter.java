/*
 * A popup-selection adapter whose items are plain strings; getName casts each item to String and
 * shows it as the label, so any other item type throws ClassCastException.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.View;

import com.renralia.gtb.customui.adapter.DefPopupSelectWindowAdapter;

/**
 * @Description 字符串选择工具
 */
public class StringSelectorAdapter extends DefPopupSelectWindowAdapter {

	/**
	 * 构建
	 */
	public StringSelectorAdapter(Context context) {
		super(context);
	}

	@Override
	protected CharSequence getName(Object data, int position, View v) {
		return (String) data;
	}
}
