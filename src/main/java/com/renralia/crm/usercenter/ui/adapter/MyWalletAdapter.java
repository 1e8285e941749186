/*
 * Displays a wallet screen as one header row followed by detail rows taken from the inherited
 * `entities` list. Position 0 is the header and position n maps to `entities[n - 1]`. `getView`
 * chooses a layout by view type and re-inflates whenever the recycled view lacks an id belonging
 * to that layout. The header shows the total balance (available plus frozen plus return) and the
 * available balance (available plus return). Each detail row shows the remark, time, a signed and
 * coloured amount decided by `intent` parity, and a state label looked up in `Dictionary`.
 */
package com.renralia.crm.usercenter.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.usercenter.model.entity.WalletDetailEntity;
import com.renralia.crm.usercenter.model.entity.WalletHeaderEntity;
import com.renralia.crm.utils.Dictionary;
import com.renralia.crm.view.xlistview.XListViewAdapter;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.api.BaseEntity;
import com.renralia.hllbase.base.utils.BigDecimalUtils;

public class MyWalletAdapter extends XListViewAdapter<WalletDetailEntity> {

    public Context mContext;
    /**
     * Row-type values returned by `getItemViewType`: 0 for the header, 1 for every detail row.
     */
    private final int DATE_TYPE_HEADER = 0;
    private final int DATE_TYPE_CONTENT = 1;

    /**
     * Holds the last non-null header passed in; remains null until one arrives, and the header row
     * then stays unfilled.
     */
    private WalletHeaderEntity walletHeaderEntity;

    //header
    private TextView wallet_header_balance_total;
    /**
     * Header and content view fields hold only the row currently being bound and are overwritten
     * on each bind.
     */
    private TextView wallet_header_balance_available;

    //content
    private TextView wallet_remark;// 钱夹记录备注
    private TextView wallet_balance; // 钱夹记录余额
    private TextView wallet_createTime;// 钱夹记录时间
    private TextView wallet_state;// 钱夹记录状态

    private ItemCheckListener itemCheckListener;

    public MyWalletAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * A null argument keeps the previous header, but the list is still refreshed.
     */
    public void transferHeaderData(WalletHeaderEntity walletHeaderEntity){
        if (walletHeaderEntity != null){
            this.walletHeaderEntity = walletHeaderEntity;
        }
        notifyDataSetChanged();
    }

    @Override
    public BaseEntity getItem(int position) {
        // Position 0 returns the header and later positions are shifted down by one into
        // `entities`. The result is a `BaseEntity`, so callers cast it to the type they expect.
        if (position == 0){
            return walletHeaderEntity;
        }
        return entities.get(position - 1);
    }

    /**
     * The count is always at least 1, because the header row exists even when `entities` is null
     * or empty.
     */
    @Override
    public int getCount() {
        // 头部+item
        return entities != null ? 1 + entities.size() : 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return DATE_TYPE_HEADER;
        }
        return DATE_TYPE_CONTENT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case DATE_TYPE_HEADER:
                // A recycled content row lacks the header's balance id, so this check forces a
                // fresh header layout instead of binding into the wrong views.
                if (convertView == null || ViewHolderUtil.get(convertView, R.id.wallet_header_balance_total) == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_mywallet_header, parent, false);
                }
                findHeaderViews(position, convertView);
                initHeaderData(position, convertView);
                return convertView;
            case DATE_TYPE_CONTENT:
                // The same check in reverse, using an id that only the content layout contains.
                if (convertView == null || ViewHolderUtil.get(convertView, R.id.wallet_remark) == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.view_mywallet_content, parent, false);
                }
                findViews(position, convertView);
                initData(position, convertView);
                return convertView;
            default:
                // Not reached with the shown `getItemViewType`, which returns only the two handled
                // types.
                return null;
        }
    }

    /**
     * header
     */
    private void findHeaderViews(int position, View convertView) {
        wallet_header_balance_total = (TextView) ViewHolderUtil.get(convertView, R.id.wallet_header_balance_total);
        wallet_header_balance_available = (TextView) ViewHolderUtil.get(convertView, R.id.wallet_header_balance_available);
    }

    private void initHeaderData(int position, View convertView) {
        // Without header data the row is returned without new text.
        if (walletHeaderEntity == null){
            return;
        }
        // For example, balance 100, frozen 20 and return 5 give a total of 125, and the next line
        // shows 105 as available.
        wallet_header_balance_total.setText(BigDecimalUtils.format(BigDecimalUtils.add(walletHeaderEntity.balance, walletHeaderEntity.frozenBalance,walletHeaderEntity.returnBalance)));
        wallet_header_balance_available.setText(BigDecimalUtils.format(BigDecimalUtils.add(walletHeaderEntity.balance, walletHeaderEntity.returnBalance)));
    }

    /**
     * Content
     */
    private void findViews(int position, View convertView) {
        wallet_remark = (TextView) ViewHolderUtil.get(convertView, R.id.wallet_remark);
        wallet_balance = (TextView) ViewHolderUtil.get(convertView, R.id.wallet_balance);
        wallet_createTime = (TextView) ViewHolderUtil.get(convertView, R.id.wallet_createTime);
        wallet_state = (TextView) ViewHolderUtil.get(convertView, R.id.wallet_state);
    }

    /**
     * Called only for positions of 1 and above; `getItem` subtracts one to reach the matching
     * entity.
     */
    protected void initData(int position, View convertView) {
        // 头部+item
        WalletDetailEntity itemData = (WalletDetailEntity) getItem(position);

        wallet_remark.setText(itemData.remark);
        wallet_createTime.setText(itemData.createdTime);

        // 奇数是进账，偶数是出账
        if (itemData.intent % 2 == 0){
            // Intent 4 takes this branch, showing a minus prefix in colour `tc6`; intent 3 goes to
            // the else branch, showing a plus prefix in colour `pc1`.
            wallet_balance.setText("-" + BigDecimalUtils.format(itemData.money));
            wallet_balance.setTextColor(mContext.getResources().getColor(R.color.tc6));
        }  else {
            wallet_balance.setText("+" + BigDecimalUtils.format(itemData.money) );
            wallet_balance.setTextColor(mContext.getResources().getColor(R.color.pc1));
        }

        // `state` is unboxed with `intValue`, then looked up in the `WALLET_STATE` dictionary to
        // get the label shown.
        wallet_state.setText(Dictionary.find(Dictionary.DictionaryDic.WALLET_STATE, itemData.state.intValue()));
    }

    public void setItemCheckListener(ItemCheckListener itemCheckListener){
        this.itemCheckListener = itemCheckListener;
    }

    public interface ItemCheckListener {
        public void onItemCheck(int position, boolean isChecked);
    }
}
