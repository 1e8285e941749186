/*
 * A list adapter for ProductBrand tabs in which one position, pos, is highlighted. The row at pos
 * gets selected state and white backgrounds on both its text and its vertical divider. Every other
 * row gets the unselected colours. setPos only stores the index, so a redraw through
 * notifyDataSetChanged or trasforData is needed before the highlight moves. findViews and initData
 * are protected steps that subclasses can override, while notifyDataSetChanged is final.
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
 * 产品分类与产品品牌的适配器
 */
public class TypeAndBrandAdapter extends BaseAdapter {

	protected Context mContext;
	private View pro_brand_view_vertical;
	private TextView product_brand_left_tv;
	private List<ProductBrand> productBrands;
	/**
	 * With the default of 0 the first row starts highlighted. A pos outside 0 to count-1 leaves
	 * every row unhighlighted.
	 */
	private int pos = 0;
	public TypeAndBrandAdapter(Context mContext){
		super();
		this.mContext = mContext;
	}
	
	/**
	 * This does not refresh the list; the caller must trigger a redraw.
	 */
	public void setPos(int pos) {
		this.pos = pos;
	}
	public int getPos(){
		return pos;
	}
	
	public void trasforData(List<ProductBrand> productBrands){
		this.productBrands = productBrands;
		notifyDataSetChanged();
	}
	
	@Override
	public final void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null or empty list both give zero rows, so getItem is never reached without data.
		if(productBrands==null||productBrands.isEmpty()){
			return 0;
		}else{
			return productBrands.size();
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_brand_left_tab_item, parent,false);
		}
		findViews(position, convertView);
		initData(position, convertView);
		return convertView;
	}

	protected void findViews(final int position, View convertView) {
		product_brand_left_tv = ViewHolderUtil.get(convertView, R.id.product_brand_left_tv);
		pro_brand_view_vertical = ViewHolderUtil.get(convertView, R.id.pro_brand_view_vertical);
	}

	protected void initData(final int position, View convertView) {
		ProductBrand productBrand = getItem(position);
		product_brand_left_tv.setText(productBrand.brandName);
		// For example, with pos set to 2 in a four-row list, row 2 is drawn selected with white
		// backgrounds, while rows 0, 1 and 3 get simple_bg_color2 text backgrounds and
		// simple_color_line dividers.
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
