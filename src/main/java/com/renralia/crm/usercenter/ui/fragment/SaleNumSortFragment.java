/*
 * Hosts a two-page ViewPager, with the day sale-number ranking first and the month ranking second,
 * under two text tabs. A tab click and a page swipe both end in switchSelectedStyle. That method
 * highlights the chosen tab, dims the other and moves the pager to the same index, so the
 * highlighted tab and the visible page stay in step. The fragment also declares the
 * "refresh_sale_sort" broadcast action to its base class.
 */
package com.renralia.crm.usercenter.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.ui.adapter.CustomerServiceViewPageAdapter;
import com.renralia.crm.usercenter.ui.adapter.MonthSortAdapter;
import com.renralia.gtb.customui.fragment.BaseFragment;
import com.renralia.gtb.customui.titlebar.ISDKTitleBar;

import java.util.ArrayList;
import java.util.List;

public class SaleNumSortFragment extends BaseFragment implements ISDKTitleBar, ViewPager.OnPageChangeListener {

    private ListView  xl_sort;
    private MonthSortAdapter sortAdapter;
    private TextView tv_tip;
    private ViewPager viewPager;
    private TextView tv_detailInfo;
    private TextView tv_recordList;
    /**
     * Index 0 holds the day ranking and index 1 the month ranking; switchSelectedStyle depends on
     * this order to pair tv_recordList with 0 and tv_detailInfo with 1.
     */
    private List<Fragment> pages;


    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_salenumsort;
    }

    @Override
    protected void initView(View view) {
        viewPager= (ViewPager) view.findViewById(R.id.vp_sort);
        tv_recordList = (TextView) view.findViewById(R.id.tv_recordList);
        tv_detailInfo = (TextView) view.findViewById(R.id.tv_detailInfo);
        // The capacity of 2 matches the two pages added next.
        pages=new ArrayList<>(2);
        pages.add(new DaySaleNumSortFragment());
        pages.add(new MonthSaleNumSortFragment());
        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        viewPager.setAdapter(new CustomerServiceViewPageAdapter(getChildFragmentManager(),pages));
    }

    @Override
    protected void initData(View view, Bundle savedInstanceState) {


    }

    @Override
    protected void initListener() {
        tv_recordList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_recordList selects page 0, the day ranking, and tv_detailInfo below selects
                // page 1.
                switchSelectedStyle(0);
            }
        });
        tv_detailInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchSelectedStyle(1);
            }
        });
        // A swipe reaches switchSelectedStyle through onPageSelected, so the tab colors follow the
        // page even when no tab was tapped.
        viewPager.setOnPageChangeListener(this);
    }



    @Override
    protected String[] provideBroadcastActions() {
        return new String[]{"refresh_sale_sort"};
    }

    @Override
    protected void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        action.equals("refresh_sale_sort");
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

    /**
     * Gives the selected tab color pc1 and the other tab tc1, then animates the pager to that
     * page. For example, position 1 colors tv_detailInfo pc1 and tv_recordList tc1. A position
     * other than 0 or 1 changes no colors but is still passed to setCurrentItem.
     */
    private void switchSelectedStyle(int position) {
        if (position == 0){
            tv_recordList.setTextColor(getResources().getColor(R.color.pc1));
            tv_detailInfo.setTextColor(getResources().getColor(R.color.tc1));
        }else if (position == 1){
            tv_detailInfo.setTextColor(getResources().getColor(R.color.pc1));
            tv_recordList.setTextColor(getResources().getColor(R.color.tc1));
        }
        viewPager.setCurrentItem(position,true);
    }

}
