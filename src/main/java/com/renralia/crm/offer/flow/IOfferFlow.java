/*
 * Declares the navigation entry points for the sales screens; each method takes the Context to
 * launch from and returns nothing, and OfferFlow implements them.
 */
package com.renralia.crm.offer.flow;

import android.content.Context;

/**
 * Description: 销售类流程接口
 */

public interface IOfferFlow {

    void enterOfferCartActivity(Context context);

    void enterOfferDetailActivity(Context context);

    void enterSearchProActivity(Context context);

    void enterOfferManageActivity(Context context);

    void enterLargeCategory(Context context);

    void enterCreditActivity(Context context);

    void enterCreditMangerActivity(Context context);
}
