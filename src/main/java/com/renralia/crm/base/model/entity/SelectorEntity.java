/*
 * Holds the option lists of a filter screen and turns the checked options into request values.
 * Each ids getter collects the checked entries of one list through getChecked and passes them to
 * KeyValueEntity.switchToIdsJson, which gives a JSON id array or null when nothing is checked.
 * getSelectPayType and getSelectString give a single id or a comma-joined list of names, and reset
 * unchecks every list. Throughout, a null list is treated as having no checked options.
 */
package com.renralia.crm.base.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件：每个成员是一组选项，选中的选项 childChecked 为 true
 */
public class SelectorEntity {

    public List<KeyValueEntity> city;
    public List<KeyValueEntity> salesman;
    public List<KeyValueEntity> property;
    public List<KeyValueEntity> grade;
    public List<KeyValueEntity> level;
    public List<KeyValueEntity> type;
    public List<KeyValueEntity> origin;
    public List<KeyValueEntity> orderState;
    public List<KeyValueEntity> orderPayState;
    public List<KeyValueEntity> payWay;
    public List<KeyValueEntity> payType;
    public List<KeyValueEntity> communicationResult;

    /**
     * 客户端由 getGoodsType 填入
     */
    public List<KeyValueEntity> goodsTypeList;

    /**
     * Always returns a new, non-null list in the original order; a null input gives an empty list.
     */
    private static List<KeyValueEntity> getChecked(List<KeyValueEntity> list) {
        List<KeyValueEntity> checked = new ArrayList<>();
        if (list != null) {
            for (KeyValueEntity entity : list) {
                if (entity.childChecked) {
                    checked.add(entity);
                }
            }
        }
        return checked;
    }

    /**
     * Example: options with ids 3 and 7 checked give "[3,7]"; with none checked the empty list
     * makes switchToIdsJson return null.
     */
    private static String getSelectIdsJson(List<KeyValueEntity> list) {
        return KeyValueEntity.switchToIdsJson(getChecked(list));
    }

    public static String getSelectCityIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.city);
    }

    public static String getSelectSalesmanIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.salesman);
    }

    public static String getSelectPropertyIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.property);
    }

    public static String getSelectGradeIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.grade);
    }

    public static String getSelectLevelIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.level);
    }

    public static String getSelectTypeIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.type);
    }

    public static String getSelectOriginIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.origin);
    }

    public static String getSelectOrderStateIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.orderState);
    }

    public static String getSelectOrderPayStateIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.orderPayState);
    }

    public static String getSelectPayWayIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.payWay);
    }

    public static String getSelectGoodsTypeListIdsJson(SelectorEntity entity) {
        return getSelectIdsJson(entity.goodsTypeList);
    }

    /**
     * The id of the checked pay type, or null when none is checked.
     */
    public static Integer getSelectPayType(SelectorEntity entity) {
        List<KeyValueEntity> checked = getChecked(entity.payType);
        // When several pay types are checked, only the first in list order counts; the id can
        // itself be null, since KeyValueEntity.id is an Integer.
        return checked.isEmpty() ? null : checked.get(0).id;
    }

    /**
     * The checked names joined with commas; null when none is checked.
     */
    public static String getSelectString(List<KeyValueEntity> list) {
        StringBuilder builder = new StringBuilder();
        for (KeyValueEntity entity : getChecked(list)) {
            // Puts a comma before every name but the first. Example: with "A" and "B" checked the
            // result is "A,B".
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(entity.name);
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    /**
     * Unchecks every option.
     */
    public static void reset(SelectorEntity entity) {
        // Covers all thirteen lists, including payType and communicationResult; a null list adds
        // nothing, because getChecked returns an empty list for it.
        List<List<KeyValueEntity>> lists = new ArrayList<>();
        lists.add(entity.city);
        lists.add(entity.salesman);
        lists.add(entity.property);
        lists.add(entity.grade);
        lists.add(entity.level);
        lists.add(entity.type);
        lists.add(entity.origin);
        lists.add(entity.orderState);
        lists.add(entity.orderPayState);
        lists.add(entity.payWay);
        lists.add(entity.payType);
        lists.add(entity.communicationResult);
        lists.add(entity.goodsTypeList);
        for (List<KeyValueEntity> list : lists) {
            // Loops over the new list from getChecked, so clearing childChecked does not change
            // the list being iterated.
            for (KeyValueEntity option : getChecked(list)) {
                option.childChecked = false;
            }
        }
    }
}
