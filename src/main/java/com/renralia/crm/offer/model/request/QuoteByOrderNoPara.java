/*
 * Builds a cache key for a quote that is looked up by order number, by hashing text derived from
 * orderNo with Md5Util.makeMd5Sum16.
 */
package com.renralia.crm.offer.model.request;

import com.renralia.hllbase.base.api.BaseParam;
import com.renralia.hllbase.base.utils.Md5Util;

public class QuoteByOrderNoPara extends BaseParam {
    public String orderNo ;


    /**
     * Returns null for a null request. Otherwise the hashed text is orderNo appended twice: "A1"
     * hashes "A1A1", and a null orderNo hashes "null", because StringBuilder writes a null String
     * as "null".
     */
    public static String getKeyStr(QuoteByOrderNoPara para) {
        if (para == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if(para.orderNo !=null) {
            sb.append(para.orderNo);
        }
        sb.append(para.orderNo);
        return Md5Util.makeMd5Sum16(sb.toString().getBytes());
    }


}
