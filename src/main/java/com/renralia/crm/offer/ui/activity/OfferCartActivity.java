/*
 * Declares the views and state of a cart list screen: the list and its adapter, the select-all and
 * batch delete controls, and a bottom bar with total count, total price and an order button. The
 * class has no methods and no superclass. Apart from the handler and the three flags, which start
 * false, no field is ever assigned.
 */
package com.renralia.crm.offer.ui.activity;

import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.offer.ui.adapter.CartCurrentAdapter;
import com.renralia.gtb.customui.xlistview.XListView;

public class OfferCartActivity {

    private XListView cart_current_lv;
    private TextView cart_current_check;    //全选

    private Button cart_current_del_btn; //批量删除
    private LinearLayout cart_current_bottom_layout; //下单栏操作布局
    private TextView tv_cart_current_totalNum;   //总件数
    private TextView tv_cart_current_totalPrice; //总价格
    private Button cart_current_pay_btn;     //下单按钮

    private CartCurrentAdapter adapter;

    private boolean isCartItemDelete; //是否删除当前单个Item

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * that thread must have a looper.
     */
    final Handler mHandler = new Handler();


    private boolean isRefresh = false; //标记是否为编辑后刷新
    private boolean isCreate = false; //是否为初始化加载
    private boolean isCreateFlag = false; //标记是否已经加载完成

}
