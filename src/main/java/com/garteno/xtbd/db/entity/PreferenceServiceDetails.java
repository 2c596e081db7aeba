/*
 * Merchant detail for a promotional service: name, phone, address, image URL, description and a
 * time string. All are read-only strings, and none is parsed.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 优惠服务商家详情
 */
public class PreferenceServiceDetails implements Serializable {
	private String cellPhone;
	private String content;
	private String detailAddr;
	private String imgUrl;
	private String merchantName;
	private String time;

	public String getCellPhone() {
		return cellPhone;
	}

	public String getContent() {
		return content;
	}

	public String getDetailAddr() {
		return detailAddr;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getTime() {
		return time;
	}
}
