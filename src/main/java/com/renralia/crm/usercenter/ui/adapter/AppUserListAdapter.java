/*
 * Binds AppUserEntity rows to a list layout that has an edit mode and a browse mode. In edit mode
 * each row shows a check box; in browse mode, tapping a row opens that user's details. Check state
 * lives in each entity's childChecked flag rather than in the views, so it survives view
 * recycling. The same flag drives the checked count, select-all and checked-list helpers. Toggling
 * edit mode or select-all calls notifyDataSetChanged so the visible rows rebind.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.AppUserEntity;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppUserListAdapter extends XListViewAdapter<AppUserEntity> {

    public Context mContext;
    /**
     * When true, each row shows its check box and row taps do nothing.
     */
    private boolean editable = false;

    /**
     * These view fields are shared across rows and are reassigned on every getView, so they always
     * refer to the row bound last.
     */
    private CheckBox simple_check;
    private TextView appuser_name;
    private TextView appuser_integral;
    private TextView appuser_gradeName;
    private TextView appuser_createdTime;
    private RelativeLayout baseView;

    private ItemCheckListener itemCheckListener;

    public AppUserListAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * 1:切换是否可编辑
     * 2:提醒adapter数据更新
     */
    public void setEditable() {
        this.editable = !editable;
        this.notifyDataSetChanged();
    }

    public void setEditable(boolean isEdit) {
        this.editable = isEdit;
        this.notifyDataSetChanged();
    }

    public boolean isEditable() {
        return this.editable;
    }

    @Override
    public int getCount() {
        // entities may be null before data is set, and a count of 0 keeps the list empty.
        if (entities == null) {
            return 0;
        } else {
            return entities.size();
        }
    }

    @Override
    public AppUserEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are, and ViewHolderUtil.get then looks up their child
        // views.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_appuser_list_item, parent, false);
        }

        // findViews must run first so the shared fields point at this row's views. initData then
        // clears the old check listener before intListener installs this row's listener.
        findViews(position, convertView);
        initData(position, convertView);
        intListener(position);

        return convertView;
    }

    private void findViews(int position, View convertView) {
        simple_check = ViewHolderUtil.get(convertView, R.id.simple_check);
        appuser_name = ViewHolderUtil.get(convertView, R.id.appuser_name);
        appuser_integral = ViewHolderUtil.get(convertView, R.id.appuser_integral);
        appuser_gradeName = ViewHolderUtil.get(convertView, R.id.appuser_gradeName);
        appuser_createdTime = ViewHolderUtil.get(convertView, R.id.appuser_createdTime);
        baseView = ViewHolderUtil.get(convertView, R.id.base_view);
    }

    private void intListener(int position) {
        final AppUserEntity model = entities.get(position);
        simple_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing the state to the entity keeps it with the data, so a recycled view is
                // restored correctly on rebind.
                model.childChecked = isChecked;
                if (itemCheckListener != null) {
                    itemCheckListener.onItemCheck(position, isChecked);
                }
            }
        });

        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    return;
                }
                // Stores the tapped user as the current app user, then enters the user info flow
                // with this adapter's context.
                UserCenterCreator.getUserCenterController().setCurrentAppUser(getItem(position));
                UserCenterCreator.getUserCenterFlow().enterAppUserInfo(mContext);
            }
        });
    }

    protected void initData(int position, View convertView) {
        AppUserEntity model = entities.get(position);
        ViewTextUtils.setText(appuser_name, model.name);
        ViewTextUtils.setText(appuser_integral, String.format("月采购量：%s", BigDecimalUtils.format(model.monthlysales)));
        ViewTextUtils.setText(appuser_createdTime, String.format("注册时间：%s", model.createdTime));
        // Detaching first keeps setChecked from firing the listener left by a previously bound
        // row, which would write this state into another entity and call the callback.
        simple_check.setOnCheckedChangeListener(null);
        simple_check.setChecked(model.childChecked);

        if (editable) {
            simple_check.setVisibility(View.VISIBLE);
        } else {
            simple_check.setVisibility(View.GONE);
        }
    }

    public Integer getCheckedSize() {
        // Returns 0 for a null or empty list; otherwise it counts the entities with childChecked
        // set.
        if (getCount() <= 0) {
            return 0;
        }
        int size = 0;
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).childChecked) {
                size++;
            }
        }
        return size;
    }

    public void setCheckAll(boolean isSelect) {
        if (getCount() > 0) {
            for (int i = 0; i < entities.size(); i++) {
                entities.get(i).childChecked = isSelect;
            }
        }
        this.notifyDataSetChanged();
    }

    public List<AppUserEntity> getCheckedData() {
        // Returns null when there are no rows, but an empty list when rows exist and none are
        // checked.
        if (getCount() <= 0) {
            return null;
        }
        List<AppUserEntity> list = new ArrayList<>();
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).childChecked) {
                list.add(entities.get(i));
            }
        }
        return list;
    }

    /**
     * 设置选择监听
     */
    public void setItemCheckListener(ItemCheckListener listener) {
        this.itemCheckListener = listener;
    }

    /**
     * Called only from the check box listener, after childChecked is updated. Neither setCheckAll
     * nor rebinding triggers it, because both bypass that listener.
     */
    public interface ItemCheckListener {

        void onItemCheck(int positon, boolean isChecked);
    }
}
