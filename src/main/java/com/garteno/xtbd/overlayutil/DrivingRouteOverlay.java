/*
 * Turns one driving route into at most two map markers, at its start and its end. setData only
 * stores the route; getOverlayOptions builds the markers when OverlayManager.addToMap runs, so a
 * route set later shows after the next addToMap call.
 */
package com.garteno.xtbd.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线覆盖物：在路线的起点和终点各放一个标注
 * 
 * 标注图标由子类的getStartMarker、getTerminalMarker给出
 */
public class DrivingRouteOverlay extends OverlayManager {

	/** 子类是否使用自带的起终点图标 */
	protected boolean useDefaultIcon = true;
	private DrivingRouteLine mRouteLine;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	/**
	 * 设置要显示的路线
	 */
	public void setData(DrivingRouteLine routeLine) {
		mRouteLine = routeLine;
	}

	@Override
	public List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		// No route yields an empty list, so addToMap then just clears what was there.
		if (mRouteLine == null) {
			return options;
		}
		// An end whose node or location is null is skipped, so the list may hold zero, one or two
		// markers.
		if (mRouteLine.getStarting() != null && mRouteLine.getStarting().getLocation() != null) {
			options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation())
					.icon(getStartMarker()).zIndex(10));
		}
		if (mRouteLine.getTerminal() != null && mRouteLine.getTerminal().getLocation() != null) {
			options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation())
					.icon(getTerminalMarker()).zIndex(10));
		}
		return options;
	}

	/**
	 * 起点图标，null时用地图默认图标
	 */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/**
	 * 终点图标，null时用地图默认图标
	 */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * 点击本路线的起终点标注时消费该点击
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		// The list starts empty and addToMap fills it, so until addToMap has run, clicks are not
		// consumed.
		return mOverlayList.contains(marker);
	}
}
