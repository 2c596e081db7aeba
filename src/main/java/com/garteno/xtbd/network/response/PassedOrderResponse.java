/*
 * Describes one page of passed orders: data holds a PassedOrder page, and each PassedOrderInfo
 * entry carries an order's identifiers, route, goods, amounts, invoice details and certification
 * fields as text. The page's getCurrentpage returns its page number reduced by one.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

public class PassedOrderResponse extends XtbdHttpResponse {

	/**
	 * Null until populated, so check it before reading data.info.
	 */
	public PassedOrder data;

	public static class PassedOrder {
		public String totalnum;
		public String totalpage;
		public String currentpage;
		/**
		 * Pre-filled with an empty list, so reading it before assignment gives zero entries.
		 */
		public ArrayList<PassedOrderInfo> info = new ArrayList<PassedOrderInfo>();

		/**
		 * Returns currentpage minus one as text; for example, "10" gives "9". A null or
		 * non-numeric currentpage throws NumberFormatException.
		 */
		public String getCurrentpage() {
			int pages = Integer.parseInt(currentpage);
			pages = pages - 1;
			return String.valueOf(pages);
		}
	}

	public static class PassedOrderInfo {

		/**
		 * 订单生成时间
		 */
		public String createdTime;

		/**
		 * orderNO and the later orderID are separate text fields, with no link kept between them.
		 */
		public String orderNO;
		/**
		 * 车主ID
		 */
		public String carUserId;
		/**
		 * 车主电话
		 */
		public String driverCellphone;
		/**
		 * 车牌号码
		 */
		public String vehiPlate;

		public String pickupLocation;
		/**
		 * 卸货去哪
		 */
		public String destinaLocation;
		/**
		 * 货物名称
		 */
		public String goodsName;
		/**
		 * 货物价值
		 */
		public String goodsValue;
		/**
		 * 订单生成时间
		 */
		public String releaseDate;
		/**
		 * 总金额
		 */
		public String totalSum;
		/**
		 * 运费
		 */
		public String transportSum;
		/**
		 * 保价
		 */
		public String premiumSum;

		/**
		 * 收货人
		 */

		public String receiptName;

		/**
		 * 用户名
		 */
		public String realname;

		/**
		 * 发票抬头
		 */
		public String invoiceTitle;
		/**
		 * 订单ID
		 */
		public String orderID;
		/**
		 * 备注
		 */
		public String remark;
		/**
		 * 发出订单的货主ID
		 */
		public String goodUserId;
		/**
		 * 发出订单的车主ID
		 */
		public String carOwnerName;

		public String nickname;

		public String cancelOrderState;

		public String sequenceNo;

		/**
		 * 公司名称
		 */
		public String companyName;

		public String chargeState;

		public String chargeType;

		/**
		 * 普通用户0、星等用户1、注册信息员2、注册高级信息员3、星等VIP信息员4/ none)普通 star)一般诚信 starOne)良好诚信 starTwo)优秀诚信
		 * starThree)卓越诚信 不知道用的哪个字段
		 */
		public String starChargeState;
		public String starCert;
		/**
		 * 是何种用户证书
		 */
		public String vipCert;
		/**
		 * 线下诚信
		 */
		public String lineCert;
		public String storageCert;
		/**
		 * 企业名称
		 */

		public String companyCert;
		/**
		 * 用户类型
		 */
		public String memberState;

		public String creditRating;

		/**
		 * isInvoice is a text flag; the invoice fields that follow are stored whatever its value.
		 */
		public String isInvoice;

		public String invoiceConsignee;
		public String invoiceAddress;
		public String invoiceZipcode;
		public String invoiceTelephone;

		/**
		 * 0 货主向车主委托车源 1车主向货主委托货源
		 */
		public String orderType;

		/**
		 * 保价信息
		 */
		public String insureState;


		public String myAccount;
	}

}
