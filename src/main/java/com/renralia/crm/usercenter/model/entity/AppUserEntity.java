package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

import java.math.BigDecimal;

/**
 * APP 用户模型类
 */
public class AppUserEntity extends BaseEntity {

    /**
     * Ids, points and counts are boxed Integer, so any of them can be null and unboxing a null one
     * throws.
     */
    public Integer id;//用户编号
    public String name;//名称
    public String createdTime;//创建时间
    public Integer salesmanId;//业务员id
    public String salesman;//业务员姓名
    public Integer availableIntegral;//可用积分
    public Integer frozenIntegral;//锁定积分
    public Integer integral;//累计积分
    public Integer exchangeIntegral;//已兑换积分
    public Integer customerId;//用户对应crm客户id（有值则已关联crm客户）
    public Integer cityId;//所属城市
    public String cityName;//所属城市名称
    public Integer grade;//等级
    public String gradeName;//等级
    public String lastLoginTime;//最后登录时间
    public String firstOrderTime;//首次下单时间
    public String lastOrderTime;//最后下单时间
    public String city;//城市信息
    public Integer inviteCodeUseTime;//邀请码使用次数
    public String inviteCode;//邀请码
    public BigDecimal monthlysales;//月销额
    public String userBuyGoodsCategory;//购买品类（字典的value、逗号分隔）
    /**
     * Set only on the client; it starts false on every new instance.
     */
    public boolean childChecked = false;//是否被客户详情选中


}
