/*
 * Holds a type string and a list of positions whose latitude and longitude are text. The list
 * starts empty, not null, on a new object.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class CarLbsByAllPointResponse extends XtbdHttpResponse {
    public CarLbsByAllPoint data;

    public static class CarLbsByAllPoint {
        public String type;
        public ArrayList<Position> positions = new ArrayList<Position>();
    }

    public static class Position implements Serializable {
        public String latitude;
        public String longitude;
    }
}
