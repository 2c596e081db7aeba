package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK (a renderer): keeps the overlays, info window, status and
 * own-location settings it is given, and passes clicks on the map, its markers and its info
 * window (performMapClick, performMarkerClick, performInfoWindowClick, as a touch would) to the
 * listeners set on it.
 */
public class BaiduMap {

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private InfoWindow mInfoWindow;
	private MapStatus mMapStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
	private MyLocationConfiguration mMyLocationConfiguration;
	private OnMarkerClickListener mOnMarkerClickListener;
	private OnMapClickListener mOnMapClickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.mMap = this;
		mOverlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		mOverlays.remove(overlay);
	}

	/** The overlays on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return Collections.unmodifiableList(new ArrayList<Overlay>(mOverlays));
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay overlay : mOverlays) {
			overlay.mMap = null;
		}
		mOverlays.clear();
		mInfoWindow = null;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.applyTo(mMapStatus);
	}

	/** Applied at once; the stand-in draws no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		mMyLocationConfiguration = configuration;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	/** The info window shown, or null. */
	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mOnMapClickListener = listener;
	}

	/** A touch on a marker of this map; true when a listener consumed it. */
	public boolean performMarkerClick(Marker marker) {
		return mOverlays.contains(marker) && mOnMarkerClickListener != null && mOnMarkerClickListener.onMarkerClick(marker);
	}

	/** A touch on the map away from markers and places. */
	public void performMapClick(LatLng point) {
		if (mOnMapClickListener != null) {
			mOnMapClickListener.onMapClick(point);
		}
	}

	/** A touch on the info window shown; false when none is shown. */
	public boolean performInfoWindowClick() {
		if (mInfoWindow == null) {
			return false;
		}
		if (mInfoWindow.mListener != null) {
			mInfoWindow.mListener.onInfoWindowClick();
		}
		return true;
	}
}
