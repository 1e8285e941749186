/*
 * Search filters for the app user list. Text filters match a name or phone and an invite code,
 * while multi-value filters such as grades, salesmen, purchase locations and cities each arrive as
 * one delimited string, not a list. Most time and integral filters come as Start/End pairs
 * bounding a range, alongside a page number.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

/**
 * Range pairs do not share one type: creation times are Long, last-login times are String, and
 * invite-code use times and integral bounds are Integer, so each pair must be read by its own
 * type.
 */
public class SearchAppUserListPara extends BaseParam {
    /**
     * 客户“姓名、或电话”名称
     */
    public String name;

    /**
     * 根据邀请码筛选
     */
    public String inviteCode;

    /**
     * 客户等级名称（新人，会员，铜牌，银牌，白金，钻石，皇冠，天皇）使用“，”分割
     */

    public String gradeList;
    /**
     * 跟进人id列表
     */

    public String salesmanIdList;
    /**
     * 使用过的APP（安卓、IOS，U乐）
     */

    public String userApp;
    /**
     * 创建时间开始
     */

    public Long createTimeStart;
    /**
     * 创建时间结束
     */

    public Long createTimeEnd;
    /**
     * 采购归属地，多选，北京 , 西安 ,厦门 如果是单选就传入一个id
     */
    public String buyGoodsCategoryList;
    /**
     * 最近登陆时间开始
     */

    public String lastLoginTimeStart;
    /**
     * 最近登陆时间结束
     */

    public String lastLoginTimeEnd;
    /**
     * 使用可用积分最小值
     */

    public Integer availableIntegralStart;
    /**
     * 使用可用积分最大值
     */

    public Integer availableIntegralEnd;
    /**
     * 使用冻结积分最小值
     */

    public Integer frozenIntegralStart;
    /**
     * 使用冻结积分最大值
     */

    public Integer frozenIntegralEnd;

    /**
     * 使用兑换积分最小值
     */

    public Integer exchangeIntegralStart;

    /**
     * 使用兑换积分最大值
     */

    public Integer exchangeIntegralEnd;
    /**
     * 使用邀请码时间开始
     */

    public Integer inviteCodeUseTimeStart;

    /**
     * 使用邀请码时间结束
     */
    public Integer inviteCodeUseTimeEnd;
    /**
     * 页数
     */
    public Integer pageNo;
    /**
     * 城市id列表
     */
    public String cityIdList;

}
