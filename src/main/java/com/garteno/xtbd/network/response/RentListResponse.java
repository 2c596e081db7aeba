/*
 * Wraps a VehicleAdviceList as data, the same payload type SecondCarListResponse uses, behind a
 * plain getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.VehicleAdviceList;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * @Desc 车辆租赁列表第数据返回模型
 */
public class RentListResponse extends XtbdHttpResponse{
	
	private VehicleAdviceList data;

	public VehicleAdviceList getData() {
		return data;
	}

	public void setData(VehicleAdviceList data) {
		this.data = data;
	}

}
