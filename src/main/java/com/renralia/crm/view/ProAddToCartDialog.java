/*
 * Shows a bottom dialog where the user picks a product standard and a color, sets a quantity, sees
 * the total price and sends one add-to-cart request. One shared instance comes from getInstance.
 * Each call to showAddToCartDialog inflates a fresh view and sizes and shows the window; initData
 * then resets the selection, wires the listeners and builds the standard tags. setData asks the
 * standard tag view to click the first tag; that handler fills the color tags and refreshes the
 * details and price. Every handler reads the shared standardPosition and colorPostion as indexes
 * into mSingleProDetails and its colorList. Quantity edits come back through GetETContent to
 * recompute the total.
 */
package com.renralia.crm.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.OfferCreator;
import com.renralia.crm.offer.model.entity.SingleProDetail;
import com.renralia.crm.offer.model.entity.StandardAndColor;
import com.renralia.crm.offer.model.request.AddCartModel;
import com.renralia.crm.offer.model.request.AddShopToCartPara;
import com.renralia.crm.utils.BitmapUtil;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.listener.NoDoubleClickListener;
import com.renralia.hllbase.base.utils.JsonUtils;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ToastUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;
import com.renralia.hllbase.base.utils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车页面 dialog
 */
public class ProAddToCartDialog implements GtbNumEditText.GetETContentListener {

    /**
     * Replaced by a new Dialog on every show; while a previous one is still showing,
     * showAddToCartDialog returns early.
     */
    private Dialog dialog; //加入购物车 dialog
    private ImageView iv_dialog_reducenum; //减1
    private ImageView iv_dialog_addnum;
    private GtbNumEditText et_dialog_input_num_gtb;
    private RoundImageView iv_dialog_logo;
    private TextView dialog_product_name;
    private TextView tv_dialog_total_price;
    private LinearLayout product_colors_ll;
    private TagCloudView colors_aav;
    /**
     * Tag views for colors and standards; a tag's position is used directly as an index into the
     * matching list.
     */
    private TagCloudView standards_aav;

    //购物车活动list的icon
    private ListView dialog_product_activity_iconList;
    private ImageView dialog_product_divide_line;
    private TextView dialog_product_price_key;
    private TextView dialog_product_price_value;
    private TextView dialog_product_marketPrice_key;
    private TextView dialog_product_marketPrice_value;
    private LinearLayout ll_dialog_product_marektPrice;
    private LinearLayout ll_dialog_product_price;
    private ImageView dialog_product_salePrice_icon;
    private TextView dialog_product_shortDesc;
    private ImageView iv_dialog_activityLogo;
    private Button btn_add_to_cart;
    private ImageView iv_button_dialog_cancel; //右上角的 x 号
    private ScrollView sv_pro_add;
    private TextView tv_pro_add_to_cart_spread_icon;
    private View view;
    private Context mContext;

    private String colorName;
    /**
     * standardPosition and colorPostion together select the current GoodsColor; every lookup
     * chains get(standardPosition).colorList.get(colorPostion), so both must stay in range.
     */
    private int standardPosition;//商品规格名位置
    private int colorPostion = 0; //商品颜色名位置
    /**
     * Id of the color last picked by the user. It outlives a standard change so the same color can
     * be picked again on the new standard; initData clears it to "".
     */
    private String colorId = "";
    /**
     * Set by the standard handler when colorId is found in the new standard's colors.
     */
    private boolean hasSelectColor;
    /**
     * When false, setData clicks the first standard tag to start the selection chain.
     */
    private boolean selectedStandard;
    /**
     * Shared instance; it keeps the fields and the Context of the last showing between calls.
     */
    private static ProAddToCartDialog proAddToCartDialog;
    /**
     * Flipped by changeSpreadState; true means the full activity list is shown, false means at
     * most two entries.
     */
    private boolean spreadFlag;
    private ProAddToCartActivityAdapter proAddToCartActivityAdapter;
    /**
     * The standards list passed to showAddToCartDialog; each entry carries its own colorList.
     */
    private List<SingleProDetail> mSingleProDetails;
    private RelativeLayout rl_know_more_about_pro;

