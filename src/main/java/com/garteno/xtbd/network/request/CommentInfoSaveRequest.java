/*
 * Sends a comment's five string fields and declares its own empty response type nested inside this
 * class. Setters fill the fields, and each GetParameters call copies them into a new map.
 * getResponseClass returns the nested class, so the reply is bound to a type with nothing beyond
 * XtbdHttpResponse.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.XtbdHttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts to mobi/commentinfo/save; the reply is parsed as CommentInfoSaveRequest.CommentInfoSaveResponse.
 */
public class CommentInfoSaveRequest extends XtbdHttpJsonRequest<CommentInfoSaveRequest.CommentInfoSaveResponse> {
	private static final String APIPATH = "mobi/commentinfo/save";
	private String commentUserId;
	private String content;
	private String orderId;
	private String sourceType;
	/**
	 * Kept as a String, so the caller must turn a numeric score into text before calling
	 * setStarScore. No range is checked here.
	 */
	private String starScore;

	public CommentInfoSaveRequest(Response.Listener<CommentInfoSaveResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	/**
	 * Passes the method and url straight through. GetApiPath keeps returning APIPATH regardless.
	 */
	public CommentInfoSaveRequest(int method, String url, Response.Listener<CommentInfoSaveResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		// Five keys are always written, even for unset fields, which carry null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("commentUserId", commentUserId);
		map.put("content", content);
		map.put("orderId", orderId);
		map.put("sourceType", sourceType);
		map.put("starScore", starScore);
		return map;
	}

	@Override
	public Class<CommentInfoSaveResponse> getResponseClass() {
		return CommentInfoSaveResponse.class;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public void setStarScore(String starScore) {
		this.starScore = starScore;
	}

	/**
	 * Declares no members of its own, so a reply bound to it exposes only what XtbdHttpResponse
	 * declares.
	 */
	public static class CommentInfoSaveResponse extends XtbdHttpResponse {
	}
}
