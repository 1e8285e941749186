/*
 * One payment option: a display name with an Integer id that may be null.
 */
package com.renralia.crm.order.model.entity;

public class PayWay  {

    public String name;

    public Integer id;


}
