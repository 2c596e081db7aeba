/*
 * Reply carrying a list of AreaModel entries plus a version string; DbChecker stores both locally.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.AreaModel;

import java.util.List;

public class AreaResponse extends XtbdHttpResponse {
	private List<AreaModel> data;
	private String version;

	public List<AreaModel> getData() {
		return data;
	}

	public String getVersion() {
		return version;
	}
}
