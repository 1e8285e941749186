/*
 * Describes one selector row: a title, a flag for whether it has a right-hand part, and two text
 * slots. The constructor sets only the title and flag, so leftTvStr and rightTvStr stay null until
 * assigned. The two static methods each build a fresh list, with titles taken from Dictionary
 * descriptions.
 */
package com.renralia.crm.usercenter.model.entity;

import com.renralia.crm.utils.Dictionary;

import java.util.ArrayList;
import java.util.List;

public class OtherSelector {

    public boolean hasRight;
    public String leftTvStr;
    public String rightTvStr;
    public String otherTitle;
    public OtherSelector(String otherTitle,boolean hasRight) {
        this.otherTitle = otherTitle;
        this.hasRight = hasRight;
    }

    /**
     * Builds four entries in fixed order. Only the first has hasRight false.
     */
    public static List<OtherSelector> initOtherSelector(){
        List<OtherSelector> list = new ArrayList<>();
        list.add(new OtherSelector(Dictionary.OTHER_SELECTOR_0.getDesc(),false));
        list.add(new OtherSelector(Dictionary.OTHER_SELECTOR_1.getDesc(),true));
        list.add(new OtherSelector(Dictionary.OTHER_SELECTOR_2.getDesc(),true));
        list.add(new OtherSelector(Dictionary.OTHER_SELECTOR_3.getDesc(),true));
        return list;
    }

    /**
     * Builds three entries in fixed order. Only the second has hasRight false.
     */
    public static List<OtherSelector> initOrderOtherSelector(){
        List<OtherSelector> list = new ArrayList<>();
        list.add(new OtherSelector(Dictionary.ORDER_OTHER_SELECTOR_0.getDesc(),true));
        list.add(new OtherSelector(Dictionary.ORDER_OTHER_SELECTOR_1.getDesc(),false));
        list.add(new OtherSelector(Dictionary.ORDER_OTHER_SELECTOR_2.getDesc(),true));
        return list;
    }
}
