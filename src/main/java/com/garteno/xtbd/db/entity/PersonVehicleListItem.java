/*
 * One vehicle row holding its id, plate and name as strings. It is read-only, with no setters.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 个人车辆列表的一项
 */
public class PersonVehicleListItem implements Serializable {
	private String id;
	private String vehiPlate;
	private String vehicleName;

	public String getId() {
		return id;
	}

	public String getVehiPlate() {
		return vehiPlate;
	}

	public String getVehicleName() {
		return vehicleName;
	}
}
