/*
 * Loads the product types and their brands for one large-category id and lets the user browse
 * them. It shows the types as a row of tabs and the selected type's brands in a left list. For the
 * selected type and brand it shows the product detail list. initData reads the id and calls
 * requestProductType, whose success handler builds the tabs, fills the brand list with the first
 * type's brands and requests details for type 0 and brand 0. After that, a tab click or a brand
 * click requests details again. productTypeList and typePosition are the state these paths share.
 */
package com.renralia.crm.offer.ui.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.ProductType;
import com.renralia.crm.offer.model.request.FindShopAttributeListPara;
import com.renralia.crm.offer.model.request.GetTypeAndBrandPara;
import com.renralia.crm.offer.ui.adapter.OtherLargeCategoryAdapter;
import com.renralia.crm.offer.ui.adapter.ProductBrandAdapter;
import com.renralia.crm.offer.ui.adapter.ProductListDetailAdapter;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.view.FloatView;
import com.renralia.crm.view.ProAddToCartDialog;
import com.renralia.gtb.customui.ColumnHorizontalScrollView;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.ScreenUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.List;

public class LargeCategoryFragment extends BaseFragment {


    LinearLayout mRadioGroup_content;
    /**
     * Index into productTypeList of the highlighted tab. Tab clicks and selectTab write it, and
     * the brand click listener reads it to know which type's brand was clicked.
     */
    private int typePosition =0;  //商品类型位置
    /**
     * Recorded by requestProductDetailList each time details are requested.
     */
    private int brandPosition = 0;//品牌位置

    /**
     * Null until the first successful type request; replaced by the result of each later success.
     */
    private List<ProductType> productTypeList;
    private ProductBrandAdapter productBrandAdapter;
    private ProductListDetailAdapter productDetailAdapter;
    private boolean isHasType = true;

    private Handler mHanbrd;
    private FloatView myImageView;

    private OtherLargeCategoryAdapter adapter;

