/*
 * Lists a brand's shops as product cards, each with an image, name, price text and an optional
 * corner badge. trasforData sets the list and refreshes. getView fills the shared view fields with
 * findProViews, and then initProDatas binds them and attaches the add button listener. Tapping add
 * shows a progress dialog and requests product details for that shop's shopId. On success the
 * result list goes to ProAddToCartDialog.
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
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.Shop;
import com.renralia.crm.offer.model.request.GetProductDetailListPara;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.crm.view.ProAddToCartDialog;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.listener.NoDoubleClickListener;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 产品一级目录
 */

public class ProductListDetailAdapter extends BaseAdapter {

    private Context context;
    private List<Shop> items;
    private ImageView iv_product_detail_logo;
    private TextView product_detail_name;
    private TextView product_detail_price;
    private Button btn_pro_Detail_add;
    private ImageView iv_product_detail_activityLogo;

    public ProductListDetailAdapter(Context context) {
        this.context = context;
    }

    public void trasforData(List<Shop> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is asked for.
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.view_product_detail_item, viewGroup, false);
        }
        // findProViews must come first, because initProDatas works through the fields it sets.
        findProViews(position, view);
        initProDatas(position,view);
        return view;
    }

    public void findProViews(int position,final View convertView){
        iv_product_detail_logo = ViewHolderUtil.get(convertView, R.id.iv_product_detail_logo);
        product_detail_name = ViewHolderUtil.get(convertView, R.id.product_detail_name);
        product_detail_price = ViewHolderUtil.get(convertView, R.id.product_detail_price);
        btn_pro_Detail_add = ViewHolderUtil.get(convertView, R.id.btn_product_detail_num_adding);
        iv_product_detail_activityLogo = ViewHolderUtil.get(convertView, R.id.iv_product_detail_activityLogo);
    }

    public void initProDatas(int position, final View convertView){
        final Shop shopAttribute = items.get(position);
        // ImageLoader loads the image into the view with display options from BitmapUtil.
        ImageLoader.getInstance().displayImage(shopAttribute.img,iv_product_detail_logo,BitmapUtil.setConfigOfBitmap(context));
        product_detail_name.setText(shopAttribute.name);       //设置文字 显示
        product_detail_price.setText(shopAttribute.priceDes);   //设置价格 显示
        // The badge is shown only for a non-null, non-empty topConnerImg. Otherwise it is set to
        // GONE, so a recycled row does not keep the previous shop's badge.
        if(shopAttribute.topConnerImg != null && !shopAttribute.topConnerImg.equals("")){  //设置活动图片
            iv_product_detail_activityLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(shopAttribute.topConnerImg,iv_product_detail_activityLogo,BitmapUtil.setConfigOfBitmap(context));
        }else{
            iv_product_detail_activityLogo.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a recycled button acts on the shop now in its
        // row.
        initListener(shopAttribute);
    }

    //按钮点击监听
    private void initListener(final Shop shopAttribute) {
        btn_pro_Detail_add.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestProDetail(shopAttribute);
            }
        });
    }

    //点击加号按钮  请求数据
    private void requestProDetail(final Shop shopAttribute) {
        // The progress dialog is shown before the request starts.
        SimpleProgressDialog.show(context);
        GetProductDetailListPara getProductDetailListPara = new GetProductDetailListPara();
        // Details are looked up by the tapped shop's shopId.
        getProductDetailListPara.shopId = shopAttribute.shopId;
        OfferCreator.getOfferController().getProductDetailList(getProductDetailListPara, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The result is cast to a raw List and passed to the add-to-cart dialog with this
                // adapter's context.
                ProAddToCartDialog.getInstance().showAddToCartDialog(context, (List) result);
            }

            @Override
            public void onFailed(Object result) {
                // The failure and empty-result overrides only call the superclass, so the shown
                // code adds no handling of its own for them.
                super.onFailed(result);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }
        });
    }
}
