/*
 * Wraps a VehicleAdviceList as data, sharing that payload type with RentListResponse, and exposes
 * it through getData and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.VehicleAdviceList;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * @Desc 二手车列表的数据返回模型
 */
public class SecondCarListResponse extends XtbdHttpResponse {
	private VehicleAdviceList data;

	public VehicleAdviceList getData() {
		return data;
	}

	public void setData(VehicleAdviceList data) {
		this.data = data;
	}
	
}
