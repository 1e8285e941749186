/*
 * Groups a flat list of KeyValueEntity into rows of three cells and shows each row as up to three
 * TextViews, toggling an entity's childChecked flag when its cell is tapped. transferData builds
 * the DataHelper rows. getView binds one row by finding its three text views, setting text and
 * color, and attaching click listeners that look the row up again by position. Selection state
 * lives on the entities themselves. onCheckChangeColor refuses to check a fourth entity, reset
 * clears every flag, and getCheckData collects the checked entities in input order into names, an
 * ids JSON string and a count.
 */
package com.renralia.crm.view.multiselectview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.model.entity.KeyValueEntity;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter {
    private TextView left;
    private TextView middle;
    private TextView right;
    private List<KeyValueEntity> entities;
    private Context mContext;
    private List<DataHelper> dataHelperList;

    /**
     * Number of cells per row; the modulo in transferData and the three DataHelper fields both
     * depend on it being 3.
     */
    private int rowCount = 3;

    public MultiSelectAdapter(Context context) {

        this.mContext = context;
    }

    /**
     * Example: 7 entities give rowIndex values 0,1,2,0,1,2,0, so there are three rows and the last
     * row has only a left cell. Null or empty input clears the rows, so getCount returns 0.
     */
    public void transferData(List<KeyValueEntity> newEntities) {
        if (CheckUtils.isListEmpty(newEntities)) {
            dataHelperList = null;
            notifyDataSetChanged();
            return;
        }
        dataHelperList = new ArrayList<DataHelper>();
        for (int i = 0; i < newEntities.size(); i++) {
            // rowIndex 0 always comes before 1 and 2 in each group of three, so the row read by
            // size() - 1 has already been created when the middle and right cells are filled.
            int rowIndex = i % rowCount;
            if (rowIndex == 0) {
                DataHelper dataHelper = new DataHelper();
                dataHelper.leftData = newEntities.get(i);
                dataHelperList.add(dataHelper);
            }

            if (rowIndex == 1) {
                dataHelperList.get(dataHelperList.size() - 1).middleData = newEntities.get(i);
            }

            if (rowIndex == 2) {
                dataHelperList.get(dataHelperList.size() - 1).rightData = newEntities.get(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public DataHelper getItem(int position) {
        // Valid only for positions below getCount; it fails when no rows are loaded.
        return dataHelperList.get(position);
    }

    @Override
    public int getCount() {
        return dataHelperList == null ? 0 : dataHelperList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row view and inflates the item layout only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_multi_select_item, parent, false);
        }
        findViews(position, convertView); //查找布局
        initData(position, convertView);
        intListener(position); //设置监听器
        return convertView;
    }

    /**
     * The three fields hold the views of the row bound most recently. initData and intListener
     * must run right after this call for the same convertView, as getView does, or they would
     * change another row's views.
     */
    public void findViews(final int position, View convertView) {
        left = (TextView) ViewHolderUtil.get(convertView, R.id.item_left);
        middle = (TextView) ViewHolderUtil.get(convertView, R.id.item_middle);
        right = (TextView) ViewHolderUtil.get(convertView, R.id.item_right);
    }

    public void initData(final int position, View convertView) {

        DataHelper dataHelper = dataHelperList.get(position);
        //初始化 left 文本
        left.setText(dataHelper.leftData.name);
        setTextColor(left, dataHelper.leftData);
        //初始化 middle 文本
        if (dataHelper.middleData != null) {
            middle.setText(dataHelper.middleData.name);
            setTextColor(middle, dataHelper.middleData);
            middle.setVisibility(View.VISIBLE);
        } else {
            // Recycled views may still show a previous row's text, so it is cleared. GONE keeps
            // the empty cell from taking space.
            middle.setText(null);
            middle.setVisibility(View.GONE); //不占位
        }

        //初始化 right 文本
        if (dataHelper.rightData != null) {
            right.setText(dataHelper.rightData.name);
            setTextColor(right, dataHelper.rightData);
            right.setVisibility(View.VISIBLE);
        } else {
            right.setText(null);
            right.setVisibility(View.GONE); //不占位
        }

    }


    /**
     * Checked entities use color pc1 and unchecked ones use tc1. getView calls this on every bind,
     * so the color always follows the current flag.
     */
    private void setTextColor(TextView view, KeyValueEntity newData) {
        if (newData.childChecked) {
            view.setTextColor(mContext.getResources().getColor(R.color.pc1));
        } else {
            view.setTextColor(mContext.getResources().getColor(R.color.tc1));
        }
    }

    public void intListener(final int position) {

        // Each listener keeps only the position and reads the row when clicked, so it sees the
        // current data. Binding the view again replaces the previous listeners.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper dataHelper = getItem(position);
                onCheckChangeColor(dataHelper.leftData);
            }
        });
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper dataHelper = getItem(position);
                onCheckChangeColor(dataHelper.middleData);
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataHelper dataHelper = getItem(position);
                onCheckChangeColor(dataHelper.rightData);
            }
        });

    }


    /**
     * Toggles one entity. A tap that would check another entity while three are already checked
     * shows a toast and changes nothing. Unchecking is always allowed. The count is worked out
     * again by getCheckData on every tap.
     */
    private void onCheckChangeColor(KeyValueEntity keyValueEntity) {
        //取反

        if (!keyValueEntity.childChecked && getCheckData().count == 3) {
            ToastUtils.showToast("最多只能筛选三个");
            return;
        }

        keyValueEntity.childChecked = !keyValueEntity.childChecked;
        // Redraws the list so setTextColor shows the new flag.
        notifyDataSetChanged();
    }

    /**
     * 重置
     */
    public void reset() {
        // Does nothing when there are no rows. Otherwise it clears the flag on every entity and
        // skips missing middle and right cells.
        if (CheckUtils.isListEmpty(dataHelperList)) return;

        for (DataHelper dataHelper : dataHelperList) {
            dataHelper.leftData.childChecked = false;
            if (dataHelper.middleData != null) {
                dataHelper.middleData.childChecked = false;
            }
            if (dataHelper.rightData != null) {
                dataHelper.rightData.childChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选中的数据的id 集合
     */

    public CheckDataHelper getCheckData() {
        // Returns null when no rows are loaded, so callers must check for null.
        if (CheckUtils.isListEmpty(dataHelperList)) return null;

        StringBuilder builder = new StringBuilder();
        List<KeyValueEntity> list = new ArrayList<KeyValueEntity>();

        // Rows are walked left, middle, right, which keeps names and the list in the order the
        // entities were passed to transferData.
        int count = 0;
        for (DataHelper dataHelper : dataHelperList) {
            if (dataHelper.leftData.childChecked) {
                builder.append(dataHelper.leftData.name+",");
                list.add(dataHelper.leftData);
                count++;
            }

            if (dataHelper.middleData != null) {
                if (dataHelper.middleData.childChecked) {
                    builder.append(dataHelper.middleData.name+",");
                    list.add(dataHelper.middleData);
                    count++;
                }
            }

            if (dataHelper.rightData != null) {
                if (dataHelper.rightData.childChecked) {
                    builder.append(dataHelper.rightData.name+",");
                    list.add(dataHelper.rightData);
                    count++;
                }
            }
        }


        CheckDataHelper result = new CheckDataHelper();

        // Drops the trailing comma, e.g. "A,B," becomes "A,B". When nothing is checked, names
        // stays null.
        if (builder.length() > 0) {
            result.names = builder.substring(0, builder.length() - 1);
        }

        // The ids string is built by KeyValueEntity.switchToIdsJson from the checked entities, in
        // the same order as names.
        result.idsJson = KeyValueEntity.switchToIdsJson(list);
        result.count = count;
        return result;

    }

    /**
     * 数据辅助类 用于每行3个数据的填充   一行数据有3个格子
     */
    public class DataHelper {
        /**
         * leftData is set for every row that transferData creates. middleData and rightData can be
         * null only in the last row.
         */
        public KeyValueEntity leftData;
        public KeyValueEntity middleData;
        public KeyValueEntity rightData;
    }

    /**
     * 选中数据辅助类
     */
    public class CheckDataHelper {
        public String names; //被选中的数据以“,”分割的 名字
        public String idsJson; //被选中的数据的id的json字符串
        /**
         * onCheckChangeColor compares this value with 3 to enforce the selection limit.
         */
        public Integer count;
    }

}
