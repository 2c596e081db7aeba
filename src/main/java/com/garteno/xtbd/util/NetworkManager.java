/*
 * Forwards connectivity changes to a LocationToggle: the constructor registers a receiver for
 * connectivity broadcasts, and each broadcast passes Utils.isNetworkAvailable to onNetworkChanged
 * until destoryReciver unregisters it.
 */
package com.garteno.xtbd.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 监听网络连接变化，并通知定位开关；页面销毁时调用 destoryReciver
 */
public class NetworkManager {

	private Context mContext;
	private LocationToggle mLocationToggle;
	private BroadcastReceiver mReceiver;

	public NetworkManager(Context context, LocationToggle locationToggle) {
		mContext = context;
		mLocationToggle = locationToggle;
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				mLocationToggle.onNetworkChanged(Utils.isNetworkAvailable(context));
			}
		};
		mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void destoryReciver() {
		// Clearing mReceiver makes repeated calls no-ops, since unregistering the same receiver
		// twice would throw IllegalArgumentException.
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
}
