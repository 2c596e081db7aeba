/*
 * Bundles thirty-four counters, each held as a String with a plain getter and setter; nothing in
 * the class fills, totals or validates them. The fields fall into groups: top-level counts per
 * section, finer counts marked by suffixes such as _other, _my or _list, order counts split into
 * goods and cars, and per-user counts with _through and _without variants. Unlike the other entity
 * classes beside it, it does not implement Serializable, so Java serialization cannot write it as
 * is.
 */
package com.garteno.xtbd.db.entity;

public class UserChangeNumberDTO {
	/**
	 * Every count is a String, so a caller must parse it before doing arithmetic. An unset field
	 * is null, and Integer.parseInt on that would throw NumberFormatException.
	 */
	private String carsource;
	private String lineinfo;
	private String goodssource;
	private String biddinginfo;
	private String storageinfo;
	private String orderinfo;
	/**
	 * The suffixed fields are separate values, not slices computed from carsource or biddinginfo,
	 * so updating a parent count leaves them unchanged, and the reverse.
	 */
	private String carsource_other;
	private String carsource_other_near;
	/**
	 * The three biddinginfo_my fields are likewise independent, and biddinginfo_my is not kept
	 * equal to the sum of its release and partic variants.
	 */
	private String biddinginfo_list;
	private String biddinginfo_my;
	private String biddinginfo_my_release;
	private String biddinginfo_my_partic;
	// 订单中心中数量
	private String order_accepts;// 待我受理
	private String order_through;// 待我审核
	private String order_confirmation;// 待我确认
	private String order_back;// 驳回可重新提交
	private String order_accepts_goods;// 待我受理（货源）
	private String order_accepts_cars;// 待我受理（车源）
	private String order_wait;// 待对方受理
	private String order_wait_goods;// 待对方受理（货源）
	private String order_wait_cars;// 待对方受理（车源）
	private String order_confirmation_goods;// 待我确认（货源）
	private String order_confirmation_cars;// 待我确认（车源）

	/**
	 * userinfo heads the certification group, but like the order totals it is set on its own and
	 * not derived from the usr_ fields below it.
	 */
	private String userinfo;// 我的认证
	private String usr_vehicleinfo;// 车辆
	private String usr_companyinfo;// 企业
	private String usr_storageinfo;// 仓储
	private String usr_lineinfo;// 我的路线
	/**
	 * The vehicle, storage and line counts each have _through and _without companions, but
	 * usr_companyinfo has none. No code ties a base count to the sum of its two variants.
	 */
	private String usr_vehicleinfo_through;
	private String usr_vehicleinfo_without;
	private String usr_storageinfo_through;
	private String usr_storageinfo_without;
	private String usr_lineinfo_through;
	private String usr_lineinfo_without;

	/**
	 * Accessors return the stored reference unchanged and setters accept null, so a null count
	 * passes straight through to whoever reads it.
	 */
	public String getCarsource() {
		return carsource;
	}

	public void setCarsource(String carsource) {
		this.carsource = carsource;
	}

	public String getLineinfo() {
		return lineinfo;
	}

	public void setLineinfo(String lineinfo) {
		this.lineinfo = lineinfo;
	}

	public String getGoodssource() {
		return goodssource;
	}

	public void setGoodssource(String goodssource) {
		this.goodssource = goodssource;
	}

	public String getBiddinginfo() {
		return biddinginfo;
	}

	public void setBiddinginfo(String biddinginfo) {
		this.biddinginfo = biddinginfo;
	}

	public String getStorageinfo() {
		return storageinfo;
	}

	public void setStorageinfo(String storageinfo) {
		this.storageinfo = storageinfo;
	}

	public String getOrderinfo() {
		return orderinfo;
	}

	public void setOrderinfo(String orderinfo) {
		this.orderinfo = orderinfo;
	}

	/**
	 * Getters and setters keep the underscores of the field names, so JavaBeans introspection
	 * reports properties such as carsource_other. Renaming a field without its accessors, or the
	 * reverse, splits the property.
	 */
	public String getCarsource_other() {
		return carsource_other;
	}

	public void setCarsource_other(String carsource_other) {
		this.carsource_other = carsource_other;
	}

	public String getCarsource_other_near() {
		return carsource_other_near;
	}

	public void setCarsource_other_near(String carsource_other_near) {
		this.carsource_other_near = carsource_other_near;
	}

	public String getBiddinginfo_list() {
		return biddinginfo_list;
	}

	public void setBiddinginfo_list(String biddinginfo_list) {
		this.biddinginfo_list = biddinginfo_list;
	}

	public String getBiddinginfo_my() {
		return biddinginfo_my;
	}

	public void setBiddinginfo_my(String biddinginfo_my) {
		this.biddinginfo_my = biddinginfo_my;
	}

	public String getBiddinginfo_my_release() {
		return biddinginfo_my_release;
	}

