/*
 * Binds each salesman's sales record to one list row. getView inflates the row layout only when
 * there is no recycled view, then findViews looks up the row's views into shared fields and
 * initData fills them from the entity at that position. The view fields always point at the row
 * bound last, so findViews must run before initData for the same view. Monthly and daily targets
 * are divided by 10000 to match the 万 suffix, and progress is multiplied by 100 to match the %
 * suffix.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.SaleDataItem;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.math.BigDecimal;

/**
 * Display adapter of salesman sales data
 */
public class SalesDataListAdapter extends XListViewAdapter<SaleDataItem> {

	/**
	 * Reassigned on every getView call, so these fields describe only the most recently bound row
	 * and must not be read later for another row.
	 */
	private TextView cb_group_name;
	private TextView customer_num;
	private TextView tv_month_sale;
	private TextView tv_day_sale;
	private TextView tv_month_taget;
	private TextView tv_progress;
	private TextView tv_day_target;
	private View rl_cartHistory_listLayout;
	private TextView tv_month_order_num;//本月开单数
	private TextView tv_day_order_num;//今日开单数

	public Context mContext;

	public SalesDataListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Changes no state itself; it only makes the list rebind every visible row from the current
	 * entities.
	 */
	public void setEditable() {
		notifyDataSetChanged();
	}

	@Override
	public SaleDataItem getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list can be shown before any data is set.
		return null != entities ? entities.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused as is; when a row is inflated, attachToRoot is false because
		// the ListView adds the row itself.
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.view_sales_list_item, parent,
					false);

		}
		findViews(position, view);
		initData(position, view);
		return view;
	}

	private void findViews(int position, View view) {
		cb_group_name = ViewHolderUtil.get(view, R.id.cb_group_name);
		customer_num = ViewHolderUtil.get(view, R.id.customer_num);
		tv_month_sale = ViewHolderUtil.get(view, R.id.tv_month_sale);
		tv_day_sale = ViewHolderUtil.get(view, R.id.tv_day_sale);
		tv_month_taget = ViewHolderUtil.get(view, R.id.tv_month_taget);
		tv_day_target = ViewHolderUtil.get(view, R.id.tv_day_target);
		tv_progress = ViewHolderUtil.get(view, R.id.tv_progress);
		rl_cartHistory_listLayout = ViewHolderUtil.get(view,
				R.id.rl_cartHistory_listLayout);
		tv_month_order_num = ViewHolderUtil.get(view,
				R.id.tv_month_order_num);
		tv_day_order_num = ViewHolderUtil.get(view,
				R.id.tv_day_order_num);
	}

	protected void initData(int position, View view) {
		final SaleDataItem model = entities.get(position);
		ViewTextUtils.setText(cb_group_name, model.salesmanName + "  "
				+ model.cityName);// 姓名地址
		ViewTextUtils.setText(customer_num, "客户数量：" + model.customerCount);// 客户数量
		ViewTextUtils.setText(tv_month_sale,
				"本月销售：" + BigDecimalUtils.format(model.monthlysales));// 本月销售
		ViewTextUtils.setText(tv_day_sale,
				"今日销售：" + BigDecimalUtils.format(model.daysales));// 今日销售

		// The target is divided by 10000 before formatting, so the number shown is in units of 万,
		// the unit the label appends.
		ViewTextUtils.setText(
				tv_month_taget,
				"月度目标："
						+ BigDecimalUtils.format(BigDecimalUtils.divide(
								model.currentMonthSale, new BigDecimal(10000)))
						+ "万");// 月度目标
		// The progress ratio is multiplied by 100, so a stored 0.35 is formatted as 35 before the
		// % sign.
		ViewTextUtils.setText(
				tv_progress,
				"进度："
						+ BigDecimalUtils.format(BigDecimalUtils.multiply(
								model.saleTargetProgress, new BigDecimal(100)))
						+ "%");// 进度
		ViewTextUtils.setText(
				tv_day_target,
				"剩余日每天开单目标："
						+ BigDecimalUtils.format(BigDecimalUtils.divide(
								model.saleDayTarget, new BigDecimal(10000)))
						+ "万");// 每天还需
		// The listener is set again on every bind so that a recycled row opens the salesman it now
		// shows; the final model captured here is that row's entity.
		rl_cartHistory_listLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The salesman id is turned into a string by appending an empty string; the other
				// arguments are passed as null.
				UserCenterCreator.getUserCenterFlow().enterGroupUserManager(
						mContext, null, model.salesmanId + "", null);
			}
		});
		ViewTextUtils.setText(
				tv_month_order_num,
				"本月开单数：" + model.currentMonthOrderNum + "单");// 本月开单数
		ViewTextUtils.setText(
				tv_day_order_num,
				"今日开单数：" + model.currentDayOrderNum + "单");// 今日开单数
	}
}