    //单例
    private ProAddToCartDialog() {
    }

    /**
     * Created lazily on the first call; later calls return the same object, so selection state
     * carries over from one showing to the next.
     */
    public static ProAddToCartDialog getInstance() {
        if (proAddToCartDialog == null) {
            proAddToCartDialog = new ProAddToCartDialog();
        }

        return proAddToCartDialog;
    }

    /**
     * 展示dialog
     * @param list
     */
    public void showAddToCartDialog(Context mContext, List<SingleProDetail> list) {
        // Stored before the showing check, so a repeated call while open still replaces the
        // Context used by the handlers.
        this.mContext = mContext;
        //正在展示dialog的时候，如果再次点击，部应该响应
        if (dialog != null) {
            if (dialog.isShowing()) {
                return;
            }
        }
        // A null list opens nothing. An empty list still opens the dialog; setData then returns
        // without building tags.
        if (list == null) {
            return;
        }

        dialog = new Dialog(mContext, R.style.cart_dialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root view's layout params are not applied; initAttribute
        // sizes the window instead.
        view = inflater.inflate(R.layout.item_product_add_to_cart, null);


        iv_dialog_reducenum = (ImageView) view.findViewById(R.id.iv_dialog_reducenum);
        tv_pro_add_to_cart_spread_icon = (TextView) view.findViewById(R.id.tv_pro_add_to_cart_spread_icon);
        tv_pro_add_to_cart_spread_icon.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.pro_add_to_cart_spread_state, 0);
        iv_dialog_addnum = (ImageView) view.findViewById(R.id.iv_dialog_addnum);
        et_dialog_input_num_gtb = (GtbNumEditText) view.findViewById(R.id.et_dialog_input_num_gtb);
        btn_add_to_cart = (Button) view.findViewById(R.id.btn_add_to_cart);
        btn_add_to_cart.setBackgroundColor(mContext.getResources().getColor(R.color.simple_bg_color1));
        iv_button_dialog_cancel = (ImageView) view.findViewById(R.id.iv_button_dialog_cancel);
        iv_dialog_logo = (RoundImageView) view.findViewById(R.id.iv_dialog_logo);
        iv_dialog_logo.setRoundValue(8.67f, mContext);

        dialog_product_name = (TextView) view.findViewById(R.id.dialog_product_name);
        tv_dialog_total_price = (TextView) view.findViewById(R.id.tv_dialog_total_price);
        product_colors_ll = (LinearLayout) view.findViewById(R.id.product_colors_ll);
        colors_aav = (TagCloudView) view.findViewById(R.id.dialog_product_colors);
        standards_aav = (TagCloudView) view.findViewById(R.id.dialog_product_standards);
        dialog_product_activity_iconList = (ListView) view.findViewById(R.id.dialog_product_activity_iconList);
        // Created once per showing and kept in a field so initSingleProData and changeSpreadState
        // can feed it data.
        dialog_product_activity_iconList.setAdapter(proAddToCartActivityAdapter = new ProAddToCartActivityAdapter(mContext));
        dialog_product_divide_line = (ImageView) view.findViewById(R.id.dialog_product_divide_line);
        dialog_product_price_key= (TextView) view.findViewById(R.id.dialog_product_price_key);
        dialog_product_price_value = (TextView) view.findViewById(R.id.dialog_product_price_value);
        dialog_product_marketPrice_key = (TextView) view.findViewById(R.id.dialog_product_marketPrice_key);
        dialog_product_marketPrice_value = (TextView) view.findViewById(R.id.dialog_product_marketPrice_value);
        ll_dialog_product_price = (LinearLayout) view.findViewById(R.id.ll_dialog_product_price);
        dialog_product_salePrice_icon= (ImageView) view.findViewById(R.id.dialog_product_salePrice_icon);
        ll_dialog_product_marektPrice = (LinearLayout) view.findViewById(R.id.ll_dialog_product_marektPrice);
        dialog_product_shortDesc = (TextView) view.findViewById(R.id.dialog_product_shortDesc);
        iv_dialog_activityLogo = (ImageView) view.findViewById(R.id.iv_dialog_activityLogo);
        sv_pro_add = (ScrollView) view.findViewById(R.id.sv_pro_add);
        sv_pro_add.smoothScrollTo(0, 0);

        // initAttribute shows the dialog before initData fills it. initData needs every view found
        // above to be set first.
        initAttribute();
        initData(list);
    }

