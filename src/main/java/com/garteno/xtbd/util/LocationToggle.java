/*
 * Starts or stops the application's shared LocationClient as connectivity changes; the client
 * lives on XtbdApplication, so every LocationToggle acts on the same one.
 */
package com.garteno.xtbd.util;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.garteno.xtbd.app.XtbdApplication;

/**
 * 随网络状态开关应用的定位：有网络时开始定位，断网时停止
 */
public class LocationToggle {

	private Context mContext;

	public LocationToggle(Context context) {
		mContext = context;
	}

	/**
	 * x86 设备上没有定位客户端，不做处理
	 */
	public void onNetworkChanged(boolean connected) {
		LocationClient client = ((XtbdApplication) mContext.getApplicationContext()).mLocClient;
		if (client == null) {
			return;
		}
		if (connected) {
			client.start();
		} else {
			client.stop();
		}
	}
}
