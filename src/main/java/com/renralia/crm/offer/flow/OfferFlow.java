/*
 * Implements IOfferFlow by mapping each entry point to one Activity class and passing it, with the
 * caller's Context, to the enterActivity method inherited from BaseFlow. No state is kept, so the
 * methods can be called in any order.
 */
package com.renralia.crm.offer.flow;

import android.content.Context;

import com.renralia.crm.offer.ui.activity.GTBShopActivity;
import com.renralia.crm.offer.ui.activity.LargeCategoryActivity;
import com.renralia.crm.offer.ui.activity.OfferCartActivity;
import com.renralia.crm.offer.ui.activity.OfferDetailActivity;
import com.renralia.crm.offer.ui.activity.SearchProActivity;
import com.renralia.crm.usercenter.ui.activity.CityCreditMangerActivity;
import com.renralia.crm.usercenter.ui.activity.CreditActivity;
import com.renralia.gtb.custom.BaseFlow;

/**
 * Description: 销售类流程实现类
 */

public class OfferFlow extends BaseFlow implements IOfferFlow {
    @Override
    public void enterOfferCartActivity(Context context) {
        // Every override follows this one-line pattern, so adding a screen means adding an
        // interface method plus a matching override here.
        enterActivity(context, OfferCartActivity.class);
    }

    @Override
    public void enterOfferDetailActivity(Context context) {
        enterActivity(context, OfferDetailActivity.class);
    }

    @Override
    public void enterSearchProActivity(Context context) {
        enterActivity(context, SearchProActivity.class);
    }

    @Override
    public void enterOfferManageActivity(Context context) {
        // The manage entry point opens GTBShopActivity, not a class named after offer management.
        enterActivity(context, GTBShopActivity.class);
    }

    @Override
    public void enterLargeCategory(Context context) {
        enterActivity(context, LargeCategoryActivity.class);
    }

    @Override
    public void enterCreditActivity(Context context) {
        // Both credit entry points open screens from the usercenter package rather than the offer
        // package.
        enterActivity(context, CreditActivity.class);
    }

    @Override
    public void enterCreditMangerActivity(Context context) {
        enterActivity(context, CityCreditMangerActivity.class);
    }

}
