/*
 * Full-screen popup with two linked wheels for choosing a person in charge. The left wheel lists
 * the SelectYeWuYanData entries, and the right wheel lists the ywyArr children of the entry the
 * left wheel is on. Turning the left wheel rebuilds the right wheel's adapter and resets it to the
 * first child. After each change or scroll, both wheels restyle their rows so the current text
 * stands out. Confirm passes the chosen child to the registered listener and closes the popup;
 * cancel only closes it; taps on the inner panel are ignored.
 */
package com.renralia.crm.usercenter.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.SelectYeWuYanData;
import com.renralia.crm.usercenter.ui.view.wheelView.OnWheelChangedListener;
import com.renralia.crm.usercenter.ui.view.wheelView.OnWheelScrollListener;
import com.renralia.crm.usercenter.ui.view.wheelView.WheelView;
import com.renralia.crm.usercenter.ui.view.wheelView.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于选择负责人的
 */
public class SelectYeWuYuanDialog extends PopupWindow implements View.OnClickListener{


    private Context context;
    private WheelView wvProvince;
    private WheelView wvCitys;
    private WheelView ywy;
    private View lyChangeAddress;
    private View lyChangeAddressChild;
    private TextView btnSure;
    private TextView btnCancel;

    private List<SelectYeWuYanData> sourceData;

    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter ywyAdapter;
    private int areaIndex;
    private int cityIndex;
    private String[] mProvinceDatas;
    private Map<String, String[]> mCitisDatasMap=new HashMap<String, String[]>();

    /**
     * Number of rows each wheel shows at once.
     */
    private int visibaleItemNum = 3;//当前要现实的Item个数
    /**
     * Text sizes passed to every adapter. setTextviewSize applies the literal sizes 14 and 12
     * itself rather than reading these fields.
     */
    private int maxsize = 14;
    private int minsize = 12;

    public SelectYeWuYuanDialog(Context context, List<SelectYeWuYanData> datalist) {
        super(context);
        this.context = context;
        this.sourceData = datalist;

        View view = View.inflate(context, R.layout.edit_changeaddress_pop_layout, null);
        wvProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) view.findViewById(R.id.city_wv);
        ywy = (WheelView) view.findViewById(R.id.yewuyuan_wv);
        lyChangeAddress= view.findViewById(R.id.ly_myinfo_changeaddress);
        lyChangeAddressChild= view.findViewById(R.id.ly_myinfo_changeaddress_child);
        btnSure=(TextView) view.findViewById(R.id.btn_myinfo_sure);
        btnCancel=(TextView) view.findViewById(R.id.btn_myinfo_cancel);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key and touch focus while open.
        this.setFocusable(true);
        // A translucent black backdrop that fills the full-screen popup behind the panel.
        ColorDrawable dw=new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        lyChangeAddressChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        wvCitys.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Restyles the left wheel so its new current row is highlighted.
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
                // A new child adapter is built for each change of the left wheel. The entry now at
                // the left wheel's index must have a non-empty ywyArr, because index 0 is read
                // below.
                ywyAdapter = new AddressTextAdapter(context, sourceData.get(wheel.getCurrentItem()).ywyArr, 0, maxsize, minsize);
                ywy.setVisibleItems(visibaleItemNum);
                ywy.setViewAdapter(ywyAdapter);
                ywy.setCurrentItem(0);

                // Highlights the first child, since the right wheel was just reset to index 0.
                setTextviewSize(sourceData.get(wheel.getCurrentItem()).ywyArr.get(0).Name, ywyAdapter);
            }
        });

        wvCitys.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Restyles again when scrolling stops, using the item the wheel settled on.
                String currentText = (String) cityAdapter.getItemText(wheel.getCurrentItem());
                setTextviewSize(currentText, cityAdapter);
            }
        });

        ywy.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentText = (String) ywyAdapter.getItemText(wheel.getCurrentItem());
                Log.e("=============+++====",currentText);
                setTextviewSize(currentText, ywyAdapter);
            }
        });

        ywy.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String currentText = (String) ywyAdapter.getItemText(wheel.getCurrentItem());
                Log.e("==============",currentText);
                setTextviewSize(currentText, ywyAdapter);
            }
        });



        // The raw cast means the list given to the constructor must be an ArrayList, or a
        // ClassCastException is thrown.
        cityAdapter = new AddressTextAdapter(context, (ArrayList)this.sourceData, 0, maxsize, minsize);
        wvCitys.setVisibleItems(visibaleItemNum);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(0);


        // The first right-wheel list comes from entry 0, which matches the left wheel's starting
        // index. sourceData and its first ywyArr must therefore both be non-empty.
        ywyAdapter = new AddressTextAdapter(context,sourceData.get(0).ywyArr, 0, maxsize, minsize);
        ywy.setVisibleItems(visibaleItemNum);
        ywy.setViewAdapter(ywyAdapter);
        ywy.setCurrentItem(0);
    }




    /**
     * Adapter
     */
    public class AddressTextAdapter extends AbstractWheelTextAdapter1 {
        ArrayList<SelectYeWuYanData> list;
        protected AddressTextAdapter(Context context, ArrayList<SelectYeWuYanData> list, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            // Each row's text goes into the tempValue view of the item_birth_year row layout.
            setItemTextResource(R.id.tempValue);
        }



        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending an empty string turns a null Name into the text "null" instead of a null
            // value.
            return list.get(index).Name + "";
        }
    }

    /**
     * 设置选中字体样式
     * @param currentItemText
     */
    public void setTextviewSize(String currentItemText, AddressTextAdapter cityAdapter) {
        // Walks the row views the adapter reports and compares each one's text with the current
        // item's text. Rows that match get size 14 and the main color; all others get size 12 and
        // black text.
        ArrayList<View> arrayList = cityAdapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            // Matching is by text, so duplicate names are highlighted together. For example, with
            // rows "A", "B", "A" and the current item "A", both "A" rows grow. A null
            // currentItemText would throw here.
            if (currentItemText.equals(currentText)) {
                textvew.setTextSize(14);
                textvew.setTextColor(ContextCompat.getColor(context, R.color.sdk_btn_bgcolor_main));
            } else {
                textvew.setTextSize(12);
                textvew.setTextColor(ContextCompat.getColor(context,R.color.simple_text_color_black));
            }
        }
    }


    //Btn点击事件监听接口
    private OnAddressCListener onAddressCListener;
    /**
     * The listener may be left unset; confirm then only closes the popup.
     */
    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }
    public interface OnAddressCListener {
        public void onClick(SelectYeWuYanData ywyNmae);
    }

    @Override
    public void onClick(View v) {
        // Reads both wheels' current indexes. For example, with the left wheel on 2 and the right
        // on 1, the listener gets sourceData.get(2).ywyArr.get(1).
        if (v == btnSure) {
            if (onAddressCListener != null)
                onAddressCListener.onClick(sourceData.get(wvCitys.getCurrentItem()).ywyArr.get(ywy.getCurrentItem()));
        } else if (v == btnCancel) {
        } else if (v == lyChangeAddressChild) {
            // Returning here skips dismiss(), so taps inside the panel keep the popup open.
            return;
        }
        // Reached by confirm, whether or not a listener is set, and by cancel.
        dismiss();
    }

}
