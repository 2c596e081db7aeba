/*
 * Entry point for network calls: doPost hands a Volley request to VolleyManager's queue, and
 * buildQuery turns a parameter map into a URL-encoded query string.
 */
package com.garteno.xtbd.util;

import com.android.volley.Request;
import com.garteno.xtbd.app.VolleyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求入口
 */
public class WebUtils {

	/**
	 * 把请求加入 Volley 队列；结果交给请求自己的 Listener / ErrorListener
	 */
	public static <T> void doPost(Request<T> request) {
		VolleyManager.addToQueue(request);
	}

	/**
	 * 参数拼成 key1=value1&key2=value2（UTF-8 编码），值为 null 的不拼
	 */
	public static String buildQuery(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Pairs with a null key or null value are dropped entirely, and '&' is written only
			// between pairs that were written, so no stray separators appear.
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			if (query.length() > 0) {
				query.append('&');
			}
			try {
				// Only values are encoded, so {q=a b} gives q=a+b; keys go in as they are, and the
				// pair order follows the map's iteration order.
				query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				query.append(entry.getKey()).append('=').append(entry.getValue());
			}
		}
		return query.toString();
	}
}
