/*
 * Backs a ViewPager with a fixed list of fragments: page n is pages.get(n), and the page count is
 * the list's size.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager页面适配器: one page for each fragment, in list order.
 */
public class CustomerServiceViewPageAdapter extends FragmentPagerAdapter {

    /**
     * The list is stored as passed, not copied, so it must be non-null when the pager asks for the
     * count.
     */
    private List<Fragment> pages;

    public CustomerServiceViewPageAdapter(FragmentManager fm, List<Fragment> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
