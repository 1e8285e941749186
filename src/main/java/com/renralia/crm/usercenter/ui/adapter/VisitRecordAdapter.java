/*
 * Shows visit records, with each row giving the time, the text and a line naming the recorder and
 * the contact method. transferData replaces the list and refreshes. getView inflates a row only
 * when needed, findViews fills the shared view fields and initData writes the texts. When
 * createRecordName is null, the recorder falls back to the salesman name of the user read from
 * UserEntityKeeper. intListener attaches nothing, so rows have no click handling.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.session.model.entity.UserEntity;
import com.renralia.crm.usercenter.model.entity.VisitRecordEntity;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * 显示适配器：拜访记录
 */
public class VisitRecordAdapter extends BaseAdapter {

	// data

	private List<VisitRecordEntity> visitRecordEntityList;

	// views
	// 拜访记录视图，添加拜访时间、拜访方式、文字介绍
	private TextView visitTime;
	private TextView visitText;
	private TextView visit_way;
	private ItemCheckListener itemCheckListener;

	public Context mContext;

	public VisitRecordAdapter(Context context) {
		this.mContext = context;
	}

	public void transferData(List<VisitRecordEntity> transData) {
		this.visitRecordEntityList = transData;
		notifyDataSetChanged();
	}

	@Override
	public VisitRecordEntity getItem(int position) {
		// Has no null guard, so it throws if called before transferData.
		return visitRecordEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return null != visitRecordEntityList ? visitRecordEntityList.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.adapter_visit_record_list, parent,
					false);
		}
		findViews(position, view);
		initData(position, view);
		intListener(position);
		return view;
	}

	private void findViews(int position, View view) {
		visitTime = ViewHolderUtil.get(view, R.id.visit_time);
		visitText = ViewHolderUtil.get(view, R.id.visit_text);
		visit_way = ViewHolderUtil.get(view, R.id.visit_way);
	}

	protected void initData(int position, View view) {
		VisitRecordEntity visitRecordEntity = getItem(position);
		// 拜访记录添加内容时间
		ViewTextUtils.setText(visitTime, visitRecordEntity.createdTime);
		ViewTextUtils.setText(visitText, visitRecordEntity.content);
		// Read on every bind. It is used only when a record has no createRecordName, and in that
		// case it must be non-null.
		UserEntity entity = UserEntityKeeper.readAccessToken();
		// Record types 0 to 3 pick the method label, and a null type gets the same label as 0. Any
		// other value writes nothing, so a recycled row keeps its previous recorder and method
		// text.
		if(visitRecordEntity.recordType!=null){
			if (0 == visitRecordEntity.recordType) {
				// 微信
				ViewTextUtils.setText(
						visit_way,
						"记录人:"
								+ (visitRecordEntity.createRecordName == null ? entity
										.getSalesmanName()
										: visitRecordEntity.createRecordName)
								+ "    方式:微信");
			} else if (1 == visitRecordEntity.recordType) {
				// 拜访
				ViewTextUtils.setText(
						visit_way,
						"记录人:"
								+ (visitRecordEntity.createRecordName == null ? entity
										.getSalesmanName()
										: visitRecordEntity.createRecordName)
								+ "    方式:拜访");
			} else if (2 == visitRecordEntity.recordType) {
				// 打电话
				ViewTextUtils.setText(
						visit_way,
						"记录人:"
								+ (visitRecordEntity.createRecordName == null ? entity
										.getSalesmanName()
										: visitRecordEntity.createRecordName)
								+ "    方式:打电话");
			} else if (3 == visitRecordEntity.recordType) {
				// 电话
				ViewTextUtils.setText(
						visit_way,
						"记录人:"
								+ (visitRecordEntity.createRecordName == null ? entity
										.getSalesmanName()
										: visitRecordEntity.createRecordName)
								+ "    方式:电话");
			} 
		}else{
			ViewTextUtils.setText(
					visit_way,
					"记录人:"
							+ (visitRecordEntity.createRecordName == null ? entity
									.getSalesmanName()
									: visitRecordEntity.createRecordName)
							+ "    方式:微信");
		}
		

	}

	/**
	 * Called for every row in getView, but it sets no listener.
	 */
	private void intListener(final int position) {

	}

	public void setItemCheckListener(ItemCheckListener itemCheckListener) {
		this.itemCheckListener = itemCheckListener;
	}

	public interface ItemCheckListener {
		public void onItemCheck(int position, boolean checked);
	}
}
