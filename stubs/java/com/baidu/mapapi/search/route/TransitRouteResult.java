package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK: the result of a transit route search, which the
 * stand-in never runs; only its type is used.
 */
public class TransitRouteResult extends SearchResult {
}
