/*
 * Carries a HintNum model as the response payload in a private data field with a getter and
 * setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.HintNum;

public class RemindNumResponse extends XtbdHttpResponse {
	
	private HintNum data;

	public HintNum getData() {
		return data;
	}

	public void setData(HintNum data) {
		this.data = data;
	}
}
