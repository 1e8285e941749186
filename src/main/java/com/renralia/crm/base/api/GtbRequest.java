/*
 * Lazily created shared instance; the synchronized getter builds it once on first use.
 */
package com.renralia.crm.base.api;

/**
 * 单例
 */
public class GtbRequest {


    private static GtbRequest instance;


    public static synchronized GtbRequest getInstance() {
        if (instance == null) {
            instance = new GtbRequest();
        }
        return instance;
    }



}