	public void setBiddinginfo_my_release(String biddinginfo_my_release) {
		this.biddinginfo_my_release = biddinginfo_my_release;
	}

	public String getBiddinginfo_my_partic() {
		return biddinginfo_my_partic;
	}

	public void setBiddinginfo_my_partic(String biddinginfo_my_partic) {
		this.biddinginfo_my_partic = biddinginfo_my_partic;
	}

	public String getOrder_accepts() {
		return order_accepts;
	}

	public void setOrder_accepts(String order_accepts) {
		this.order_accepts = order_accepts;
	}

	public String getOrder_through() {
		return order_through;
	}

	public void setOrder_through(String order_through) {
		this.order_through = order_through;
	}

	public String getOrder_confirmation() {
		return order_confirmation;
	}

	public void setOrder_confirmation(String order_confirmation) {
		this.order_confirmation = order_confirmation;
	}

	public String getOrder_back() {
		return order_back;
	}

	public void setOrder_back(String order_back) {
		this.order_back = order_back;
	}

	public String getOrder_accepts_goods() {
		return order_accepts_goods;
	}

	public void setOrder_accepts_goods(String order_accepts_goods) {
		this.order_accepts_goods = order_accepts_goods;
	}

	public String getOrder_accepts_cars() {
		return order_accepts_cars;
	}

	public void setOrder_accepts_cars(String order_accepts_cars) {
		this.order_accepts_cars = order_accepts_cars;
	}

	public String getOrder_wait() {
		return order_wait;
	}

	public void setOrder_wait(String order_wait) {
		this.order_wait = order_wait;
	}

	public String getOrder_wait_goods() {
		return order_wait_goods;
	}

	public void setOrder_wait_goods(String order_wait_goods) {
		this.order_wait_goods = order_wait_goods;
	}

	public String getOrder_wait_cars() {
		return order_wait_cars;
	}

	public void setOrder_wait_cars(String order_wait_cars) {
		this.order_wait_cars = order_wait_cars;
	}

	public String getOrder_confirmation_goods() {
		return order_confirmation_goods;
	}

	public void setOrder_confirmation_goods(String order_confirmation_goods) {
		this.order_confirmation_goods = order_confirmation_goods;
	}

	public String getOrder_confirmation_cars() {
		return order_confirmation_cars;
	}

	public void setOrder_confirmation_cars(String order_confirmation_cars) {
		this.order_confirmation_cars = order_confirmation_cars;
	}

	public String getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(String userinfo) {
		this.userinfo = userinfo;
	}

	public String getUsr_vehicleinfo() {
		return usr_vehicleinfo;
	}

	public void setUsr_vehicleinfo(String usr_vehicleinfo) {
		this.usr_vehicleinfo = usr_vehicleinfo;
	}

	public String getUsr_companyinfo() {
		return usr_companyinfo;
	}

	public void setUsr_companyinfo(String usr_companyinfo) {
		this.usr_companyinfo = usr_companyinfo;
	}

	public String getUsr_storageinfo() {
		return usr_storageinfo;
	}

	public void setUsr_storageinfo(String usr_storageinfo) {
		this.usr_storageinfo = usr_storageinfo;
	}

	public String getUsr_lineinfo() {
		return usr_lineinfo;
	}

	public void setUsr_lineinfo(String usr_lineinfo) {
		this.usr_lineinfo = usr_lineinfo;
	}

	public String getUsr_vehicleinfo_through() {
		return usr_vehicleinfo_through;
	}

	public void setUsr_vehicleinfo_through(String usr_vehicleinfo_through) {
		this.usr_vehicleinfo_through = usr_vehicleinfo_through;
	}

	public String getUsr_vehicleinfo_without() {
		return usr_vehicleinfo_without;
	}

	public void setUsr_vehicleinfo_without(String usr_vehicleinfo_without) {
		this.usr_vehicleinfo_without = usr_vehicleinfo_without;
	}

	public String getUsr_storageinfo_through() {
		return usr_storageinfo_through;
	}

	public void setUsr_storageinfo_through(String usr_storageinfo_through) {
		this.usr_storageinfo_through = usr_storageinfo_through;
	}

	public String getUsr_storageinfo_without() {
		return usr_storageinfo_without;
	}

	public void setUsr_storageinfo_without(String usr_storageinfo_without) {
		this.usr_storageinfo_without = usr_storageinfo_without;
	}

	public String getUsr_lineinfo_through() {
		return usr_lineinfo_through;
	}

	public void setUsr_lineinfo_through(String usr_lineinfo_through) {
		this.usr_lineinfo_through = usr_lineinfo_through;
	}

	public String getUsr_lineinfo_without() {
		return usr_lineinfo_without;
	}

	public void setUsr_lineinfo_without(String usr_lineinfo_without) {
		this.usr_lineinfo_without = usr_lineinfo_without;
	}
}
