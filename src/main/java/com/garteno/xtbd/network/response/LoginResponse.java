/*
 * Reply whose data field holds the UserInfo entity, returned by getData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class LoginResponse extends XtbdHttpResponse {
	private UserInfo data;

	public UserInfo getData() {
		return data;
	}
}
