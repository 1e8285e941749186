package com.renralia.crm.base.model.entity;

import com.renralia.hllbase.base.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选项：id 和名称
 */
public class KeyValueEntity {

    public Integer id;

    public String name;

    /**
     * 是否选中（客户端使用）
     */
    public boolean childChecked;

    /**
     * 拼音首字母（客户端使用）
     */
    public String sortLetters;

    public KeyValueEntity() {
    }

    public KeyValueEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * The ids as a JSON array, e.g. "[0,1]"; null for an empty or null list, so the filter is left
     * out of the request.
     */
    public static String switchToIdsJson(List<KeyValueEntity> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Integer> ids = new ArrayList<>();
        for (KeyValueEntity entity : list) {
            ids.add(entity.id);
        }
        return JsonUtils.parseObj2Json(ids);
    }

    /**
     * One entry per name. "业务员" gets id -1 (it opens the salesman picker); the others get their
     * position as id.
     */
    public static List<KeyValueEntity> getSingleSelectEntities(String... names) {
        List<KeyValueEntity> entities = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            entities.add(new KeyValueEntity("业务员".equals(names[i]) ? -1 : i, names[i]));
        }
        return entities;
    }
}
