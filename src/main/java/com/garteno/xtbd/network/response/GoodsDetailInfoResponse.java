package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;

/**
 * @Description: 货源详情
 */
public class GoodsDetailInfoResponse extends XtbdHttpResponse{

    public GoodsDetailInfoData data;

    /**
     * Every value is a String, even those marked bool, int, double or datetime, so callers must
     * parse them and handle null.
     */
    public static class GoodsDetailInfoData implements Serializable {
        /**
         * These three start as "" rather than null, so unset values show up as empty text.
         */
        public String goodsName= "";// 货物品名
        public String goodsNameId="";// 货物品名id
        public String countNo;// 货物数量
        public String countUnit;// 货物数量单位
        public String countUnitName = "";// 货物数量单位名称
        public String weight;// 重量
        public String weightUnit;// 重量 单位
        public String volume;// 体积
        public String volumeUnit;// 体积单位
        public String remark;// 货物备注
        public String pickupLocation;// 提货地址:str
        public String pickupLocationCode;// 编号:str
        public String pickupAddress;// 详细地址:str
        public String destinaLocation;// 目的地:str
        public String destinaLocationCode;// 编号:str
        public String destinaAddress;// 详细地址:str
        public String goodsType;// 货物类型：0 普通 1 大件 2 冷藏:str
        public String longSupply;// 是否长期供货:bool
        public String transportType;// 运输类型:str
        public String transportTypeId;// 运输类型:str
        public String goodsDestinaDate;// 送货日期:datetime
        public String dispatchingTime;
        public String transactionType;// 货源类型 0:求购运输,1:物流公司指派运输 2:物业  :int
        public String dispatchingStartDate;// 放车日期:datetime
        public String dispatchingEndDate;// 放车时间:datetime
        public String pickupDate;// 提货日期:datetime
        public String deadline;// 保价货值:double
        public String destinaDate;// 失效时间:datetime
        public String noticeUp;//原件上楼:boolean
        public String noticeDanger;//是否包含危化品:bool
        public String noticeCrispness;//是否生鲜:bool
        public String noticeMoisture;//是否防潮:bool
        public String isCollected;//是否收藏:int 0 否 1 是
        public String id;//货物id:str
        public String userId;//用户id:str
        public String cellphone;//发布人手机号:str
        public String telephone;//发布人固定电话:str
        public String idCardNo;//身份证:str
        public String agencySum;//中介费:double
        public String cashDepositSum;//押金:double
        public String invoiceAddress;//发票地址:str
        public String invoiceTelephone;//发票电话:str
        public String invoiceConsignee;//发票收件人:str
        public String invoiceZipcode;//发票邮编:str
        public String invoiceTitle;//发票抬头:str
        public String memberState;// 用户信息 身份 例如 货主 ，修车厂商，物流公司,个人车主，司机
        public String goodsCategory;// 货物专用 货物车辆需求分类 0 普通货物，1大件货物 2冷链货物',
        public String goodsPhone;//货物分享号码
        public String goodsLabelId; // 货物标签id
        public String goodsLabel; // 货物标签
        public String conditionVehicleType; //  车型要求
        public String conditionVehicleTypeId; // 车型要求id
        public String conditionVehicleLength; // 车长要求
        public String conditionVehicleLengthId; // 车长要求id
        public String nickName; // 发布人昵称
        public String transportSum; // 累计运送
        public String lineCert; // 线路认证
        public String companyCert; // 企业认证
        public String vipCert; // vip认证
        public String creditRating; // 信用等级
        public String userLocation; // 籍贯
        public String starCert; // 社区之星
        public String storageCert; // 仓储认证
        public String userRealName; // 真实姓名



        /**
         * Starts as an empty CommentDTO, not null, so its fields can be read without a null check,
         * though each may still be null.
         */
        public CommentDTO commentDTO = new CommentDTO();// 评论
    }

    /**
     * Must stay Serializable because GoodsDetailInfoData holds one. Otherwise Java serialization
     * of the outer object throws NotSerializableException.
     */
    public static class CommentDTO implements Serializable {
        public String commentUserId;// 评论人id
        public String commentNickName;// 评论人昵称
        public String commentDate;//  评论时间:时间字符串
        public String starScore;//评论得分:double
        public String remark;//访问权限:int
        public String headPicUrl;//头像url:str
        public String id;//主键id:str
        public String userId;//车源id:str
        public String content;//评论内容:str
    }


}
