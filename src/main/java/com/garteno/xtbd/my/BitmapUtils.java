/*
 * Decodes an image file twice: first for its size alone, then scaled down by a power-of-two sample
 * size.
 */
package com.garteno.xtbd.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtils {

	/** 读出的图片长边不超过此像素数 */
	private static final int MAX_SIDE = 1280;

	/**
	 * 从文件路径读出图片，按2的幂缩小到长边不超过MAX_SIDE；文件不存在或不是图片时返回null
	 */
	public static Bitmap getBitmapFormPath(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		int sampleSize = 1;
		int longSide = Math.max(options.outWidth, options.outHeight);
		// Example: a 4000×3000 image gives 4000, 2000, then 1000, so sampleSize ends at 4; an
		// image whose long side is at most 1280 keeps 1.
		while (longSide / sampleSize > MAX_SIDE) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
