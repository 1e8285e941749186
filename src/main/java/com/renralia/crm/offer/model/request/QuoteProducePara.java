package com.renralia.crm.offer.model.request;

/**
 * 大类产品展示
 */
public class QuoteProducePara extends BaseCartModel {

}
