/*
 * Carries one page of goods entries with paging counts, all as strings. GoodsLbsData's getter
 * reports the page number one lower than the raw field.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 货源聚合点列表接口的返回类
 */

public class GoodsLbsResponse extends XtbdHttpResponse {

    public GoodsLbsData data;

    /**
     * Serializable entries. distanceMeters, latitude and longitude are strings and need parsing
     * before use in arithmetic.
     */
    public static class GoodsLbsInfo  implements Serializable{
        public String id;
        public String latitude;
        public String type;         // 0：普通，1：大件
        public String nickName;     // 货主昵称
        public String destinaLocation;  // 送货地址
        public String pickupLocation;   // 取货地址
        public String distanceMeters; // 距离
        public String goodsName;        // 货物名称
        public String transportType;    // 运输类型
        public String longitude;        //经度
        public String goodsLabel;       //货物标签
        public String weight;           //重量
        public String volume;           // 体积
        public String companyCert;      // 企业认证
        public String lineCert;         // 线路链接
        public String starCert;         // 社区之星
        public String vipCert;          // vip
        public String storageCert;      // 仓储认证
        public String creditRating;     // 信用等级
        public String transportSum;     // 成交额
        public String createTime;       // 创建时间
        public String userRealName;     // 发布人姓名
        public String memberState;      // 用户信息 身份 例如 货主 ，修车厂商，物流公司,个人车主，司机

    }

    public static class GoodsLbsData {
        /**
         * Starts empty rather than null, so a new object can be iterated at once.
         */
        public ArrayList<GoodsLbsInfo> info = new ArrayList<GoodsLbsInfo>();
        public String currentpage;
        public String totalnum;
        public String totalpage;

        /**
         * Returns currentpage minus one: "1" becomes "0", and "5" becomes "4". Null or non-numeric
         * text throws NumberFormatException. The public field keeps the raw value.
         */
        public String getCurrentpage() {
            int current = Integer.parseInt(currentpage) - 1;
            return String.valueOf(current);
        }
    }

}
