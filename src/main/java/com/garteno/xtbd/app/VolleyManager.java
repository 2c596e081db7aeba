/*
 * Holds one app-wide Volley request queue and image loader in static fields, which init creates
 * together using a socket factory from SSlFactoryHelper. Callers submit requests through
 * addToQueue, which logs the URL and parameters of the app's own request types before queuing.
 * Queued requests can be cancelled by the tag that the second overload assigns. init must run
 * first: the getters throw without it, and addToQueue and cancel dereference the queue field
 * directly.
 */
package com.garteno.xtbd.app;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.garteno.xtbd.network.SSlFactoryHelper;
import com.garteno.xtbd.network.XtbdHttpBase;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.XtbdHttpRequest;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.WebUtils;

import javax.net.ssl.SSLSocketFactory;

/**
 * 网络请求管理器 用于管理整个app的网络请求
 */
public class VolleyManager {

	// 请求队列
	private static RequestQueue mRequestQueue;
	// 图片加载器
	private static ImageLoader mImageLoader;
	// ssl自定义验证
	private static SSLSocketFactory mSSLSocketFactory;

	static void init(Context context) {
		initSSLSocketFactory(context);
		// The null first argument to HurlStack means no URL rewriter, so only the custom SSL
		// socket factory changes how connections are opened.
		mRequestQueue = Volley.newRequestQueue(context, new HurlStack(null, mSSLSocketFactory));
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		// An eighth of the app's memory class in bytes, so a 64 MB class gives 1024*1024*64/8 =
		// 8,388,608 bytes for the bitmap cache.
		int mMemoryCacheSize = 1024 * 1024 * am.getMemoryClass() / 8;
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(mMemoryCacheSize));
	}

	private static void initSSLSocketFactory(Context context) {
		mSSLSocketFactory = SSlFactoryHelper.getSslFactory(context);
	}

	public static <T> void addToQueue(Request<T> req) {

		if (req instanceof XtbdHttpBase<?>) {
			XtbdHttpBase<T> xtbdHttpRequest = (XtbdHttpBase<T>) req;
			if (req instanceof XtbdHttpJsonRequest) {
				String paramStr;
				try {
					// JSON requests carry their parameters in the body, so the body bytes are
					// decoded as UTF-8 for the log line instead of reading the parameter map.
					paramStr = new String(((XtbdHttpJsonRequest)req).getBody(), "utf-8");
					Logger.dl("VolleyManager", "addToQueue-->" + xtbdHttpRequest.requestUrl() + "?" + paramStr);
				} catch (Exception e) {
					System.out.println(e);
				}
				
			}else{
			Logger.d("VolleyManager",
					"addToQueue-->" + xtbdHttpRequest.requestUrl() + "?" + WebUtils.buildQuery(xtbdHttpRequest.GetParameters()));
			}
		}
		mRequestQueue.add(req);
	}

	public static <T> void addToQueue(Request<T> req, String tag) {
		if (req instanceof XtbdHttpBase<?>) {
			XtbdHttpBase<T> xtbdHttpRequest = (XtbdHttpBase<T>) req;
			Logger.d("VolleyManager",
					"addToQueue-->" + xtbdHttpRequest.requestUrl() + "?" + WebUtils.buildQuery(xtbdHttpRequest.GetParameters()));
		}
		// An empty or null tag falls back to the simple name of XtbdHttpRequest, so cancelling
		// with that name drops every request queued here without a tag.
		req.setTag(StringUtils.isEmpty(tag) ? XtbdHttpRequest.class.getSimpleName() : tag);
		mRequestQueue.add(req);
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("RequestQueue not initialized");
		}
	}

	public static void cancel(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

	public static ImageLoader getImageLoader() {
		if (mImageLoader != null) {
			return mImageLoader;
		} else {
			throw new IllegalStateException("ImageLoader not initialized");
		}
	}
}
