/*
 * Orders entries by sortLetters using plain string comparison, except that an entry whose
 * sortLetters is exactly "#" comes after all others, and two "#" entries compare as equal.
 */
package com.renralia.crm.view.sortlistview;

import com.renralia.crm.base.model.entity.KeyValueEntity;

import java.util.Comparator;

/**
 * 按 sortLetters 排序，"#"（非 A-Z）排在最后。
 */
public class PinyinComparator implements Comparator<KeyValueEntity> {

    @Override
    public int compare(KeyValueEntity o1, KeyValueEntity o2) {
        boolean other1 = "#".equals(o1.sortLetters);
        boolean other2 = "#".equals(o2.sortLetters);
        if (other1 && other2) {
            return 0;
        } else if (other1) {
            return 1;
        } else if (other2) {
            return -1;
        }
        return o1.sortLetters.compareTo(o2.sortLetters);
    }
}
