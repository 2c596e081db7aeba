/*
 * Carries one page of car entries plus paging counts, with every value as a string. CarLbsData's
 * getter gives a page number one lower than the raw field.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车源聚合点列表接口的返回类
 */

public class CarLbsResponse extends XtbdHttpResponse {

    public CarLbsData data;

    /**
     * Serializable, unlike CarLbsData. Coordinates and distanceMeters are strings and need parsing
     * before any arithmetic.
     */
    public static class CarLbsInfo implements Serializable{
        public String latitude;
        public String id;
        public String distanceMeters;
        public String type;
        public String releaseUser;      // 发布人角色
        public String nickName;         // 发布人昵称
        public String destinaLocation;  // 目的地
        public String pickupLocation;   // 出发地
        public String releaseTime;      // 发布时间
        public String carType;          // 车辆类型
        public String userRealName;     // 发布人姓名
        public String longitude;
        public String companyCert;      // 企业认证
        public String lineCert;         // 线路链接
        public String starCert;         // 社区之星
        public String vipCert;          // vip
        public String storageCert;      // 仓储认证
        public String creditRating;     // 信用等级
        public String transportSum;     // 成交额
        public String vehicleCategoryId;// 类型id
        public String sourceCarType;    // 用车类型
        public String carLength;        // 车长
        public String volume;           // 体积
        public String weight;           // 载重
        public String goodsName;        // 货物名称
        public String goodsLabel;       // 货物标签
        public String carLoad;          // 车辆配置
        public String carBodyCondition; // 车外观
        public String transportType;    // 运输方式
        public String memberState;      // 用户信息 身份 例如 货主 ，修车厂商，物流公司,个人车主，司机
        public String createTime;       // 创建时间

    }

    public static class CarLbsData {
        /**
         * Starts empty, so a new object can be iterated without a null check, as long as data
         * itself is set.
         */
        public ArrayList<CarLbsInfo> info = new ArrayList<CarLbsInfo>();
        public String currentpage;
        public String totalnum;
        public String totalpage;

        /**
         * Returns the field minus one as text: "3" gives "2", and "1" gives "0". A null or
         * non-numeric currentpage throws NumberFormatException. Read the public field directly
         * when the raw value is wanted.
         */
        public String getCurrentpage() {
            int current = Integer.parseInt(currentpage) - 1;
            return String.valueOf(current);
        }
    }
}
