/*
 * Uses the same paging wrapper as the car source list, but each WaitOrderGoodsList entry describes
 * a vehicle, with plate, type, length, load and body condition, plus its order state and cert
 * fields, all as strings.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

/**
 * 待接单返回实体
 */
public class WaitOrderGoodsListResponse extends XtbdHttpResponse {
    public WaitOrderGoodsListData data;

    public static class WaitOrderGoodsListData {
        /**
         * Initialised empty so it is not null before it is filled.
         */
        public ArrayList<WaitOrderGoodsList> info = new ArrayList<WaitOrderGoodsList>();
        public String currentpage;
        public String totalnum;
        public String totalpage;

        /**
         * 返回分页后的起始页码
         */
        public String getCurrentpage() {

            // A currentpage of "1" becomes "0"; the method throws NumberFormatException when the
            // value is null or not a decimal integer.
            int page = Integer.parseInt(currentpage);
            return String.valueOf(page - 1);
        }
    }

    public static class WaitOrderGoodsList {
        public String carBodyCondition;
        public String carLoad;
        public String destinaLocation;
        public String carPlate;
        public String orderState;
        public String vipCert;
        public String carLength;
        public String lineCert;
        public  String pickupLocation;
        public String starCert;
        public String realname;
        public String createdTime;
        public String storageCert;
        public String goodSourceId;
        public String carType;
        public String companyCert;
        public String memberState;
        public String creditRating;
    }
}
