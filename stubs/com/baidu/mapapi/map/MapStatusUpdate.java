// Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK: a new centre and/or a new
// zoom level for the stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
