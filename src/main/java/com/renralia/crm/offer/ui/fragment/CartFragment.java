/*
 * Displays the shopping cart grouped under sticky headers and keeps a bottom bar in step with how
 * many items are selected. initData fetches the cart once and stores it in mCartRes, which the
 * select-all toggle, the delete button and the counting helpers all read; until that first load
 * succeeds, both buttons do nothing. Deleting sends the selected goods ids and replaces mCartRes
 * and the adapter data with the cart the server returns. A "selected_updata" broadcast makes the
 * fragment recount the selected items and refresh the bottom bar, and the submit button opens
 * order confirmation.
 */
package com.renralia.crm.offer.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.offer.manager.OfferManager;
import com.renralia.crm.offer.model.entity.CartDetailRes;
import com.renralia.crm.offer.model.entity.CartRes;
import com.renralia.crm.offer.model.entity.TypeAndBrandRes;
import com.renralia.crm.offer.model.request.AddCartModel;
import com.renralia.crm.offer.model.request.DelShopFromCartV22;
import com.renralia.crm.offer.model.request.GetCartShopsPara;
import com.renralia.crm.offer.ui.activity.OrderConfirmActivity;
import com.renralia.crm.offer.ui.adapter.CartCurrentAdapter;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.hllbase.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CartFragment extends BaseFragment {


    private StickyListHeadersListView stickyList;
    private RelativeLayout rl_select;
    private TextView tv_delet;
    private TextView tv_submit;
    private CartCurrentAdapter adapter;
    private ImageView cart_check;
    private TextView tv_select_num;
    /**
     * Cart as last returned by the server, null until the first fetch succeeds; each item's
     * isSelected flag is what the counting helpers read.
     */
    private CartRes mCartRes;

    @Override
    protected void initView(View view) {
        stickyList = (StickyListHeadersListView) view.findViewById(R.id.stickylistheader);
        rl_select = (RelativeLayout) view.findViewById(R.id.rl_select);
        tv_delet = (TextView) view.findViewById(R.id.tv_delet);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        cart_check = (ImageView) view.findViewById(R.id.cart_check);
        tv_select_num = (TextView) view.findViewById(R.id.tv_select_num);
        adapter = new CartCurrentAdapter(getActivity());
        stickyList.setAdapter(adapter);
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // A new OfferManager is made for each request; the cart is fetched with a default
        // GetCartShopsPara and handed whole to the adapter.
        OfferManager offerManager = new OfferManager();
        SimpleProgressDialog.show(getActivity());
        offerManager.quoteGetCartShopsV22(new GetCartShopsPara(), new GtbAPICallBack() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                mCartRes = (CartRes) object;
                adapter.updataAdpater(mCartRes);
            }

            @Override
            public void onFailed(Object object) {
                super.onFailed(object);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }
        });


    }

    @Override
    protected void initListener() {
        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to select before the cart has loaded.
                if (mCartRes == null) {
                    return;
                }
                // The check image and count text are set directly before the adapter changes its
                // selection; select-all shows adapter.getCount() as the count.
                if (isAllSelect()) {
                    //全选变为非全选
                    cart_check.setImageResource(R.mipmap.check_unselect);
                    tv_select_num.setText("选中(" + 0 + ")");
                    adapter.notAllSelect();
                } else {
                    cart_check.setImageResource(R.mipmap.check_select);
                    tv_select_num.setText("选中(" + adapter.getCount() + ")");
                    adapter.allSelect();
                }
            }
        });
        tv_delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCartRes == null) {
                    return;
                }
                OfferManager offerManager = new OfferManager();
                SimpleProgressDialog.show(getActivity());
                // Deletes the selected items and replaces mCartRes and the adapter data with the
                // cart that remains.
                List<AddCartModel> goods = new ArrayList<>();
                for (TypeAndBrandRes group : mCartRes.typeAndBrandList) {
                    for (CartDetailRes item : group.cartDetailList) {
                        if (item.isSelected) {
                            AddCartModel model = new AddCartModel();
                            model.goodsId = item.goodsId;
                            goods.add(model);
                        }
                    }
                }
                DelShopFromCartV22 para = new DelShopFromCartV22();
                para.cartParentId = mCartRes.cartId;
                para.goodsList = JsonUtils.parseObj2Json(goods);
                offerManager.quoteDelShopFromCartV22(para, new GtbAPICallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        mCartRes = (CartRes) object;
                        adapter.updataAdpater(mCartRes);
                        // The bottom bar is recounted from the returned cart, since deleted items
                        // no longer count as selected.
                        updataBottomData(selectNum());
                    }

                    @Override
                    public void onFailed(Object object) {
                        super.onFailed(object);
                    }

                    @Override
                    public void onNoneResult() {
                        super.onNoneResult();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                    }
                });
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens order confirmation without putting any selection data in the intent.
                getActivity().startActivity(new Intent(getActivity(), OrderConfirmActivity.class));
            }
        });
    }

    @Override
    public void onLeftClicked() {
        // The left title button closes the host activity.
        getActivity().finish();
    }

    @Override
    public void onRightClicked() {
    }

    /**
     * The select-all icon shows as checked only when selectNum equals adapter.getCount(). For
     * example, 3 selected of 5 shows the unchecked icon and 选中(3), while 5 of 5 shows the checked
     * icon and 选中(5).
     */
    public void updataBottomData(int selectNum) {
        if (selectNum != adapter.getCount()) {
            cart_check.setImageResource(R.mipmap.check_unselect);
            tv_select_num.setText("选中(" + selectNum + ")");
        } else {
            cart_check.setImageResource(R.mipmap.check_select);
            tv_select_num.setText("选中(" + adapter.getCount() + ")");
        }
    }

    /**
     * Returns true when every item in every group is selected, and also when the cart has no
     * items. The break only leaves the current group, but allSelect stays false once cleared.
     * mCartRes must be non-null.
     */
    public boolean isAllSelect() {
        boolean allSelect = true;

        for (Integer i = 0; i < mCartRes.typeAndBrandList.size(); i++) {
            for (Integer j = 0; j < mCartRes.typeAndBrandList.get(i).cartDetailList.size(); j++) {
                if (mCartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected) {

                } else {
                    allSelect = false;
                    break;
                }
            }
        }
        return allSelect;
    }

    /**
     * Counts selected items by walking every group's cartDetailList; for two groups with 2 and 1
     * selected items, the result is 3. mCartRes must be non-null.
     */
    public int selectNum() {
        int selectedNum = 0;
        for (Integer i = 0; i < mCartRes.typeAndBrandList.size(); i++) {
            for (Integer j = 0; j < mCartRes.typeAndBrandList.get(i).cartDetailList.size(); j++) {
                if (mCartRes.typeAndBrandList.get(i).cartDetailList.get(j).isSelected) {
                    selectedNum++;
                }
            }
        }
        return selectedNum;
    }

    @Override
    protected String[] provideBroadcastActions() {
        // Registers for the single action handled in onReceiveBroadcast.
        return new String[]{"selected_updata"};
    }

    @Override
    protected void onReceiveBroadcast(String intentAction, Intent intent) {
        // On that action, the selection count is recomputed from mCartRes and written to the
        // bottom bar.
        if (intentAction.equals("selected_updata")) {
            int selectNum = selectNum();
            updataBottomData(selectNum);
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_cart;
    }
}
