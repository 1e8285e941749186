/*
 * Shows a product catalogue with three lists, all filled from network calls: a row of type tabs
 * across the top, brands on the left and shops on the right. Loading runs as a chain. initData
 * reads the category id and requestProductType sends it with the user's token. Only when that
 * succeeds does requestTypeAndBrand fetch the types with their brands, build the tabs and load
 * shops for the first type and brand. After that, a tab click or brand click reloads the brand
 * list or shop list from the cached type list, using typePosition and brandPosition to pick the
 * entry.
 */
package com.renralia.crm.offer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.ProductType;
import com.renralia.crm.offer.model.entity.Shop;
import com.renralia.crm.offer.model.request.FindShopAttributePara;
import com.renralia.crm.offer.model.request.FindShopInfoPara;
import com.renralia.crm.offer.model.request.GetTypeAndBrandPara;
import com.renralia.crm.offer.ui.adapter.ShopAttributeAdapter;
import com.renralia.crm.offer.ui.adapter.TypeAndBrandAdapter;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.usercenter.ui.activity.SelectAppAcountActivity;
import com.renralia.gtb.customui.ColumnHorizontalScrollView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.ScreenUtils;

import java.util.List;

public class ShopFragment extends BaseFragment {
    private ListView left_brand_lv;
    private ListView right_goods_lv;
    private LinearLayout top_type_ll;
    private ColumnHorizontalScrollView top_chsl;
    /**
     * Type list from the last successful findTypeAndBrand call. It stays null until then, and the
     * brand click handler indexes into it, so that handler relies on the call having finished.
     */
    List<ProductType> date;
    private TypeAndBrandAdapter typeAndBrandAdapter;
    /**
     * Index of the highlighted tab in the type list. It starts at 0, so the first tab is drawn
     * selected when the strip is built, and the brand click handler reads it to know which type's
     * brands were clicked.
     */
    private int typePosition = 0;
    /**
     * Index into the current type's brand list, set by the brand click handler just before it is
     * used.
     */
    private int brandPosition = 0;
    private ShopAttributeAdapter shopAttributeAdapter;
    /**
     * Category id read in initData and sent as subTypeId by requestProductType.
     */
    private String id;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_offer;
    }

    @Override
    protected void initView(View rootView) {
        left_brand_lv = (ListView) rootView.findViewById(R.id.left_brand_lv);
        right_goods_lv = (ListView) rootView.findViewById(R.id.right_goods_lv);
        top_type_ll = (LinearLayout) rootView.findViewById(R.id.top_type_ll);
        top_chsl = (ColumnHorizontalScrollView) rootView.findViewById(R.id.top_chsl);
        // The adapters are created here, and initListener dereferences shopAttributeAdapter and
        // both lists, so it needs this method to have run first.
        typeAndBrandAdapter = new TypeAndBrandAdapter(getActivity());
        left_brand_lv.setAdapter(typeAndBrandAdapter);
        shopAttributeAdapter = new ShopAttributeAdapter(getActivity());
        right_goods_lv.setAdapter(shopAttributeAdapter);
    }

    @Override
    protected void initData(View rootView, Bundle bundle) {
        // A null or empty id stops the chain in requestProductType, leaving every list empty.
        id = OfferCreator.getOfferController().getLargeCategoryId();
        requestProductType(id);
    }


    @Override
    protected void initListener() {
        // Each buy click sends that shop's id, together with the city id from the stored access
        // token, to findShopInfo.
        shopAttributeAdapter.setByeBtnClickListener(new ShopAttributeAdapter.ByeBtnClickListener() {
            @Override
            public void onByeBtnClick(Shop shop) {
                FindShopInfoPara para = new FindShopInfoPara();
                para.shopId = shop.shopId;
                para.cityId = String.valueOf(UserEntityKeeper.readAccessToken().getCityId());
                OfferCreator.getOfferController().findShopInfo(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object o) {
                    }
                });

            }
        });
        left_brand_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // brandPosition is stored before the request so the lookup below picks the brand
                // just clicked. For example, clicking row 2 while tab 1 is selected requests shops
                // for type 1's brand at index 2.
                brandPosition = position;
                typeAndBrandAdapter.setPos(position);
                typeAndBrandAdapter.notifyDataSetChanged();
                requestFindShopAttribute(date.get(typePosition).typeId,date.get(typePosition).brand.get(brandPosition).brandId);
                // Jumps the shop list back to its first row so the new results start at the top.
                right_goods_lv.setSelection(0);
            }
        });
    }

    private void requestProductType(String type) {
        // A null or empty category id returns here, before any progress dialog is shown or request
        // is sent.
        if (type == null || type.equals("")) {
            return;
        }
        GetTypeAndBrandPara para = new GetTypeAndBrandPara();
        para.token = UserEntityKeeper.readAccessToken().getToken();
        para.subTypeId = type;
        SimpleProgressDialog.show(getActivity());
        // This first call goes through the offer manager, and its result object is not read. Only
        // its success triggers requestTypeAndBrand.
        OfferCreator.getOfferManager().getCityInfo(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                hideFailView();
                requestTypeAndBrand();
            }

            @Override
            public void onFailed(Object o) {
                super.onFailed(o);
            }

            // When no result comes back, the inherited handling runs first and then the fragment's
            // network error view is shown.
            @Override
            public void onNoneResult() {
                super.onNoneResult();
                showNetWorkError();
            }
        });
    }
    @Override
    public void onRightClicked() {
        // The right action opens the product search screen through the offer flow, while the left
        // action closes the hosting activity.
        OfferCreator.getOfferFlow().enterSearchProActivity(getContext());
    }
    @Override
    public void onRight2Clicked(){
        getActivity().startActivity(new Intent(getActivity(), SelectAppAcountActivity.class));
    }
    @Override
    public void onLeftClicked(){
        getActivity().finish();
    }

    private void requestTypeAndBrand() {
        GetTypeAndBrandPara para = new GetTypeAndBrandPara();
        // subTypeId is fixed to "0" here rather than the category id, while cityId comes from the
        // stored access token.
        para.subTypeId = "0";
        para.cityId = String.valueOf(UserEntityKeeper.readAccessToken().getCityId());
        SimpleProgressDialog.show(getContext());
        OfferCreator.getOfferController().findTypeAndBrand(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                // The result is cached in date so later tab and brand clicks can index into it
                // without another request. The first type and its first brand are then shown,
                // which relies on the list holding at least one type with at least one brand.
                date = (List<ProductType>) o;
                initProductTypesView(date);
                typeAndBrandAdapter.trasforData(date.get(0).brand);
                requestFindShopAttribute(date.get(0).typeId, date.get(0).brand.get(0).brandId);
            }
        });
    }

    /**
     * Replaces the right-hand shop list with the shops for one type, one brand and the user's
     * city. Each successful call overwrites whatever the previous one loaded.
     */
    private void requestFindShopAttribute(String typeId, String brandId) {
        FindShopAttributePara para = new FindShopAttributePara();
        para.brandId = brandId;
        para.typeId = typeId;
        para.cityId = String.valueOf(UserEntityKeeper.readAccessToken().getCityId());
        OfferCreator.getOfferController().findShopAttribute(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object o) {
                List<Shop> list = (List<Shop>) o;
                shopAttributeAdapter.trasforData(list);
            }
        });
    }

    private void initProductTypesView(List<ProductType> productTypeList) {
        // A null or empty list leaves the existing tabs as they are.
        if (productTypeList == null || productTypeList.isEmpty()) {
            return;
        }
        // Old tabs are cleared first so that rebuilding does not append a second set.
        top_type_ll.removeAllViews();
        top_chsl.setParam(getActivity(), ScreenUtils.getDisplayWidth(getActivity()), top_type_ll, null, null, null, null);
        for (int i = 0; i < productTypeList.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ScreenUtils.dip2px(getActivity(), 20);
            TextView localTextView = new TextView(getActivity());
            localTextView.setTextColor(getActivity().getResources().getColor(R.color.simple_text_color1));
            localTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            localTextView.setGravity(Gravity.CENTER);
            // The tab's view id and its child index are both i, matching its position in the type
            // list.
            localTextView.setId(i);
            localTextView.setText(productTypeList.get(i).typeName);
            // Only the tab at typePosition starts in the selected colour.
            if (typePosition == i) {
                localTextView.setTextColor(getActivity().getResources().getColor(R.color.simple_text_color5));
            }
            localTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Walks every tab: the clicked one is selected and the rest are reset to the
                    // default colour, so exactly one stays highlighted.
                    for (int i = 0; i < top_type_ll.getChildCount(); i++) {
                        View localView = top_type_ll.getChildAt(i);
                        if (localView != v) {
                            ((TextView) localView).setTextColor(getActivity().getResources()
                                    .getColor(R.color.simple_text_color1));
                        } else {
                            // Scroll so the selected tab is centered on screen
                            int l = localView.getMeasuredWidth();
                            int m = localView.getLeft();
                            // Worked example: a tab 200 px wide starting at 600 px has its centre
                            // at n = 700. On a 1080 px wide screen the strip scrolls to 700 - 540
                            // = 160.
                            int n = l / 2 + m;
                            top_chsl.smoothScrollTo(n - ScreenUtils.getDisplayWidth(getActivity()) / 2, 0);
                            // The loop index i equals the clicked tab's position in
                            // productTypeList, because each tab was inserted at index i.
                            typePosition = i;
                            ((TextView) localView).setTextColor(getActivity().getResources()
                                    .getColor(R.color.simple_text_color5));
                            right_goods_lv.setSelection(0);
                            // The brand highlight is reset to the first row and the new type's
                            // brands are loaded, so shops are requested for brand 0 of the clicked
                            // type.
                            typeAndBrandAdapter.setPos(0);
                            typeAndBrandAdapter.notifyDataSetChanged();
                            typeAndBrandAdapter.trasforData(productTypeList.get(typePosition).brand);
                            requestFindShopAttribute(productTypeList.get(typePosition).typeId,
                                    productTypeList.get(typePosition).brand.get(0).brandId);
                            left_brand_lv.setSelection(0);
                        }
                    }
                }
            });
            // Inserting at index i keeps child order equal to type-list order, which the click
            // handler relies on when it takes typePosition from the child index.
            top_type_ll.addView(localTextView, i, params);
        }

    }
}
