/*
 * Selectable option with an id, a display name and a checked flag, built by converting
 * KeyValueEntity or GoodsColor objects one at a time or as whole lists.
 */
package com.renralia.crm.offer.model.entity;

import com.renralia.crm.base.model.entity.KeyValueEntity;

import java.util.ArrayList;
import java.util.List;

public class StandardAndColor {
    public String paramsId;
    public String paramName;
    public boolean childChecked;

    /**
     * Copies childChecked, takes name as paramName and turns id into text with String.valueOf.
     */
    public static StandardAndColor switchToStandardAndColor(KeyValueEntity entity) {
        StandardAndColor sdAndColor = new StandardAndColor();
        sdAndColor.childChecked = entity.childChecked;
        sdAndColor.paramName = entity.name;
        sdAndColor.paramsId = String.valueOf(entity.id);
        return sdAndColor;
    }

    /**
     * Builds a new list in input order, one entry per element. An empty list gives an empty
     * result, and a null list throws NullPointerException in the loop.
     */
    public static List<StandardAndColor> switchToStandardAndColor(List<KeyValueEntity> entityList) {
        List<StandardAndColor> sdAndColorEntity = new ArrayList<>();
        StandardAndColor standardAndColor;
        for (KeyValueEntity value : entityList) {
            standardAndColor = switchToStandardAndColor(value);
            sdAndColorEntity.add(standardAndColor);
        }
        return sdAndColorEntity;
    }

    public static List<StandardAndColor> switchToStandardAndColor2(List<GoodsColor> list) {
        List<StandardAndColor> sdAndColorEntity = new ArrayList<>();
        StandardAndColor standardAndColor;
        for (GoodsColor value : list) {
            standardAndColor = switchToStandardAndColor2(value);
            sdAndColorEntity.add(standardAndColor);
        }
        return sdAndColorEntity;
    }

    /**
     * Maps colorName and colorId. Because colorId is a String, String.valueOf returns it
     * unchanged, or the four-letter text "null" when it is null.
     */
    public static StandardAndColor switchToStandardAndColor2(GoodsColor colorEntity) {
        StandardAndColor sdAndColor = new StandardAndColor();
        sdAndColor.childChecked = colorEntity.childChecked;
        sdAndColor.paramName = colorEntity.colorName;
        sdAndColor.paramsId = String.valueOf(colorEntity.colorId);
        return sdAndColor;
    }
}
