/*
 * Groups SortItem entries into month, day and salesman lists, plus an area description.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.util.List;

public class SortInfo extends BaseEntity{

    public String areaDesp;
    public List<SortItem> monthRankingList;
    public List<SortItem> dayRankingList;

    public List<SortItem> salesmanSaleInfos;


}
