/*
 * Fills the left-hand tab column of product brands and highlights one tab, chosen by the index
 * pos. trasforData replaces the brand list and refreshes. getView then resolves the row's views
 * with findViews and styles them in initData. The selected tab and its vertical divider get a
 * white background, and other tabs get a grey background with a line-colored divider.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.ProductBrand;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;

import java.util.List;

/**
 * 产品 品牌 左边tab项
 */

public class ProductBrandAdapter extends BaseAdapter {
    /**
     * Index of the highlighted tab; it starts at 0, so the first brand is selected at first.
     */
    private int pos = 0;
    private List<ProductBrand> productBrands;
    protected Context mContext;
    private TextView product_brand_left_tv;
    private View pro_brand_view_vertical;

    public ProductBrandAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Does not refresh the list, so callers need to call notifyDataSetChanged for the new
     * highlight to show.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void trasforData(List<ProductBrand> productBrands) {
        this.productBrands = productBrands;
        notifyDataSetChanged();
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (productBrands == null || productBrands.isEmpty())
            return 0;
        return productBrands.size();
    }

    @Override
    public ProductBrand getItem(int position) {
        return productBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.view_brand_left_tab_item, viewGroup, false);
        }
        // findViews must run first, because initData works through the fields it sets.
        findViews(position, view);
        initData(position, view);
        return view;
    }

    protected void findViews(int position, View convertView) {
        product_brand_left_tv = ViewHolderUtil.get(convertView, R.id.product_brand_left_tv);
        pro_brand_view_vertical = ViewHolderUtil.get(convertView, R.id.pro_brand_view_vertical);
    }

    protected void initData(int position, View convertView) {
        ProductBrand productBrand = getItem(position);
        product_brand_left_tv.setText(productBrand.brandName);
        // setSelected and both backgrounds are set in each branch, so a recycled row loses any
        // earlier highlight.
        if (position == pos) {
            product_brand_left_tv.setSelected(true);
            product_brand_left_tv.setBackgroundColor(convertView.getResources().getColor(R.color.simple_bg_white));
            pro_brand_view_vertical.setBackgroundColor(convertView.getResources().getColor(R.color.simple_bg_white));
        } else {
            product_brand_left_tv.setSelected(false);
            product_brand_left_tv.setBackgroundColor(convertView.getResources().getColor(R.color.simple_bg_color2));
            pro_brand_view_vertical.setBackgroundColor(convertView.getResources().getColor(R.color.simple_color_line));
        }
    }
}
