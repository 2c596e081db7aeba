/*
 * Holds one dictionary row as mutable strings, with extra vehicle category and vehicle name fields
 * alongside the generic name.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 一条字典数据。所有分类存在同一张表里，以 dictionaryType 区分；id 为服务端的字典 id
 */
public class DictionaryItem implements Serializable {
	private String dictionarySource;
	private String dictionaryType;
	private String ditName;
	private String id;
	/**
	 * vehicleCategoryId and vehicleName are plain strings, and nothing here checks that they agree
	 * with each other.
	 */
	private String vehicleCategoryId;
	private String vehicleName;
	private String vehicleCategoryName;

	/**
	 * Leaves every field null; values come in through the setters.
	 */
	public DictionaryItem() {
	}

	/**
	 * Sets only id and ditName; dictionaryType, the source and the vehicle fields stay null, so
	 * such an item carries no type and getDictionaryType returns null.
	 */
	public DictionaryItem(String id, String ditName) {
		this.id = id;
		this.ditName = ditName;
	}

	public String getDictionarySource() {
		return dictionarySource;
	}

	public void setDictionarySource(String dictionarySource) {
		this.dictionarySource = dictionarySource;
	}

	public String getDictionaryType() {
		return dictionaryType;
	}

	public void setDictionaryType(String dictionaryType) {
		this.dictionaryType = dictionaryType;
	}

	public String getDitName() {
		return ditName;
	}

	public void setDitName(String ditName) {
		this.ditName = ditName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVehicleCategoryId() {
		return vehicleCategoryId;
	}

	public void setVehicleCategoryId(String vehicleCategoryId) {
		this.vehicleCategoryId = vehicleCategoryId;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}

	public void setVehicleCategoryName(String vehicleCategoryName) {
		this.vehicleCategoryName = vehicleCategoryName;
	}
}
