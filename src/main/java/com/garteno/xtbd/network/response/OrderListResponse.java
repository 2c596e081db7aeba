/*
 * Describes one page of orders: data holds the page, and each OrderInfo is a flat order row whose
 * fields follow the sample payload in the comment above it. Page counters stay as text, and
 * getCurrentpage shifts the page number down by one. Besides the sampled keys, OrderInfo adds
 * commentState, chargeType, createTime and confirmed; commentState and confirmed start with
 * defaults, while the others start as null.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

public class OrderListResponse extends XtbdHttpResponse {

    /**
     * Null until populated, so reading data.info needs a null check on data first.
     */
    public OrderListData data;

    public static class OrderListData {
        public String totalnum;
        public String totalpage;
        public String currentpage;
        /**
         * Starts as an empty list instead of null.
         */
        public ArrayList<OrderInfo> info = new ArrayList<OrderInfo>();
        /**
         * Returns currentpage minus one as text, so "2" gives "1". A null or non-numeric
         * currentpage throws NumberFormatException.
         */
        public String getCurrentpage() {
            int pages = Integer.parseInt(currentpage);
            pages = pages - 1;
            return String.valueOf(pages);
        }

    }


    /**
     * orderID : 11f8fc953ee54efcbbace65cf1e59554
     * orderNO : E16012818062629521
     * nickname :
     * chargeState : 01
     * carChargeState : 03
     * starChargeState : en
     * starCert : 2
     * createdTime : 2016-01-28 18:06
     * sequenceNo : 39521
     * orderState : 14
     * carUserID : a261ba1b598744dcac4f3648c08a1ba7
     * goodsUserID : b05ca29b9f3b4e618f9e7f551c4ca047
     * realname :
     * vipCert : 0
     * lineCert : 0
     * storageCert : null
     * companyCert : 0
     * memberState : 0
     * creditRating : null
     * transportSum : 2.0
     * pickupLocationCode : 78999
     * pickupLocation : 周口市市辖区
     * destinaLocationCode : 80910
     * destinaLocation : 商丘市虞城县
     * orderType : 5
     * deliverCode : TK1605250346-9-0001
     * goodsName : 货物-3--1.0
     * totalSum : null
     * transactionType : 0
     * releaseDate : 2016-05-25
     * shipCode : PO0130003
     * cancelOrderState : 0
     * cashDepositSum : null
     * agencySum : null
     */

    public static class OrderInfo {
        /**
         * The sample above shows storageCert, creditRating, totalSum, cashDepositSum and agencySum
         * arriving as null, so those can be null when read.
         */
        public String orderID;
        public String orderNO;
        public String nickname;
        public String chargeState;
        public String carChargeState;
        public String starChargeState;
        public String starCert;
        public String createdTime;
        public String sequenceNo;
        public String orderState;
        public String carUserID;
        public String goodsUserID;
        public String realname;
        public String vipCert;
        public String lineCert;
        public String storageCert;
        public String companyCert;
        public String memberState;
        public String creditRating;
        public String transportSum;
        public String pickupLocationCode;
        public String pickupLocation;
        public String destinaLocationCode;
        public String destinaLocation;
        public String orderType;
        public String deliverCode;
        public String goodsName;
        public String totalSum;
        public String transactionType;
        public String releaseDate;
        public String shipCode;
        public String cancelOrderState;
        public String cashDepositSum;
        public String agencySum;
        /**
         * Defaults to an empty string, so calling equals on it cannot throw unless something
         * assigns null.
         */
        public String commentState="";
        public String chargeType;
        public String createTime;
        /**
         * Primitive boolean defaulting to false. It is absent from the sample payload and stays
         * false until assigned.
         */
        public boolean confirmed=false;

    }
}
