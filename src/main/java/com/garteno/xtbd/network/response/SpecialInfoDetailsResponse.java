/*
 * Reply whose data field holds one Lineinfo entity, exposed only through getData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Lineinfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class SpecialInfoDetailsResponse extends XtbdHttpResponse {
	private Lineinfo data;

	public Lineinfo getData() {
		return data;
	}
}
