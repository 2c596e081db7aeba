/*
 * Groups the option lists of one dictionary response. Each field is a separate list of
 * DictionaryItem entries with a plain getter and setter pair. A getter hands back the very list
 * object its setter stored, so an edit made through one reference is seen by every other holder.
 * Fields stay null until set, and no getter substitutes an empty list.
 */
package com.garteno.xtbd.network.model;

import java.util.ArrayList;

public class DictionaryModel {

	/**
	 * Null until setNetpayCodeInfo runs, and the getter returns the field as is, so code that
	 * iterates it has to check for null first.
	 */
	private ArrayList<DictionaryItem> netpayCodeInfo;

	public ArrayList<DictionaryItem> getNetpayCodeInfo() {
		return netpayCodeInfo;
	}

	/**
	 * Stores the caller's reference, not a copy, and passing null puts the list back in its unset
	 * state.
	 */
	public void setNetpayCodeInfo(ArrayList<DictionaryItem> netpayCodeInfo) {
		this.netpayCodeInfo = netpayCodeInfo;
	}

	/**
	 * Field order has no effect on behaviour; each list field below pairs with the getter and
	 * setter of the same name further down the class.
	 */
	private ArrayList<DictionaryItem> conditionVehicleLengthInfos;// 报价车辆限制条件中的车长


	private ArrayList<DictionaryItem> conditionVehicleTypeInfos;// 报价车辆限制条件中的车型


	/**
	 * As with every list here, each entry is a DictionaryItem in whatever order the caller passed
	 * to the setter. Nothing in this class sorts, filters or deduplicates the lists.
	 */
	private ArrayList<DictionaryItem> agencyFeeInfos;// 代收货款费率
	private ArrayList<DictionaryItem> cashDeposits;// 保证金
	private ArrayList<DictionaryItem> registerVehicleTypeInfos;//车辆信息中的车型
	private ArrayList<DictionaryItem> registerVehicleConditionInfos;//车辆信息中的车况
	private ArrayList<DictionaryItem> renderServicesInfos;//运行线路中提供的服务

	private ArrayList<DictionaryItem> vipSettingInfos;//会员条件

	private ArrayList<DictionaryItem> registerVehicleNameInfos;//车辆的车名列表

	private ArrayList<DictionaryItem> bodyConditionInfo;//车身条件
	private ArrayList<DictionaryItem> carSourceTypeInfo;//车源类型
	private ArrayList<DictionaryItem> goodsLabelInfo;//运单标签
	private ArrayList<DictionaryItem> goodsNameInfo;//货名
	private ArrayList<DictionaryItem> transportTypeInfo;//运输类型
	private ArrayList<DictionaryItem> unitInfoInfo;// 单位
	private ArrayList<DictionaryItem> vehiTypeInfo;// 车型


	/**
	 * Returns the stored reference, so calling add or clear on the result changes this model's
	 * contents directly.
	 */
	public ArrayList<DictionaryItem> getConditionVehicleLengthInfos() {
		return conditionVehicleLengthInfos;
	}

	public void setConditionVehicleLengthInfos(
			ArrayList<DictionaryItem> conditionVehicleLengthInfos) {
		this.conditionVehicleLengthInfos = conditionVehicleLengthInfos;
	}

	public ArrayList<DictionaryItem> getConditionVehicleTypeInfos() {
		return conditionVehicleTypeInfos;
	}

	public void setConditionVehicleTypeInfos(
			ArrayList<DictionaryItem> conditionVehicleTypeInfos) {
		this.conditionVehicleTypeInfos = conditionVehicleTypeInfos;
	}

	public ArrayList<DictionaryItem> getAgencyFeeInfos() {
		return agencyFeeInfos;
	}

	public void setAgencyFeeInfos(ArrayList<DictionaryItem> agencyFeeInfos) {
		this.agencyFeeInfos = agencyFeeInfos;
	}

	public ArrayList<DictionaryItem> getCashDeposits() {
		return cashDeposits;
	}

