/*
 * Holds the signed-in user that the login answer carries and UserEntityKeeper stores.
 * getUserManagerType reads that stored user and maps its type and level to one of three Dictionary
 * manager codes. Apart from loginDate and isAuto, which have setters, the fields are only read
 * through getters.
 */
package com.renralia.crm.session.model.entity;

import com.renralia.crm.session.common.UserEntityKeeper;
import com.renralia.crm.utils.Dictionary;

/**
 * 登录用户（登录接口返回，UserEntityKeeper 保存）
 */
public class UserEntity {

    private String token;
    private Integer salesmanId; // 业务员id
    private String salesmanName; // 业务员名称
    private String phone; // 手机号
    private Integer cityId; // 城市id
    private String city; // 城市
    private String cityIdList; // 可查看的城市
    private Integer level; // 等级，21 城市经理
    private String levelName; // 等级名称，为空是虚拟账号
    private Integer type; // 类型，9 虚拟管理员
    private Integer walletId; // 钱包id
    private Integer isCreditLine; // 1 有信用额度
    /**
     * CheckUtils.isLoginInvalid rejects a stored user whose loginDate lies more than 7 days back,
     * so setLoginDate is what starts that window.
     */
    private long loginDate; // 登录时间（毫秒）
    private boolean isAuto; // 自动登录

    /**
     * The signed-in user's role: a virtual admin (type 9) only manages, a city manager (level 21)
     * manages and also sells, everyone else is a salesman.
     */
    public static int getUserManagerType() {
        // The result is used without a null check, so this must only be called while a user is
        // stored.
        UserEntity user = UserEntityKeeper.readAccessToken();
        // type is checked before level, so an account with type 9 and level 21 still gets code 2.
        // A null type or level simply falls through to the next case.
        if (user.type != null && user.type == 9) {
            return Dictionary.GROUP_USER_MANAGER_TYPE_2.getDetailCode();
        }
        // Example: type 2 with level 21 gives code 1, and a null type with level 20 gives code 0.
        if (user.level != null && user.level == 21) {
            return Dictionary.GROUP_USER_MANAGER_TYPE_1.getDetailCode();
        }
        return Dictionary.GROUP_USER_MANAGER_TYPE_0.getDetailCode();
    }

    public String getToken() {
        return token;
    }

    public Integer getSalesmanId() {
        return salesmanId;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getCityId() {
        return cityId;
    }

    public String getCity() {
        return city;
    }

    public String getCityIdList() {
        return cityIdList;
    }

    public Integer getLevel() {
        return level;
    }

    public String getLevelName() {
        return levelName;
    }

    public Integer getType() {
        return type;
    }

    public Integer getWalletId() {
        return walletId;
    }

    public Integer getIsCreditLine() {
        return isCreditLine;
    }

    public long getLoginDate() {
        return loginDate;
    }

    public void setLoginDate(long loginDate) {
        this.loginDate = loginDate;
    }

    public void setIsAuto(boolean isAuto) {
        this.isAuto = isAuto;
    }
}
