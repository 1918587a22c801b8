// Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK: here it only names the
// drawable resource that the stand-in MapView draws for a marker.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
