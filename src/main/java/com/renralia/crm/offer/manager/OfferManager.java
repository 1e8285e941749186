/*
 * Wraps the sales-side HTTP endpoints. Each method creates a fresh RequestUtil.Builder and passes
 * it the endpoint, the request parameter object, the class to parse the reply into and the
 * callback that receives the outcome. Four builder entry points are used: SimpleBuildGet,
 * SimpleBuildPost, SimpleBuildGTBGet and SimpleBuildGTBPost. Methods return nothing and the class
 * has no fields, so results reach callers only through GtbAPICallBack, and calls may run in any
 * order. Three endpoints are each reached twice, once with a typed parameter class and once with a
 * plain BaseParam and a different builder variant.
 */
package com.renralia.crm.offer.manager;

import com.renralia.crm.base.api.GtbAPICallBack;
import com.renralia.crm.base.api.RequestUtil;
import com.renralia.crm.offer.model.request.AddShopToCartPara;
import com.renralia.crm.offer.model.request.ConsigneePara;
import com.renralia.crm.offer.model.request.DelShopFromCartV22;
import com.renralia.crm.offer.model.request.FindShopAttributePara;
import com.renralia.crm.offer.model.request.FindShopInfoPara;
import com.renralia.crm.offer.model.request.GetCartShopsPara;
import com.renralia.crm.offer.model.request.GetTypeAndBrandPara;
import com.renralia.crm.offer.model.request.QuoteGetPriceTotalPara;
import com.renralia.crm.offer.model.request.QuoteProducePara;
import com.renralia.crm.offer.model.request.SearchPara;
import com.renralia.crm.offer.model.response.ConsigneeListResult;
import com.renralia.crm.offer.model.response.CurrentCartResult;
import com.renralia.crm.offer.model.response.FindProductDetailResult;
import com.renralia.crm.offer.model.response.FindShopAttributeResult;
import com.renralia.crm.offer.model.response.FindShopInfoResult;
import com.renralia.crm.offer.model.response.FindTypeAndBrandResult;
import com.renralia.crm.offer.model.response.HomePageResult;
import com.renralia.crm.offer.model.response.QuoteAddShopsToCartV22Result;
import com.renralia.crm.offer.model.response.QuoteGetPriceTotalResult;
import com.renralia.crm.offer.model.response.QuoteOrderResult;
import com.renralia.crm.offer.model.response.SearchShopResult;
import com.renralia.crm.offer.model.response.SendLocationResult;
import com.renralia.crm.offer.model.response.TypeAndBrandResult;
import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.api.BaseResult;

/**
 * Description: 销售类接口请求处理类
 */
public class OfferManager {

    /**
     * 获取类别以及品牌接口
     *
     * @param param       请求参数
     * @param gtbCallBack 回调
     */
    public void findTypeAndBrand(GetTypeAndBrandPara param, GtbAPICallBack gtbCallBack) {
        // Sends the typed parameter through SimpleBuildGet and parses the reply as
        // FindTypeAndBrandResult. getProductTypes reaches the same endpoint with a BaseParam, the
        // GTB builder variant and TypeAndBrandResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/findTypeAndBrand", param, FindTypeAndBrandResult.class, gtbCallBack);
    }

    /**
     * 获取商品属性(标签列表)接口
     *
     * @param attributePara 请求参数
     * @param gtbCallBack   回调
     */
    public void findShopAttribute(FindShopAttributePara attributePara, GtbAPICallBack gtbCallBack) {
        // Same endpoint as findShopAttributeList, but this one uses the typed parameter and the
        // plain SimpleBuildGet variant; both parse into FindShopAttributeResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/findShopAttribute", attributePara, FindShopAttributeResult.class, gtbCallBack);
    }


    /**
     * Fetches home page data with a plain BaseParam through SimpleBuildGTBGet and parses the reply
     * as HomePageResult.
     */
    public void getHomePageInfo(BaseParam baseParam, GtbAPICallBack callBack) {
        new RequestUtil.Builder().SimpleBuildGTBGet("http://203.0.113.10/app-interface/app/interface/getHomePageInfoNew", baseParam,
                HomePageResult.class, callBack);
    }

