/*
 * Wraps a PreferenceServiceContent entity in a private data field, read and written only through
 * getData and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.PreferenceServiceContent;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class PreferenceServiceResponse extends XtbdHttpResponse {

	private PreferenceServiceContent data;

	public PreferenceServiceContent getData() {
		return data;
	}

	public void setData(PreferenceServiceContent data) {
		this.data = data;
	}

}
