package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu map SDK (a renderer): a plain view that holds a BaiduMap and draws no
 * tiles.
 */
public class MapView extends FrameLayout {

	private final BaiduMap mMap = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BaiduMap getMap() {
		return mMap;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/** Drops every overlay of the map. */
	public void onDestroy() {
		mMap.clear();
	}
}
