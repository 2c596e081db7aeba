package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK: a named place on the map that was clicked.
 */
public class MapPoi {

	private final String mName;
	private final LatLng mPosition;

	public MapPoi(String name, LatLng position) {
		mName = name;
		mPosition = position;
	}

	public String getName() {
		return mName;
	}

	public LatLng getPosition() {
		return mPosition;
	}
}
