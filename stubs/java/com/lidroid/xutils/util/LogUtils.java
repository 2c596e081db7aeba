package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for the xUtils library: error logging under one tag.
 */
public class LogUtils {

	private static final String TAG = "xUtils";

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, String.valueOf(msg), tr);
	}
}
