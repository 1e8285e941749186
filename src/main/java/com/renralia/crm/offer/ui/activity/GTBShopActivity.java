/*
 * Home screen with three tabs (product, cart and quotation list), each shown as a fragment in
 * home_page_container. initView collects the tab views into tabs and creates one fragment per tab,
 * and initData then selects the product tab. Every tab click goes through setSelected, which marks
 * only the clicked tab as selected and asks switchFragments to show its fragment. currentFragment
 * records the fragment on screen, so a click on the tab already shown does nothing. If the chosen
 * fragment still reports isAdded, it is removed and a fresh instance from getNewFragment is shown
 * instead.
 */
package com.renralia.crm.offer.ui.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.offer.ui.fragment.BigClassProduceFragment;
import com.renralia.crm.offer.ui.fragment.CartFragment;
import com.renralia.crm.offer.ui.fragment.QuotationOrderListFragment;
import com.renralia.crm.view.GtbMainTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Activity
 */
public class GTBShopActivity extends CrmBaseActivity {

    /**
     * Tab views in cart, product, order sequence, used only to set each tab's selected state.
     */
    private List<GtbMainTabView> tabs;
    private GtbMainTabView main_tab_cart; //购物车
    private GtbMainTabView main_tab_produce; //产品
    private GtbMainTabView main_tab_order; //报价单
    /**
     * Created once in initView; getNewFragment may later replace cartFragment or produceFragment
     * with new instances.
     */
    private Fragment orderFragment, produceFragment, cartFragment;
    private Fragment currentFragment;

    /**
     * Shared by all three tabs: the clicked view's ID picks both the highlighted tab and the
     * fragment to show.
     */
    public View.OnClickListener tabClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelected(v.getId());
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS and leaves the other window flags as they are: on ORs
     * the bit in, and off ANDs the flags with its complement.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_offermanage_page;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Starts on the product tab. tabs and the fragments must already exist, so initView has to
        // run before this.
        setSelected(R.id.main_tab_produce);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        main_tab_cart = (GtbMainTabView) findViewById(R.id.main_tab_cart);
        main_tab_produce = (GtbMainTabView) findViewById(R.id.main_tab_produce);
        tabs = new ArrayList<GtbMainTabView>(3);
        tabs.add(main_tab_cart);
        tabs.add(main_tab_produce);
        main_tab_order = (GtbMainTabView) findViewById(R.id.main_tab_order);
        tabs.add(main_tab_order);

        produceFragment = new BigClassProduceFragment();
        cartFragment = new CartFragment();
        orderFragment = new QuotationOrderListFragment();
    }

    @Override
    protected void initListener() {
        main_tab_cart.setOnClickListener(tabClick);
        main_tab_produce.setOnClickListener(tabClick);
        main_tab_order.setOnClickListener(tabClick);

    }

    private void setSelected(int viewId) {
        // When viewId matches a tab, exactly one tab ends up selected. An unknown ID clears every
        // tab and switches no fragment.
        for (int i = 0; i < tabs.size(); i++) {
            GtbMainTabView view = tabs.get(i);
            if (viewId == view.getId()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
        // The label (0 product, 1 cart, 2 order) tells getNewFragment which fragment to rebuild if
        // one is needed.
        if (viewId == R.id.main_tab_produce) {
            switchFragments(produceFragment,0);
        }
        if (viewId == R.id.main_tab_cart) {
            switchFragments(cartFragment,1);
        }
        if (viewId == R.id.main_tab_order) {
            switchFragments(orderFragment,2);
        }

    }

    private void switchFragments(Fragment fragment, int fragmentLabel) {
        if (fragment == null)
            return;

        // A click on the tab already on screen returns here, so no transaction is started.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        try {
            // Any exception from this check or from the removal is caught and ignored, and the
            // transaction goes on with whatever fragment is set at that point.
            if (fragment.isAdded()) {
                fragmentTransaction.remove(fragment);
                fragment = getNewFragment(fragmentLabel);
            }
        } catch (Exception e) {

        }
        // replace drops whatever the container holds, and commitAllowingStateLoss commits even
        // after state has been saved. executePendingTransactions then applies the change at once,
        // so currentFragment matches what is on screen.
        fragmentTransaction.replace(
                R.id.home_page_container, fragment, "content").commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        currentFragment = fragment;
    }

    /**
     * Label 1 builds a new CartFragment and stores it in cartFragment. Any other label builds a
     * new QuotationOrderListFragment and stores it in produceFragment.
     */
    private Fragment getNewFragment(int fragmentLabel) {
        switch (fragmentLabel) {
            case 1:
                cartFragment = new CartFragment();
                return cartFragment;

            default:
                produceFragment = new QuotationOrderListFragment();
                return produceFragment;
        }
    }

    private void setFragmentArguments(Fragment fragment, Bundle fragmentArguments) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
