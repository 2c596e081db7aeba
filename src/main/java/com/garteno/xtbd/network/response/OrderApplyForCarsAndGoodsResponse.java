/*
 * Describes one page of entrustment entries that combine car-source and goods-source details, with
 * every value kept as text. The data field is typed as
 * OrderApplyForListResponse.OrderApplyForList, so a page read through it holds that class's
 * CarSourceDTO entries. The nested OrderApplyForList and CarSourceDTO here have the same shape: a
 * page with string counters, plus an info list of flat records. The only logic is getCurrentpage,
 * which returns the page number minus one; nothing else parses or checks a value.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

public class OrderApplyForCarsAndGoodsResponse extends XtbdHttpResponse {

	/**
	 * Null until populated. Because of its declared type, fields added to the CarSourceDTO below
	 * never appear on entries reached through data.
	 */
	public OrderApplyForListResponse.OrderApplyForList data;

	public static class OrderApplyForList {
		/**
		 * Page counters stay as received. Only getCurrentpage interprets currentpage, and it
		 * leaves the field itself unchanged.
		 */
		public String totalnum;
		public String totalpage;
		public String currentpage;
		/**
		 * Starts empty rather than null, so info can be iterated before anything fills it.
		 */
		public ArrayList<CarSourceDTO> info = new ArrayList<CarSourceDTO>();

		/**
		 * Parses currentpage with Integer.parseInt and returns the value minus one as text: "3"
		 * gives "2", "1" gives "0" and "0" gives "-1". A null, empty or non-numeric currentpage
		 * throws NumberFormatException.
		 */
		public String getCurrentpage() {
			int pages = Integer.parseInt(currentpage);
			pages = pages - 1;
			return String.valueOf(pages);
		}
	}

	/**
	 * Each value is a String, so coded fields such as status or memberState match only by exact
	 * text, and "00" does not equal "0".
	 */
	public static class CarSourceDTO {
		/**
		 * 意向ID
		 */
		public String id;
		/**
		 * 申请委托编号
		 */
		public String orderNumber;
		/**
		 * 车主用户名
		 */
		public String nickName;

		/**
		 * 车主用户ID
		 */
		public String userId;
		/**
		 * 车源ID
		 */
		public String vehicleId;
		/**
		 * 车牌号码
		 */
		public String carPlate;
		/**
		 * 车长
		 */
		public String carLength;
		/**
		 * 车型
		 */
		public String carType;
		/**
		 * 载重//吨
		 */
		public String carLoad;
		/**
		 * 车体状况
		 */
		public String carBodyCondition;
		/**
		 * 车辆所在地
		 */
		public String carAddress;
		/**
		 * 联系电话
		 */
		public String cellphone;
		/**
		 * 00 已报价 01 已预约 02 已取消 03 委托状态，
		 */
		public String status;
		/**
		 * 00 待订单执行 01 订单中
		 */
		public String memberState;
		/**
		 * 1 订单完成
		 */
		public String orderState;
		/**
		 * 货源ID
		 */
		public String goodSourceId;
		/***
		 * 信息员ID
		 */
		public String orderID;
		/**
		 * 备注 订单委托备注？
		 */
		public String optTime;
		/**
		 * 状态改变最后修改时间
		 */
		public String modifyTag;
		/**
		 * 车系下吨数
		 */
		public String countNo;

		public String countUnit;
		/**
		 * 货源信息币中的车型
		 */
		public String sourceCarType;
		/**
		 * 1 有效 0无效
		 */
		public String orderCarCount;
		/**
		 * 订单发布时间
		 */
		public String releaseTime;
		/***
		 * 装货时间
		 */
		public String departTime;
		/**
		 * 0 货主向车主委托车源 1车主向货主委托货源
		 */
		public String goodsLabel;

		/**
		 * Certification fields kept as raw text with no defaults, so each is null until assigned.
		 */
		public String vipCert;

		public String lineCert;

		public String storageCert;
		/**
		 * 货主企业认证
		 */
		public String companyCert;
		/**
		 * 运输类型
		 */
		public String transportType;
		/**
		 * 运输类型id
		 */
		public String transportTypeId;
		/**
		 * 运输总量
		 */
		public String transportSum;
		/**
		 * 认证星级
		 * none)1星等 普通用户 star)2星等 一般诚信用户 starOne)3星等 良好诚信用户
		 * starTwo)4星等 优秀诚信用户 starThree)5星等 卓越诚信用户
		 */
		public String starCert;

		public String starScore;
		/**
		 * 0:未认证；1:待审核; 2:已认证
		 */
		public String realname;

		public String releaseState;

		public String releaseDate;

		/**
		 * Driver and licence data; the Array-suffixed fields are single Strings, not collections.
		 */
		public String driverName;
		public String driverCellphone;
		public String drivingLicense;
		public String idCardNO;
		/**
		 * idCardNo and the idCardNO above differ only in case, so Java keeps them as two fields,
		 * and setting one leaves the other untouched.
		 */
		public String idCardNo;
		public String drivingLicenseAppendix;
		public String drivingLicenseArray;
		public String drivingLicenseAppendixArray;
		public String transportLicense;
		public String transportLicenseArray;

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

		/**
		 * 发车日期
		 */
		public String destinaDate;

		/**
		 * 完成订单日期
		 */
		public String pickupDate;

		/**
		 * 装货地
		 */
		public String pickupLocation;
		/**
		 * 装货地编码
		 */
		public String pickupLocationCode;

		public String pickupAddress;
		/**
		 * 卸货地
		 */
		public String destinaLocation;
		/**
		 * 卸货地编码
		 */
		public String destinaLocationCode;

		public String destinaAddress;

		public String roadMap;

		/**
		 * 用户备注信息/新增备注
		 */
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
		 * Four notice fields with no initial value; each is null until assigned, and this class
		 * never reads them as booleans.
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
		 * 创建时间
		 */
		public String createTime;

		/**
		 * 发布人用户ID
		 */
		public String releaseUser;
		/**
		 * 手机号码
		 */
		public String telephone;

		public String creditRating;

		//发货人姓名
		public String userRealName;

		//发货人单位名称
		public String userUnitName;

		//发货人所在城市
		public String userLocation;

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

		public String location;//所在城市

	}

}
