/*
 * Each constant carries a group, a numeric code and a display text. getDetailCode and getDesc read
 * code and text straight from a constant, while find scans all constants for a lookup within a
 * group. Constants with a null group are used by name, since find with a DictionaryDic group never
 * matches them.
 */
package com.renralia.crm.utils;

/**
 * 数据字典：界面用到的代码与名称。find 按分组和代码查名称。
 */
public enum Dictionary {

    // 分组用户管理类型（UserEntity.getUserManagerType）
    GROUP_USER_MANAGER_TYPE_0(null, 0, "业务员"),
    GROUP_USER_MANAGER_TYPE_1(null, 1, "管理员兼业务员"),
    GROUP_USER_MANAGER_TYPE_2(null, 2, "管理员"),

    // 个人中心权限（operationList 的 id）
    OPERATION_1(null, 1, "我的钱包"),
    OPERATION_2(null, 2, "新增组员"),
    OPERATION_3(null, 3, "组员管理"),
    OPERATION_4(null, 4, "客户管理"),
    OPERATION_10(null, 10, "工作区域"),
    OPERATION_11(null, 11, "公司销售排行"),

    // 订单筛选的其他条件（0 区间，1 单项，2 日期区间）
    ORDER_OTHER_SELECTOR_0(null, 0, "订单金额"),
    ORDER_OTHER_SELECTOR_1(null, 1, "订单号"),
    ORDER_OTHER_SELECTOR_2(null, 2, "下单时间"),

    // 会员筛选的其他条件（0 单项，1-3 区间）
    OTHER_SELECTOR_0(null, 0, "邀请码"),
    OTHER_SELECTOR_1(null, 1, "可用积分"),
    OTHER_SELECTOR_2(null, 2, "冻结积分"),
    OTHER_SELECTOR_3(null, 3, "兑换积分"),

    // 业务员状态
    STATE_0(DictionaryDic.STATE, 0, "正常"),
    STATE_99(DictionaryDic.STATE, 99, "禁用"),

    // 钱包明细状态
    WALLET_STATE_0(DictionaryDic.WALLET_STATE, 0, "无效"),
    WALLET_STATE_1(DictionaryDic.WALLET_STATE, 1, "有效"),

    // 订单电梯（1 没有，2 有）
    ORDER_ELEVATOR_STATUS_1(DictionaryDic.ORDER_ELEVATOR_STATUS, 1, "无电梯"),
    ORDER_ELEVATOR_STATUS_2(DictionaryDic.ORDER_ELEVATOR_STATUS, 2, "有电梯"),

    // 订单开条（1 需要，2 不需要）
    ORDER_BOARD_CUTTING_1(DictionaryDic.ORDER_BOARD_CUTTING, 1, "需要开条"),
    ORDER_BOARD_CUTTING_2(DictionaryDic.ORDER_BOARD_CUTTING, 2, "不需要开条"),

    // 导出文件后缀
    SUFFIX_PDF(null, 0, ".pdf"),
    SUFFIX_EXCEL(null, 1, ".xls");

    /**
     * These are the groups find can search. Codes repeat across groups, as with STATE 0 and
     * WALLET_STATE 0, so a code only has meaning together with its group.
     */
    public enum DictionaryDic {
        STATE, WALLET_STATE, ORDER_ELEVATOR_STATUS, ORDER_BOARD_CUTTING
    }

    private DictionaryDic group;
    private int detailCode;
    private String desc;

    Dictionary(DictionaryDic group, int detailCode, String desc) {
        this.group = group;
        this.detailCode = detailCode;
        this.desc = desc;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The desc of the entry in group whose code is code; "" when the group has no such code.
     */
    public static String find(DictionaryDic group, int code) {
        // Scans values() in declaration order and returns the first match. Example:
        // find(WALLET_STATE, 1) gives 有效, while find(STATE, 1) finds nothing and gives the empty
        // string.
        for (Dictionary dictionary : values()) {
            if (dictionary.group == group && dictionary.detailCode == code) {
                return dictionary.desc;
            }
        }
        return "";
    }
}
