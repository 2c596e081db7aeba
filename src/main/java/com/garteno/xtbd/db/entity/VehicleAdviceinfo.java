/*
 * One vehicle rental or sale listing with address, purchase time, description, phone, day and hour
 * prices, a main image plus three more, and a title. Prices and times are strings, so any
 * arithmetic or sorting on dayPrice or hourPrice needs parsing first. All fields are read-only.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 一条车辆租售信息
 */
public class VehicleAdviceinfo implements Serializable {
	private String addrInfo;
	private String atMt;
	private String buyTime;
	private String carContent;
	private String cellPhone;
	private String dayPrice;
	private String hourPrice;
	private String id;
	private String image1;
	private String image2;
	private String image3;
	private String mainImg;
	private String mainTitle;

	public String getAddrInfo() {
		return addrInfo;
	}

	public String getAtMt() {
		return atMt;
	}

	public String getBuyTime() {
		return buyTime;
	}

	public String getCarContent() {
		return carContent;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public String getDayPrice() {
		return dayPrice;
	}

	public String getHourPrice() {
		return hourPrice;
	}

	public String getId() {
		return id;
	}

	public String getImage1() {
		return image1;
	}

	public String getImage2() {
		return image2;
	}

	public String getImage3() {
		return image3;
	}

	public String getMainImg() {
		return mainImg;
	}

	public String getMainTitle() {
		return mainTitle;
	}
}