    //设置dialog属性
    private void initAttribute() {
        Window dialogWindow = dialog.getWindow();
        // Sets the inflated view directly as the window content.
        dialogWindow.setContentView(view);


        WindowManager windowManager = dialogWindow.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // Full display width and two thirds of its height; on a 1920 px tall display that is 1280
        // px.
        int height = display.getHeight() * 2 / 3;
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pans the window when the keyboard opens, so the quantity field stays visible.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // dialog大小设置
        dialog.setCanceledOnTouchOutside(true);
        // These explicit width and height values overwrite the MATCH_PARENT and WRAP_CONTENT set
        // above, so the final size is full width by two thirds height.
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = width;
        params.height = height;
        dialogWindow.setAttributes(params);

        dialog.show();
    }

    public void dismiss() {
        // Any exception thrown while dismissing is swallowed; callers get no error and the dialog
        // state is left as it is.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private void initData(List<SingleProDetail> list) {
        // Resetting colorId means the first standard selection cannot show the "color changed"
        // toast.
        colorPostion = 0;
        standardPosition = 0;
        colorId = "";
        //赋值设置事件
        initListener();
        // Assigned before setData because the click handlers and price code read
        // mSingleProDetails.
        mSingleProDetails = list;
        setData(list);
    }



    /**
     * 更新总价格
     */
    private void updataTotalPrice() {
        // The first setText writes the raw price; the if/else below always overwrites it. An empty
        // or null price shows ¥0. Otherwise the price times the quantity is shown to two decimals;
        // for example "12.5" × 3 gives ¥37.50. A price that is not numeric makes
        // Double.parseDouble throw NumberFormatException.
        SingleProDetail.GoodsColor goodsColor = mSingleProDetails
                .get(standardPosition).colorList.get(colorPostion);
        ViewTextUtils.setText(tv_dialog_total_price,
               String.format("¥%s",mSingleProDetails
                        .get(standardPosition).colorList.get(colorPostion).price));
        if (TextUtils.isEmpty(goodsColor.price)) {
            ViewTextUtils.setText(tv_dialog_total_price, String.format("¥%s",0));
        } else {
           ViewTextUtils.setText(tv_dialog_total_price ,
                   String.format("¥%s",String.format("%.2f",
                        Double.parseDouble(goodsColor.price)
                                * et_dialog_input_num_gtb.getNumText())));
        }
    }

