/*
 * Subclasses supply OverlayOptions; addToMap turns them into live overlays and records each in
 * mOverlayList, which removeFromMap and zoomToSpan then read. That list is the only link here to
 * what is on the map, so overlays added to the map some other way are neither removed nor zoomed
 * to by this class.
 */
package com.garteno.xtbd.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组覆盖物的管理：由子类给出覆盖物，整体加到地图、从地图移除，并把地图缩放到能看到全部标注
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

	protected BaiduMap mBaiduMap;
	protected List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/**
	 * 要加到地图上的覆盖物
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 移除之前加过的覆盖物，再把getOverlayOptions给出的覆盖物加到地图
	 */
	public final void addToMap() {
		if (mBaiduMap == null) {
			return;
		}
		// Clearing first means calling addToMap twice leaves one set of overlays, not two.
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		if (options != null) {
			for (OverlayOptions option : options) {
				mOverlayList.add(mBaiduMap.addOverlay(option));
			}
		}
	}

	/**
	 * 把本组覆盖物从地图移除
	 */
	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
	}

	/**
	 * 缩放地图，使本组所有标注都在视野内；没有标注时不变
	 */
	public void zoomToSpan() {
		if (mBaiduMap == null) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		boolean hasMarker = false;
		for (Overlay overlay : mOverlayList) {
			// Only Marker overlays widen the bounds; e.g. two markers at opposite corners give
			// bounds spanning both, while other overlay kinds are ignored.
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
				hasMarker = true;
			}
		}
		if (hasMarker) {
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		}
	}
}
