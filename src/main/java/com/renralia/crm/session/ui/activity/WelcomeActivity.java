/*
 * Guide screen showing three images in a ViewPager, with a row of dot indicators, one per image.
 * initData builds the pages and dots. onPageSelected moves the selected dot and shows the login
 * area only on the last page. The login button hands over to the session flow's login screen and
 * closes this screen.
 */
package com.renralia.crm.session.ui.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renralia.crm.CrmBaseActivity;
import com.renralia.crm.R;
import com.renralia.crm.session.SessionCreator;
import com.renralia.crm.session.ui.adapter.WelcomeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面
 */

public class WelcomeActivity extends CrmBaseActivity implements ViewPager.OnPageChangeListener,View.OnClickListener{

    private ViewPager vp_welcome;
    private LinearLayout ll_welcome_points;
    private LinearLayout ll_welcome_click;
    private Button btn_wenclome_login;
    /**
     * Index of the dot currently marked selected; it starts at 0 to match the dot that initPoint
     * highlights.
     */
    private int prePosition = 0;
    /**
     * The page count and the dot count both come from this array's length.
     */
    private static final int[] pics = new int[]{R.mipmap.welcome_guide_1, R.mipmap.welcome_guide_2, R.mipmap.welcome_guide_3};
    @Override
    protected int provideLayoutResId() {
        return R.layout.welcome_activity;
    }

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
    protected void initView(Bundle savedInstanceState) {
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        ll_welcome_points = (LinearLayout) findViewById(R.id.ll_welcome_points);
        ll_welcome_click = (LinearLayout) findViewById(R.id.ll_welcome_click);
        btn_wenclome_login = (Button) findViewById(R.id.btn_wenclome_login);
    }

    @Override
    protected void initListener() {
        btn_wenclome_login.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<ImageView> imageViewList = new ArrayList<ImageView>();
        initImage(imageViewList);
        WelcomeAdapter welcomAdapter = new WelcomeAdapter(this, imageViewList);
        vp_welcome.setAdapter(welcomAdapter);
        // Registers this activity as page listener, so each selection updates the dots and the
        // login area.
        vp_welcome.addOnPageChangeListener(this);
    }

    /**
     * 初始化图片数据
     */
    private void initImage(List<ImageView> imageViewList) {
        // Each pass adds one full-size page and one dot, so three pictures yield three pages and
        // three dots.
        for (int i = 0; i < pics.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundResource(pics[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 设置ImageView缩放方式
            imageViewList.add(imageView);// 给viewpager添加view
            initPoint();
        }
    }

    /**
     * 初始化小圆点
     */
    private void initPoint() {
        ImageView imageView = new ImageView(this);
        // Size and margin are in pixels: each dot is 15 by 15, with 10 pixels to its left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
        layoutParams.leftMargin = 10;
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);// 设置ImageView缩放方式
        // Every new dot starts unselected, and after adding it the first dot is marked selected
        // again, so dot 0 ends selected once all are built.
        imageView.setImageResource(R.mipmap.welcome_point_not_choice);
        ll_welcome_points.addView(imageView);
        ((ImageView) ll_welcome_points.getChildAt(0)).setImageResource(R.mipmap.welcome_point_choose);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // 把上一个引导点设置为未选中
        ((ImageView) ll_welcome_points.getChildAt(prePosition)).setImageResource(R.mipmap.welcome_point_not_choice);
        // 将当前引导点设置为选中
        ((ImageView) ll_welcome_points.getChildAt(position % pics.length)).setImageResource(R.mipmap.welcome_point_choose);
        // Example: moving from page 1 to page 2 clears dot 1, selects dot 2 and sets prePosition
        // to 2. Page 2 equals pics.length - 1, so the login area appears.
        prePosition = position % pics.length;
        // 如果是最后一个pager显示登录按钮，否则消失
        if (position == pics.length - 1) {
            ll_welcome_click.setVisibility(View.VISIBLE);
        } else {
            ll_welcome_click.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.btn_wenclome_login:
                SessionCreator.getSessionFlow().enterNormalLogin(this);
                // Finishing here means Back from the login screen does not return to the guide.
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
