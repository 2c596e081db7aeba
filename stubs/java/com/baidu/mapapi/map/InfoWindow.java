package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a picture shown over a point, yOffset pixels from it, that
 * reports clicks to its listener.
 */
public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final BitmapDescriptor mBitmapDescriptor;
	final LatLng mPosition;
	final int mYOffset;
	final OnInfoWindowClickListener mListener;

	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		mBitmapDescriptor = bitmapDescriptor;
		mPosition = position;
		mYOffset = yOffset;
		mListener = listener;
	}
}
