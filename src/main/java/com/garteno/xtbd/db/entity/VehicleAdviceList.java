/*
 * One page of vehicle rental or sale entries. info starts as an empty ArrayList, so it is non-null
 * unless setInfo is given null.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆租售分页列表
 */
public class VehicleAdviceList implements Serializable {
	private String currentpage;
	private ArrayList<VehicleAdviceinfo> info = new ArrayList<VehicleAdviceinfo>();

	public String getCurrentpage() {
		return currentpage;
	}

	public ArrayList<VehicleAdviceinfo> getInfo() {
		return info;
	}

	public void setInfo(ArrayList<VehicleAdviceinfo> info) {
		this.info = info;
	}
}
