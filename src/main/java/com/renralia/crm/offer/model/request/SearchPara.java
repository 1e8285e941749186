package com.renralia.crm.offer.model.request;

import java.io.Serializable;

/**
 * 商品搜索
 */
public class SearchPara extends BaseCartModel implements Serializable {
    public String name;//	string	商品名称关键字|商品的分类名称关键字
    /**
     * Pages start at 1, so a new instance asks for the first page.
     */
    public int pageNum = 1;//	Integer	页码
}
