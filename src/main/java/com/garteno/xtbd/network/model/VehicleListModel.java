/*
 * Wraps an ArrayList of VehicleListItem with no initial value, so getInfo is null until filled.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆列表
 */
public class VehicleListModel implements Serializable {
	private ArrayList<VehicleListItem> info;

	public ArrayList<VehicleListItem> getInfo() {
		return info;
	}
}
