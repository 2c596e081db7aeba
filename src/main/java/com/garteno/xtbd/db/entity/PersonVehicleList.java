/*
 * One page of PersonVehicleListItem entries. currentpage is a string, and info stays null until
 * populated.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 个人车辆分页列表
 */
public class PersonVehicleList implements Serializable {
	private String currentpage;
	private List<PersonVehicleListItem> info;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<PersonVehicleListItem> getInfo() {
		return info;
	}
}
