/*
 * Holds one page of listings awaiting acceptance: data pairs the info list of WaitOrderCarSource
 * entries with string page counters, and each entry carries its fields as strings. getCurrentpage
 * yields the stored page number minus one.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

/**
 * 待接单返回实体
 */
public class WaitOrderCarSourceListResponse  extends XtbdHttpResponse {
    public WaitOrderCarSourceData data;

    public static class WaitOrderCarSourceData {
        /**
         * Starts as an empty list rather than null.
         */
        public ArrayList<WaitOrderCarSource> info = new ArrayList<WaitOrderCarSource>();
        public String currentpage;
        public  String totalnum;
        public String totalpage;

        /**
         * 返回分页后的起始页码
         */
        public String getCurrentpage() {

            // For currentpage "2" this returns "1"; a null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            int page = Integer.parseInt(currentpage);
            return String.valueOf(page - 1);
        }
    }

    public static class WaitOrderCarSource {
        public String memberState;
        public String companyCert;
        public String destinaLocation;
        public String companyName;
        public String deadline;
        public String vipCert;
        public String goodsLabel;
        public String vehiId;
        public String lineCert;
        public  String pickupLocation;
        public String starCert;
        public String realName;
        public String releaseDate;
        public String storageCert;
        public String transportType;
        public String transportSum;
        public String volume;
        public String weight;
        public String goodsName;
    }
}
