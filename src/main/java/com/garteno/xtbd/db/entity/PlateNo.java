/*
 * A vehicle belonging to a user: plate, name and category. The category is kept both as an id and
 * as a display name, and all fields are read-only strings.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 用户名下的一辆车（车牌与车型）
 */
public class PlateNo implements Serializable {
	private String carPlateNO;
	private String id;
	private String vehicleCategoryId;
	private String vehicleCategoryName;
	private String vehicleName;

	public String getCarPlateNO() {
		return carPlateNO;
	}

	public String getId() {
		return id;
	}

	public String getVehicleCategoryId() {
		return vehicleCategoryId;
	}

	public String getVehicleCategoryName() {
		return vehicleCategoryName;
	}

	public String getVehicleName() {
		return vehicleName;
	}
}
