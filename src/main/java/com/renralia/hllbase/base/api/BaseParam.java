package com.renralia.hllbase.base.api;

/**
 * 接口请求参数基类. Null fields are left out of the request.
 */
public class BaseParam {

    public String token;
    public Integer tokenId;
    public String cityId;
    public Integer salesManId;
    public Integer salesmanId;
    public String orderNo;
    public String subOrderNo;
    public String type;
}
