/*
 * Universal Image Loader downloader that gives https connections the SSLSocketFactory from
 * SSlFactoryHelper and returns plain http connections unchanged. The factory is built once per
 * downloader instance and then reused.
 */
package com.garteno.xtbd.app;

import android.content.Context;

import com.garteno.xtbd.network.SSlFactoryHelper;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 图片下载器：https图片使用与接口请求相同的双向认证（SSlFactoryHelper）
 */
public class XtbdImageDownloader extends BaseImageDownloader {

	private SSLSocketFactory mSSLSocketFactory;

	public XtbdImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection connection = super.createConnection(url, extra);
		// Only HttpsURLConnection accepts a socket factory. Any other connection comes back
		// exactly as the parent created it.
		if (connection instanceof HttpsURLConnection) {
			((HttpsURLConnection) connection).setSSLSocketFactory(getSSLSocketFactory());
		}
		return connection;
	}

	/**
	 * Built on first use, so no keystore is read until an https image is fetched.
	 */
	private synchronized SSLSocketFactory getSSLSocketFactory() {
		// The method lock stops parallel image loads from building the factory twice.
		if (mSSLSocketFactory == null) {
			mSSLSocketFactory = SSlFactoryHelper.getSslFactory(context);
		}
		return mSSLSocketFactory;
	}
}
