package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

/**
 * Stand-in for the Baidu map SDK: an image for a marker or an info window, a drawn bitmap or a
 * drawable decoded when it is first needed.
 */
public class BitmapDescriptor {

	private Bitmap mBitmap;
	private final int mResId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		mBitmap = bitmap;
		mResId = resId;
	}

	/** Null for a drawable while SDKInitializer has no context. */
	public Bitmap getBitmap() {
		if (mBitmap == null && mResId != 0 && SDKInitializer.getContext() != null) {
			mBitmap = BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), mResId);
		}
		return mBitmap;
	}
}
