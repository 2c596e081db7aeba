/*
 * Describes one page of pick-up orders; each OrderPickSingleInfo holds one order's vehicle, route,
 * goods, amount and certification fields as text. The data field holds the page, and
 * getCurrentpage returns its page number minus one. No value is parsed or checked elsewhere in the
 * file.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.ArrayList;

public class OrderPickSingleListResponse extends XtbdHttpResponse {

	/**
	 * Null until populated; check it before reading data.info.
	 */
	public OrderPickSingle data;

	public static class OrderPickSingle {
		public String totalnum;
		public String totalpage;
		public String currentpage;
		/**
		 * Starts empty, so iteration works before anything assigns the list.
		 */
		public ArrayList<OrderPickSingleInfo> info = new ArrayList<OrderPickSingleInfo>();

		/**
		 * Returns currentpage less one as text; for example, "4" gives "3". A null or non-numeric
		 * currentpage throws NumberFormatException.
		 */
		public String getCurrentpage() {
			int pages = Integer.parseInt(currentpage);
			pages = pages - 1;
			return String.valueOf(pages);
		}
	}

	public static class OrderPickSingleInfo {

		public String vehicleId;
		public String carSourceId;
		public String orderID;
		public String carOwnerName;
		public String driverCellphone;

		public String vehiPlate;

		public String pickupLocation;

		public String destinaLocation;

		public String goodsName;

		public String goodsValue;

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

		public String insureState;

		/**
		 * totalSum, transportSum and premiumSum are text, so arithmetic on them requires parsing,
		 * which fails on empty or non-numeric values.
		 */
		public String premiumSum;

		/**
		 * 收货人
		 */

		public String receiptName;

		/**
		 * 生成时间
		 */
		public String createdTime;
		/**
		 * 00 待执行 01 执行中 14 已完成
		 */

		public String memberState;
		/**
		 * 用户名
		 */

		public String realname;
		/**
		 * orderNO and orderID are separate fields, and nothing here ties one to the other.
		 */
		public String orderNO;
		/**0 发货人进度是转单发布 ，1是发货人进度是自主发布
		 */
		public String orderType;

		/**
		 * 备注
		 */
		public String remark;

		public String lineId;
		/**
		 * 货源ID
		 */
		public String goodsSourceId;

		/**
		 * 车主用户名
		 */
		public String nickname;

		public String cancelOrderState;

		public String sequenceNo;

		/**
		 * 公司名称
		 */
		public String companyName;

		public String chargeState;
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

		public String creditRating;
		/**
		 * 交易类型
		 */
		public String transactionType;

		public String agencySum;//差额
		public String chargeType; //付款方式
		public String cashDepositSum; //押金

		public String myAccount;

	}

}
