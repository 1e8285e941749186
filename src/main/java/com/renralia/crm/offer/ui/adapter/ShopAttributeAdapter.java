/*
 * A list adapter for Shop products. trasforData stores the list and refreshes. getView inflates or
 * reuses a view_product_detail_item row, binds its four views into fields, and loads the image
 * with ImageLoader using options from BitmapUtil. It then sets the name and price text and
 * attaches a buy-button listener that passes the row's Shop to the registered ByeBtnClickListener.
 * The fields hold only the row most recently bound, so each listener captures its own Shop.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.Shop;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.gtb.customui.listener.NoDoubleClickListener;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 产品适配器
 */
public class ShopAttributeAdapter extends BaseAdapter {

	private ImageView goods_iv;
	private Button goods_buy_btn;
	private TextView goods_name_tv;
	private TextView goods_price_tv;
	private List<Shop> items;
	private Context context;
	/**
	 * This stays null until setByeBtnClickListener is called, and buy taps made before then are
	 * ignored.
	 */
	private ByeBtnClickListener  byeBtnClickListener;
	public ShopAttributeAdapter(Context context){
		super();
		this.context=context;
	}
	public void trasforData(List<Shop> items){
		this.items=items;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list, before trasforData is called, gives zero rows.
		return items!=null?items.size():0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.view_product_detail_item,parent,false);
		}
		findProViews(position,convertView);
		initProDatas(position,convertView);
		return convertView;
	}

	public  void findProViews(final int position,View convertView){
		goods_name_tv=ViewHolderUtil.get(convertView,R.id.goods_name_tv);
		goods_price_tv=ViewHolderUtil.get(convertView,R.id.goods_price_tv);
		goods_buy_btn=ViewHolderUtil.get(convertView,R.id.goods_buy_btn);
		goods_iv=ViewHolderUtil.get(convertView,R.id.goods_iv);
	}
	public void initProDatas(final int position,View convertView){
		// The Shop is held in a final local so the click handler reports this row's product, even
		// after the fields are rebound to another row.
		final Shop shopAttribute=items.get(position);
		ImageLoader.getInstance().displayImage(shopAttribute.img, goods_iv,BitmapUtil.setConfigOfBitmap(context));
		goods_name_tv.setText(shopAttribute.name);
		goods_price_tv.setText(shopAttribute.priceDes);
		initListener(shopAttribute);
	}
	private void initListener(  final Shop shopAttribute) {
	      // Each bind replaces the button's listener, so a recycled row reports only its newest
	      // product.
	      goods_buy_btn.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// The listener field is read at click time, so registering it after rows are bound
				// still applies to those rows.
				if(byeBtnClickListener!=null){
					byeBtnClickListener.onByeBtnClick(shopAttribute);
				}		
			}
		});
		
	}


	/**
	 * 定义一个接口，用来监听立即购买按钮的点击事件
	 */
	public   interface  ByeBtnClickListener{
		void  onByeBtnClick(Shop shopAttribute);
	}
	/**
	 * Passing null turns buy taps back into no-ops.
	 */
	public void setByeBtnClickListener(ByeBtnClickListener byeBtnClickListener) {
		this.byeBtnClickListener = byeBtnClickListener;
	}
}
