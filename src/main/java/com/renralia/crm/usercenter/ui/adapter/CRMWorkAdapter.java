/*
 * Lays out a list of strings as square cells in a four-column grid and toggles divider lines so
 * that neighbouring cells share one border. setData swaps the backing list and refreshes the grid.
 * getView sizes each cell to a quarter of the display width, then shows or hides the four edge
 * lines based on the position's row and column.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;

import java.util.ArrayList;

public class CRMWorkAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private RelativeLayout rl_item;
	private Context mContext;
	/**
	 * Replaced wholesale by setData and may become null, which getCount treats as empty.
	 */
	private ArrayList<String> workItem = new ArrayList<String>();
	private TextView itemContentView;
	private View leftLine;
	private View rightLine;
	private View topLine;
	private View bottomLine;

	public CRMWorkAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	LinearLayout.LayoutParams params;

	public void setData(ArrayList<String> data) {
		workItem = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (workItem == null) {
			return 0;
		} else {
			return workItem.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return workItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gridview_work_item, null);
		}
		leftLine = convertView.findViewById(R.id.line_left);
		rightLine = convertView.findViewById(R.id.line_right);
		topLine = convertView.findViewById(R.id.line_top);
		bottomLine = convertView.findViewById(R.id.line_bottom);

		itemContentView = (TextView) convertView.findViewById(R.id.item_content);

		// The inflated root must be a RelativeLayout for this cast; its existing AbsListView
		// params are reused when present.
		rl_item = (RelativeLayout) convertView;
		AbsListView.LayoutParams params = (AbsListView.LayoutParams) rl_item.getLayoutParams();

		if (params == null) {
			params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 通过WindowManager获取屏幕宽度

		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);

		int screenWidth = outSize.x;


		// 根据可变因素定义每个item的宽高
		params.width = screenWidth / 4;
		// Width and height are both screenWidth / 4, so cells are square; a 1080-pixel-wide
		// display gives 270 by 270 cells, and integer division drops any remainder.
		params.height = screenWidth / 4;
		// 为每个item对应的父布局指定新的宽高
		rl_item.setLayoutParams(params);

		// All four lines are reset to visible first because a recycled view keeps whatever
		// visibility its previous position left.
		rightLine.setVisibility(View.VISIBLE);
		topLine.setVisibility(View.VISIBLE);
		bottomLine.setVisibility(View.VISIBLE);
		leftLine.setVisibility(View.VISIBLE);


		// Only the first row (positions 0 to 3) keeps its top line, so each lower row relies on
		// the bottom line of the row above it.
		if (position / 4 != 0) {
			topLine.setVisibility(View.GONE);
		}
		bottomLine.setVisibility(View.VISIBLE);

		// (position + 1) % 4 gives the column: 1 is the first column, which drops its left line,
		// and 0 is the fourth, which drops its right line. For position 7, (7 + 1) % 4 is 0, so
		// the cell shows only its left and bottom lines; its top is already hidden because 7 / 4
		// is 1.
		if ((position + 1) % 4 == 1) {
			leftLine.setVisibility(View.GONE);
			rightLine.setVisibility(View.VISIBLE);
		} else if ((position + 1) % 4 == 2) {
			rightLine.setVisibility(View.VISIBLE);
		} else if ((position + 1) % 4 == 3) {
			rightLine.setVisibility(View.VISIBLE);
		} else if ((position + 1) % 4 == 0) {
			rightLine.setVisibility(View.GONE);
		}

		itemContentView.setText(workItem.get(position));
		return convertView;
	}
}
