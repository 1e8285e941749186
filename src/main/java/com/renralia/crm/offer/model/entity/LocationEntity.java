/*
 * Pairs an openCity value with a list of Area entries.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

public class LocationEntity {
    public String openCity;
    public List<Area> areas;
}
