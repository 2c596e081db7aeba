package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK: receives the results of a RoutePlanSearch.
 */
public interface OnGetRoutePlanResultListener {
	void onGetWalkingRouteResult(WalkingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetBikingRouteResult(BikingRouteResult result);
}
