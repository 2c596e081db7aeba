package com.garteno.xtbd.network.model;

import com.lidroid.xutils.db.annotation.Column;

import java.io.Serializable;

/**
 * One division (province, city or district) as the server sends it and AreaDbUtils stores it.
 * The id is the division code; pid is the code of the parent division.
 */
public class AreaModel implements Serializable {
	private String divisionName;
	@Column(column = "divisionJp")
	private String divisionNameJp;
	private String divisionType;
	private String id;
	private String pid;

	public String getDivisionName() {
		return divisionName;
	}

	public String getDivisionNameJp() {
		return divisionNameJp;
	}

	public String getDivisionType() {
		return divisionType;
	}

	public String getId() {
		return id;
	}
}
