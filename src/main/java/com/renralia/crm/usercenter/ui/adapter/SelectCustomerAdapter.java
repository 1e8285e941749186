/*
 * Binds customer entries to rows that show the salesman name and the app account status. getView
 * inflates a row only when none is recycled, looks up its two text views into fields, and picks
 * the status text from whether appUser is empty.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

/**
 * 显示适配器：选择客户
 * 
 */
public class SelectCustomerAdapter extends XListViewAdapter<CustomerEntity> {
	private TextView customer_name;
	private TextView customer_createdTime;
	public Context mContext;

	public SelectCustomerAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public CustomerEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null != entities ? entities.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.view_select_customer_list_item,
					parent, false);
		}
		customer_name = ViewHolderUtil.get(view, R.id.customer_name);
		customer_createdTime = ViewHolderUtil.get(view,
				R.id.customer_createdTime);
		// Both branches write the same name. Only the status line differs: an empty appUser, as
		// StringUtils.isEmpty judges it, shows the unregistered label, and otherwise the account
		// is appended.
		if (StringUtils.isEmpty(getItem(position).appUser)) {
			ViewTextUtils
					.setText(customer_name, getItem(position).salesmanName);
			ViewTextUtils.setText(customer_createdTime, "APP账号:未注册");
		} else {
			ViewTextUtils
					.setText(customer_name, getItem(position).salesmanName);
			ViewTextUtils.setText(customer_createdTime,
					"APP账号:" + getItem(position).appUser);
		}

		return view;
	}
}
