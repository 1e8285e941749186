/*
 * Shows customers in a list with an edit mode in which each row offers a check image for
 * multi-selection. getView runs findViews, initData and intListener in that order, because the
 * last two use the view fields that findViews has just pointed at the row being bound. Selection
 * is stored in each CustomerEntity's childChecked flag, so it survives scrolling and row
 * recycling. getCheckedSize and getCheckedData read that flag, and setCheckAll sets it for every
 * row. Outside edit mode, a row tap stores the customer and its phone details in the user-center
 * controller, then passes control to the user-center flow.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.CustomerEntity;
import com.renralia.crm.usercenter.model.entity.TelInfo;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.StringUtils;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends XListViewAdapter<CustomerEntity> {
    public Context mContext;

    public CustomerListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Starts false; any change redraws every row so the check image and padding_view swap
     * visibility.
     */
    private boolean editable = false;
    /**
     * 切换是否可以编辑
     */
    public void setEditable() {
        this.editable = !this.editable;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public boolean isEditable() {
        return this.editable;
    }

    /**
     * Like the other view fields here, these point at the row being bound and are reassigned by
     * findViews on each getView call.
     */
    private ImageView check_img;
    private View check_view;

    private CheckBox simple_check;
    private TextView customer_company,customer_name;
    private TextView customer_lastVisitRecord,customer_lastVisitTime;
    private TextView customer_createdTime,customer_app,customer_app_creat;
    private LinearLayout ll_app,ll_communicate;
    private LinearLayout baseView;

    @Override
    public CustomerEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public int getCount() {
        return entities != null ? entities.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_new_customer_list_item, parent, false);
        }
        View contentView = convertView;
        findViews(position,contentView);
        initData(position,contentView);
        intListener(position);
        return contentView;
    }
    private void findViews(int position,View convertView) {
        check_img= (ImageView) ViewHolderUtil.get(convertView, R.id.check_img);
        check_view= (View) ViewHolderUtil.get(convertView, R.id.padding_view);
        customer_app = (TextView) ViewHolderUtil.get(convertView, R.id.customer_app);
        customer_app_creat= (TextView) ViewHolderUtil.get(convertView, R.id.customer_app_creat);
        ll_communicate= (LinearLayout) ViewHolderUtil.get(convertView, R.id.ll_communicate);
        customer_name= (TextView) ViewHolderUtil.get(convertView, R.id.customer_name);
        customer_company= (TextView) ViewHolderUtil.get(convertView, R.id.customer_company);
        customer_lastVisitRecord= (TextView) ViewHolderUtil.get(convertView, R.id.customer_lastVisitRecord);
        customer_lastVisitTime= (TextView) ViewHolderUtil.get(convertView, R.id.customer_lastVisitTime);
        // The row's clickable body; intListener attaches the tap handler that opens the customer.
        baseView= (LinearLayout) convertView.findViewById(R.id.base_view);
        ll_app= (LinearLayout) ViewHolderUtil.get(convertView, R.id.ll_app);
    }
    /**
     * 设置控件的显示内容
     */
    protected void initData(final int mGroupPosition, View view) {
        CustomerEntity itemEntity = entities.get(mGroupPosition);
        // 设置基本信息
        ViewTextUtils.setText(customer_name, "客户姓名："+itemEntity.name);
        ViewTextUtils.setText(customer_company, "客户公司："+itemEntity.company);
        // The app block appears only when userName is non-empty; a null lastOrderTime then shows a
        // placeholder text in place of the time.
        if(StringUtils.isEmpty(itemEntity.userName)){
            ll_app.setVisibility(View.GONE);
        }else{
            ll_app.setVisibility(View.VISIBLE);
            ViewTextUtils.setText(customer_app, "APP账号："+itemEntity.userName);
            ViewTextUtils.setText(customer_app_creat, "最近下单时间："+(itemEntity.lastOrderTime==null?"还未下单":itemEntity.lastOrderTime));
        }
        // The communication block appears only when lastVisitRecord is non-empty; lastVisitTime is
        // shown as it is alongside it.
        if(StringUtils.isEmpty(itemEntity.lastVisitRecord)){
            ll_communicate.setVisibility(View.GONE);
        }else{
            ll_communicate.setVisibility(View.VISIBLE);
            ViewTextUtils.setText(customer_lastVisitRecord, "沟通记录："+itemEntity.lastVisitRecord);
            ViewTextUtils.setText(customer_lastVisitTime, "记录时间："+itemEntity.lastVisitTime);
        }
        // The check image is set from the entity's flag on every bind, so a recycled row never
        // shows the previous customer's selection.
        if(itemEntity.childChecked){
            check_img.setImageResource(R.mipmap.check_select);
        }else{
            check_img.setImageResource(R.mipmap.check_unselect);
        }
        // In edit mode the check image is shown and padding_view hidden; outside it, the reverse.
        if(editable){
            check_img.setVisibility(View.VISIBLE);
            check_view.setVisibility(View.GONE);
        }else{
            check_img.setVisibility(View.GONE);
            check_view.setVisibility(View.VISIBLE);
        }
    }
    private void intListener(final int position){
        // The final entity and position let the listeners below act on this row after getView has
        // returned.
        final CustomerEntity model=entities.get(position);
        check_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flips the flag, reports the new state to the listener if one is set, then
                // redraws so the image matches.
                if(model.childChecked){
                    model.childChecked=false;
                }else{
                    model.childChecked=true;
                }
                if (itemCheckListener != null) {
                    itemCheckListener.onItemCheck(position,model.childChecked);
                }
                notifyDataSetChanged();
            }
        });
        baseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are ignored in edit mode; only the check image responds then.
                if(editable){
                    return;
                }
                UserCenterCreator.getUserCenterController().setCurrentCustomerEntity(getItem(position));
                // The entity and a TelInfo holding both phone numbers, the customer id and the
                // isHave flag are stored in the controller before enterCustomerInfo runs, so both
                // are in place when the flow starts.
                TelInfo telInfo = new TelInfo();
                telInfo.tel = getItem(position).phone;
                telInfo.secondTel=getItem(position).secondPhone;
                telInfo.customerId=getItem(position).id;
                telInfo.isHaveIdentity=getItem(position).isHave;
                UserCenterCreator.getUserCenterController().setTelInfo(telInfo);
                UserCenterCreator.getUserCenterFlow().enterCustomerInfo(mContext);
            }
        });
    }

    /**
     * Counts the entities whose childChecked flag is set; an empty or null list gives 0.
     */
    public Integer getCheckedSize(){
        if(getCount()<=0)return 0;
        int count=0;
        for(int i=0;i<entities.size();i++){
            if(entities.get(i).childChecked){
                ++count;
            }
        }
        return count;
    }
    /**
     * Sets every entity's flag to isAll, then redraws even when the list is empty.
     */
    public void setCheckAll(boolean isAll){
        if(getCount()>0){
            for(int i=0;i<entities.size();i++){
                entities.get(i).childChecked=isAll;
            }
        }
        notifyDataSetChanged();
    }
    /**
     * 获取选中的item集合
     */
    public List<CustomerEntity> getCheckedData(){
        // Returns null, not an empty list, when there are no rows; when there are rows but none is
        // checked it returns an empty list, so callers must handle both cases.
        if(getCount()<=0)return null;
        List<CustomerEntity> checkData=new ArrayList<>();
        for(int i=0;i<entities.size();i++){
            if(entities.get(i).childChecked){
                checkData.add(entities.get(i));
            }
        }
        return checkData;
    }
    /**
     * 设置item选中的监听器
     */
    public void setItemCheckListener(
            ItemCheckListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

    /**
     * Optional; when unset, a check tap still updates the entity and redraws.
     */
    private ItemCheckListener itemCheckListener;

    // 设置item是否选择的监听
    public interface ItemCheckListener {
        void onItemCheck(int position, boolean isCheck);
    }
}
