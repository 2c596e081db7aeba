/*
 * Has the same shape as the paged storage list: data holds records in info plus string page
 * counters, and StorageInfoMainInfo carries each record's fields as strings, without lineCert,
 * type or storageCert. getCurrentpage turns the stored page number into one less.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 仓储主页信息实体
 */
public class StorageInfoMainResponse extends XtbdHttpResponse {
    public StorageInfoMain data;

    public static class StorageInfoMain {
        /**
         * Initialised empty, so code that iterates it before it is set sees zero records.
         */
        public ArrayList<StorageInfoMainInfo> info = new ArrayList<StorageInfoMainInfo>();
        public String currentpage;
        public String totalnum;
        public String totalpage;

        /*
         * 返回分页后的起始页码
         */
        public String getCurrentpage() {
            // A currentpage of "5" gives "4"; a null or non-numeric value makes Integer.parseInt
            // throw NumberFormatException.
            int page = Integer.parseInt(currentpage);
            return String.valueOf(page - 1);
        }
    }

    public static class StorageInfoMainInfo implements Serializable{
        public String memberState;
        public String cellphone;
        public String creditRating;
        public String companyCert;
        public String detailAddress;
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
        public String qq;
        public String starCert;
        public String optTime;
        public String email;
        public String auditingState;
        public String telephone;
        public String contactPersonName;
        public String storageLocation;
    }
}
