/*
 * A single-choice list over KeyValueEntity items. transferData swaps the list and refreshes.
 * getView inflates the row, looks up its views into shared fields, colours the text by
 * childChecked and attaches a click handler. A click goes to checkItem, which sets only the tapped
 * entry as checked and redraws, and getCheckData returns the first checked entry or null. The
 * selection lives in the entities' childChecked flags, so it is shared with whoever owns the list.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * @Description 转移单选项
 */
public class TransferSelectorAdapter extends BaseAdapter {

    // data
    private List<KeyValueEntity> keyValueEntityList;

    // views
    private TextView tv_simple_item;
    private LinearLayout ll_simple_item;
    private ItemCheckListener itemCheckListener;

    public Context mContext;

    public TransferSelectorAdapter(Context context) {
        this.mContext = context;
    }
    
    public void transferData(List<KeyValueEntity> transData) {
		this.keyValueEntityList = transData;
		notifyDataSetChanged();
	}
    
    @Override
	public KeyValueEntity getItem(int position) {
		// Has no null guard, so it throws if called before transferData.
		return keyValueEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null != keyValueEntityList ? keyValueEntityList.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.view_simple_list_item, parent, false);
		}
		findViews(position,view);
		initData(position,view);
		intListener(position);
		return view;
	}
	
	private void findViews(int position,View view) {
		tv_simple_item = ViewHolderUtil.get(view, R.id.tv_simple_item);
		ll_simple_item = ViewHolderUtil.get(view, R.id.ll_simple_item);
	}

	protected void initData(int position, View view) {
		KeyValueEntity keyValueEntity = keyValueEntityList.get(position);
		ViewTextUtils.setText(tv_simple_item, keyValueEntity.name);
		// Both colours are set explicitly because a recycled row would otherwise keep the colour
		// of the entry it last showed.
		if (keyValueEntity.childChecked) {
			tv_simple_item.setTextColor(mContext.getResources().getColor(R.color.pc1));
		} else {
			tv_simple_item.setTextColor(mContext.getResources().getColor(R.color.tc1));
		}
	}
	
	private void intListener(final int position) {
		final KeyValueEntity keyValueEntity = keyValueEntityList.get(position);
		// The handler is rebound on every bind so a recycled row checks the position it now shows.
		ll_simple_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkItem(position);
			}
		});
	}
	
	/**
	 * 选择一类按钮
	 * 
	 * @param position
	 */
	private void checkItem(int position) {
		// Returns early when there is no list or it is empty.
		if (getCount() <= 0) {
			return;
		}
		// Every flag is rewritten, so after a tap exactly one entry is checked; tapping the entry
		// that is already checked leaves it checked.
		for (int i = 0; i < keyValueEntityList.size(); i++) {
			if (position != i) {
				keyValueEntityList.get(i).childChecked = false;
			} else {
				keyValueEntityList.get(i).childChecked = true;
			}
		}
		notifyDataSetChanged();
	}
	
	public KeyValueEntity getCheckData() {
		// Returns null when there is no data; if several flags were set elsewhere, only the first
		// checked entry is returned.
		if (getCount() <= 0) {
			return null;
		}
		for (int i = 0; i < keyValueEntityList.size(); i++) {
			if (keyValueEntityList.get(i).childChecked) {
				return keyValueEntityList.get(i);
			}
		}
		return null;
	}
	
	public void setItemCheckListener(ItemCheckListener itemCheckListener){
		this.itemCheckListener=itemCheckListener;
	}
	
	public interface ItemCheckListener{
		public void onItemCheck(int position,boolean checked);	
	}
}
