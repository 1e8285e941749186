/*
 * Lists the saved search keys newest first, with one extra trailing row. That row reads as a
 * clear-history action when keys exist and is hidden when there are none. trasforData loads the
 * keys from SearchHistoryHelper and refreshes, and getView fills a shared TextView field for each
 * row.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;

import java.util.List;

public class SearHistoryAdapter extends BaseAdapter {

    private List<String> keys ;
    private TextView keyView ;
    private Context mContext ;
    public SearHistoryAdapter(Context context) {
        this.mContext = context ;
    }

    /**
     * Must run before the list is drawn, because initData reads keys.size(). After the history is
     * cleared, the helper holds a new list, so this needs to be called again to show the change.
     */
    public void trasforData() {
        keys = SearchHistoryHelper.getInstance().getSearchHistoryList(mContext);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: keys a, b, c give four rows; with no keys, one hidden row remains.
        return CheckUtils.isListEmpty(keys) ? 1 : keys.size() + 1;
    }

    @Override
    public String getItem(int position) {
        // Reverses the order: with keys a, b, c, position 0 gives c and position 2 gives a.
        return keys.get(keys.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView  == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_history_item, parent, false) ;
        }
        findViews(position, convertView);
        initData(position, convertView);

        return convertView;
    }

    private void findViews(int position, View convertView) {
        keyView = (TextView) ViewHolderUtil.get(convertView, R.id.histroy_key_tv);
    }

    private void initData(int position, View convertView) {

        // Positions below keys.size() are keys; the one position after them is the clear row.
        if (position < keys.size()) {
            keyView.setVisibility(View.VISIBLE);
            String key = getItem(position);
            keyView.setText(key);
            keyView.setTextColor(mContext.getResources().getColor(R.color.simple_text_color2));
            keyView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        } else {
            if (keys.size() == 0) {
                keyView.setVisibility(View.GONE);
            } else {
                keyView.setVisibility(View.VISIBLE);
                keyView.setText("清除历史搜索");
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextColor(mContext.getResources().getColor(R.color.simple_text_color5));
            }
        }


    }
}
