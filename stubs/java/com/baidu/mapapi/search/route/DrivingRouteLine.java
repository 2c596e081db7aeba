package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

/**
 * Stand-in for the Baidu map SDK: a driving route.
 */
public class DrivingRouteLine extends RouteLine {

	DrivingRouteLine(RouteNode starting, RouteNode terminal, int distance) {
		super(starting, terminal, distance);
	}
}
