/*
 * A list adapter that shows ConsigneeInfo addresses in one of two row layouts, chosen by the
 * viewType passed to transforData. In editable mode each row gets three handlers. Edit opens
 * EditAddressActivity with the entry as JSON. Delete asks for confirmation, calls delConsignee,
 * and removes the row on success. Tapping the row hands the entry to the offer controller and
 * finishes the hosting activity. The other mode shows the replenishment order number and time. The
 * view fields are rebound on every getView call, so each listener captures the row's position
 * rather than reading those fields later.
 */
package com.renralia.crm.offer.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.ConsigneeInfo;
import com.renralia.crm.offer.model.request.ConsigneePara;
import com.renralia.crm.offer.ui.activity.EditAddressActivity;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * 
             收货地址列表的adapter
 */
public class SelectAddressAdapter extends BaseAdapter{
	// ****************************item组件***************************************
	private TextView				select_address_consignee;						//收货人
	/**
	 * The item_ fields are bound in editable mode and the select_ fields in the other mode. Every
	 * getView call overwrites them, so after a layout pass they point at whichever row was bound
	 * last.
	 */
	private TextView				item_select_address_consignee;					//收货人
	private TextView				select_address_contact;							//联系方式
	private TextView				item_select_address_contact;					//联系方式
	private TextView				select_address_address;							//收货地址
	private TextView				item_select_address_address;					//收货地址
	private TextView				select_orderNo;									//"补单号："
	private TextView				select_item_select_time;						//"补单下单时间："
	private RelativeLayout			rl_address;										//item区域
	private Button					btn_item_edit_address;							// 修改地址
	private Button					btn_item_delete_address;						//删除地址
	private RelativeLayout			item_rl_address;								//item区域
	// ****************************数据模型***************************************
	private List<ConsigneeInfo>		  items;										//数据模型
	/**
	 * Only EDITABL_ADDDRESS selects the editable layout in getView. Any other value, not just
	 * DISEDITABL_ADDDRESS, falls into the replenishment layout.
	 */
	private int                       viewType=EDITABL_ADDDRESS;					//适配器类型，可编辑、不可编辑          
	/**
	 * Row taps cast this to Activity and finish it, so in editable mode the adapter must be built
	 * with an Activity context.
	 */
	private Context					  context;										//上下文
	public static final int           EDITABL_ADDDRESS=1;							//可编辑地址item适配器
	public static final int           DISEDITABL_ADDDRESS=2;						//不可编辑地址item适配器
	public SelectAddressAdapter(Context context) {
		super();
		this.context = context;
	}
	/**
	 * 
            填充数据
	 * @param beans
	 * @param viewType
	 */
	public void transforData(List<ConsigneeInfo> beans,int viewType){
		// viewType and the list are replaced together before the refresh, so the next layout pass
		// uses both. The list is kept by reference, and a successful delete removes the entry from
		// the caller's list as well.
		this.viewType=viewType;
		this.items = beans;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, before transforData is called, gives zero rows, so getView is not called
		// for any position.
		return items != null ? items.size() : 0;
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
		if(viewType==EDITABL_ADDDRESS){
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_select_address, parent, false);
			}
			// Views are looked up first because initProDatas and initListener write to the fields
			// that findProViews fills.
			findProViews(position, convertView);
			initProDatas(position, convertView);
		}else{
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_select_replenish_address, parent, false);
			}
			select_address_consignee = ViewHolderUtil.get(convertView, R.id.item_select_address_consignee);
			select_address_contact = ViewHolderUtil.get(convertView, R.id.item_select_address_contact);
			select_address_address = ViewHolderUtil.get(convertView, R.id.item_select_address_address);
			select_orderNo = ViewHolderUtil.get(convertView, R.id.item_select_order_no);
			select_item_select_time = ViewHolderUtil.get(convertView, R.id.item_select_item_select_time);
			rl_address = ViewHolderUtil.get(convertView, R.id.rl_address);
			// In this mode only the three address texts and the two replenishment labels are
			// filled; no edit or delete buttons are bound.
			ConsigneeInfo consigneeInfo=items.get(position);
			ViewTextUtils.setText(select_address_consignee, consigneeInfo.consigneeContact);
			ViewTextUtils.setText(select_address_contact, consigneeInfo.consigneeMobile);
			ViewTextUtils.setText(select_address_address, consigneeInfo.consigneeAddress);
			ViewTextUtils.setText(select_orderNo, "补单号:"+consigneeInfo.replenishmentOrderNo);
			ViewTextUtils.setText(select_item_select_time, "补单下单时间:"+consigneeInfo.replenishmentCreatedTime);
			rl_address.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					
				}
			});
		}
		return convertView;
	}
	/**
	 * 
            绑定组件
	 * @param position
	 * @param convertView
	 */
	private void findProViews(final int position, View convertView) {
		item_select_address_consignee = ViewHolderUtil.get(convertView, R.id.item_select_address_consignee);
		item_select_address_contact = ViewHolderUtil.get(convertView, R.id.item_select_address_contact);
		item_select_address_address = ViewHolderUtil.get(convertView, R.id.item_select_address_address);
		btn_item_edit_address = ViewHolderUtil.get(convertView, R.id.btn_item_edit_address);
		btn_item_delete_address = ViewHolderUtil.get(convertView, R.id.btn_item_delete_address);
		item_rl_address = ViewHolderUtil.get(convertView, R.id.rl_address);
	}

	/**
	 * 
             填充数据
	 * @param position
	 * @param convertView
	 */
	private void initProDatas(final int position, View convertView) {
		ConsigneeInfo consigneeInfo=items.get(position);
		ViewTextUtils.setText(item_select_address_consignee, consigneeInfo.consigneeContact);
		ViewTextUtils.setText(item_select_address_contact, consigneeInfo.consigneeMobile);
		ViewTextUtils.setText(item_select_address_address, consigneeInfo.consigneeAddress);
		//添加监听
		initListener(position);
	}

	/**
	 * 
          添加监听
	 */
	private void initListener(final int position) {
		btn_item_edit_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, EditAddressActivity.class);
				// The whole entry is serialized to JSON and sent under the "consignee" extra, so
				// the edit screen receives a copy as a string, not the object.
				intent.putExtra("consignee", JsonUtils.parseObj2Json(items.get(position)));
				context.startActivity(intent);
			}
		});
		btn_item_delete_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialogBuilder builder = new CustomDialogBuilder(context);
				builder.title(context.getResources().getString(
						R.string.dialog_delete_address_title))
				.leftBtn(context.getResources().getString(R.string.cancel_btn),
						null)
						.rightBtn(context.getResources().getString(R.string.sure_btn),
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The delete request runs only from the right button. The left
								// button has no listener and just closes the dialog.
								requestDeleteAddress(position);
							}
						});
				builder.build().show();
			}
		});
		// The listener reads items at tap time using the position captured when the row was bound.
		item_rl_address.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// The tapped address becomes the order's address and the list closes.
				OfferCreator.getOfferController().setConsigneeInfo(items.get(position));
				((Activity) context).finish();
			}
		});
	}
	/**
	 * 
             删除地址
	 */
	private void requestDeleteAddress(final int position){
		ConsigneePara para = new ConsigneePara();
		// The server delete is keyed only by takeId. The other fields of the entry are not sent.
		para.takeId = items.get(position).takeId;
		OfferCreator.getOfferManager().delConsignee(para, new GtbAPICallBack() {
			@Override
			public void onSuccess(Object o) {
				// The list changes only after the server reports success. The row is removed by
				// the position captured at bind time, and notifyDataSetChanged then redraws the
				// list.
				items.remove(position);
				notifyDataSetChanged();
			}
		});
	}
}
