package com.renralia.crm.offer.model.entity;

public class ProParamsModel {

    public String labelType;//标签types  -1->近效期标签  0->2.0时价格标签  2->赠标签  8->特价标签  16 ->档期标签
    public String parmsImageUrl;//标签展示图片
    public String paramsContent;
    public String parmsLinkUrl;//标签链接地址
    public boolean isSupportService;//1->可以提供服务  0->不可以提供服务
    public String paramsTitle = "标签列表";

}
