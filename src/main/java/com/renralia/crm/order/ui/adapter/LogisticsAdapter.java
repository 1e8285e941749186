/*
 * Lists logistics log entries, with each row showing a LogItem's node text and time from log_list.
 * transforData swaps the list and refreshes it. getView inflates a row view when none is recycled,
 * then findViews stores the two text views in fields, which initData fills and colours. The first
 * row uses the main button colour and every later row uses a plain text colour, so the newest or
 * top entry stands out.
 */
package com.renralia.crm.order.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.order.model.entity.LogItem;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;

import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    private ImageView iv_note_icon;
    private TextView tv_order_state_desc;
    private TextView tv_order_state_time;
    private View horizonal_line;
    private Context context;

    private  List<LogItem> items;
    StringBuffer stringBuffer ;
    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list makes getCount return zero.
     */
    public void transforData(List<LogItem> datas){
        this.items=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null guard. It is only valid while items is set and the position is below its
        // size.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.log_list, parent,
                    false);
        }
        // findViews must come first because initData writes into the fields it sets.
        findViews(position, convertView);
        initData(position, convertView);
        return convertView;

    }

    private void findViews(final int position, View convertView) {
        tv_order_state_desc = (TextView) ViewHolderUtil.get(convertView, R.id.tv_order_state_desc);
        tv_order_state_time = (TextView) ViewHolderUtil.get(convertView, R.id.tv_order_state_time);

    }

    private void initData(int position, View convertView) {

            final LogItem item = items.get(position);
            tv_order_state_desc.setText(item.logNOde);
            tv_order_state_time.setText(item.time);
            // Both branches set a colour explicitly, since a recycled view may still carry the
            // other row's colour.
            if (position > 0) {
                // Context.getColor exists from API 23. Older devices fall back to
                // Resources.getColor(int).
                if (Build.VERSION.SDK_INT>=23) {
                    tv_order_state_desc.setTextColor(context.getColor(R.color.simple_text_color1));
                    tv_order_state_time.setTextColor(context.getColor(R.color.simple_text_color1));

                }else{
                    tv_order_state_desc.setTextColor(context.getResources().getColor(R.color.simple_text_color1));
                    tv_order_state_time.setTextColor(context.getResources().getColor(R.color.simple_text_color1));
                }
            } else {
                // The first row reads its colour through Resources.getColor on every API level.
                tv_order_state_desc.setTextColor(context.getResources().getColor(R.color.sdk_btn_bgcolor_main));
                tv_order_state_time.setTextColor(context.getResources().getColor(R.color.sdk_btn_bgcolor_main));

            }

    }
    /**
     * Wraps a View.OnClickListener. Its single onClick(View) serves both as the ClickableSpan
     * callback and as the listener method, and in both cases forwards to the wrapped listener.
     */
    class Clickable extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            super();
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

    }

}
