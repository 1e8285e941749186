/*
 * Lists group credit entries, one row per salesman, with total, remaining and used credit, and
 * turns a row tap into a request that opens the credit ordering screen. transferData supplies the
 * list, and getView binds each row and attaches a click listener. enterCreditOrderPage then asks
 * the order controller for that salesman's selection, using the credit city held by the
 * user-center controller. Only a non-empty result is stored back in the user-center controller
 * before CreditOrderActivity starts; the intent itself carries no extras.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.order.OrderCreator;
import com.renralia.crm.order.model.request.GetOrderSelectPara;
import com.renralia.crm.order.ui.activity.CreditOrderActivity;
import com.renralia.crm.usercenter.UserCenterCreator;
import com.renralia.crm.usercenter.model.entity.GroupCreditItemEntity;
import com.renralia.gtb.customui.dialog.SimpleProgressDialog;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.BigDecimalUtils;
import com.renralia.hllbase.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditInfoAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show the progress dialog and start the next activity.
     */
    public Context mContext;

    public CreditInfoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private TextView tv_salesman_name,tv_total_credit_num,tv_no_use_credit_num,tv_used_credit_num;
    private RelativeLayout rl_cartHistory_listLayout;
    /**
     * Null until transferData is first called; getCount treats null as empty.
     */
    private List<GroupCreditItemEntity> groupUserList;
    /**
     * Replaces the list reference and redraws every row.
     */
    public void transferData(List<GroupCreditItemEntity> entities) {
        this.groupUserList= entities;
        notifyDataSetChanged();
    }
    @Override
    public GroupCreditItemEntity getItem(int position) {
        return groupUserList.get(position);
    }

    @Override
    public int getCount() {
        return groupUserList != null ? groupUserList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_credit_info_item, parent, false);
        }
        View contentView = convertView;
        tv_salesman_name= (TextView) ViewHolderUtil.get(contentView,R.id.tv_salesman_name);
        tv_total_credit_num= (TextView) ViewHolderUtil.get(contentView,R.id.tv_total_credit_num);
        tv_no_use_credit_num= (TextView) ViewHolderUtil.get(contentView,R.id.tv_no_use_credit_num);
        tv_used_credit_num= (TextView) ViewHolderUtil.get(contentView,R.id.tv_used_credit_num);
        // Declared final so the click listener created below captures this row's entity itself,
        // rather than looking up a position later.
        final GroupCreditItemEntity data=getItem(position);
        tv_salesman_name.setText(data.salesManName);
        tv_total_credit_num.setText("授信额度:"+ BigDecimalUtils.format(data.totalCreditLine));
        tv_no_use_credit_num.setText("剩余额度:"+ BigDecimalUtils.format(data.surplusCreditLine));
        // A null used amount shows the literal 0.00; otherwise the value is concatenated without
        // formatting, unlike the two lines above.
        tv_used_credit_num.setText("使用额度:"+(data.usedCreditLine==null?"0.00":data.usedCreditLine));

        rl_cartHistory_listLayout = (RelativeLayout) ViewHolderUtil.get(contentView,R.id.rl_cartHistory_listLayout);
        // A new listener replaces the previous one on each bind, so a recycled row always opens
        // the entry it currently shows.
        rl_cartHistory_listLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterCreditOrderPage(data);
            }
        });
        return contentView;
    }

    //进入信用购 下单页
    public void enterCreditOrderPage(GroupCreditItemEntity data) {
        // The request is keyed by the credit city from the user-center controller and the tapped
        // entry's salesManId.
        GetOrderSelectPara para = new GetOrderSelectPara();
        para.selectCityId = UserCenterCreator.getUserCenterController().getCreditCityType();
        para.selectSalesManId=data.salesManId;

        SimpleProgressDialog.show(mContext);
        OrderCreator.getOrderController().orderGetSalemanSelect(para, new GtbAPICallBack() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast to a raw ArrayList; an empty list shows a toast and does not
                // navigate.
                ArrayList groupUserList = (ArrayList) data;
                if (groupUserList.size() == 0) {
                    ToastUtils.showToast("数据异常");
                } else {
                    UserCenterCreator.getUserCenterController().setSelectGoupUserItems(groupUserList);
                    mContext.startActivity(new Intent(mContext, CreditOrderActivity.class));
                }
            }

            @Override
            public void onFailed(Object reason) {
                // A non-null failure reason is cast to String and shown as a toast.
                if (reason != null)
                    ToastUtils.showToast((String) reason);
            }

            @Override
            public void onNoneResult() {
                super.onNoneResult();
            }
        });
    }
}