    /**
     * Sends the parameter through the GTB POST variant and parses the reply as SendLocationResult.
     */
    public void getCityInfo(BaseParam param, GtbAPICallBack callBack) {
        new RequestUtil.Builder().SimpleBuildGTBPost("http://203.0.113.10/app-interface/app/interface/order/deleteUserOrderVoucher", param,
                SendLocationResult.class, callBack);
    }

    /**
     * Category and brand lookup for callers that hold only a BaseParam. Its reply class,
     * TypeAndBrandResult, differs from the one findTypeAndBrand uses, so the two callbacks receive
     * different types.
     */
    public void getProductTypes(BaseParam param, GtbAPICallBack callBack) {
        new RequestUtil.Builder().SimpleBuildGTBGet("http://203.0.113.10/app-interface/app/interface/findTypeAndBrand", param,
                TypeAndBrandResult.class, callBack);
    }

    /**
     * BaseParam counterpart of findShopAttribute, sent through SimpleBuildGTBGet.
     */
    public void findShopAttributeList(BaseParam param, GtbAPICallBack callBack) {
        new RequestUtil.Builder().SimpleBuildGTBGet("http://203.0.113.10/app-interface/app/interface/findShopAttribute", param,
                FindShopAttributeResult.class, callBack);
    }

    /**
     * Reaches the same endpoint as findShopInfo but parses the reply as FindProductDetailResult
     * instead of FindShopInfoResult.
     */
    public void getProductDetailList(BaseParam param, GtbAPICallBack callBack) {
        new RequestUtil.Builder().SimpleBuildGTBGet("http://203.0.113.10/app-interface/app/interface/findShopInfo", param,
                FindProductDetailResult.class, callBack);
    }

    /**
     * Adds to the cart through the GTB GET variant and parses the reply as CurrentCartResult. It
     * targets a different endpoint and result class than quoteAddShopsToCartV22, which posts and
     * returns QuoteAddShopsToCartV22Result.
     */
    public void cartAdd(BaseParam param, GtbAPICallBack callBack) {
        new RequestUtil.Builder().SimpleBuildGTBGet("http://203.0.113.10/app-interface/app/interface/addShopsToCartV22", param,
                CurrentCartResult.class, callBack);
    }

    /**
     * 获取商品详情接口
     *
     * @param findShopInfoPara 请求参数
     * @param gtbCallBack      回调
     */
    public void findShopInfo(FindShopInfoPara findShopInfoPara, GtbAPICallBack gtbCallBack) {
        // Single-product lookup; the callback receives a FindShopInfoResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/findShopInfo", findShopInfoPara, FindShopInfoResult.class, gtbCallBack);
    }

    /**
     * 获取商品列表集合接口
     *
     * @param searchPara 请求参数
     */
    public void searchShops(SearchPara searchPara, GtbAPICallBack gtbCallBack) {

        // Runs the search through SimpleBuildGet; the callback receives a SearchShopResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/searchShops", searchPara, SearchShopResult.class, gtbCallBack);
    }

    /**
     * V2.2 添加产品到迷你订单
     *
     * @param quoteAddShopsToCartV22Para 参数
     * @param gtbCallBack                回调
     */
    public void quoteAddShopsToCartV22(AddShopToCartPara quoteAddShopsToCartV22Para, GtbAPICallBack gtbCallBack) {
        // Posts the add request. The reply type QuoteAddShopsToCartV22Result is shared with the
        // delete and list calls below, so the same parsing applies after each of them.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/app-interface/app/interface/quote/quoteAddShopsToCartV22", quoteAddShopsToCartV22Para, QuoteAddShopsToCartV22Result.class, gtbCallBack);
    }

