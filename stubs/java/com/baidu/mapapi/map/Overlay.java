package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK: something drawn on a BaiduMap, with extra data of the caller.
 */
public class Overlay {

	BaiduMap mMap;
	private Bundle mExtraInfo;

	public void setExtraInfo(Bundle extraInfo) {
		mExtraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}

	/** Takes the overlay off its map. */
	public void remove() {
		if (mMap != null) {
			mMap.removeOverlay(this);
			mMap = null;
		}
	}
}
