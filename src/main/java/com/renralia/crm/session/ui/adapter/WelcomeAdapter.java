/*
 * Supplies the welcome screen's ViewPager with pages taken from a list of ImageViews. Each page is
 * the ImageView itself: it is added to the pager when the page is created and removed when the
 * page is destroyed. Because the view also serves as the page key, isViewFromObject matches pages
 * by identity.
 */
package com.renralia.crm.session.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * @ClassName: WelcomeAdapter
 * @Description: 欢迎页面切换图片适配器
 */
public class WelcomeAdapter extends PagerAdapter {

	private Context mContext;

	private List<ImageView> mList;

	public WelcomeAdapter(Context context, List<ImageView> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager has nothing to instantiate.
		if (mList != null) {
			return mList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(mList.get(position), 0);
		// The same view that was just added is returned as the page key, which is what the
		// identity check in isViewFromObject relies on.
		return mList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mList.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