    /**
     * Fills the name, image, price labels, description, activities and corner image from the
     * GoodsColor at the current standard and color positions.
     */
    private void initSingleProData() {
        SingleProDetail.GoodsColor goodsColor = mSingleProDetails
                .get(standardPosition).colorList
                .get(colorPostion);

        //商品名称
        ViewTextUtils.setText(dialog_product_name, goodsColor.name);
        //商品logo
        ImageLoader.getInstance().displayImage(goodsColor.img, iv_dialog_logo, BitmapUtil.setConfigOfBitmap(mContext, R.mipmap.pro_add_to_cart_default_bg));
        //价格
        if (StringUtils.isEmpty(goodsColor.activityIconUrl)) {
            dialog_product_price_key.setVisibility(View.VISIBLE);
            ViewTextUtils.setText(dialog_product_price_key, goodsColor.priceKey);
            dialog_product_salePrice_icon.setVisibility(View.GONE);
        } else {
            dialog_product_salePrice_icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(goodsColor.activityIconUrl, dialog_product_salePrice_icon, BitmapUtil.setConfigOfBitmap(mContext));
            dialog_product_price_key.setVisibility(View.GONE);
        }

        if (goodsColor.shortDes == null || goodsColor.shortDes.equals("")) {
            ViewUtils.setViewGone(dialog_product_shortDesc);
        } else {
            ViewUtils.setViewVisibility(dialog_product_shortDesc, true);
            ViewTextUtils.setText(dialog_product_shortDesc, goodsColor.shortDes);
        }

        // With no activities the divider, the list and the toggle are hidden. With up to two, all
        // are listed and the toggle stays hidden. With more, only the first two are listed and the
        // toggle shows the count; for example 5 activities gives "5个活动".
        if (goodsColor.activityList == null || goodsColor.activityList.size() == 0) {
            dialog_product_divide_line.setVisibility(View.GONE);
            dialog_product_activity_iconList.setVisibility(View.GONE);
            tv_pro_add_to_cart_spread_icon.setVisibility(View.GONE);
        } else {
            dialog_product_divide_line.setVisibility(View.VISIBLE);
            dialog_product_activity_iconList.setVisibility(View.VISIBLE);

            ViewTextUtils.setText(tv_pro_add_to_cart_spread_icon, goodsColor.activityList.size() + "个活动");
            if (goodsColor.activityList.size() <= 2) {
                tv_pro_add_to_cart_spread_icon.setVisibility(View.GONE);
                dialog_product_activity_iconList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                proAddToCartActivityAdapter.transforData(goodsColor.activityList);
            } else {
                tv_pro_add_to_cart_spread_icon.setVisibility(View.VISIBLE);
                dialog_product_activity_iconList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                proAddToCartActivityAdapter.transforData(goodsColor.activityList.subList(0, 2));
            }
        }
        ViewTextUtils.setText(dialog_product_price_value,goodsColor.priceDes);

        // The market price row appears only when there is a market price description.
        if (StringUtils.isEmpty(goodsColor.marketPriceDes)) {
            ll_dialog_product_marektPrice.setVisibility(View.GONE);
        } else {
            ll_dialog_product_marektPrice.setVisibility(View.VISIBLE);
            ViewTextUtils.setText(dialog_product_marketPrice_value, goodsColor.marketPriceDes);
            ViewTextUtils.setText(dialog_product_marketPrice_key,goodsColor.marketPriceKey);
        }

        // The corner image is shown only when a URL is present.
        if (StringUtils.isEmpty(goodsColor.topConnerImg)) {
            iv_dialog_activityLogo.setVisibility(View.GONE);
        } else {
            iv_dialog_activityLogo.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(goodsColor.topConnerImg,iv_dialog_activityLogo, BitmapUtil.setConfigOfBitmap(mContext));
        }
    }

