/*
 * Holds one CommentsList entity as the response payload, reachable only via getData and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.CommentsList;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class QueryCommentsResponse extends XtbdHttpResponse {

	private CommentsList data;

	public CommentsList getData() {
		return data;
	}

	public void setData(CommentsList data) {
		this.data = data;
	}
}
