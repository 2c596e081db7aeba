/*
 * Wraps a PersionSpecialLineList entity as the private data payload, exposed only through getData
 * and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.PersionSpecialLineList;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class PersionSpeciallineListResponse extends XtbdHttpResponse {
	
	private PersionSpecialLineList data;

	public PersionSpecialLineList getData() {
		return data;
	}

	public void setData(PersionSpecialLineList data) {
		this.data = data;
	}
}
