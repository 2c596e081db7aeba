/*
 * A generic Volley request that decodes a reply body into an object of a given class with Gson and
 * hands that object to a listener. Volley calls parseNetworkResponse to turn the raw bytes into a
 * result with cache metadata, then passes the parsed object to deliverResponse. Failures go to the
 * error listener given to the base Request.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

public class GsonPostRequest<T> extends Request<T> {
	private Gson mGson = new Gson();
	private final Response.Listener<T> mListener;
	private Class<T> mClass;

	public GsonPostRequest(int method, String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.mClass = clazz;
		this.mListener = listener;
	}

	public GsonPostRequest(String url, Class<T> clazz, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		this(Method.POST, url, clazz, listener, errorListener);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// Volley runs this on a worker thread, so it touches only the response and the Gson
		// instance.
		Response<T> p = null;
		try {
			// The bytes are decoded with the charset named in the Content-Type header; Volley
			// falls back to ISO-8859-1 when none is named.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			T data = mGson.fromJson(jsonString, mClass);
			p = Response.success(data,
					HttpHeaderParser.parseCacheHeaders(response));
			return p;
		} catch (UnsupportedEncodingException e) {
			p = Response.error(new ParseError(e));
			return p;
		}

	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}
}
