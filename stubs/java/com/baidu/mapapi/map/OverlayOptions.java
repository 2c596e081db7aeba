package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK: the description of an overlay, which BaiduMap.addOverlay turns
 * into the Overlay it keeps.
 */
public abstract class OverlayOptions {

	abstract Overlay newOverlay();
}
