/*
 * Shared string constants: action names whose values equal their own names, plus codes for cart
 * quantity operations.
 */
package com.renralia.gtb.customui.common;

public class Constant {
    public static final String ACTION_HOME_TO_PROTYPE    = "ACTION_HOME_TO_PROTYPE";
    public static final String ACTION_HINT_SEARCH_ICON   = "ACTION_HINT_SEARCH_ICON";
    public static final String ACTION_SHOW_SEARCH_ICON   = "ACTION_SHOW_SEARCH_ICON";
    
    public static final String CART_NUM_ADD = "1";     // 增加购物车数量
    public static final String CART_NUM_UPDATA = "2";     // 更新购物车数量
}
