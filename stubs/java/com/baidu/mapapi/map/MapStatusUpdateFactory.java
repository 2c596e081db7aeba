package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK: makes MapStatusUpdates.
 */
public class MapStatusUpdateFactory {

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(null, zoom, null);
	}

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(latLng, Float.NaN, null);
	}

	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		return new MapStatusUpdate(null, Float.NaN, bounds);
	}
}
