/*
 * Reads and writes string settings in one private preferences file, always opened through the
 * application context, so any Context passed in reaches the same file.
 */
package com.garteno.xtbd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有本地配置（账号、定位、首次启动标志等）存放在同一个 SharedPreferences 文件中
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "xtbd_config";

	private static SharedPreferences getPreferences(Context context) {
		return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static void saveToFile(Context context, String key, String value) {
		// commit writes to disk on the calling thread before returning.
		getPreferences(context).edit().putString(key, value).commit();
	}

	/**
	 * 没有保存过时返回 ""
	 */
	public static String getFromFile(Context context, String key) {
		return getFromFileByDefault(context, key, "");
	}

	public static String getFromFileByDefault(Context context, String key, String defaultValue) {
		// getString throws ClassCastException if the key holds a value that is not a string.
		return getPreferences(context).getString(key, defaultValue);
	}
}