	public void setCashDeposits(ArrayList<DictionaryItem> cashDeposits) {
		this.cashDeposits = cashDeposits;
	}


	public ArrayList<DictionaryItem> getRegisterVehicleTypeInfos() {
		return registerVehicleTypeInfos;
	}

	public void setRegisterVehicleTypeInfos(
			ArrayList<DictionaryItem> registerVehicleTypeInfos) {
		this.registerVehicleTypeInfos = registerVehicleTypeInfos;
	}

	public ArrayList<DictionaryItem> getRegisterVehicleConditionInfos() {
		return registerVehicleConditionInfos;
	}

	public void setRegisterVehicleConditionInfos(
			ArrayList<DictionaryItem> registerVehicleConditionInfos) {
		this.registerVehicleConditionInfos = registerVehicleConditionInfos;
	}

	public ArrayList<DictionaryItem> getRenderServicesInfos() {
		return renderServicesInfos;
	}

	public void setRenderServicesInfos(
			ArrayList<DictionaryItem> renderServicesInfos) {
		this.renderServicesInfos = renderServicesInfos;
	}

	public ArrayList<DictionaryItem> getVipSettingInfos() {
		return vipSettingInfos;
	}

	public void setVipSettingInfos(ArrayList<DictionaryItem> vipSettingInfos) {
		this.vipSettingInfos = vipSettingInfos;
	}

	public ArrayList<DictionaryItem> getRegisterVehicleNameInfos() {
		return registerVehicleNameInfos;
	}

	public void setRegisterVehicleNameInfos(
			ArrayList<DictionaryItem> registerVehicleNameInfos) {
		this.registerVehicleNameInfos = registerVehicleNameInfos;
	}

	public ArrayList<DictionaryItem> getBodyConditionInfo() {
		return bodyConditionInfo;
	}

	public void setBodyConditionInfo(ArrayList<DictionaryItem> bodyConditionInfo) {
		this.bodyConditionInfo = bodyConditionInfo;
	}

	public ArrayList<DictionaryItem> getCarSourceTypeInfo() {
		return carSourceTypeInfo;
	}

	public void setCarSourceTypeInfo(ArrayList<DictionaryItem> carSourceTypeInfo) {
		this.carSourceTypeInfo = carSourceTypeInfo;
	}

	public ArrayList<DictionaryItem> getGoodsLabelInfo() {
		return goodsLabelInfo;
	}

	public void setGoodsLabelInfo(ArrayList<DictionaryItem> goodsLabelInfo) {
		this.goodsLabelInfo = goodsLabelInfo;
	}

	public ArrayList<DictionaryItem> getGoodsNameInfo() {
		return goodsNameInfo;
	}

	public void setGoodsNameInfo(ArrayList<DictionaryItem> goodsNameInfo) {
		this.goodsNameInfo = goodsNameInfo;
	}

	public ArrayList<DictionaryItem> getTransportTypeInfo() {
		return transportTypeInfo;
	}

	public void setTransportTypeInfo(ArrayList<DictionaryItem> transportTypeInfo) {
		this.transportTypeInfo = transportTypeInfo;
	}

	public ArrayList<DictionaryItem> getUnitInfoInfo() {
		return unitInfoInfo;
	}

	public void setUnitInfoInfo(ArrayList<DictionaryItem> unitInfoInfo) {
		this.unitInfoInfo = unitInfoInfo;
	}

	/**
	 * This is the last accessor pair. Nothing in the class enumerates its fields, so a new list
	 * field needs its own getter and setter written in the same style.
	 */
	public ArrayList<DictionaryItem> getVehiTypeInfo() {
		return vehiTypeInfo;
	}

	/**
	 * Null and an empty list stay distinct here, so a later getVehiTypeInfo returns exactly what
	 * was passed in.
	 */
	public void setVehiTypeInfo(ArrayList<DictionaryItem> vehiTypeInfo) {
		this.vehiTypeInfo = vehiTypeInfo;
	}
}
