/*
 * Lists cart lines as one flat list and hands quantity and delete taps to the host.
 * transferData(CartRes) flattens each group's cartDetailList into items, while the two other
 * transferData overloads patch one position in place, each followed by a refresh. getView looks up
 * the row views into shared fields and then binds them for that position, so these two steps must
 * stay in that order. Taps are forwarded, with the item and its position, to the listeners the
 * host sets.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.CartDetailRes;
import com.renralia.crm.offer.model.entity.CartRes;
import com.renralia.crm.offer.model.entity.TypeAndBrandRes;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.listener.NoDoubleClickListener;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车的适配器
 */
public class OfferCartAdapter extends BaseAdapter {

    private Context context;
    /**
     * Flattened cart lines; null when there is no data, which getCount treats as zero rows.
     */
    private List<CartDetailRes> items;

    private LinearLayout cart_num_change_iv;
    private ImageView cart_delete_iv;
    private TextView offer_cart_num_tv;
    private TextView cart_name_tv;
    private TextView cart_standard_color_tv;
    private TextView cart_price_tv;
    private OnNumChangeClickListener onNumChangeClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public OfferCartAdapter(Context context) {
        this.context=context;
    }

    /**
     * 购物车查询接口返回结果赋值
     * @param data
     */
    public void transferData(CartRes data){
        // A null response or an empty group list clears the rows instead of keeping the previous
        // ones.
        if(data==null||CheckUtils.isListEmpty(data.typeAndBrandList)){
            items=null;
        }else{
            items=getExpiredList(data);
        }
        notifyDataSetChanged();
    }

    /**
     * 数量加减接口返回结果赋值
     * @param data
     */
    public void transferData(CartDetailRes data,int position) {
        if(data==null){
            return;
        }
        // Only positions below items.size() are applied; otherwise nothing changes and no refresh
        // happens.
        if(!CheckUtils.isListEmpty(items)&&position<items.size()){
            items.get(position).quantity=data.quantity;
            notifyDataSetChanged();
        }
    }

    /**
     * 删除接口返回结果赋值
     * @param position
     */
    public void transferData(int position) {
        if(!CheckUtils.isListEmpty(items)&&position<items.size()){
            // Removing shifts later lines down by one; the refresh rebinds the visible rows so
            // their listeners capture the new positions.
            items.remove(position);
            notifyDataSetChanged();
        }
    }
    /**
     * 获取展开的商品列表
     *
     * @param data
     * @return
     */
    public List<CartDetailRes> getExpiredList(CartRes data) {
        // Keeps group order and each group's line order; for example, groups of 2 and 3 lines give
        // positions 0 to 4. Each group's cartDetailList must be non-null.
        List<CartDetailRes> list = new ArrayList<>();
        for (TypeAndBrandRes item : data.typeAndBrandList) {
            for (CartDetailRes item2 : item.cartDetailList) {
                list.add(item2);
            }
        }
        return list;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offer_cart_adapter, parent, false);
        }
        // findProViews must run first because initProDatas writes to the fields it sets.
        findProViews(position,convertView);
        initProDatas(position,convertView);

        return convertView;
    }

    /**
     * 加载所要用到的view
     * @param position
     * @param view
     */
    public void findProViews(final int position, View view) {
        cart_num_change_iv = (LinearLayout) ViewHolderUtil.get(view, R.id.cart_num_change_iv);
        cart_delete_iv = (ImageView)ViewHolderUtil.get(view, R.id.cart_delete_iv);
        offer_cart_num_tv = (TextView) ViewHolderUtil.get(view, R.id.offer_cart_num_tv);
        cart_name_tv = (TextView) ViewHolderUtil.get(view, R.id.cart_name_tv);
        cart_standard_color_tv = (TextView) ViewHolderUtil.get(view, R.id.cart_standard_color_tv);
        cart_price_tv = (TextView) ViewHolderUtil.get(view, R.id.cart_price_tv);
    }

    /**
     * 给View内的内容赋值
     * @param position
     * @param view
     */
    public void initProDatas(final int position,final View view){
        final CartDetailRes item=items.get(position);
        ViewTextUtils.setText(cart_name_tv,item.goodsName);
        // The resource format string receives the standard name first and the color name second.
        ViewTextUtils.setText(cart_standard_color_tv,String.format(context.getString(R.string.offer_cart_standard_color),item.standardName,item.colorName));
        ViewTextUtils.setText(cart_price_tv,item.priceDes);
        ViewTextUtils.setText(offer_cart_num_tv,item.quantity);

        initListener(item,position);
    }

    /**
     * Both listeners capture this row's item and position and replace those from any earlier bind
     * of a reused view; with no host listener set, a tap does nothing.
     */
    private void initListener(final CartDetailRes item,final int position) {
        cart_num_change_iv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(onNumChangeClickListener!=null){
                    onNumChangeClickListener.onNumChangeClick(item,position);
                }
            }
        });
        cart_delete_iv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(onDeleteClickListener!=null){
                    onDeleteClickListener.onDeleteClick(item,position);
                }
            }
        });
    }

    /**
     * 判断输入的数量是否在1~9999内
     * @param num
     * @return
     */
    public boolean checkNum(int num) {
        // Bounds are inclusive: 1 and 9999 pass, 0 and 10000 fail.
        boolean result=true;
        if(num<1||num>9999){
            result=false;
        }
        return result;
    }

    public void setOnNumChangeClickListener(OnNumChangeClickListener onNumChangeClickListener) {
        this.onNumChangeClickListener = onNumChangeClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Callbacks receive the tapped item and its index in the flattened list, the same index that
     * the position-based transferData overloads take.
     */
    public interface OnNumChangeClickListener{
        void onNumChangeClick(CartDetailRes item,int position);
    }
    public interface OnDeleteClickListener{
        void onDeleteClick(CartDetailRes item,int position);
    }
}
