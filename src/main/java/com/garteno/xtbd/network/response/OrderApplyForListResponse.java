/*
 * Describes one page of entrustment entries used for both car-source and goods-source listings, as
 * the slash-separated field comments indicate. The data field holds the page, and its info list
 * contains CarSourceDTO records whose values all stay as Strings. The only conversion is
 * getCurrentpage, which returns the page number reduced by one. OrderApplyForCarsAndGoodsResponse
 * declares its data with this same OrderApplyForList type, so changes to these nested classes
 * affect both responses.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

public class OrderApplyForListResponse extends XtbdHttpResponse {

	/**
	 * Null until populated, so code reading data.info has to check data first.
	 */
	public OrderApplyForList data;

	public static class OrderApplyForList {
		/**
		 * Counters kept as text; totalnum and totalpage are never parsed in this class.
		 */
		public String totalnum;
		public String totalpage;
		public String currentpage;
		/**
		 * Pre-filled with an empty list, so reading it before anything assigns info gives zero
		 * entries instead of null.
		 */
		public ArrayList<CarSourceDTO> info = new ArrayList<CarSourceDTO>();

		/**
		 * Returns currentpage reduced by one as text; for example, "5" becomes "4". A null or
		 * non-numeric value makes Integer.parseInt throw NumberFormatException, and the stored
		 * field keeps its original value.
		 */
		public String getCurrentpage() {
			int pages = Integer.parseInt(currentpage);
			pages = pages - 1;
			return String.valueOf(pages);
		}
	}

	/**
	 * Field comments mark several values as car-source or goods-source depending on the list, so
	 * the same field can carry different things between calls; everything is stored as text.
	 */
	public static class CarSourceDTO {
		/**
		 * 意向ID
		 */
		public String id;
		/**
		 * 货源ID
		 */
		public String goodSourceId;
		/***
		 * 信息员ID
		 */
		public String orderID;

		/**
		 * Certification fields as raw text, each null until assigned.
		 */
		public String vipCert;
		public String lineCert;
		public String storageCert;

		public String releaseState;
		/**
		 * 星级证书
		 */
		public String starCert;
		public String starScore;
		/**
		 * 车辆ID/货源ID
		 */
		public String vehicleId;

		public String transactionType;

		public String type;

		/**
		 * 申请委托编号	获取委托车源列表时无此字段
		 */
		public String orderNumber;
		/**
		 * 00 已报价 01 已预约 02 已取消 03 委托状态，	获取委托车源列表时无此字段
		 */
		public String status;
		/**
		 * 00 待订单执行 01 订单中	获取委托车源列表时无此字段
		 */
		public String memberState;

		/**
		 * 1 订单完成	获取委托车源列表时无此字段
		 */
		public String orderState;
		/**
		 * 备注 订单委托备注？	获取委托车源列表时无此字段
		 */
		public String optTime;

		/**
		 * 车主用户ID	获取委托车源列表时无此字段
		 */
		public String userId;

		/**
		 * 状态改变最后修改时间
		 */
		public String modifyTag;
		/**
		 * 0 实名车主 1 诚信车主销售员 2 申请车主
		 */
		public String companyCert;
		/**
		 * 联系人姓名
		 */
		public String realname;
		/**
		 * 联系人的昵称
		 */
		public String userRealName;
		/**
		 * 发货人所在城市名
		 */
		public String userLocation;

		/**
		 * idCardNo and the idCardNO further down differ only in case and are distinct Java fields,
		 * each set and read on its own.
		 */
		public String idCardNo;
		/**
		 * 车主的昵称/货主的昵称
		 */
		public String nickName;

		public String userUnitName;
		/***
		 * 车牌号码/货源ID
		 */
		public String carPlate;
		/**
		 * 车长/货源卸货日期
		 */
		public String carLength;
		/**
		 * 车型
		 */
		public String carType;
		/**
		 * 载重
		 */
		public String carLoad;
		/**
		 * 车体状况 运输要求
		 */
		public String carBodyCondition;
		/**
		 * 联系电话
		 */
		public String cellphone;
		/**
		 * 装货时间/发车日期
		 */
		public String destinaDate;
		/**
		 * 完成订单日期/
		 */
		public String pickupDate;

		public String departTime;

		/**
		 * 装货地/车辆所在地编号、中文名称
		 */
		public String pickupLocation;
		/***
		 * 卸货地/车辆所在地编号、中文名称
		 */
		public String destinaLocation;

		public String pickupAddress;
		public String destinaAddress;
		public String roadMap;

		/**
		 * 创建时间
		 */
		public String createTime;
		/**
		 * 车源ID/货源ID
		 */
		public String orderCarCount;
		/**
		 * 发布人用户Id
		 */
		public String releaseUser;
		/***
		 *  装货地编码/车辆所在地编号（编号是5位的，如0001，0202）
		 */
		public String pickupLocationCode;
		/**
		 * 卸货地编码/车辆所在地编号（编号是5位的，如0001，0202）
		 */
		public String destinaLocationCode;
		/**
		 * 创建时间
		 */
		public String releaseTime;

		public String releaseDate;

		public String creditRating; //信用等级(银行信用等级)

		/**
		 * 司机姓名
		 */
		public String driverName;
		/**
		 * 司机电话
		 */
		public String driverCellphone;
		/**
		 * 行驶证
		 */
		public String drivingLicense;

		public String drivingLicenseAppendix;

		/**
		 * 驾驶证
		 */
		public String idCardNO;

		/**
		 * 营运证
		 */
		public String transportLicense;

		/**
		 * 行驶证
		 */
		public String drivingLicenseArray;
		/**
		 * 驾驶证
		 */
		public String drivingLicenseAppendixArray;
		/**
		 * 营运证
		 */
		public String transportLicenseArray;

		// 0 货主向车主委托车源 1车主向货主委托货源
		public String goodsLabel;

		/**
		 * 货物名称
		 */
		public String goodsName;
		/**
		 * 货物编号
		 */
		public String goodsNameId;
		/**
		 * 体积
		 */
		public String volume;
		/**
		 * 体积单位ID
		 */
		public String volumeUnit;
		/**
		 * 重量
		 */
		public String weight;
		/**
		 * 重量单位ID
		 */
		public String weightUnit;

		public String countNo;
		public String countUnit;
		public String sourceCarType;

		public String transportType;
		public String transportTypeId;
		public String transportSum;

		/**
		 * Amounts kept as text; using them in arithmetic needs parsing, which fails on null, empty
		 * or non-numeric values.
		 */
		public String agencySum;
		public String cashDepositSum;

		public String remark;
		/**
		 * 货物类型
		 */
		public String goodsType;

		/**
		 * 货源最迟有效时间
		 */
		public String deadline;

		/**
		 * Notice fields with no default, so each is null until assigned.
		 */
		public String noticeCrispness;
		public String noticeDanger;
		public String noticeMoisture;
		public String noticeUp;

		/**
		 * 招标数量
		 */
		public String biddingNum;
		/**
		 * 招标状态
		 */
		public String biddingState;
		/**
		 * 收藏状态
		 */
		public String collectionState;
		/**
		 * 评论时间
		 */
		public String commentDate;
		/**
		 * 评论人昵称
		 */
		public String commentUserNickName;
		/**
		 * 评论人用户ID
		 */
		public String commentUserId;
		/**
		 * 评论人头像
		 */
		public String commentUserHeadPic;
		/**
		 * 評論內容
		 */
		public String commentContent;

		/**
		 * 手机号码
		 */
		public String telephone;

		//相距距离
		public String distanceMeters;

		/**
		 * 收藏状态
		 */
		public String isCollected;

		//每天供应
		public String longSupply;

		/**
		 * 经度
		 */
		public String longitude;

		/**
		 * 纬度
		 */
		public String latitude;

		/**
		 * 企业名称
		 */
		public String companyName;

		public String carState;
		/**
		 * 车辆所在地
		 */
		public String carAddress;
		public String location;//地址
	}

}
