/*
 * Two static helpers for taking photos: an external-storage check and a timestamped file name.
 */
package com.garteno.xtbd.my;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照用的工具
 */
public class ImageUtils {

	/**
	 * 外部存储是否可用
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 按当前时间生成照片文件名，如 IMG_20160114_093012.jpg
	 */
	public static String getPhotoFileName() {
		// HH is the 24-hour clock; two calls within the same second return the same name.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date())
				+ ".jpg";
	}
}
