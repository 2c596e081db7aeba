/*
 * Holds a single Companyinfo entity in data, accessed through its getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Companyinfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class QueryCompanyInfoResponse extends XtbdHttpResponse {
	
	private Companyinfo data;

	public Companyinfo getData() {
		return data;
	}

	public void setData(Companyinfo data) {
		this.data = data;
	}
}
