package com.garteno.xtbd.db.entity;

import java.util.List;

/**
 * Unlike the other entities here, this class is not Serializable and has no accessors. All fields
 * are public and are read directly.
 */
public class OrderDetail {
	// 发布人角色 1：发货人 2：物流公司
	public String orderType;
	// 物流公司以下字段
	public String dispatchingEndDate;// "截至派车时间",
	public String dispatchingStartDate;// "开始派车时间",

	public String sequenceNo;// "运单号",
	public String dispatchingTime;// "紧急程度：紧急 普通",
	public String transportType;// "运输方式：整车 零担",
	public String conditionVehicleLength;// "车况",
	public String conditionVehileType;// "车辆类型",
	public String isGoodsFpa;// "是否保险，1：是 0：否",
	public String goodsValue;// 货物价值
	
	public String goodsDestinaAddress;// "卸货具体地址",
	public String goodsDestinaArea;// "卸货地",
	public String goodsDestinaDate;// "送货时间",
	
	public String goodsPickupAddress;//"提货具体地址",
	public String goodsPickupArea;// "提货地",
	public String goodsPickupDate;//"提货时间",
	
	public String goodsWeightUnit;// "货物重量单位 1000kg、ml",
	public String goodsCategory;// 货物类别
	public String transactionType;// 交易方式

	public String agencySum;// "代收款总额",
	public String orderID;// "订单号",
	public String cashDepositSum;// "保证金总额",
	/**
	 * totalSum, premiumSum and transportSum start as "0", while agencySum and cashDepositSum start
	 * as null, so code that computes totals must handle both.
	 */
	public String totalSum = "0";// "合计总额",
	public String chargeType = "";// "支付方式：在线支付 货到付款"
	public String chargeState;// "支付状态：待发货 待付保证金 待付货款",
	public String commentState;// "是否已评论 1：是 0：否",
	public String cancelOrderState;// "申请取消订单状态",
	public String starChargeState;// "讯通宝状态：已入账 未入账",
	public String receiptCellphone;// "收货人手机",
	public String receiptName;// "收货人姓名",
	public String receiptTelephone;// "收货人座机",
	
	public String goodsContactCellphone;// "发货人手机",
	public String goodsContactName;// "发货人姓名",
	public String goodsContactTelephone;// "发货人座机",
	public String premiumSum = "0";// "已付保费总额",
	public String transportSum = "0";// "已付运费总额",
	/**
	 * orderID and orderNO are both documented as the order number. They are separate fields, and
	 * nothing here copies one to the other.
	 */
	public String orderNO;// "订单号",
	public String goodsName;// 货物名称

	/**
	 * Like chargeType, goodsVolume and goodsCountNo default to an empty string, not null.
	 */
	public String goodsVolume = "";// "货物体积",
	public String goodsCountNo = "";// "货物数量"
	
	
	// 物主以下字段
	public String vehicleName;// "车辆编号",
	
	public String insureState;// "保险订单状态：待报价 已投保"
	public List<String> renderServices;// "车辆服务"
	public String createTime;// "订单支付时间",
	public String goodsWeight;// "货物重量",
	public String goodsVolumeUnit;// "货物体积单位  (m³、方、升)",
	public String vehicleCategoryId;// "车类型id",
	public String noticeUp; // "装货注意事项：易碎 重货在下 液体"
	public String noticeDanger; // 物品危险或违反水陆运输禁止运载货物
	public String noticeCrispness; // "装货注意事项"
	public String noticeMoisture; // "装货注意事项"
	public String goodsLabel;// "货物标签"
	public String receiptAddress;// "收货具体地址",
	public String goodsType;// "货物种类",
	public String additionalRemarks;// 备注
	public String carBodyCondition;
	public String carType;
	public String carLoad;
	public String carLength;
	public String carDetailAddress;
	public String carPlate;
	public String transportLicense;
	public String drivingLicense;
	public String drivingLicenseAppendix;
	public String driverName;
	public String driverCellphone;
	/**货物保险公司名称*/
	public String fpaInsuranceName;
	/**货物保险公司保单号*/
	public String fpaInsuranceNo;
	/**货物保险保险种类*/
	public String fpaInsuranceType;
	
}
