package com.renralia.crm.usercenter.model.entity;

import com.renralia.hllbase.base.api.BaseEntity;

/**
 * 客户实体类
 */
public class CustomerEntity extends BaseEntity {
    // 客户表主键ID
    public Integer id;

    // 姓名
    public String name;

    // 性别
    public String sex;

    // 手机号
    public String phone;

    // 第二手机号
    public String secondPhone;

    // 是否拥有身份证号
    public String isHave;

    // 身份证号
    public String cardId;

    // 公司名称
    public String company;

    // 城市
    public String cityName;

    // 城市id
    public Integer cityId;

    // 就职地址
    public String companyAddress;

    // 小区地址
    public String residentialAddress;

    // 业务员
    public String salesmanName;

    // 创建时间
    public String createdTime;

    // 创建人
    public String createAppUser;

    // 客户类型
    public Integer type;

    // 客户类型名称
    public String typeName;

    // 客户级别
    public Integer level;

    // 客户级别名称
    public String levelName;

    // 来源  字典：crmSource
    public Integer origin;

    // 来源名称
    public String originName;

    // 首次下单时间
    public String firstOrderTime;

    // 最后下单时间
    public String lastOrderTime;

    public String contact;

    // 会员等级
    public String membershipStarName;

    // 客户近期的访问记录
    public String lastVisitRecord;
    /**
     * The time for lastVisitRecord is kept in its own string.
     */
    public String lastVisitRecordTime;
    public String recordTypeName;
    public String lastTelemarketingTime;
    // 客户最后访问时间
    public String lastVisitTime;
    // 客户之前跟进结果
    public Integer communicationResult;
    // 沟通结果
    public String communicationResultName;
    // 业务员ID
    public Integer salesmanId;
    // 是否回访
    public Integer hasUser;
    // 是否黑名单
    public Integer hasBlack;

    // 关联的用户id
    public Integer userId;

    // 是否是平台注册
    public String appUser;

    // 客户下关联的会员用户信息
    public String userName;// 用户名称
    public String userAppName;// 用户昵称-应该是之前录入的昵称
    public Integer userLevel;// 用户级别
    public String userLevelName;// 用户级别-名称
    public String userInviteCode;// 用户邀请码
    public String userCreatedTime;// 用户创建时间
    /**
     * Counts and points in this group are strings, while AppUserEntity holds the same values as
     * Integer.
     */
    public String userInviteCodeUseTime;// 用户邀请码使用次数
    public String userAvailableIntegral;// 用户可用积分
    /**
     * Same format as AppUserEntity.userBuyGoodsCategory: dictionary values joined by commas, so
     * split on ',' to read them.
     */
    public String userBuyGoodsCategory;//购买品类（字典的value、逗号分隔）

    // 公司地址-所在城市
    public Integer companyCityId;
    /**
     * Display names paired with companyCityId and companyAreaId.
     */
    public String companyCityIdName;
    public Integer companyAreaId;
    public String companyAreaIdName;


    // 本地设置客户左侧tag的状态选中
    public boolean childChecked = false;

}
