/*
 * Holds a type string and a list of points whose latitude and longitude are text. The positions
 * list starts empty, and only Position, not its container, is Serializable.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 获取货源整屏点击的返回json
 */

public class GoodsLbsByAllPointResponse extends XtbdHttpResponse {

    public GoodsLbsByAllPoint data;

    public static class GoodsLbsByAllPoint {
        public String type;
        public ArrayList<Position> positions = new ArrayList<Position>();
    }

    public static class Position implements Serializable {
        public String latitude;
        public String longitude;
    }
}
