/*
 * Builds and shows a bottom list dialog for picking key-value options. One item is picked through
 * showSingleSelctedDialog on the shared instance, or several through the public constructor, which
 * shows the dialog at once. Both paths fill the same fields, build the dialog and its views, set
 * the title and call show(), which wires the adapter and the tap logic. Confirm reports to
 * whichever handler is non-null. dismiss() then closes the dialog and clears every field, so the
 * next call builds a fresh Dialog.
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

/** ===============》使用说明《=================
 * 跟选择器有关的选择基本上使用这里
 *=============================================*/
public class SelectorDialogUtils {


    /**
     * Created on the first getInstance call and returned by later ones.
     */
    public static SelectorDialogUtils instance;

    private SingleResultHandler singleHandler;
    private MultResultHandler multHandler;
    private Context context;
    private Dialog seletorDialog;
    private TextView mtitleView;
    private TextView tv_cancle;
    private TextView tv_select;
    private ListView mListView;
    private Integer selectItemMax;
    private List<KeyValueEntity> selectItems;
    private List<KeyValueEntity> sources;



    /**
     * Used only by getInstance; the public six-argument constructor is a separate entry point that
     * shows a dialog as soon as it is built.
     */
    private SelectorDialogUtils() {
    }

    public static SelectorDialogUtils getInstance(){
        if (instance == null) {
            instance = new SelectorDialogUtils();
        }
        return instance;
    }


    /**
     *
     * @param title
     * @param context
     * @param singleHandler
     * @param sources 可选项数据
     * @param selectItem 已经选中的数据
     */
    public void showSingleSelctedDialog(String title,
                              Context context,
                              SingleResultHandler singleHandler,
                              List<KeyValueEntity> sources,
                              KeyValueEntity selectItem) {
        this.context = context;
        this.singleHandler = singleHandler;
        // The other handler is cleared so confirm reports through only one callback.
        this.multHandler = null;
        this.sources = sources;
        // Single mode is just a maximum of 1; the tap logic in show() then swaps the pick instead
        // of warning.
        this.selectItemMax = 1;
        // Starts a new list holding the preselected item, if there is one, so the caller's object
        // is not added to any outside list.
        this.selectItems = new ArrayList<>();
        if(selectItem != null){
            this.selectItems.add(selectItem);
        }
        initDialog();
        initView();
        mtitleView.setText(title);
        show();
    }


    /**
     *
     * @param title
     * @param context
     * @param multHandler
     * @param sources 可选项数据
     * @param selectItems 已经选中的数据
     */
    public SelectorDialogUtils(String title,
                              Context context,
                              MultResultHandler multHandler,
                              List<KeyValueEntity> sources,
                              List<KeyValueEntity> selectItems,
                              Integer selectItemMax) {
        this.context = context;
        this.multHandler = multHandler;
        this.singleHandler = null;
        this.sources = sources;
        this.selectItemMax = selectItemMax;
        // In multi mode, a non-null caller list is kept as is, and taps change it in place.
        this.selectItems = selectItems == null ? new ArrayList<>() : selectItems;
        initDialog();
        initView();
        // The title is set only after initView, which looks up mtitleView.
        mtitleView.setText(title);
        show();
    }

    private void show(){
        // With no options nothing is shown.
        if(sources == null || sources.size()==0){
            return;
        }
        final MultListAdapter groupSelectorAdapter = new MultListAdapter();
        mListView.setAdapter(groupSelectorAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueEntity entity = sources.get(position);
                boolean exists = false;
                // A tap on a picked row removes it in both modes. In single mode this clears the
                // choice, and confirming then passes null.
                for(int i = 0 ; i < selectItems.size(); i++){
                    if(entity.id == selectItems.get(i).id){
                        selectItems.remove(i);
                        groupSelectorAdapter.notifyDataSetChanged();
                        exists = true;
                        break;
                    }
                }
                if(!exists){
                    // Example: with a max of 1 and A picked, a tap on B is not found, the size 1
                    // equals the max, so the list is cleared and B added. With a max of 3 and
                    // three picks, a new tap only shows the toast.
                    if(selectItems.size() == selectItemMax){
                        if(selectItemMax == 1){
                            selectItems.clear();
                            selectItems.add(entity);
                            groupSelectorAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtils.showToast("最多能选择" + String.valueOf(selectItemMax) + "个");
                        }
                    }else {
                        selectItems.add(entity);
                        groupSelectorAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        seletorDialog.show();
    }



    private void initDialog() {
        if(seletorDialog == null){
            // A Dialog is built only when none is stored; dismiss() nulls the field, so each call
            // after a close creates a new one for its own context.
            seletorDialog = new Dialog(context, R.style.time_dialog);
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
                // Cancel drops every reference like select does, so the next call builds a fresh
                // Dialog for its own context.
                dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single handler gets the first selected item, or null when nothing is
                // selected.
                if(singleHandler != null){
                    if(selectItems.size() > 0){
                        singleHandler.handle(selectItems.get(0));
                    }else {
                        singleHandler.handle(null);
                    }
                }
                if(multHandler != null){
                    // The multi handler gets the live list. dismiss() nulls only this object's
                    // field, so the handler's reference stays valid afterwards.
                    multHandler.handle(selectItems);
                }
                dismiss();
            }
        });
    }


    /**
     * Drops every reference held for the current dialog, so a closed dialog keeps nothing from its
     * context alive.
     */
    private void dismiss(){
        singleHandler = null;
        multHandler = null;
        context = null;
        mtitleView = null;
        tv_cancle = null;
        tv_select = null;
        mListView = null;
        sources = null;
        selectItems = null;
        // The window is closed before its reference is dropped; the null lets the next initDialog
        // build a new Dialog.
        seletorDialog.dismiss();
        seletorDialog = null;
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
            // Row ids are positions; selection matching uses the entity ids instead.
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
            if(isselected){
                // Rows whose id is in the selection get the pc1 color and all others black, so a
                // reused row always has its color reset.
                tv_item_name.setTextColor(ContextCompat.getColor(context, R.color.pc1));
            }else {
                tv_item_name.setTextColor(Color.BLACK);
            }
            tv_item_name.setText(entity.name);
            return convertView;
        }
    }


    /**
     * 单项选择Handler
     */
    public interface SingleResultHandler{
        /**
         * Receives the chosen entity, or null when confirm is pressed with nothing selected.
         */
        void handle(KeyValueEntity selectItem);
    }


    /**
     * 多项选择
     */
    public interface MultResultHandler{
        /**
         * Receives the selection list itself, which may be empty.
         */
        void handle(List<KeyValueEntity> selectItems);
    }


}
