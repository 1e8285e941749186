/*
 * Search result page: the matching Shop entries plus paging data from PageEntity.
 */
package com.renralia.crm.offer.model.entity;

import com.renralia.crm.home.model.entity.PageEntity;

import java.io.Serializable;
import java.util.List;

public class SearchEntity implements Serializable {

    public List<Shop> productList;

    public PageEntity page;

}
