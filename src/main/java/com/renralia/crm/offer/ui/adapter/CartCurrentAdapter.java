/*
 * Feeds a sticky-header list with the cart: each TypeAndBrandRes group becomes one header, and its
 * CartDetailRes entries become the rows beneath it. Rows are addressed by a flat position, which
 * getItem, getHeaderId, getTypeAndBrandRes, getCartDetailRes and both selection toggles turn back
 * into a group and an index by walking the groups in order. Selection flags live on the CartRes
 * objects themselves. Row and header taps change those flags, redraw the list and broadcast
 * "selected_updata". Quantity edits go through a dialog and a cart request, whose reply replaces
 * the groups and recounts the rows through updataAdpater.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.CartDetailRes;
import com.renralia.crm.offer.model.entity.CartRes;
import com.renralia.crm.offer.model.entity.TypeAndBrandRes;
import com.renralia.crm.offer.model.request.AddCartModel;
import com.renralia.crm.offer.model.request.AddShopToCartPara;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.crm.view.CustomFixProduceNumDialog;
import com.renralia.hllbase.base.LocalBroadcasts;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CartCurrentAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private Context               mContext;
	private LayoutInflater        inflater;
	private CartRes               cartRes;
	/**
	 * Total row count over all groups, set by updataAdpater and returned by getCount.
	 */
	private Integer               itemCount;
	/**
	 * Last quantity dialog opened, kept so that a second one is not opened while it is still
	 * showing.
	 */
	private CustomFixProduceNumDialog dilog;

	/**
	 * Row and header views are held in fields and bound again on every getView or getHeaderView
	 * call, so at any moment they point only at the views of the row bound most recently.
	 */
	private TextView tv_cart_group_title;
	private RelativeLayout add_produce_num_relativelayout;
	private ImageView cart_current_item_check;
	private TextView cart_current_item_name;
	private TextView cart_current_item_color;
	private TextView cart_current_item_pricedes;
	private ImageView iv_current_cart_img;
	private ImageView iv_cart_current_reducenum;
	private TextView et_cart_current_input_num;
	private ImageView iv_cart_current_addnum;
	private TextView tv_cart_current_totalPrice;
	private RelativeLayout rl_select_item;
	private TextView tv_cart_current_price_key;

	public CartCurrentAdapter(Context context) {

		this.mContext  = context;
		this.inflater = LayoutInflater.from(context);
		this.itemCount = 0;
	}
	
	/**
	 * Counts the rows as the sum of every group's cartDetailList size; groups of 2 and 3 entries
	 * give 5. A null argument keeps the previous cartRes but sets the count to 0, so the list
	 * shows no rows.
	 */
	public void updataAdpater(CartRes cartRes){
		this.itemCount=0;
		if (cartRes != null) {
			this.cartRes = cartRes;
			for (Integer i = 0; i < this.cartRes.typeAndBrandList.size(); i++) {
				itemCount += this.cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}

		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public Object getItem(int position) {
		// Positions are mapped by walking the groups with a 1-based offset. With group sizes 2 and
		// 3, position 3 gives offset 4, which is more than 2, so it drops to 2 and picks index 1
		// of the second group. A position past the last row returns null.
		int offset = position + 1;
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {
			if (offset <= cartRes.typeAndBrandList.get(i).cartDetailList.size()) {
				return cartRes.typeAndBrandList.get(i).cartDetailList.get(offset - 1);
			} else {
				offset -= cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled row views are reused, and every field below is looked up again so the shared
		// fields point at this row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cart_list_child, parent, false);
		}
		add_produce_num_relativelayout  = (RelativeLayout)convertView.findViewById(R.id.add_produce_num_relativelayout);
		rl_select_item  = (RelativeLayout)convertView.findViewById(R.id.rl_select_item);
		cart_current_item_name  = (TextView)convertView.findViewById(R.id.cart_current_item_name);
		cart_current_item_color = (TextView)convertView.findViewById(R.id.cart_current_item_color);
		cart_current_item_pricedes = (TextView)convertView.findViewById(R.id.cart_current_item_pricedes);
		tv_cart_current_price_key  =  (TextView)convertView.findViewById(R.id.tv_cart_current_price_key);
		cart_current_item_check  = (ImageView)convertView.findViewById(R.id.cart_current_item_check);
		iv_current_cart_img = (ImageView)convertView.findViewById(R.id.iv_current_cart_img);
		iv_cart_current_reducenum = (ImageView)convertView.findViewById(R.id.iv_cart_current_reducenum);
		et_cart_current_input_num = (TextView)convertView.findViewById(R.id.et_cart_current_input_num);
		iv_cart_current_addnum    = (ImageView)convertView.findViewById(R.id.iv_cart_current_addnum);
		tv_cart_current_totalPrice = (TextView)convertView.findViewById(R.id.tv_cart_current_totalPrice);
		// Unlike getItem, this lookup gives null for rows of a group whose typeId is empty, and
		// such rows take the blanking branch below.
		CartDetailRes cartDetailRes = getCartDetailRes(position);
		
		if (cartDetailRes!=null) {
			cart_current_item_name.setText(cartDetailRes.goodsName);
			// A missing colour is set to an empty string on the entry itself, so the text does not
			// read "null".
			if (cartDetailRes.colorName == null) {
				cartDetailRes.colorName = "";
			}
			String display =null;
			// Specs that contain × or * get a line break placed before their 17th character by
			// Stringinsert; other specs are shown unchanged.
			if (cartDetailRes.standardName != null && ((cartDetailRes.standardName.contains("×")) || (cartDetailRes.standardName.contains("*")))){
				display = "<font color=#999999 size=42px>规格： </font><font color=#d38144 size=42px>" +
						Stringinsert(cartDetailRes.standardName, '\n', 16) +"</font>"+"<font color=#999999 size=42px>&nbsp;&nbsp;&nbsp;颜色：</font>"+"<font color=#d38144 size=42px>" +cartDetailRes.colorName+"</font>";
			} else{
				display = "<font color=#999999 size=42px>规格：</font>" + "<font color=#d38144 size=42px>" + cartDetailRes.standardName +
						"</font>" + "<font color=#999999 size=42px>&nbsp;&nbsp;&nbsp;颜色：</font>" +"<font color=#d38144 size=42px>"+cartDetailRes.colorName+"</font>";
			}

			cart_current_item_color.setText(Html.fromHtml(display));

			tv_cart_current_totalPrice.setText(String.valueOf("总价：" +"¥"+cartDetailRes.total));
			et_cart_current_input_num.setText(String.valueOf(cartDetailRes.quantity));

			if (cartDetailRes.img != null) {
				// The image URL is kept in the view's tag, so a recycled view that already shows
				// the same URL is not loaded again.
				if(!cartDetailRes.img.equals(iv_current_cart_img.getTag())){
					iv_current_cart_img.setTag(cartDetailRes.img);
					ImageLoader.getInstance().displayImage(cartDetailRes.img, iv_current_cart_img, BitmapUtil.setConfigOfBitmap(mContext));
				}
			}
			if (cartDetailRes.isSelected) {
				cart_current_item_check.setImageResource(R.mipmap.check_select);
			} else {
				cart_current_item_check.setImageResource(R.mipmap.check_unselect);
			}
			
			// The row position travels in the tag so that the click listener knows which row was
			// tapped.
			rl_select_item.setTag(position);
			rl_select_item.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View rootView) {
					Integer position = (Integer) ((RelativeLayout)rootView).getTag();
					if (position != null) {
						setItemSelectSate(position);
					}
				}
			});
			// The entry itself is the tag here, so the quantity dialog edits the very object that
			// was bound.
			add_produce_num_relativelayout.setTag(cartDetailRes);
			add_produce_num_relativelayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CartDetailRes produce = (CartDetailRes)((RelativeLayout)v).getTag();
					if (produce != null) {
						changProduceNum(produce);
					}

				}
			});
		} else {
			// Clearing the tags makes the click handlers ignore this row and forces the next image
			// to load.
			cart_current_item_name.setText("");
			cart_current_item_color.setText("");
			tv_cart_current_totalPrice.setText("");
			et_cart_current_input_num.setText("");
			iv_current_cart_img.setTag(null);
			iv_current_cart_img.setImageDrawable(null);
			rl_select_item.setTag(null);
			add_produce_num_relativelayout.setTag(null);
		}
		return convertView;
	}

	/**
	 * Returns str with insstr placed before the character at index b, and inserts nothing when str
	 * is not longer than b. For example, ("abcd", '\n', 2) gives "ab\ncd". str must not be null.
	 */
	public static String Stringinsert(String str, char insstr, int b){
		StringBuffer str1 = new StringBuffer();

		for(int x=0;x<str.length();x++){
			if(x==b){
				str1.append(insstr);
				str1.append(str.charAt(x));
			}else{
				str1.append(str.charAt(x));
			}
		}
		return new String(str1);
	}
	/**
	 * Turns a space (32) into 12288 and raises every other char below 127 by 65248, so 'A' (65)
	 * becomes 65313, the full-width A. Chars from 127 upward are kept.
	 */
	public String ToSBC(String str){
		char[] c = str.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if(c[i] == 32){
				c[i] = (char)12288;
			}else if(c[i] < 127){
				c[i] = (char)(c[i]+65248);
			}
		}
		return new String(c);
	}
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_cart_list_group, parent, false);
		}
		
		tv_cart_group_title = (TextView)convertView.findViewById(R.id.tv_cart_group_title);
		TypeAndBrandRes typeAndBrandRes = getTypeAndBrandRes(position);
		if (typeAndBrandRes != null) {
			// The header reads typeName·brandName, with a check icon drawn on its left that
			// follows the group's isSelect flag.
			String title = typeAndBrandRes.typeName + "·" + typeAndBrandRes.brandName;
			tv_cart_group_title.setText(title);
			if (typeAndBrandRes.isSelect) {
				tv_cart_group_title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.check_select, 0, 0, 0);
			} else {
				tv_cart_group_title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.check_unselect, 0, 0, 0);
			}
			// The tag holds the position of a row in this group, which setItemBrandTypeSelectSate
			// maps back to the group.
			tv_cart_group_title.setTag(position);
			
			tv_cart_group_title.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Integer position = (Integer) ((TextView)v).getTag();
					if (position != null) {
						setItemBrandTypeSelectSate(position);
					}
				}
			});
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The header id is the group's typeId parsed as a long. It is 0 for an empty typeId or for
		// a position past the last row. Consecutive rows that share an id are drawn under one
		// header.
		int offset = position + 1;
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {
			if (offset <= cartRes.typeAndBrandList.get(i).cartDetailList.size()) {
				if (!"".equals(cartRes.typeAndBrandList.get(i).typeId)) {
					return Long.parseLong(cartRes.typeAndBrandList.get(i).typeId);
				} else {
					return 0;
				}

			} else {
				offset -= cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}
		return 0;
	}
	
	/**
	 * Uses the same position walk as getItem but returns the whole group, and gives null when that
	 * group's typeId is empty.
	 */
	public TypeAndBrandRes getTypeAndBrandRes(int position) {
		int offset = position + 1;
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {
			if (offset <= cartRes.typeAndBrandList.get(i).cartDetailList.size()) {
				if (!"".equals(cartRes.typeAndBrandList.get(i).typeId)) {
					return cartRes.typeAndBrandList.get(i);
				} else {
					return null;
				}
			} else {
				offset -= cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}
		return null;
	}
	

	public CartDetailRes getCartDetailRes(int position) {
		int offset = position + 1;
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {

			if (offset <= cartRes.typeAndBrandList.get(i).cartDetailList.size()) {
				if (!"".equals(cartRes.typeAndBrandList.get(i).typeId)) {
					return cartRes.typeAndBrandList.get(i).cartDetailList.get(offset - 1);
				} else {
					return null;
				}
			} else {
				offset -= cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}
		return null;
	}

	/**
	 * Marks every group and entry as selected and redraws; unlike the tap handlers, it sends no
	 * broadcast.
	 */
	public void allSelect()   {
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {
			cartRes.typeAndBrandList.get(i).isSelect = true;
			for (Integer j = 0; j < cartRes.typeAndBrandList.get(i).cartDetailList.size(); j++) {
				if(!cartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected){
					cartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected = true;
				}
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Clears every group and entry flag and redraws, again without a broadcast.
	 */
	public void notAllSelect()   {
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {
			cartRes.typeAndBrandList.get(i).isSelect = false;
			for (Integer j = 0; j < cartRes.typeAndBrandList.get(i).cartDetailList.size(); j++) {
				if (cartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected){
					cartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected = false;
				}
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Flips the tapped entry and then works out the group flag again. The flag ends true only when
	 * every entry in the group is selected, because the scan stops at the first unselected one.
	 * For example, toggling the last unselected entry of a 3-entry group marks the group selected.
	 * A position past the last row changes nothing and sends no broadcast.
	 */
	public void setItemSelectSate( Integer position)    {

		Integer index = position + 1;
		for (Integer i = 0; i < cartRes.typeAndBrandList.size(); i++) {

			if (index <= cartRes.typeAndBrandList.get(i).cartDetailList.size()) {
				cartRes.typeAndBrandList.get(i).cartDetailList.get(index - 1).isSelected = !cartRes.typeAndBrandList.get(i).cartDetailList.get(index - 1).isSelected;
				for (Integer j = 0; j < cartRes.typeAndBrandList.get(i).cartDetailList.size(); j++) {
					if (!cartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected){
						cartRes.typeAndBrandList.get(i).isSelect = false;
						break ;
					} else {
						cartRes.typeAndBrandList.get(i).isSelect = true;
					}
				}
				notifyDataSetChanged();
				// Sent after the redraw, so receivers of "selected_updata" see the updated flags.
				LocalBroadcasts.sendLocalBroadcast("selected_updata");
				return;
			} else {
				index -= cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}
	}

	/**
	 * Flips the group that holds the given row position and copies the new flag to each of its
	 * entries, so one header tap selects or clears the whole group.
	 */
	public void setItemBrandTypeSelectSate(Integer position) {
		int index = position + 1;
		for (Integer i = 0, siz = cartRes.typeAndBrandList.size(); i < siz; i++) {

			TypeAndBrandRes typeAndBrandRes;
			if (index <= cartRes.typeAndBrandList.get(i).cartDetailList.size()) {

				typeAndBrandRes = cartRes.typeAndBrandList.get(i);
				typeAndBrandRes.isSelect = !typeAndBrandRes.isSelect;
				for (int j = 0; j < typeAndBrandRes.cartDetailList.size(); j++) {
					typeAndBrandRes.cartDetailList.get(j).isSelected = typeAndBrandRes.isSelect;
				}

				notifyDataSetChanged();
				LocalBroadcasts.sendLocalBroadcast("selected_updata");
				return;
			} else {
				index -= cartRes.typeAndBrandList.get(i).cartDetailList.size();
			}
		}
	}

	public void changProduceNum(final CartDetailRes produceInfo) {
		// Only one quantity dialog may be open at a time; a tap while one is showing is ignored.
		if (dilog != null && dilog.isShowing()) {
			return;
		}
		dilog = new CustomFixProduceNumDialog(mContext, produceInfo.quantity);
		dilog.setonSureListener(new CustomFixProduceNumDialog.SureListener() {
			
			@Override
			public void onSure(int quantity) {
				// An unchanged quantity sends nothing. Otherwise a single item carrying goodsId,
				// the new quantity as a string and numAddOrUp "0" is sent in goodsList as a
				// one-element JSON list.
				if (quantity != produceInfo.quantity.intValue()) {
					AddCartModel goods = new AddCartModel();
					goods.goodsId = produceInfo.goodsId;
					goods.quantity = String.valueOf(quantity);
					goods.numAddOrUp = "0";
					AddShopToCartPara para = new AddShopToCartPara();
					para.goodsList = JsonUtils.parseObj2Json(Collections.singletonList(goods));
					OfferCreator.getOfferController().quoteAddShopsToCartV22(para, new GtbAPICallBack() {
						@Override
						public void onSuccess(Object o) {
							// The groups are swapped inside the shared cart object, which CartFragment holds too.
							cartRes.typeAndBrandList = ((CartRes) o).typeAndBrandList;
							// updataAdpater recounts the rows for the new groups and redraws
							// before the broadcast goes out.
							updataAdpater(cartRes);
							LocalBroadcasts.sendLocalBroadcast("selected_updata");
						}
					});
				}
			}
		});
		dilog.show();
	}

}
