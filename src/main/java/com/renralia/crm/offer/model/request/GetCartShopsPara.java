/*
 * Cart shops request whose only content is the inherited salesman ID.
 */
package com.renralia.crm.offer.model.request;

public class GetCartShopsPara extends BaseCartModel {

}
