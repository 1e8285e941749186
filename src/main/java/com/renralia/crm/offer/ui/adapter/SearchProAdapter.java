/*
 * Shows product search results page by page and lets the user request a product's shop details.
 * transferData either replaces the shown results or, for a page after the first, appends to them,
 * and keeps the latest page info for getCurrentPageNum. getView points shared view fields at the
 * row, fills in the image, name, price and brand/type text, and wires the buy button to a
 * shop-info request.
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
import com.renralia.crm.offer.model.entity.SearchEntity;
import com.renralia.crm.offer.model.entity.Shop;
import com.renralia.crm.offer.model.request.FindShopInfoPara;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.listener.NoDoubleClickListener;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SearchProAdapter extends BaseAdapter {
    private Context context ;
    private TextView goods_price_tv, goods_type_brand_tv, goods_name_tv ;
    private ImageView goods_iv ;
    private Button goods_buy_btn ;
    private List<Shop> items;
    private SearchEntity entity;
    public SearchProAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null result or an empty product list clears the adapter, whatever the page. Example: page
     * 1 with 10 products, then page 2 with 10, gives 20 rows on page 2; a following page 3 with no
     * products then clears everything.
     */
    public void transferData(SearchEntity serEntity) {
        if (serEntity == null || CheckUtils.isListEmpty(serEntity.productList)) {
            entity = null;
            items = null;
            notifyDataSetChanged();
            return;
        }
       // Appending needs a page other than 1 and existing non-empty results. Otherwise the new
       // result replaces the old, so page 1 always starts over.
       if (serEntity.page.currentPage != 1 && (entity != null && !CheckUtils.isListEmpty(entity.productList))) {
           entity.productList.addAll(serEntity.productList);
           entity.page = serEntity.page;
           // items is the same list as entity.productList, so the appended rows appear on the next
           // refresh.
           items = entity.productList;
           notifyDataSetChanged();
       } else {
           entity = serEntity ;
           items = entity.productList;
           notifyDataSetChanged();
       }
    }

    public int getCurrentPageNum() {
        // Returns 0 when no results or no page info are held.
        return entity != null && entity.page != null ? entity.page.currentPage : 0;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_search_pro_item, parent, false) ;
        }
        // findProViews must run first, because initProDatas and initListener use the fields it
        // sets.
        findProViews(position, convertView);
        initProDatas(position, convertView);

        return convertView;
    }

    public void findProViews(int position, View convertView) {
        goods_buy_btn = (Button) ViewHolderUtil.get(convertView, R.id.goods_buy_btn);
        goods_price_tv = (TextView) ViewHolderUtil.get(convertView, R.id.goods_price_tv);
        goods_type_brand_tv = (TextView) ViewHolderUtil.get(convertView, R.id.goods_type_brand_tv);
        goods_name_tv = (TextView) ViewHolderUtil.get(convertView, R.id.goods_name_tv);
        goods_iv = (ImageView) ViewHolderUtil.get(convertView, R.id.goods_iv);
    }

    public void initProDatas(int position, View convertView) {
        final Shop shopAttribute = items.get(position);
        // Loads the image through Universal Image Loader, using options built by BitmapUtil.
        ImageLoader.getInstance().displayImage(shopAttribute.img, goods_iv, BitmapUtil.setConfigOfBitmap(context));
        ViewTextUtils.setText(goods_name_tv, shopAttribute.name);
        ViewTextUtils.setText(goods_price_tv, shopAttribute.priceDes);
        // The type_brand format receives the brand name first, then the type name.
        ViewTextUtils.setText(goods_type_brand_tv, String.format(context.getString(R.string.type_brand), shopAttribute.brandName, shopAttribute.typeName));
        initListener(shopAttribute);
    }

    private void initListener(final Shop shopAttribute) {
        // The listener is bound to this row's Shop, captured at bind time.
        goods_buy_btn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requestProDetail(shopAttribute);
            }
        });
    }

    private void requestProDetail(final Shop shopAttribute) {
        // Shows a progress dialog, then requests the shop's info by shopId. The success callback
        // only runs the base GtbAPICallBack handling.
        SimpleProgressDialog.show(context);
        FindShopInfoPara para = new FindShopInfoPara();
        para.shopId = shopAttribute.shopId ;
        OfferCreator.getOfferController().findShopInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
            }
        });
    }

}
