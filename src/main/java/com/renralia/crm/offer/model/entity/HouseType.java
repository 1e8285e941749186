/*
 * Selectable house type option with an id, a name and a checked flag.
 */
package com.renralia.crm.offer.model.entity;

public class HouseType {
    public String id;
    public String name;
    public boolean checkFlag;
}