    private ListView product_brand_left_lv;
    private ListView product_detail_lv;
    LinearLayout ll_more_columns;
    LinearLayout linearLayout;
    private RelativeLayout rl_pro_type_layout;
    private PopupWindow popupWindow;
    private TextView tv_poppup_large_category_cancel;
    private TextView tv_poppup_large_category_sure;
    private ImageView iv_large_category_other_icon;
    private String id;
    private LinearLayout ll_proType_shop_instruct;
    private ColumnHorizontalScrollView mColumnHorizontalScrollView;


    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_large_category;
    }

    @Override
    protected void initView(View view) {
        // Reset every time the view is built, so a rebuilt view starts on the first tab and brand.
        typePosition =0;
        brandPosition = 0;

        mRadioGroup_content = (LinearLayout) view.findViewById(R.id.ll_type_content);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.columnHorizontalscrollview);
        rl_pro_type_layout = (RelativeLayout) view.findViewById(R.id.rl_pro_type_layout);
        product_brand_left_lv = (ListView) view.findViewById(R.id.product_brand_left_lv);
        product_detail_lv = (ListView) view.findViewById(R.id.product_detail_lv);

        // Both adapters exist before initData runs, so the request callbacks always have an
        // adapter to fill.
        productBrandAdapter = new ProductBrandAdapter(getActivity());
        product_brand_left_lv.setAdapter(productBrandAdapter);
        productDetailAdapter = new ProductListDetailAdapter(getActivity());
        product_detail_lv.setAdapter(productDetailAdapter);
    }

    @Override
    protected void initListener() {
        // A brand click highlights the brand through setPos and requests details for the current
        // typePosition and the clicked brand index. It then scrolls the detail list back to its
        // top.
        product_brand_left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                productBrandAdapter.setPos(position);
                productBrandAdapter.notifyDataSetChanged();

                requestProductDetailList(productTypeList, typePosition, position);
                //滑动到最开始的位置
                product_detail_lv.setSelection(0);

            }
        });
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Kept in a field so that onFailViewRefesh can repeat the same request.
        id = OfferCreator.getOfferController().getLargeCategoryId();
        requestProductType(id);
    }

  @Override
    public void onPause() {
        super.onPause();
      // The add-to-cart dialog is a shared instance, so it is dismissed whenever this fragment
      // pauses.
      ProAddToCartDialog.getInstance().dismiss();
    }

    @Override
    public void onFailViewRefesh() {
        requestProductType(id);
    }

    /**
     * A null or empty id returns at once, with no progress dialog and no request.
     */
    private void requestProductType(String subTypeId) {
        if (subTypeId == null || subTypeId.equals("")) {
            return;
        }
        GetTypeAndBrandPara para = new GetTypeAndBrandPara();
        para.token = UserEntityKeeper.readAccessToken().getToken();
        para.subTypeId =subTypeId;

        SimpleProgressDialog.show(getActivity());
        OfferCreator.getOfferController().getProductTypes(para, new GtbAPICallBack() {

            @Override
            public void onSuccess(Object result) {
                // The order here matters. initProductTypesView creates the tab views that
                // selectTab then colours, and the brand list gets type 0's brands to match the
                // detail request for type 0, brand 0.
                hideFailView();
                rl_pro_type_layout.setVisibility(View.VISIBLE);

                productTypeList = (List<ProductType>) result;
                initProductTypesView();
                productBrandAdapter.trasforData(productTypeList.get(0).brand);
                typePosition =0;
                selectTab(0);
                requestProductDetailList(productTypeList, 0, 0);

            }

            @Override
            public void onFailed(Object result) {
                super.onFailed(result);
                // On failure the layout is still made visible; onNoneResult also shows the network
                // error view.
                rl_pro_type_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                rl_pro_type_layout.setVisibility(View.VISIBLE);
                showNetWorkError();
            }
        });
    }

    // 初始化商品
    private void initProductTypesView() {

        // With no types, the tab row is left as it was and no tabs are built.
        if (productTypeList == null || productTypeList.isEmpty()) {

            return;
        }

        initTabColumn();

    }

    /**
     * The parameters shadow the fields of the same names, so the given list and indexes are used.
     * Any exception during the lookup is caught and shows the no-product toast without sending a
     * request. For example, a type whose brand list is empty makes brand.get(0) throw, which leads
     * to the toast.
     */
    private void requestProductDetailList(List<ProductType> productTypeList, int typePosition, int brandPosition) {

        try {
            this.brandPosition = brandPosition;
            String typeId = productTypeList.get(typePosition).typeId;
            String brandId = productTypeList.get(typePosition).brand.get(brandPosition).brandId;

            FindShopAttributeListPara para = new FindShopAttributeListPara();
            para.typeId = typeId;
            para.brandId = brandId;

            SimpleProgressDialog.show(getActivity());
            OfferCreator.getOfferController().findShopAttributeList(para, new GtbAPICallBack() {

                @Override
                public void onSuccess(Object result) {
                    // The raw result list goes straight to the adapter. Both failure paths pass
                    // null to clear the previous details.
                    productDetailAdapter.trasforData((List) result);
                }

                @Override
                public void onFailed(Object result) {
                    super.onFailed(result);
                    productDetailAdapter.trasforData(null);
                }

                @Override
                public void onNoneResult() {
                    super.onNoneResult();
                    productDetailAdapter.trasforData(null);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(getString(R.string.no_product));
        }

    }

    private void init() {
    }

    /**
     * 初始化栏目数据
     */
    private void initTabColumn() {
        // Cleared first, so a reload replaces the tabs instead of adding a second set.
        mRadioGroup_content.removeAllViews();
        int count = productTypeList.size();

        ScreenUtils.init(getActivity());
        // The scroll view is given the screen width and the containers it works with.
        mColumnHorizontalScrollView.setParam(getActivity(), ScreenUtils.getDisplayWidth(getActivity()),
                mRadioGroup_content, null, null, ll_more_columns, linearLayout);

        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.rightMargin = ScreenUtils.dip2px(getActivity(),20);
            TextView columnTextView = new TextView(getActivity());
            columnTextView.setTextColor(getActivity().getResources().getColor(R.color.simple_text_color1));
            columnTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            columnTextView.setGravity(Gravity.CENTER);
            // Each tab's view id equals its index in productTypeList.
            columnTextView.setId(i);
            columnTextView.setText(productTypeList.get(i).typeName);
            // Only the tab at typePosition starts in the selected colour; all the others get the
            // normal colour.
            if (typePosition == i) {
                columnTextView.setTextColor(getActivity().getResources().getColor(R.color.simple_text_color5));
            }
            columnTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loop's i shadows the outer one. It recolours every tab and takes the
                    // clicked child's index as the new typePosition.
                    for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {

                        View localView = mRadioGroup_content.getChildAt(i);
                        if (localView != v)
                            ((TextView) localView).setTextColor(getActivity().getResources().getColor(R.color
                                    .simple_text_color1));
                        else {
                            int l = localView.getMeasuredWidth();
                            int i2 = localView.getLeft();
                            // Scrolls so the tab's centre sits at the screen centre. For example,
                            // left 600, width 80 and a screen 1080 wide give 600 + 40 - 540 = 100.
                            int i3 = i2 + l / 2 - ScreenUtils.getDisplayWidth(getActivity()) / 2;
                            mColumnHorizontalScrollView.smoothScrollTo(i3, 0);
                            typePosition = i;
                            ((TextView) localView).setTextColor(getActivity().getResources().getColor(R.color
                                    .simple_text_color5));

                            //滑动到最开始的位置
                            product_detail_lv.setSelection(0);

                            // Switching type resets the brand highlight to the first brand and
                            // loads the new type's brands. It then requests details for brand 0
                            // and scrolls the brand list to its top.
                            productBrandAdapter.setPos(0);
                            productBrandAdapter.notifyDataSetChanged();
                            productBrandAdapter.trasforData(productTypeList.get(typePosition).brand);
                            //从第一个品牌开始
                            requestProductDetailList(productTypeList, typePosition, 0);
                            //滑动动到最开始的位置
                            product_brand_left_lv.setSelection(0);

                        }
                    }
                }
            });

            mRadioGroup_content.addView(columnTextView, i, params);
        }
    }


    /**
     * The tab colours are set at once, but the scroll is posted 5 ms later on a new Handler so
     * that the tab views have layout positions. A tab whose left edge is past its own width is
     * scrolled to. Otherwise the scroll target is the negated left, which is 0 or less, so the row
     * stays at its start.
     */
    private void selectTab(final int tab_postion) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // typePosition is set again when the delayed runnable runs.
                typePosition = tab_postion;
                View tabView = mRadioGroup_content.getChildAt(tab_postion);
                if (tabView != null) {
                    if (tabView.getLeft() > tabView.getMeasuredWidth()) {
                        mColumnHorizontalScrollView.smoothScrollTo(tabView.getLeft(), 0);
                    } else {
                        mColumnHorizontalScrollView.smoothScrollTo(-tabView.getLeft(), 0);
                    }
                }
            }
        }, 5);


        //判断是否选中
        for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
            View checkView = mRadioGroup_content.getChildAt(j);
            if (j == tab_postion) {
                ((TextView) checkView).setTextColor(getActivity().getResources().getColor(R.color.simple_text_color5));
            } else {
                ((TextView) checkView).setTextColor(getActivity().getResources().getColor(R.color.simple_text_color1));
            }
        }
    }

    /**
     * Hides the float view if one has been set.
     */
    public void setHintProList() {

        if (myImageView != null)
            myImageView.setVisibility(View.GONE);
    }

    /**
     * The popup is two-thirds of the default display's width and height; a 1080x1920 display gives
     * 720x1280. It is offset horizontally by half the display width minus half the popup width,
     * here 540 - 360 = 180, below the anchor view v.
     */
    public void showPopupWindow(View v) {
        //加载popup布局
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.item_large_category_other,null);
        ListView lv_popup_large_category_other = (ListView) view.findViewById(R.id.lv_popup_large_category_other);
        tv_poppup_large_category_cancel = (TextView) view.findViewById(R.id.tv_poppup_large_category_cancel);
        tv_poppup_large_category_sure = (TextView) view.findViewById(R.id.tv_poppup_large_category_sure);

        //取窗口默认大小
        WindowManager windowsManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowsManager.getDefaultDisplay().getWidth();
        int height = windowsManager.getDefaultDisplay().getHeight();

        popupWindow = new PopupWindow(view, width * 2 / 3, height * 2 / 3);
        //设置popup取得焦点
        popupWindow.setFocusable(true);
        BitmapDrawable dra = new BitmapDrawable(null,"");
        popupWindow.setBackgroundDrawable(dra);

        // 水平居中显示在锚点视图下方
        WindowManager manager =
                (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int x = display.getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(v, x, 0);
        // Listeners are attached after the button fields point at this popup's freshly inflated
        // views, since each call replaces them.
        initPopupItemListener();
    }

    /**
     * Cancel and confirm behave the same: each dismisses the popup and clears the field.
     */
    private void initPopupItemListener() {
        tv_poppup_large_category_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
        tv_poppup_large_category_sure.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow = null;
            }
        });
    }
}
