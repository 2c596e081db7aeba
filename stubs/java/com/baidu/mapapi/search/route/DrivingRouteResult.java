package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK: the routes a driving search found.
 */
public class DrivingRouteResult extends SearchResult {

	private final List<DrivingRouteLine> mRouteLines = new ArrayList<DrivingRouteLine>();

	/** Empty unless error is NO_ERROR. */
	public List<DrivingRouteLine> getRouteLines() {
		return mRouteLines;
	}
}
