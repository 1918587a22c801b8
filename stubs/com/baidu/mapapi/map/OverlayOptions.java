// Stand-in for com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK: what BaiduMap.addOverlay
// takes; it builds the overlay placed on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay toOverlay();
}
