/*
 * Holds per-user integer counters in a table that xUtils DbUtils maps through the annotations,
 * with one row per userid string as the key. Every counter is a plain int with a getter and
 * setter. No method reads or changes more than one field, so the class never derives one counter
 * from another. The counters fall into name groups: bidding, order, usr_ and ext_vehicle. A
 * counter that is never set reads as 0.
 */
package com.garteno.xtbd.network.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * The table name comes from this annotation and not from the class name, so renaming the class
 * keeps the same table, but changing this string points reads and writes at a different table.
 */
@Table(name = "hintNum")
public class HintNum{
	/**
	 * The key column is named "id" while the field is named userid, so queries on this key use
	 * "id" as the column name. Two objects with the same userid value map to the same key.
	 */
	@Column(column = "id")
	@Id
	private String userid;
	/**
	 * Each int field starts at 0, so a new object that is saved before any setter runs stores
	 * zeros, not missing values.
	 */
	private int lineinfo;
	private int goodssource;
	private int biddinginfo;
	private int storageinfo;
	private int orderinfo;
	private int carsource_other;
	/**
	 * biddinginfo_list and the biddinginfo_my fields are stored apart from biddinginfo, and
	 * nothing here adds them up or keeps them consistent.
	 */
	private int biddinginfo_list;
	private int carsource_other_near;
	private int biddinginfo_my;
	private int biddinginfo_my_release;
	private int biddinginfo_my_partic;
	
	/**
	 * The _goods and _cars variants below are separate fields; order_accepts is not computed from
	 * order_accepts_goods plus order_accepts_cars, so a caller that updates one part must update
	 * the total itself if it wants them to agree.
	 */
	private int order_accepts;
	private int order_through;
	private int order_confirmation;
	private int order_back;
	private int order_accepts_goods;
	private int order_accepts_cars;//car 
	private int order_wait;//wait
	private int order_wait_goods;
	private int order_wait_cars;//car 
	private int order_confirmation_goods;
	private int order_confirmation_cars;//car 
	
	/**
	 * This field, and the _line, _cars and _goods variants declared further down with
	 * order_business, form another group of independently set counters.
	 */
	private int order_wait_confirmation;

	/**
	 * The two ext_vehicle counters have their accessors placed next to the order_wait_confirmation
	 * accessors, not next to these declarations.
	 */
	private int ext_vehicle_rent;
	private int ext_vehicle_sechand;
	
	private int carsource;
	
	/**
	 * userinfo and the usr_ fields are independent ints; for example, usr_vehicleinfo does not
	 * have to equal usr_vehicleinfo_through plus usr_vehicleinfo_without, because no code here
	 * links them.
	 */
	private int userinfo;
	private int usr_vehicleinfo;
	private int usr_companyinfo;
	private int usr_storageinfo;
	private int usr_lineinfo;
	private int usr_vehicleinfo_through;
	private int usr_vehicleinfo_without;
	private int usr_storageinfo_through;
	private int usr_storageinfo_without;
	private int usr_lineinfo_through;
	private int usr_lineinfo_without;
	
