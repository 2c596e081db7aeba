/*
 * Volley request that sends a JSON body and turns the JSON reply into a typed response. Subclasses
 * supply the API path, parameters, files and response class. getBody merges session fields, timing
 * fields and Base64 file contents into the parameters, then stores the send time per path in
 * XtbdApplication.requestTime. parseNetworkResponse logs the elapsed time from that entry.
 * doAnalyse then maps status 4 to TokenInvalid and, when enabled, other nonzero statuses to
 * CustomResponseError, and parses everything else with Gson.
 */
package com.garteno.xtbd.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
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
import com.garteno.xtbd.util.Base64;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a T type response body at a given URL that also
 * optionally sends along a JSON body in the request specified.
 *
 * @param <T> JSON type of response expected
 */
public abstract class XtbdHttpJsonFileRequest<T extends XtbdHttpResponse> extends JsonRequest<T> implements
        XtbdHttpFileBase<T>, XtbdHttpError {

    // 接口地址前缀
    private static final String BASE_URL = "https://api.service.example:443/service-api/api/";

    /**
     * Encodes the outgoing body and decodes it again for logging; replies are decoded with the
     * charset named in their headers.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";

    /**
     * A status equal to this is parsed as success; with handleCustomErr on, any other status
     * becomes an error.
     */
    private static final int RESPONSE_SUCCESS = 0;
    // 请求成功

    private static final int TOKENINVALID = 4;
    // token过期

    private final Response.Listener<T> mListener;

    protected RetryPolicy retryPolicy;

    private boolean showToast = true;

    /**
     * 是否开启自定义错误
     */
    private boolean handleCustomErr = true;

    private final Gson mGson;

    private String mRequestBody;

    private TranslateErrorToCn translateErrorToCn;

    /**
     * These constructors put BASE_URL in front of apipath. The ones without a method use POST, and
     * the ones without noRetryPolicy pass false.
     */
    public XtbdHttpJsonFileRequest(String apipath, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(Request.Method.POST, BASE_URL + apipath, null, listener, errorListener, false);
    }

    /**
     * @param apipath
     * @param listener
     * @param errorListener
     * @param noRetryPolicy 是否需要重试
     */
    public XtbdHttpJsonFileRequest(String apipath, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener, boolean noRetryPolicy) {
        this(Request.Method.POST, BASE_URL + apipath, null, listener, errorListener,
                noRetryPolicy);
    }

    public XtbdHttpJsonFileRequest(int method, String apipath, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener) {
        this(method, BASE_URL + apipath, null, listener, errorListener, false);
    }

    /**
     * @param method
     * @param apipath
     * @param listener
     * @param errorListener
     * @param noRetryPolicy 是否需要重试
     */
    public XtbdHttpJsonFileRequest(int method, String apipath, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener, boolean noRetryPolicy) {
        this(method, BASE_URL + apipath, null, listener, errorListener, noRetryPolicy);
    }

    public XtbdHttpJsonFileRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                                   Response.ErrorListener errorListener, boolean noRetryPolicy) {
        // JsonRequest gets a null body because getBody below builds the body on every call.
        super(method, url, null, listener, errorListener);
        // The timeout is 10000 ms, and mMaxNumRetries (1) is passed as the backoff multiplier.
        // noRetryPolicy sets retries to 0; otherwise Volley's default retry count applies.
        if (noRetryPolicy) {
            retryPolicy = new DefaultRetryPolicy(mCurrentTimeoutMs, 0, mMaxNumRetries);
        } else {
            retryPolicy = new DefaultRetryPolicy(mCurrentTimeoutMs, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    mMaxNumRetries);
        }
        setRetryPolicy(retryPolicy);
        translateErrorToCn = new DefaultTranslateErrorToCn();
        mListener = listener;
        mGson = new Gson();
    }

    /**
     * Built from GetApiPath, not from the url given to the constructor; here it is read only for
     * logging.
     */
    @Override
    public String requestUrl() {
        return BASE_URL + GetApiPath();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return GetParameters();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            long nowTime = (new Date()).getTime();
            // Elapsed time is now minus the time getBody stored for this path; for example, a
            // stored 1000 and a current 1350 give 350ms. This needs getBody to have run for this
            // path first.
            Logger.d("XtbdHttpRequestTime", GetApiPath() + "-->" + (nowTime - XtbdApplication.requestTime.get(GetApiPath())) + "ms");
            // Calling getBody here rebuilds the body for the log, which overwrites the stored send
            // time after the elapsed time above was computed.
            Logger.d("XtbdHttpJsonRequest", requestUrl() + "?" + new String(getBody(), PROTOCOL_CHARSET));
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Logger.d("XtbdHttpJsonRequest", StringUtils.unicodeToChinese(jsonString));

            // An encoding failure, or a JsonSyntaxException thrown by the Gson step inside
            // doAnalyse, becomes a ParseError.
            result = doAnalyse(jsonString, response);
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    private Response<T> doAnalyse(String jsonString, NetworkResponse response) {
        T parsed;
        JSONObject jsonObject; // 返回json的最外层对象
        try {
            jsonObject = new JSONObject(jsonString);
            // Status 4 gives TokenInvalid whatever handleCustomErr says. A reply with no status
            // skips both checks and goes straight to Gson.
            if (jsonObject.has("status")) {
                if (TOKENINVALID == jsonObject.getInt("status")) {
                    return Response.error(new TokenInvalid());
                }
            }
            if (handleCustomErr) {
                if (jsonObject.has("status")) {
                    // For example, status 2 with handleCustomErr on gives a CustomResponseError
                    // carrying translateErrorToCn(2), showToast and 2, while status 0 falls
                    // through to parsing.
                    if (jsonObject.getInt("status") != RESPONSE_SUCCESS) {
                        // 返回值状态码不等于零0时，返回自定义错误，并再errorlistener做出处理
                        String errorMsg = jsonObject.has("status") ? this.translateErrorToCn(jsonObject
                                .getInt("status")) : "未知错误";

                        return Response.error(new CustomResponseError(errorMsg, showToast, jsonObject
                                .getInt("status")));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }

        // Gson parses the whole reply, status included, into getResponseClass(), and the cache
        // entry is built from the reply headers.
        parsed = mGson.fromJson(jsonString, getResponseClass());
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public byte[] getBody() {
        // 获取上传的参数
        try {
            // The map from GetParameters is filled in place with the extra fields below before it
            // is turned into JSON.
            Map<String, String> params = GetParameters();
            XtbdApplication app = XtbdApplication.getInstance();
            String ssid = app.getSsid();

            String userId = app.getUserId_2();

            // ssid and userId are sent only when both are non-empty; otherwise validation=no is
            // sent.
            if (StringUtils.areNotEmpty(ssid, userId)) {
                params.put("ssid", ssid);
                params.put("userId", userId);
            } else {
                params.put("validation", "no");
            }
            params.put("serverType", "android");
            params.put("requestTime", String.valueOf(System.currentTimeMillis()));
            params.put("pageTime", String.valueOf(XtbdApplication.getInstance().getPageTime()));
            // Files are added after the JSON is built from params, so a file key equal to a
            // parameter name replaces that parameter.
            JSONObject jsonObject = new JSONObject(params);
            // file list
            List<FileItem> list = GetFileList();
            // Each FileItem adds two entries: the getFileType value is the key for getParamType,
            // and the getFileContent value is the key for the Base64 of its bytes. An empty list
            // adds nothing.
            Iterator<FileItem> it = list.iterator();
            FileItem item;
            while (it.hasNext()) {
                // if there is something to process
                // get the next object
                item = it.next();
                jsonObject.put(item.getFileType(), item.getParamType());
                jsonObject.put(item.getFileContent(), Base64.encodeBytes(item.getContent()));

            }
            long nowTime = (new Date()).getTime();

            // A later request to the same path overwrites this entry.
            XtbdApplication.requestTime.put(GetApiPath(), new Long(nowTime));

            mRequestBody = jsonObject.toString();
            // 单引号处理

            mRequestBody = mRequestBody.replace("'", "‘");

            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody,
                    PROTOCOL_CHARSET);
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A JSONException or IOException above is printed, and the method then returns null.
        return null;
    }

    @Override
    public String translateErrorToCn(int errorCode) {
        // A null translator is replaced by the default one, so the lookup never runs on null.
        if (translateErrorToCn == null) {
            translateErrorToCn = new DefaultTranslateErrorToCn();
        }
        return translateErrorToCn.translateErrorToCn(errorCode);
    }

    public boolean isShowToast() {
        return showToast;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public boolean isHandleCustomErr() {
        return handleCustomErr;
    }

    /**
     * 设置是否自定义错误处理
     *
     * @param handleCustomErr
     */
    public void setHandleCustomErr(boolean handleCustomErr) {
        // When this is false, nonzero statuses other than 4 reach Gson and are parsed as
        // successes.
        this.handleCustomErr = handleCustomErr;
    }

    public TranslateErrorToCn getTranslateErrorToCn() {
        return translateErrorToCn;
    }

    public void setTranslateErrorToCn(TranslateErrorToCn translateErrorToCn) {
        this.translateErrorToCn = translateErrorToCn;
    }

}
