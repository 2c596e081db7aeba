package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: the description of a Marker.
 */
public class MarkerOptions extends OverlayOptions {

	private LatLng mPosition;
	private BitmapDescriptor mIcon;
	private int mZIndex;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	/** Drawing order; the stand-in draws nothing, so it is only kept. */
	public MarkerOptions zIndex(int zIndex) {
		mZIndex = zIndex;
		return this;
	}

	@Override
	Overlay newOverlay() {
		if (mPosition == null) {
			throw new IllegalArgumentException("marker position must be set");
		}
		return new Marker(mPosition, mIcon);
	}
}
