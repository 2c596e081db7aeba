/*
 * Reply carrying one DictionaryModel in data together with a version string, each read only
 * through getters.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.DictionaryModel;

public class DictionaryResponse extends XtbdHttpResponse {
	private DictionaryModel data;
	private String version;

	public DictionaryModel getData() {
		return data;
	}

	public String getVersion() {
		return version;
	}
}
