/*
 * Turns a list of ProParamsModel into rows, each an icon loaded from parmsImageUrl next to the
 * paramsContent text. transforData swaps in a new list and refreshes the view; until then, or
 * after it is given null, the adapter reports no rows.
 */
package com.renralia.crm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.ProParamsModel;
import com.renralia.crm.utils.BitmapUtil;

import java.util.List;

/**
 * 加入购物车弹窗中的活动列表：每行一个活动标签图片和活动内容。
 */
public class ProAddToCartActivityAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProParamsModel> list;

    public ProAddToCartActivityAdapter(Context context) {
        mContext = context;
    }

    public void transforData(List<ProParamsModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ProParamsModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a new row is inflated, attached to nothing
        // so that the list can add it.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_pro_add_to_cart_activity_item, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.pro_activity_item_icon);
        TextView content = (TextView) convertView.findViewById(R.id.pro_activity_item_content);
        // The image and the text are set on every call, so a recycled row never keeps the content
        // of the position it showed before.
        ProParamsModel model = list.get(position);
        ImageLoader.getInstance().displayImage(model.parmsImageUrl, icon, BitmapUtil.setConfigOfBitmap(mContext));
        content.setText(model.paramsContent);
        return convertView;
    }
}
