/*
 * A list adapter that reports zero rows and null items, so a list bound to it shows nothing.
 * getView calls the empty initData and returns the convertView it was given.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

public class SendTimeAdapter extends BaseAdapter {
	
	private Map<String,String> subInfo;
	
	private Context mContext;
	/**
	 * A value of -1 means no row is selected. Nothing in this class reads or changes it.
	 */
	private int selectPosition = -1;// 选中的position
	private RelativeLayout rl_sendtime_Layout;
	
	private CheckBox  cb_send_time;
	
	private TextView tv_send_time;

	public SendTimeAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}
	public void tansforData(){
	}
	
	@Override
	public int getCount() {
		// Because the count is zero, getView is never called for this adapter.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		initData(position, convertView);
		return convertView;
	}

	private void initData(final int position, View convertView) {
		
	
	}
	
}
