package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK: the result of a biking route search, which the
 * stand-in never runs; only its type is used.
 */
public class BikingRouteResult extends SearchResult {
}
