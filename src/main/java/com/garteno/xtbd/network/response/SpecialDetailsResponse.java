/*
 * Reply holding one Lineinfo in data and a msg string, both exposed only through getters.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Lineinfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class SpecialDetailsResponse extends XtbdHttpResponse {
	private Lineinfo data;
	private String msg;

	public Lineinfo getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}
}
