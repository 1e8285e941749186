/*
 * Hosts two child pages, OutOrderFragment at index 0 and CustomerServiceOrderFragment at index 1,
 * in a ViewPager, with two text labels acting as tab headers. Tapping a label goes through
 * switchSelected, which changes the page and recolors the labels. A swipe reaches onPageSelected,
 * which only recolors. The label indices match the order in initPages.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.adapter.CustomerServiceViewPageAdapter;
import com.renralia.gtb.customui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    //外单
    private TextView tv_out_order;
    //客服单
    private TextView tv_customer_order;
    private ViewPager vp_customer_service;
    /**
     * Built by initPages; the pager adapter receives this same list.
     */
    private List<Fragment> pages;
    //当前选中的页面位置
    private int position;

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_customer_service;
    }

    @Override
    protected void initView(View rootView) {
       tv_out_order = (TextView) rootView.findViewById(R.id.tv_out_order);
       tv_customer_order = (TextView) rootView.findViewById(R.id.tv_customer_order);
       vp_customer_service = (ViewPager) rootView.findViewById(R.id.vp_customer_service);

    }

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // The child fragment manager makes the two pages children of this fragment.
        vp_customer_service.setAdapter(new CustomerServiceViewPageAdapter(getChildFragmentManager(), initPages()));
       // Starts on the first page without a scroll animation.
       vp_customer_service.setCurrentItem(0,false);

    }

    @Override
    protected void initListener() {
        tv_out_order.setOnClickListener(this);
        tv_customer_order.setOnClickListener(this);
        vp_customer_service.addOnPageChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.tv_out_order:
                switchSelected(0);
                break;
            case R.id.tv_customer_order:
                switchSelected(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        switchSelectedStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    private List<Fragment> initPages() {
        pages = new ArrayList<>(2);
        pages.add(new OutOrderFragment());
        pages.add(new CustomerServiceOrderFragment());
        return pages;
    }

    private void switchSelectedStyle(int position) {
        // getResources throws when the fragment is not attached, so recoloring is skipped in that
        // case.
        if(!isAdded()){
            return;
        }
        // Any position other than 0 is treated as the second tab: the active label gets pc1 and
        // the other gets tc1.
        if(position==0){
            tv_out_order.setTextColor(getResources().getColor(R.color.pc1));
            tv_customer_order.setTextColor(getResources().getColor(R.color.tc1));

        }else{
            tv_customer_order.setTextColor(getResources().getColor(R.color.pc1));
            tv_out_order.setTextColor(getResources().getColor(R.color.tc1));

        }
    }
    private void  switchSelected(int position){
        this.position=position;
        // The smooth page change also fires onPageSelected, which applies the same colors again.
        vp_customer_service.setCurrentItem(position,true);
        switchSelectedStyle(position);
    }
}
