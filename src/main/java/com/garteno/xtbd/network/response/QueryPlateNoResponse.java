/*
 * Carries a list of PlateNo entities as data; getData hands back the stored list itself, or null
 * if it was never set.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.PlateNo;
import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.List;

public class QueryPlateNoResponse extends XtbdHttpResponse {
	
	private List<PlateNo> data;

	public List<PlateNo> getData() {
		return data;
	}

	public void setData(List<PlateNo> data) {
		this.data = data;
	}
}
