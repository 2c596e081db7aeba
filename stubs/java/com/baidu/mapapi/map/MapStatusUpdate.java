package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a change of the map's centre, zoom or shown area.
 */
public class MapStatusUpdate {

	final LatLng mTarget;
	final float mZoom;
	final LatLngBounds mBounds;

	MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
		mTarget = target;
		mZoom = zoom;
		mBounds = bounds;
	}

	/** The status after this change is applied to the given one. */
	MapStatus applyTo(MapStatus status) {
		if (mBounds != null) {
			// Zoom that fits the larger side of the area: each level halves the shown degrees.
			double span = Math.max(mBounds.northeast.latitude - mBounds.southwest.latitude,
					mBounds.northeast.longitude - mBounds.southwest.longitude);
			float zoom = span <= 0 ? status.zoom : (float) Math.max(3, Math.min(21, Math.log(360 / span) / Math.log(2)));
			return new MapStatus(mBounds.getCenter(), zoom);
		}
		return new MapStatus(mTarget != null ? mTarget : status.target, Float.isNaN(mZoom) ? status.zoom : mZoom);
	}
}
