/*
 * Holds a paged list of storage records from the server: data wraps the records in info together
 * with page counters kept as strings, and each StorageInfoDetailBean carries one record's fields
 * as strings. Callers read data.info for the records and getCurrentpage for the stored page number
 * shifted down by one.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 仓储信息实体
 */
public class StorageInfoListResponse extends XtbdHttpResponse {
    public StorageInfoDetailData data;

    public static class StorageInfoDetailData {
        /**
         * Starts as an empty list, so reading info before it is replaced gives zero records rather
         * than null.
         */
        public ArrayList<StorageInfoDetailBean> info = new ArrayList<StorageInfoDetailBean>();
        public String currentpage;
        public String totalnum;
        public String totalpage;

        /*
         * 返回分页后的起始页码
         */
        public String getCurrentpage() {
            // For currentpage "3" this returns "2", and "1" gives "0"; Integer.parseInt throws
            // NumberFormatException when currentpage is null or not a decimal integer.
            int page = Integer.parseInt(currentpage);
            return String.valueOf(page - 1);
        }
    }

    public static class StorageInfoDetailBean implements Serializable {
        public String memberState;
        public String cellphone;
        public String creditRating;
        public String companyCert;
        public String detailAddress;
        public String lineCert;
        public String environmentType;
        public String pictureThree;
        public String pictureTwo;
        public String storageLocationCode;
        public String vipCert;
        public String userId;
        public String id;
        public String pictureOne;
        public String area;
        public String sum;
        public String type;
        public String qq;
        public String starCert;
        public String storageCert;
        public String optTime;
        public String email;
        public String auditingState;
        public String telephone;
        public String contactPersonName;
        public String storageLocation;
    }
}
