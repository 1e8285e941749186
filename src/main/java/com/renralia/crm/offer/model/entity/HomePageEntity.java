/*
 * Home page payload: a list of category entries, each with an id, name and image reference.
 */
package com.renralia.crm.offer.model.entity;

import java.util.List;

/**
 * description: 首页信息
 */
public class HomePageEntity {

    public List<TypesInfo> classes;

    public class TypesInfo {
        public String id;
        public String name;
        public String img;
    }


}
