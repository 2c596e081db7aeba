/*
 * Memory cache for Volley's ImageLoader whose size limit counts bitmap bytes, not entries;
 * getBitmap and putBitmap map straight onto LruCache get and put.
 */
package com.garteno.xtbd.app;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片加载器的内存缓存，容量按位图占用的字节数计算
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	/**
	 * @param maxSize 缓存的最大字节数
	 */
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Without this override LruCache counts each entry as 1, so maxSize would become an entry
		// count.
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
