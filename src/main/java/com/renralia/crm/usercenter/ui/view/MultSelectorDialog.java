/*
 * Shows a bottom-anchored list dialog of key-value options, lets the user pick up to a set number
 * of them, and hands the picked list to a callback. The constructor stores the data and builds the
 * dialog and its views once. show() then attaches the adapter and the tap logic and opens the
 * dialog. Taps add or remove entries in a selection list, matched by id, and the adapter reads
 * that same list to color the selected rows. Confirm passes the list to the handler and dismisses;
 * cancel only dismisses.
 */
package com.renralia.crm.usercenter.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 多项选择器
 */

public class MultSelectorDialog {

    private ResultHandler handler;
    private Context context;
    private Dialog seletorDialog;
    private TextView mtitleView;
    private TextView tv_cancle;
    private TextView tv_select;
    private ListView mListView;
    /**
     * Limit on the number of picks; a value of 1 makes a tap replace the current pick instead of
     * toggling it. It is unboxed in the == comparisons, so it must not be null.
     */
    private Integer selectItemMax;
    /**
     * The selection shared by the tap listener and the adapter. When the caller passes a list,
     * that same list object is kept, so taps change the caller's list in place.
     */
    private List<KeyValueEntity> selectItems;
    private List<KeyValueEntity> sources;



    public interface ResultHandler{
        void handle(List<KeyValueEntity> selectItems);
    }

    /**
     *
     * @param title
     * @param context
     * @param handler
     * @param sources 可选项数据
     * @param selectItems 已经选中的数据
     */
    public MultSelectorDialog(String title,
                              Context context,
                              ResultHandler handler,
                              List<KeyValueEntity> sources,
                              List<KeyValueEntity> selectItems,
                              Integer selectItemMax) {
        this.context = context;
        this.handler = handler;
        this.sources = sources;
        this.selectItemMax = selectItemMax;
        // A null preselection becomes an empty list, so the toggle loop and the adapter can always
        // read and change it.
        this.selectItems = selectItems == null ? new ArrayList<>() : selectItems;
        // initDialog must run before initView, because initView looks up its views inside the
        // dialog's content.
        initDialog();
        initView();
    }

    public void show(){
        // With no options the dialog is never shown.
        if(sources == null || sources.size()==0){
            return;
        }
        final MultListAdapter groupSelectorAdapter = new MultListAdapter();
        mListView.setAdapter(groupSelectorAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                KeyValueEntity entity = sources.get(position);

                // 单选的时候 这样判断
                if(selectItemMax == 1){
                    // In single mode, a tap on the row that is already picked keeps it picked, so
                    // the choice can be changed but not cleared.
                    selectItems.clear();
                    selectItems.add(entity);
                    groupSelectorAdapter.notifyDataSetChanged();
                    return;
                }


                boolean exists = false;
                for(int i = 0 ; i < selectItems.size(); i++){
                    // Entries are matched by id, not by object, so a preselected entity made
                    // elsewhere counts as selected when its id matches an option.
                    if(entity.id == selectItems.get(i).id){
                        selectItems.remove(i);
                        groupSelectorAdapter.notifyDataSetChanged();
                        exists = true;
                        break;
                    }
                }
                if(!exists){
                    // Example: with a max of 3 and three picks, a tap on a fourth unpicked row
                    // only shows the toast. A tap on a picked row was already handled by the
                    // removal loop.
                    if(selectItems.size() == selectItemMax){
                        ToastUtils.showToast("最多能选择" + String.valueOf(selectItemMax) + "个");
                        return;
                    }
                    selectItems.add(entity);
                    groupSelectorAdapter.notifyDataSetChanged();
                }
            }
        });
        seletorDialog.show();
    }



    private void initDialog() {
        if(seletorDialog == null){
            seletorDialog = new Dialog(context, R.style.time_dialog);
            // Not cancelable, so the back key does not close it; only the two buttons dismiss it.
            seletorDialog.setCancelable(false);
            seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seletorDialog.setContentView(R.layout.mult_selecter_dialog);
            Window window = seletorDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            // The context must be an Activity, because it is cast here to read the display size.
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            // Example: a 1920-pixel-tall display gives a 960-pixel dialog that spans the full
            // display width.
            lp.height = d.getHeight()/2; // 高度设置为屏幕的1/2
            lp.width = d.getWidth();
            window.setAttributes(lp);
        }
    }

    private void initView() {
        mtitleView = (TextView) seletorDialog.findViewById(R.id.tv_title);
        tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
        tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);
        mListView = (ListView) seletorDialog.findViewById(R.id.mult_listview);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seletorDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler receives the live selection list, not a copy.
                handler.handle(selectItems);
                seletorDialog.dismiss();
            }
        });
    }


    /**
     * 多项选择适配器
     */
    class MultListAdapter extends BaseAdapter{

        private TextView tv_item_name;

        @Override
        public int getCount() {
            return sources.size();
        }

        @Override
        public Object getItem(int position) {
            return sources.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions; the entity ids are used only for selection matching.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            boolean isselected = false;
            if(convertView == null){
                // A recycled row is reused. The row layout's root must be a TextView, because it
                // is cast to one below.
                convertView = LayoutInflater.from(context).inflate(R.layout.popup_select_window_listitem__sdk, parent, false);
            }
            tv_item_name = (TextView) convertView;
            KeyValueEntity entity = sources.get(position);
            for(int i = 0 ; i < selectItems.size(); i++){
                if(entity.id == selectItems.get(i).id){
                    isselected = true;
                    break;
                }
            }
            // Picked rows get the pc1 color and all others black, so a reused row always has its
            // color reset.
            if(isselected){
                tv_item_name.setTextColor(ContextCompat.getColor(context, R.color.pc1));
            }else {
                tv_item_name.setTextColor(Color.BLACK);
            }
            tv_item_name.setText(entity.name);
            return convertView;
        }
    }


}
