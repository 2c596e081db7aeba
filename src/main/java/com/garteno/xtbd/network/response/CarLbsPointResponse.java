/*
 * Exposes its payload as a public field. All five values, including total, are strings that
 * callers must parse themselves.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 车源聚合点接口的返回类
 */

public class CarLbsPointResponse extends XtbdHttpResponse {

    public CarLbsPointData data;

    public static class CarLbsPointData {
        public String id;
        public String total;
        public String type;
        public String vehicleCategoryId;
        public String sourceCarType;

    }

}
