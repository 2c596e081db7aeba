/*
 * Volley base request that sends subclass parameters the default Volley way and parses any JSON
 * response straight into the subclass's response type, with no status check. Subclasses provide
 * the API path, parameters and response class; the constructor's listener receives each parsed
 * result.
 */
package com.garteno.xtbd.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.WebUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class XtbdHttpRequest<T extends XtbdHttpResponse> extends Request<T> implements XtbdHttpBase<T> {

	private String redrctUrl;
	private final Response.Listener<T> mListener;
	private final Gson mGson;

	/**
	 * Prepends the fixed API base URL to path.
	 */
	public XtbdHttpRequest(int method, String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, "https://api.freight.example:443/freight-api/api/" + path, errorListener);
		mListener = listener;
		mGson = new Gson();
	}

	public XtbdHttpRequest(int method, String url, String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// url and path are joined as-is, so exactly one of them should carry the separating slash.
		super(method, url + path, errorListener);
		mListener = listener;
		mGson = new Gson();
	}

	@Override
	public String requestUrl() {
		return "https://api.freight.example:443/freight-api/api/" + GetApiPath();
	}

	@Override
	public abstract String GetApiPath();

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// With no getBody() override, Volley form-encodes this map as the body for methods that
		// carry one.
		return GetParameters();
	}

	@Override
	public abstract Map<String, String> GetParameters();

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {
			// GetParameters() is called again here just to build the logged query string.
			Logger.d("XtbdHttpRequest", requestUrl() + "?" + WebUtils.buildQuery(GetParameters()));
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.d("XtbdHttpRequest", StringUtils.unicodeToChinese(json));
			// An error status in the JSON still parses as success; only an unknown charset or
			// malformed JSON becomes ParseError.
			result = Response.success(mGson.fromJson(json, getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	public abstract Class<T> getResponseClass();
}
