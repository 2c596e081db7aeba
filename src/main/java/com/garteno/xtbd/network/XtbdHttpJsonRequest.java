/*
 * Volley JSON request base that sends a JSON body built from subclass parameters plus session and
 * timing fields, then checks the response's top-level status before mapping it to the subclass's
 * response type. Subclasses supply the API path, string parameters, optional extra values and the
 * response class, and the constructors join a fixed API base URL with the path. getBody() stores a
 * start time per API path in XtbdApplication.requestTime, and parseNetworkResponse() reads it back
 * to log the round trip, so a request's body must be built before its response is parsed.
 * Successful results go to the listener given at construction.
 */
package com.garteno.xtbd.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.exception.TokenInvalid;
import com.garteno.xtbd.network.util.DefaultTranslateErrorToCn;
import com.garteno.xtbd.network.util.TranslateErrorToCn;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class XtbdHttpJsonRequest<T extends XtbdHttpResponse> extends JsonRequest<T> implements XtbdHttpBase<T>,XtbdHttpError {

	/**
	 * Protected so subclasses can read or replace the policy the constructor picked; the
	 * constructor also installs it on the request.
	 */
	protected RetryPolicy retryPolicy;
	
	private String mRequestBody;
	private final Response.Listener<T> mListener;
	
	private final Gson mGson;

	/** 错误时，是否弹出Toast提示 */
	private boolean showToast = true;
	/** 是否用自定义错误码数据 */
	private boolean handleCustomErr = true;
	/** 自定义错误码转换 */
	private TranslateErrorToCn translateErrorToCn;

	/**
	 * Status that doAnalyse() turns into TokenInvalid; it is checked before the success status and
	 * whatever handleCustomErr is set to.
	 */
	private static final int TOKENINVALID = 4;

	public XtbdHttpJsonRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener, boolean isClearRetryPolicy) {
		// The superclass gets a null body because the overridden getBody() builds the body on
		// every call.
		super(method, url, null, listener, errorListener);
		// Both policies start at 10 000 ms with backoff multiplier 1.0; on a retry Volley adds
		// timeout × multiplier, so the single retry waits 20 000 ms.
		if (isClearRetryPolicy) {
			// 超时不重试
			retryPolicy= new DefaultRetryPolicy(10*1000,0,1.0f);
		}else{
			// 超时重试1次
			retryPolicy= new DefaultRetryPolicy(10*1000,1,1.0f);
		}
		setRetryPolicy(retryPolicy);
		translateErrorToCn = new DefaultTranslateErrorToCn();
		mListener = listener;
		mGson = new Gson();
	}

	/**
	 * POST请求，超时重试1次
	 */
	public XtbdHttpJsonRequest(String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Each path constructor delegates to the full constructor with the fixed API base
		// prepended, so path must be relative to that base.
		this(Method.POST, "https://api.freight.example:443/freight-api/api/" + path, null, listener, errorListener,false);
	}
	
	/**
	 * POST请求，可设置是否不重试
	 */
	public XtbdHttpJsonRequest(String path, Response.Listener<T> listener, Response.ErrorListener errorListener,boolean isClearRetryPolicy) {
		this(Method.POST, "https://api.freight.example:443/freight-api/api/" + path, null, listener, errorListener,isClearRetryPolicy);
	}
	
	/**
	 * 超时重试1次
	 */
	public XtbdHttpJsonRequest(int method, String path, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(method, "https://api.freight.example:443/freight-api/api/" + path, null, listener, errorListener,false);
	}
	
	/**
	 * 可设置是否不重试
	 */
	public XtbdHttpJsonRequest(int method, String path, Response.Listener<T> listener, Response.ErrorListener errorListener,boolean isClearRetryPolicy) {
		this(method, "https://api.freight.example:443/freight-api/api/" + path, null, listener, errorListener,isClearRetryPolicy);
	}

	@Override
	public String requestUrl() {
		return "https://api.freight.example:443/freight-api/api/" + GetApiPath();
	}

	@Override
	public abstract String GetApiPath();

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley would form-encode this map, but getBody() is overridden, so here the map reaches
		// the server inside the JSON body.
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
			long nowTime = new Date().getTime();
			// Elapsed time is logged before getBody() runs on the next line, because getBody()
			// overwrites the stored start time for this path.
			Logger.d("XtbdHttpRequestTime", GetApiPath() + "-->" + (nowTime - XtbdApplication.requestTime.get(GetApiPath())) + "ms");
			Logger.d("XtbdHttpJsonRequest", requestUrl() + "?" + new String(getBody(), PROTOCOL_CHARSET));
			// parseCharset falls back to Volley's default ISO-8859-1 when the Content-Type header
			// names no charset.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			Logger.dl("XtbdHttpJsonRequest", StringUtils.unicodeToChinese(json));
			result = doAnalyse(json,response);
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	};

	
	/**
	 * Status 4 gives TokenInvalid; with handleCustomErr on, any status other than 0 gives
	 * CustomResponseError; otherwise, including when status is absent, Gson maps the whole JSON to
	 * getResponseClass(). E.g. status 7 with handleCustomErr true yields
	 * CustomResponseError(translateErrorToCn(7), showToast, 7); with it false the same response
	 * parses as success.
	 */
	private Response<T> doAnalyse(String json,NetworkResponse response) {
		try {
			JSONObject js = new JSONObject(json);
			// tokenInvalid
			if(js.has("status") && TOKENINVALID == js.getInt("status")){
				return Response.error(new TokenInvalid());
			}else if(handleCustomErr && js.has("status") && RESPONSE_SUCCESS != js.getInt("status")){
				return Response.error(new CustomResponseError((js.has("status")?translateErrorToCn(js.getInt("status")):"未知错误"), showToast, js.getInt("status")));
			}
		} catch (JSONException e) {
			 e.printStackTrace();
			// A body that is not a JSON object, or a status that cannot be read as an int, ends
			// here as ParseError.
			return Response.error(new ParseError(e));
		}
		// A JsonSyntaxException from Gson is not caught here; parseNetworkResponse() turns it into
		// ParseError.
		return Response.success(mGson.fromJson(json, getResponseClass()), HttpHeaderParser.parseCacheHeaders(response));
	}

	/**
	 * Hook for extra body values of any type; null counts as none, and keys from GetParameters()
	 * overwrite same-named keys.
	 */
	protected Map<String, Object> getExtParams() {
		return null;
	}

	@Override
	public byte[] getBody() {
		byte[] body = null;
		try {
			Map<String, String> params = GetParameters();
			XtbdApplication lXtbdApplication = XtbdApplication.getInstance();
			String ssid = lXtbdApplication.getSsid();
			String userId = lXtbdApplication.getUserId_2();
			// Session keys are sent only when both ssid and userId are present; otherwise the body
			// carries validation=no.
			if(StringUtils.areNotEmpty(ssid,userId)){
				params.put("ssid", ssid);
				params.put("userId",userId);
			}else{
				params.put("validation","no"); 
			}
			params.put("serverType", "android");
			params.put("requestTime", String.valueOf(System.currentTimeMillis()));
			params.put("pageTime", String.valueOf(lXtbdApplication.getPageTime()));
			long nowTime=new Date().getTime();
			// Keyed by API path, so two requests to the same path in flight share one entry and
			// the later start time wins.
			XtbdApplication.requestTime.put(GetApiPath(), new Long(nowTime));
			JsonObject lJsonObject = new JsonObject();
			Map<String, Object> ext = null;
			ext = getExtParams();
			if (ext == null) {
				ext = new HashMap<String, Object>();
			}
			// Parameter values replace extension values under the same key; console output masks
			// ssid.
			for (String key : params.keySet()) {
				System.out.println("key= " + key + " and value= " + ("ssid".equals(key) ? "***" : params.get(key)));
				ext.put(key, params.get(key));
			}
			Gson lGson = new Gson();
			mRequestBody = lGson.toJson(ext);
			// 把"null"换成空串
			mRequestBody = lGson.toJson(ext).replace("\"null\"", "\"\"");
			body = mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, PROTOCOL_CHARSET);
			return null;
		}
		return body;
	}
	
	@Override
	public abstract Class<T> getResponseClass();

	@Override
	public String translateErrorToCn(int i) {
		// Rebuilds the default if setTranslateErrorToCn(null) cleared it, so doAnalyse() always
		// has a translator.
		if (translateErrorToCn == null) {
			translateErrorToCn = new DefaultTranslateErrorToCn();
		}
		return translateErrorToCn.translateErrorToCn(i);
	}

	/** 错误时是否弹出Toast提示 */
	public boolean isShowToast() {
		return showToast;
	}

	/** 设置错误时是否弹出Toast提示 */
	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	/**
	 * When false, only status 4 is an error and every other status parses as success.
	 */
	public boolean isHandleCustomErr() {
		return handleCustomErr;
	}

	public void setHandleCustomErr(boolean handleCustomErr) {
		this.handleCustomErr = handleCustomErr;
	}

	public TranslateErrorToCn getTranslateErrorToCn() {
		return translateErrorToCn;
	}

	public void setTranslateErrorToCn(TranslateErrorToCn translateErrorToCn) {
		this.translateErrorToCn = translateErrorToCn;
	}

	private static final String PROTOCOL_CHARSET = "utf-8";

	/** 正确时返回的status */
	private static final int RESPONSE_SUCCESS = 0;
}
