/*
 * Flattens a list of SortInfo groups, each holding salesmanSaleInfos, into one ranked list.
 * getCount adds up the sizes of every group. getView walks the groups with a running total to find
 * the group that holds the flat position and the index inside it, and setData then fills the row.
 * The first row of each group shows the area name and the top icon in place of a rank number, and
 * later rows show the rank in a badge that is larger for ranks 2 to 4.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.entity.SortInfo;
import com.renralia.crm.usercenter.model.entity.SortItem;
import com.renralia.crm.utils.ScreenInfoUtils;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

import java.util.List;

/**
 * 显示适配器：排名
 */
public class SortAdapter extends BaseAdapter {

	private TextView tv_area;
	private TextView tv_sort_index;
	private TextView tv_sale;
	private TextView tv_new_customer_num;
	private TextView tv_xiadan_customer_num;
	private TextView tv_sort_desp;
	private ImageView img_top_icon;
	private ImageView img_desp_icon;
	private TextView tv_progress;

	private List<SortInfo> sortItems;
	public Context mContext;

	public SortAdapter(Context context) {
		this.mContext = context;
	}

	public void transferData(List<SortInfo> transData) {
		this.sortItems = transData;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, but each group's salesmanSaleInfos must be non-null or the
		// sum throws.
		if (null == sortItems) {
			return 0;
		} else {
			int size = 0;
			for (SortInfo sortItem : sortItems) {
				size = size + sortItem.salesmanSaleInfos.size();
			}
			return size;
		}
	}

	@Override
	public SortItem getItem(int position) {
		// Returns null for every position, so callers cannot read rows through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.moth_item_sort, parent, false);
		}
		int size = 0;
		tv_area = (TextView) view.findViewById(R.id.tv_area);
		tv_sort_index = (TextView) view.findViewById(R.id.tv_sort_index);
		tv_sale = (TextView) view.findViewById(R.id.tv_sale);
		tv_sort_desp = (TextView) view.findViewById(R.id.tv_sort_desp);
		tv_new_customer_num = (TextView) view.findViewById(R.id.tv_new_customer);
		tv_xiadan_customer_num = (TextView) view.findViewById(R.id.tv_xiadan_customer_num);
		tv_sort_desp = (TextView) view.findViewById(R.id.tv_sort_desp);
		
		img_top_icon = (ImageView) view.findViewById(R.id.img_top_icon);
		img_desp_icon = (ImageView) view.findViewById(R.id.img_desp_icon);
		
		tv_progress =(TextView) view.findViewById(R.id.tv_progress);
		// Progress, the rank-change icon, the customer counts and the rank description are hidden
		// on every bind; setData still writes the description text and icon, but they stay hidden.
		tv_progress.setVisibility(View.GONE);
		
		img_desp_icon.setVisibility(View.GONE);
		tv_new_customer_num.setVisibility(View.GONE);
		tv_xiadan_customer_num.setVisibility(View.GONE);
		tv_sort_desp.setVisibility(View.GONE);
		// For example, with groups of sizes 3 and 2 and position 4: after the first group size is
		// 3 and 4 < 3 fails, and after the second size is 5, so setData gets 4 - (5 - 2) = 2, the
		// third entry of the second group.
		for (SortInfo sortItem : sortItems) {
			size = size + sortItem.salesmanSaleInfos.size();
			if (position < size) {
				setData(position - (size - sortItem.salesmanSaleInfos.size()),
						sortItem);
				break;
			}
		}
		return view;
	}
	
	/**
	 * Here position is the index within the group, not the flat list position.
	 */
	public void setData(int position, SortInfo item) {
		// These visibilities are reset first because a recycled row may last have shown a group
		// header.
		tv_area.setVisibility(View.GONE);
		img_top_icon.setVisibility(View.GONE);
		tv_sort_index.setVisibility(View.VISIBLE);
		
		// 设置销售额数据
		String salesStr = item.salesmanSaleInfos.get(position).salesManName
				+ "售额：<font color='#008cee'>"
				+ BigDecimalUtils.format(item.salesmanSaleInfos.get(position).monthsales) + "</font>";
		tv_sale.setText(Html.fromHtml(salesStr));
		
		// 列表名次与之前的区别
		Integer olderIndex = item.salesmanSaleInfos.get(position).olderIndex;
		Integer currentIndex = item.salesmanSaleInfos.get(position).currentIndex;

		// A missing older index is shown as no change. Otherwise a positive older minus current
		// means the rank improved, so older 5 and current 2 show 上升:3位. currentIndex must be
		// non-null whenever olderIndex is set, because both are unboxed.
		if (null == olderIndex) {
			tv_sort_desp.setText("上升:0位");
			img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ascicon));
		} else {
			if (olderIndex - currentIndex > 0) {
				tv_sort_desp.setText("上升:" + (olderIndex - currentIndex) + "位");
				img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ascicon));
			} else if(olderIndex - currentIndex==0){
				tv_sort_desp.setText("上升:0位");
				img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ascicon));
			}else {
				tv_sort_desp.setText("下降:" + (currentIndex - olderIndex)  + "位");
				img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.descicon));
			}
		}
		
		if (position == 0) {
			tv_area.setVisibility(View.VISIBLE);
			tv_area.setText(item.areaDesp);
			img_top_icon.setVisibility(View.VISIBLE);
			tv_sort_index.setVisibility(View.GONE);
		} else {
			// Ranks 2, 3 and 4 (indexes 1 to 3) get badges of 26, 24 and 22 dp, and every later
			// rank gets 20 dp.
			int size = 20;
			if(position +1 == 2){
				size = 26;
			}else if(position +1 == 3){
				size = 24;
			}else if(position + 1 == 4){
				size = 22;
			}
			
			// The cast requires the parent of tv_sort_index to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv_sort_index.getLayoutParams();
			lp.width = ScreenInfoUtils.dip2px(mContext, size);
			lp.height = ScreenInfoUtils.dip2px(mContext, size);
			tv_sort_index.setLayoutParams(lp);
		}
		
		// The text is the index plus one, so index 0 is rank 1. It is set even on header rows,
		// where the badge is hidden.
		tv_sort_index.setText(position + 1 + "");

	}
}