	/**
	 * This getter reads a field declared below the accessors. Java resolves fields anywhere in the
	 * class body, so the order of declarations does not matter.
	 */
	public int getOrder_business() {
		return order_business;
	}
	public void setOrder_business(int order_business) {
		this.order_business = order_business;
	}
	public int getOrder_wait_confirmation_line() {
		return order_wait_confirmation_line;
	}
	public void setOrder_wait_confirmation_line(int order_wait_confirmation_line) {
		this.order_wait_confirmation_line = order_wait_confirmation_line;
	}
	public int getOrder_wait_confirmation_cars() {
		return order_wait_confirmation_cars;
	}
	public void setOrder_wait_confirmation_cars(int order_wait_confirmation_cars) {
		this.order_wait_confirmation_cars = order_wait_confirmation_cars;
	}
	public int getOrder_wait_confirmation_goods() {
		return order_wait_confirmation_goods;
	}
	public void setOrder_wait_confirmation_goods(int order_wait_confirmation_goods) {
		this.order_wait_confirmation_goods = order_wait_confirmation_goods;
	}
	/**
	 * These four fields are declared among the methods but behave the same as the fields at the
	 * top: instance ints that start at 0.
	 */
	private int order_business;
	private int order_wait_confirmation_line;
	private int order_wait_confirmation_cars;
	private int order_wait_confirmation_goods;
	public int getOrder_wait_confirmation() {
		return order_wait_confirmation;
	}
	public void setOrder_wait_confirmation(int order_wait_confirmation) {
		this.order_wait_confirmation = order_wait_confirmation;
	}
	public int getExt_vehicle_sechand() {
		return ext_vehicle_sechand;
	}
	public void setExt_vehicle_sechand(int ext_vehicle_sechand) {
		this.ext_vehicle_sechand = ext_vehicle_sechand;
	}
	public int getExt_vehicle_rent() {
		return ext_vehicle_rent;
	}
	public void setExt_vehicle_rent(int ext_vehicle_rent) {
		this.ext_vehicle_rent = ext_vehicle_rent;
	}
	/**
	 * getCarsource and setCarsource are split by the userid accessors. Accessors pair by name, not
	 * by position, so moving them is harmless.
	 */
	public int getCarsource() {
		return carsource;
	}
	public String getUserid() {
		return userid;
	}
	/**
	 * Setting userid changes the key this object maps to. Saving an object after changing it
	 * addresses the row for the new value, not the row it was loaded from.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setCarsource(int carsource) {
		this.carsource = carsource;
	}
	public int getLineinfo() {
		return lineinfo;
	}
	public void setLineinfo(int lineinfo) {
		this.lineinfo = lineinfo;
	}
	public int getGoodssource() {
		return goodssource;
	}
	public void setGoodssource(int goodssource) {
		this.goodssource = goodssource;
	}
	public int getBiddinginfo() {
		return biddinginfo;
	}
	public void setBiddinginfo(int biddinginfo) {
		this.biddinginfo = biddinginfo;
	}
	public int getStorageinfo() {
		return storageinfo;
	}
	public void setStorageinfo(int storageinfo) {
		this.storageinfo = storageinfo;
	}
	public int getOrderinfo() {
		return orderinfo;
	}
	public void setOrderinfo(int orderinfo) {
		this.orderinfo = orderinfo;
	}
	public int getCarsource_other() {
		return carsource_other;
	}
	public void setCarsource_other(int carsource_other) {
		this.carsource_other = carsource_other;
	}
	public int getCarsource_other_near() {
		return carsource_other_near;
	}
	public void setCarsource_other_near(int carsource_other_near) {
		this.carsource_other_near = carsource_other_near;
	}
	public int getBiddinginfo_list() {
		return biddinginfo_list;
	}
	public void setBiddinginfo_list(int biddinginfo_list) {
		this.biddinginfo_list = biddinginfo_list;
	}
	public int getBiddinginfo_my() {
		return biddinginfo_my;
	}
	public void setBiddinginfo_my(int biddinginfo_my) {
		this.biddinginfo_my = biddinginfo_my;
	}
	public int getBiddinginfo_my_release() {
		return biddinginfo_my_release;
	}
	public void setBiddinginfo_my_release(int biddinginfo_my_release) {
		this.biddinginfo_my_release = biddinginfo_my_release;
	}
	public int getBiddinginfo_my_partic() {
		return biddinginfo_my_partic;
	}
	public void setBiddinginfo_my_partic(int biddinginfo_my_partic) {
		this.biddinginfo_my_partic = biddinginfo_my_partic;
	}
	public int getOrder_accepts() {
		return order_accepts;
	}
	public void setOrder_accepts(int order_accepts) {
		this.order_accepts = order_accepts;
	}
	public int getOrder_through() {
		return order_through;
	}
	public void setOrder_through(int order_through) {
		this.order_through = order_through;
	}
	public int getOrder_confirmation() {
		return order_confirmation;
	}
	public void setOrder_confirmation(int order_confirmation) {
		this.order_confirmation = order_confirmation;
	}
	public int getOrder_back() {
		return order_back;
	}
	public void setOrder_back(int order_back) {
		this.order_back = order_back;
	}
	public int getOrder_accepts_goods() {
		return order_accepts_goods;
	}
	public void setOrder_accepts_goods(int order_accepts_goods) {
		this.order_accepts_goods = order_accepts_goods;
	}
	public int getOrder_accepts_cars() {
		return order_accepts_cars;
	}
	public void setOrder_accepts_cars(int order_accepts_cars) {
		this.order_accepts_cars = order_accepts_cars;
	}
	public int getOrder_wait() {
		return order_wait;
	}
	public void setOrder_wait(int order_wait) {
		this.order_wait = order_wait;
	}
	public int getOrder_wait_goods() {
		return order_wait_goods;
	}
	public void setOrder_wait_goods(int order_wait_goods) {
		this.order_wait_goods = order_wait_goods;
	}
	public int getOrder_wait_cars() {
		return order_wait_cars;
	}
	public void setOrder_wait_cars(int order_wait_cars) {
		this.order_wait_cars = order_wait_cars;
	}
	public int getOrder_confirmation_goods() {
		return order_confirmation_goods;
	}
	public void setOrder_confirmation_goods(int order_confirmation_goods) {
		this.order_confirmation_goods = order_confirmation_goods;
	}
	public int getOrder_confirmation_cars() {
		return order_confirmation_cars;
	}
	public void setOrder_confirmation_cars(int order_confirmation_cars) {
		this.order_confirmation_cars = order_confirmation_cars;
	}
	/**
	 * The usr_ accessors from here to the end each touch only their own field, with no range
	 * check; negative values are stored as given.
	 */
	public int getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(int userinfo) {
		this.userinfo = userinfo;
	}
	public int getUsr_vehicleinfo() {
		return usr_vehicleinfo;
	}
	public void setUsr_vehicleinfo(int usr_vehicleinfo) {
		this.usr_vehicleinfo = usr_vehicleinfo;
	}
	public int getUsr_companyinfo() {
		return usr_companyinfo;
	}
	public void setUsr_companyinfo(int usr_companyinfo) {
		this.usr_companyinfo = usr_companyinfo;
	}
	public int getUsr_storageinfo() {
		return usr_storageinfo;
	}
	public void setUsr_storageinfo(int usr_storageinfo) {
		this.usr_storageinfo = usr_storageinfo;
	}
	public int getUsr_lineinfo() {
		return usr_lineinfo;
	}
	public void setUsr_lineinfo(int usr_lineinfo) {
		this.usr_lineinfo = usr_lineinfo;
	}
	public int getUsr_vehicleinfo_through() {
		return usr_vehicleinfo_through;
	}
	public void setUsr_vehicleinfo_through(int usr_vehicleinfo_through) {
		this.usr_vehicleinfo_through = usr_vehicleinfo_through;
	}
	public int getUsr_vehicleinfo_without() {
		return usr_vehicleinfo_without;
	}
	public void setUsr_vehicleinfo_without(int usr_vehicleinfo_without) {
		this.usr_vehicleinfo_without = usr_vehicleinfo_without;
	}
	public int getUsr_storageinfo_through() {
		return usr_storageinfo_through;
	}
	public void setUsr_storageinfo_through(int usr_storageinfo_through) {
		this.usr_storageinfo_through = usr_storageinfo_through;
	}
	public int getUsr_storageinfo_without() {
		return usr_storageinfo_without;
	}
	public void setUsr_storageinfo_without(int usr_storageinfo_without) {
		this.usr_storageinfo_without = usr_storageinfo_without;
	}
	public int getUsr_lineinfo_through() {
		return usr_lineinfo_through;
	}
	public void setUsr_lineinfo_through(int usr_lineinfo_through) {
		this.usr_lineinfo_through = usr_lineinfo_through;
	}
	public int getUsr_lineinfo_without() {
		return usr_lineinfo_without;
	}
	public void setUsr_lineinfo_without(int usr_lineinfo_without) {
		this.usr_lineinfo_without = usr_lineinfo_without;
	}
}
