/*
 * Exposes a public payload of three strings: id, total and type. total must be parsed before it
 * can be used as a number.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 *  货源聚合点接口的返回类
 */

public class GoodsLbsPointResponse extends XtbdHttpResponse {

    public GoodsLbsPointData data;

    public static class GoodsLbsPointData {
        public String id;
        public String total;
        public String type;
    }

}
