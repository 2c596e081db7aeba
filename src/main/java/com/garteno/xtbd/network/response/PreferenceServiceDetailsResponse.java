/*
 * Carries a PreferenceServiceDetails entity as the data payload; getData returns null while
 * nothing has assigned it.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.PreferenceServiceDetails;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class PreferenceServiceDetailsResponse extends XtbdHttpResponse {
	private PreferenceServiceDetails data;


	public PreferenceServiceDetails getData() {
		return data;
	}


	public void setData(PreferenceServiceDetails data) {
		this.data = data;
	}


}