    /**
     * V2.2 删除购物车下面的产品
     *
     * @param quoteDelShopFromCartV22Para 删除参数
     * @param gtbCallBack                 回调
     */
    public void quoteDelShopFromCartV22(DelShopFromCartV22 quoteDelShopFromCartV22Para, GtbAPICallBack gtbCallBack) {
        // Posts the removal and parses the reply as QuoteAddShopsToCartV22Result, the same type
        // the add call returns.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/app-interface/app/interface/quote/quoteDelShopFromCartV22", quoteDelShopFromCartV22Para, QuoteAddShopsToCartV22Result.class, gtbCallBack);
    }

    /**
     * V2.2 获取当前用户的 购物车列表
     *
     * @param quoteGetCartShopsV22Para 参数
     * @param gtbCallBack              回调
     */
    public void quoteGetCartShopsV22(GetCartShopsPara quoteGetCartShopsV22Para, GtbAPICallBack gtbCallBack) {
        // Reads the cart with SimpleBuildGet; the reply again parses as
        // QuoteAddShopsToCartV22Result.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/quote/quoteGetCartShopsV22", quoteGetCartShopsV22Para, QuoteAddShopsToCartV22Result.class, gtbCallBack);
    }

    /**
     * V2.2 清空当前用户购物车里面的所有产品
     *
     * @param quoteGetCartShopsV22Para 参数
     * @param gtbCallBack              回调
     */
    public void quoteClearShopForCart(GetCartShopsPara quoteGetCartShopsV22Para, GtbAPICallBack gtbCallBack) {
        // Reuses GetCartShopsPara as the parameter and parses only a BaseResult, so the callback
        // gets no cart-specific result type.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/app-interface/app/interface/quote/quoteClearShopForCart", quoteGetCartShopsV22Para, BaseResult.class, gtbCallBack);
    }

    /**
     * 提交订单，生成订单（账期或货到付款）
     * @param quoteProducePara
     * @param gtbCallBack
     */
    public void splitQuoteOrder(QuoteProducePara quoteProducePara, GtbAPICallBack gtbCallBack) {
        // Submits the order through SimpleBuildGet, not a POST variant, and parses the reply as
        // QuoteOrderResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/quote/splitQuoteCart", quoteProducePara, QuoteOrderResult.class, gtbCallBack);
    }

    /**
     * 获取移动端订单EntityList(含商品和品牌)  提交订单前的获取商品列表的数据接口
     * @param goodsPara
     * @param gtbCallBack
     */
    public void quoteGetPriceTotal(QuoteGetPriceTotalPara goodsPara, GtbAPICallBack gtbCallBack) {
        // Sent with SimpleBuildGet and parsed as QuoteGetPriceTotalResult. No state in this class
        // links it to splitQuoteOrder, so ordering the two calls is up to the caller.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/quote/quoteGetPriceTotal", goodsPara, QuoteGetPriceTotalResult.class, gtbCallBack);
    }

    /**
     * 获取收货地址列表
     */
    public void getConsigneeList(BaseParam param, GtbAPICallBack gtbCallBack) {
        // Takes a plain BaseParam, since no typed parameter class is used here, and parses a
        // ConsigneeListResult.
        new RequestUtil.Builder().SimpleBuildGet("http://203.0.113.10/app-interface/app/interface/quote/getConsigneeList", param, ConsigneeListResult.class, gtbCallBack);
    }

    /**
     * 保存收货地址（有takeId时修改）
     */
    public void saveConsignee(ConsigneePara param, GtbAPICallBack gtbCallBack) {
        // Posts the ConsigneePara and parses only a BaseResult, so the reply carries no typed
        // address data; getConsigneeList returns the list.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/app-interface/app/interface/quote/saveConsignee", param, BaseResult.class, gtbCallBack);
    }

    /**
     * 删除收货地址
     */
    public void delConsignee(ConsigneePara param, GtbAPICallBack gtbCallBack) {
        // Uses the same ConsigneePara class as saveConsignee and likewise parses only a
        // BaseResult.
        new RequestUtil.Builder().SimpleBuildPost("http://203.0.113.10/app-interface/app/interface/quote/delConsignee", param, BaseResult.class, gtbCallBack);
    }

}
