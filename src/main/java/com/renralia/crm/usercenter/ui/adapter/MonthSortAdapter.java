/*
 * Displays a monthly sales ranking grouped by area, where each `SortInfo` holds one area's
 * `salesmanSaleInfos`. The adapter flattens these groups into a single run of rows. `getCount`
 * sums the group sizes, and `getView` converts a flat position into a group plus an index within
 * it before `setData` binds that salesperson. The first entry of each group shows the area name
 * and a top icon in place of a rank number. Later entries show a rank badge whose size depends on
 * the rank.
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

import java.math.BigDecimal;
import java.util.List;

public class MonthSortAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Groups in display order; every group's `salesmanSaleInfos` is dereferenced without a null
     * check.
     */
    private List<SortInfo> sortItems;

    /**
     * Row view fields, overwritten for each row bound in `getView`.
     */
    private TextView tv_area;
    private TextView tv_sort_index;
    private TextView tv_sale;
    private TextView tv_sort_desp;

    private TextView tv_new_customer_num;
    private TextView tv_xiadan_customer_num;
    private TextView tv_progress;

    private ImageView img_top_icon;
    private ImageView img_desp_icon;

    public MonthSortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference, then refreshes the list.
     */
    public void transferData(List<SortInfo> sortItems) {
        this.sortItems = sortItems;
        notifyDataSetChanged();
    }

    @Override
    public SortItem getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // Null data gives zero rows; otherwise the count is the total salesperson count across all
        // groups.
        if (sortItems == null) return 0;
        int count = 0;
        for (SortInfo info : sortItems) {
            count = count + info.salesmanSaleInfos.size();
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.moth_item_sort, parent, false);
        }
        tv_area = (TextView) convertView.findViewById(R.id.tv_area);
        tv_sort_index = (TextView) convertView.findViewById(R.id.tv_sort_index);
        tv_sale = (TextView) convertView.findViewById(R.id.tv_sale);
        tv_sort_desp = (TextView) convertView.findViewById(R.id.tv_sort_desp);
        tv_new_customer_num = (TextView) convertView.findViewById(R.id.tv_new_customer);
        tv_xiadan_customer_num = (TextView) convertView.findViewById(R.id.tv_xiadan_customer_num);
        tv_sort_desp = (TextView) convertView.findViewById(R.id.tv_sort_desp);
        img_top_icon = (ImageView) convertView.findViewById(R.id.img_top_icon);
        img_desp_icon = (ImageView) convertView.findViewById(R.id.img_desp_icon);
        tv_progress = (TextView) convertView.findViewById(R.id.tv_progress);

        // `temp` is the running end of each group. For example, with group sizes 3 and 2, position
        // 4 fails `4 < 3`, then passes `4 < 5` in the second group, giving p = 4 - (5 - 2) = 1,
        // the second salesperson of that group.
        int temp = 0;
        for (SortInfo item : sortItems) {
            temp = temp + item.salesmanSaleInfos.size();
            if (position < temp) {
                int p = position - (temp - item.salesmanSaleInfos.size());
                setData(p, item);
                break;
            }
        }

        return convertView;
    }

    /**
     * `p` is the index inside `itemData.salesmanSaleInfos`, not the flat list position.
     */
    public void setData(int p, SortInfo itemData) {

        // Visibilities are reset first because the view may be recycled from a group-leading row;
        // the `p == 0` branch below overrides them when needed.
        tv_area.setVisibility(View.GONE);
        img_top_icon.setVisibility(View.GONE);
        tv_sort_index.setVisibility(View.VISIBLE);

        // The amount is wrapped in an HTML font tag and rendered with `Html.fromHtml`, so only the
        // sales figure appears in the accent colour.
        String salesManStr = itemData.salesmanSaleInfos.get(p).salesManName + "售额：" + "<font color='#008cee'>" + BigDecimalUtils.format(itemData.salesmanSaleInfos.get(p).monthsales) + "</font>";
        tv_sale.setText(Html.fromHtml(salesManStr));

        //升降位
        Integer olderIndex = itemData.salesmanSaleInfos.get(p).olderIndex;
        Integer currentIndex = itemData.salesmanSaleInfos.get(p).currentIndex;
        // A smaller index means a higher rank, so the change is old minus current. Old 5 and
        // current 2 show a rise of 3 with the up icon. Old 2 and current 5 show a fall of 3 with
        // the down icon. A missing old index, or no change, shows a rise of 0.
        if (olderIndex == null) {
            tv_sort_desp.setText("上升:" + "0位");
            img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ascicon));
        } else if (olderIndex - currentIndex > 0) {
            tv_sort_desp.setText("上升:" + (olderIndex - currentIndex) + "位");
            img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ascicon));
        } else if (olderIndex - currentIndex == 0) {
            tv_sort_desp.setText("上升:" + "0位");
            img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ascicon));
        } else {
            tv_sort_desp.setText("下降:" + (currentIndex - olderIndex) + "位");
            img_desp_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.descicon));
        }

        //月新客户数
        int customerCount = itemData.salesmanSaleInfos.get(p).customerCount == null ? 0 : itemData.salesmanSaleInfos.get(p).customerCount.intValue();
        // A null new-customer count is shown as 0 rather than "null".
        tv_new_customer_num.setText("月新客户数：" + customerCount);

        //月下单客户数
        int xiadanCustomerCount = itemData.salesmanSaleInfos.get(p).xiadanCustomerCount == null ? 0 : itemData.salesmanSaleInfos.get(p).xiadanCustomerCount.intValue();
        // The null count falls back to 0 as above. The progress line that follows treats
        // `progress` as a fraction: 0.85 times 100 is 85 before formatting and the percent sign.
        tv_xiadan_customer_num.setText("月下单客户数：" + xiadanCustomerCount);

        //完成度
        tv_progress.setText("月目标完成：" + BigDecimalUtils.format(BigDecimalUtils.multiply(itemData.salesmanSaleInfos.get(p).progress, new BigDecimal(100))) + "%");

        // The group's first entry is its leader: the area header and top icon replace the rank
        // badge.
        if (p == 0) {
            tv_area.setVisibility(View.VISIBLE);
            tv_area.setText(itemData.areaDesp);
            img_top_icon.setVisibility(View.VISIBLE);
            tv_sort_index.setVisibility(View.GONE);
        } else {
            // Badge size in dp by rank: 26 for rank 2, 24 for rank 3, 22 for rank 4, and 20
            // otherwise. It is converted to pixels and applied on every bind so recycled rows get
            // their own size.
            int size = 20;
            if (p + 1 == 2) {
                size = 26;
            } else if (p + 1 == 3) {
                size = 24;
            } else if (p + 1 == 4) {
                size = 22;
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_sort_index.getLayoutParams();
            params.width = ScreenInfoUtils.dip2px(mContext, size);
            params.height = ScreenInfoUtils.dip2px(mContext, size);
            tv_sort_index.setLayoutParams(params);
        }
        // The rank text is set even when the badge is hidden for the first entry.
        tv_sort_index.setText(p + 1 + "");
    }
}
