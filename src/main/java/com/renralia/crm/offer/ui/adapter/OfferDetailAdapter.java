/*
 * Shows one card per quote order with an order number, up to three product lines, product and
 * money totals and an urgent choice. transferData stores the caller's list as is; getView then
 * looks up the card views into shared fields, fills them for that position and attaches the urgent
 * listener, in that order, since all three steps use the same fields. Choosing a button in the
 * urgent dialog writes isUrgent on the item in place and refreshes the list. getUrgentNum counts
 * the items currently marked 1.
 */
package com.renralia.crm.offer.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renralia.crm.R;
import com.renralia.crm.offer.model.entity.QuoteCartModel;
import com.renralia.crm.utils.CheckUtils;
import com.renralia.gtb.customui.contentView.ContentView;
import com.renralia.gtb.customui.dialog.CustomDialogBuilder;
import com.renralia.hllbase.base.adapter.ViewHolderUtil;
import com.renralia.hllbase.base.utils.ViewTextUtils;

import java.util.List;

/**
 * 报价详情的适配器
 */
public class OfferDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so urgent choices also change the caller's models.
     */
    private List<QuoteCartModel> items;

    /**
     * Views of the card being bound; findProViews rewrites them on every getView call.
     */
    private TextView item_num,tv_more;
    private TextView goodsName_1,quantity_1,priceDes_1;
    private TextView goodsName_2,quantity_2,priceDes_2;
    private TextView goodsName_3,quantity_3,priceDes_3;
    private TextView num_total;
    private LinearLayout ll_num1,ll_num2,ll_num3;
    private TextView price_total;
    private ContentView cv_urgent;

    public OfferDetailAdapter(Context context) {
        this.context=context;
    }


    /**
     * 报价详情赋值
     * @param data
     */
    public void transferData(List<QuoteCartModel>  data) {
        // A null list shows zero rows.
        items=data;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items!=null?items.size():0;
    }

    @Override
    public QuoteCartModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.offer_detail_adapter, parent, false);
        }
        findProViews(position,convertView);
        initProDatas(position,convertView);
        initLisnter(position);
        return convertView;
    }

    /**
     * 加载所要用到的view
     * @param position
     * @param view
     */
    public void findProViews(final int position, View view) {
        item_num= (TextView) ViewHolderUtil.get(view, R.id.item_num);
        goodsName_1 = (TextView) ViewHolderUtil.get(view, R.id.goodsName_1);
        goodsName_2 = (TextView) ViewHolderUtil.get(view,R.id.goodsName_2);
        goodsName_3 = (TextView) ViewHolderUtil.get(view, R.id.goodsName_3);
        quantity_1 = (TextView) ViewHolderUtil.get(view, R.id.quantity_1);
        quantity_2 = (TextView) ViewHolderUtil.get(view, R.id.quantity_2);
        quantity_3 = (TextView) ViewHolderUtil.get(view, R.id.quantity_3);
        priceDes_1 = (TextView) ViewHolderUtil.get(view, R.id.priceDes_1);
        priceDes_2 = (TextView) ViewHolderUtil.get(view, R.id.priceDes_2);
        priceDes_3 = (TextView) ViewHolderUtil.get(view, R.id.priceDes_3);
        tv_more = (TextView) ViewHolderUtil.get(view, R.id.tv_more);
        num_total= (TextView) ViewHolderUtil.get(view, R.id.num_total);
        price_total= (TextView) ViewHolderUtil.get(view, R.id.price_total);
        ll_num1= (LinearLayout) ViewHolderUtil.get(view, R.id.ll_num1);
        ll_num2= (LinearLayout) ViewHolderUtil.get(view, R.id.ll_num2);
        ll_num3= (LinearLayout) ViewHolderUtil.get(view, R.id.ll_num3);
        cv_urgent= (ContentView)ViewHolderUtil.get(view, R.id.cv_urgent);
    }

    /**
     * 给View内的内容赋值
     * @param position
     * @param view
     */
    public void initProDatas(final int position,final View view){
        QuoteCartModel item=items.get(position);
        // Totals come ready-made from the model; the order number is 1-based, so position 0 shows
        // 订单1.
        ViewTextUtils.setText(num_total,String.format("共计%s件商品",item.cartTotalProductNum));
        ViewTextUtils.setText(price_total,String.format("合计：%s",item.cartMoney));
        ViewTextUtils.setText(item_num,String.format("订单%d",position+1));
        // i counts the details seen across the groups, at most four, and picks the row each one
        // fills. For example, 5 details give i=4, which shows all three rows and the more-hint.
        // 2 details give i=2, which hides the third row.
        // typeAndBrandList and each cartDetailList must be non-null.
        int i=0;
        for(QuoteCartModel.TypeAndBrand bean:item.typeAndBrandList){
            for(int j=0;j<bean.cartDetailList.size();j++){
                QuoteCartModel.CartDetail detail=bean.cartDetailList.get(j);
                if(i==0){
                    goodsName_1.setText(String.format("%s %s %s %s",bean.brandName,detail.goodsName,detail.standardName,detail.colorName));
                    quantity_1.setText(String.valueOf(detail.quantity));
                    priceDes_1.setText(detail.priceDes);
                    ++i;
                }
                else if(i==1){
                    goodsName_2.setText(String.format("%s %s %s %s",bean.brandName,detail.goodsName,detail.standardName,detail.colorName));
                    quantity_2.setText(String.valueOf(detail.quantity));
                    priceDes_2.setText(detail.priceDes);
                    ++i;
                }
                else if(i==2){
                    goodsName_3.setText(String.format("%s %s %s %s",bean.brandName,detail.goodsName,detail.standardName,detail.colorName));
                    quantity_3.setText(String.valueOf(detail.quantity));
                    priceDes_3.setText(detail.priceDes);
                    ++i;
                }
                else if(i==3){
                    ++i;
                    break;
                }
            }
        }
        // isUrgent is a boxed Integer: null or any value other than 1 shows the non-urgent label.
        if(item.isUrgent!=null&&item.isUrgent==1){
            cv_urgent.setRight("加急");
        }else{
            cv_urgent.setRight("不加急");
        }

        //展示商品
        ll_num2.setVisibility(View.VISIBLE);
        ll_num3.setVisibility(View.VISIBLE);
        if(i==1){
            ll_num2.setVisibility(View.GONE);
            ll_num3.setVisibility(View.GONE);
        }
        if(i==2){
            ll_num3.setVisibility(View.GONE);
        }
        // i reaches 4 only when a fourth detail exists; the break ends the inner loop, but later
        // groups are still walked, and i stays at 4 because no branch matches it.
        if(i>3){
            tv_more.setVisibility(View.VISIBLE);
        }else{
            tv_more.setVisibility(View.GONE);
        }
    }

    /**
     * 添加监听
     * @param position
     */
    public void initLisnter(int position) {
        // The item is captured here so that the dialog edits this row's model.
        final QuoteCartModel item=getItem(position);
        cv_urgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHasUrgentDialog(item);
            }
        });
    }
    /**
     * 加急弹窗
     */
    private void showHasUrgentDialog(final QuoteCartModel item) {
        CustomDialogBuilder dialogBuilder=new CustomDialogBuilder(context,false);
        // The left button sets isUrgent to 0 and the right button sets it to 1; both refresh, so
        // the card label and getUrgentNum reflect the choice.
        dialogBuilder.title(R.string.order_fastdelivery).leftBtn(R.string.order_confirm_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                item.isUrgent =0;
                notifyDataSetChanged();
            }
        }).rightBtn(R.string.order_confirm_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                item.isUrgent=1;
                notifyDataSetChanged();
            }
        });
        dialogBuilder.build().show();
    }

    /**
     * Counts items whose isUrgent equals 1; null or other values add nothing, so values 1, null,
     * 0, 1 give 2. A null or empty list gives 0.
     */
    public int getUrgentNum(){
        int num=0;
        if(CheckUtils.isListEmpty(items)){
            return 0;
        }
        for(QuoteCartModel item:items){
            if(item.isUrgent!=null&&item.isUrgent==1){
                ++num;
            }
        }
        return num;
    }
}
