package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a named point of a route.
 */
public class RouteNode {

	private final String mTitle;
	private final LatLng mLocation;

	public RouteNode(String title, LatLng location) {
		mTitle = title;
		mLocation = location;
	}

	public String getTitle() {
		return mTitle;
	}

	public LatLng getLocation() {
		return mLocation;
	}
}