    /**
     * Runs once for each showing, binding handlers to that showing's newly inflated views.
     */
    private void initListener() {

        // Registers this class, so quantity edits call GetETContent.
        et_dialog_input_num_gtb.setGetETContentListener(this);

        //增加按钮监听
        iv_dialog_addnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddNum();

            }
        });
        //减少按钮监听
        iv_dialog_reducenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReduceNum();
            }

        });

        //右上角取消按钮
        iv_button_dialog_cancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dialog.dismiss();
            }
        });

        et_dialog_input_num_gtb.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME "next" action hides the keyboard and consumes the event; any other
                // action returns false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }

        });

        //加入购物车
        btn_add_to_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestAddCart(mContext);
            }
        });
        //标准变化
        standards_aav.setOnItemClickListens(new TagCloudView.OnItemClickListens() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                //改变商品规格位置
                standardPosition = position;
                hasSelectColor = false;

                //当前商品有颜色
                if (!isEmptyColorList(position)) {
                    // Rebuilds the color tags from this standard's colorList, so a tag's position
                    // equals its index in colorList.
                    List<SingleProDetail.GoodsColor> goodsColor = mSingleProDetails.get(position).colorList;

                    List<StandardAndColor> tagList = new ArrayList<>();

                    for (int i = 0; i < goodsColor.size(); i++) {
                        StandardAndColor colorAndStandard = new StandardAndColor();
                        colorAndStandard.paramName = goodsColor.get(i).colorName;
                        tagList.add(colorAndStandard);
                    }

                    colors_aav.setTags(tagList);
                    ViewUtils.setViewVisible(product_colors_ll);


                    // Looks for the previously chosen colorId among the new colors. For example,
                    // if "c2" is at index 1, color tag 1 is clicked again. If it is not found, the
                    // first tag is clicked, with a toast only when a color had been chosen before.
                    for (int i = 0; i < goodsColor.size(); i++) {
                        //设置上一次缓存的颜色
                        if (goodsColor.get(i).colorId.equals(colorId)) {
                            colorPostion = i;
                            hasSelectColor = true;
                            break;
                        }

                    }

                    if (hasSelectColor) {
                        colors_aav.performClickCell(colorPostion);
                    } else {
                        if (!colorId.equals("")) {
                            ToastUtils.showToast("所选颜色改变了哦");
                        }
                        colors_aav.performClickCell(0);
                    }
                } else {
                    // A standard without colors clears and hides the color row and skips the
                    // detail refresh, whose lookups need a color entry.
                    colors_aav.clearColorData();
                    ViewUtils.setViewGone(product_colors_ll);
                }

                //修改标准或者颜色更换之后的行为
                if (!isEmptyColorList(position)) {
                    onStandarOrColorChanged(0);
                }
            }
        });

        //颜色点击
        colors_aav.setOnItemClickListens(new TagCloudView.OnItemClickListens() {
            @Override
            public void onItemClick(View view, Object data, int position) {

                // Passes the chosen color id to the offer controller, then records the position
                // and id. The standard handler uses the id to keep the same color after a switch.
                OfferCreator.getOfferController().setColorId(mSingleProDetails
                        .get(standardPosition).colorList
                        .get(position).colorId);
                colorPostion = position;
                colorId = mSingleProDetails
                        .get(standardPosition).colorList
                        .get(colorPostion).colorId;

                onStandarOrColorChanged(position);
            }
        });

        tv_pro_add_to_cart_spread_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle acts only when the current color has more than two activities; with
                // fewer, every item is already listed.
                if (mSingleProDetails.get(standardPosition).colorList
                        .get(colorPostion).activityList != null
                        && mSingleProDetails.get(standardPosition).colorList
                        .get(colorPostion).activityList.size() > 2) {
                    changeSpreadState();
                }
            }
        });

    }

    /**
     * 活动展开和活动合并
     */
    private void changeSpreadState() {
        // Expanding sets the list height to 80 dp converted to pixels (240 px at density 3) and
        // lists every activity with the shrink icon. Collapsing goes back to WRAP_CONTENT with at
        // most two entries and the spread icon.
        spreadFlag = !spreadFlag;
        if (spreadFlag) {
            dialog_product_activity_iconList.getLayoutParams().height = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 40 * 2, mContext.getResources().getDisplayMetrics());
            proAddToCartActivityAdapter.transforData(mSingleProDetails
                    .get(standardPosition).colorList
                    .get(colorPostion).activityList);
            tv_pro_add_to_cart_spread_icon.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.pro_add_to_cart_shrink_state, 0);
        } else {
            if (mSingleProDetails
                    .get(standardPosition).colorList
                    .get(colorPostion).activityList.size() <= 2) {
                dialog_product_activity_iconList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                proAddToCartActivityAdapter.transforData(mSingleProDetails
                        .get(standardPosition).colorList
                        .get(colorPostion).activityList);
            } else {
                dialog_product_activity_iconList.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                proAddToCartActivityAdapter.transforData(mSingleProDetails
                        .get(standardPosition).colorList
                        .get(colorPostion).activityList.subList(0, 2));
            }
            tv_pro_add_to_cart_spread_icon.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.mipmap.pro_add_to_cart_spread_state, 0);
        }
    }

    /**
     * True when the entry at position is null or its colorList is empty. The position must lie
     * inside mSingleProDetails, or get throws IndexOutOfBoundsException.
     */
    private boolean isEmptyColorList(int position) {
        //此商品定位之后为空,说明没有颜色
        if (mSingleProDetails.get(position) == null) {
            return true;
        }

        if (CheckUtils.isListEmpty(mSingleProDetails.get(position).colorList)) {
            return true;
        }

        return false;

    }

    private boolean isEmptySpecsList() {
        if (CheckUtils.isListEmpty(mSingleProDetails)) {
            return true;
        }
        return false;
    }

    /**
     * 标准或者颜色更换之后
     *
     * @param position
     */
    private void onStandarOrColorChanged(int position) {
        // Details are refreshed before the price; both read the same current positions.
        initSingleProData();
        updataTotalPrice();
    }

    private void requestAddCart(Context context) {
        // An empty or zero quantity shows a toast and sends nothing.
        if (et_dialog_input_num_gtb.isEmptyOrZero()) {
            ToastUtils.showToast(context.getString(R.string.add_pro_to_cart_toast));
            return;
        }

        AddShopToCartPara para = new AddShopToCartPara();

        // The request always carries a one-item list, serialized to JSON into goodsList.
        List<AddCartModel> mProductsLists = new ArrayList<>();
        mProductsLists.add(updataProDetail());
        para.goodsList = JsonUtils.parseObj2Json(mProductsLists) ;

        SimpleProgressDialog.show(context);
        // A progress dialog is shown before the call. Success shows a success toast, failure
        // re-enables the add button, and a result with no data shows a failure toast.
        OfferCreator.getOfferController().quoteAddShopsToCartV22(para, new GtbAPICallBack<Object>() {
            @Override
            public void onSuccess(Object resp) {
                super.onSuccess(resp);
                ToastUtils.showToast(context.getString(R.string.add_pro_success_toast));
            }

            @Override
            public void onFailed(Object msg) {
                btn_add_to_cart.setEnabled(true);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
                ToastUtils.showToast(context.getString(R.string.add_pro_failed_toast));
            }

        });

    }

    @Override
    public void GetETContent() {
        // Called when the quantity text changes. It returns early without standards or colors,
        // because updataTotalPrice would fail its list lookups.
        if (isEmptySpecsList() || isEmptyColorList(standardPosition)) {
            return;
        }
        updataTotalPrice();
    }

    /**
     * Builds one tag per standard from standardName, in list order. The tag index therefore equals
     * the list index that the click handler uses as standardPosition.
     */
    private void setData(List<SingleProDetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        //标准和选中颜色
        List<StandardAndColor> tagList = new ArrayList<>();

        //选择标准
        for (int i = 0; i < list.size(); i++) {
            StandardAndColor colorAndStandard = new StandardAndColor();
            colorAndStandard.paramName = list.get(i).standardName;
            tagList.add(colorAndStandard);
        }

        standards_aav.setTags(tagList);
        standards_aav.initDatas(tagList);
        if (!selectedStandard) {
            standards_aav.performClickCell(0);
        }
        // Scrolls back to the top after the tags may have changed the content height.
        sv_pro_add.smoothScrollTo(0, 0);
    }

    private AddCartModel updataProDetail() {
        AddCartModel goodsVo = new AddCartModel();
        // Quantity comes from the edit text as a string; numAddOrUp is sent as "1".
        goodsVo.quantity = String.valueOf(et_dialog_input_num_gtb.getNumText()); // 购买的数量
        goodsVo.numAddOrUp = "1";
        // goodsId is the productId of the selected color; with no standards it is an empty string.
        // If the selected standard's colorList is empty, the lookup throws.
        if (mSingleProDetails != null && mSingleProDetails.size() != 0) {
            goodsVo.goodsId = mSingleProDetails
                    .get(standardPosition).colorList
                    .get(colorPostion).productId;
        } else {
                goodsVo.goodsId = "";
        }
        return goodsVo;
    }

    // 减num
    private void onReduceNum() {
        // The quantity lives only in the edit text; updataTotalPrice and updataProDetail read it
        // back through getNumText.
        et_dialog_input_num_gtb.reduceNum();
    }

    // 增num
    private void onAddNum() {
        et_dialog_input_num_gtb.addNum();
    }


}
