// Stand-in for com.baidu.mapapi.map.Marker of the Baidu map SDK: a marker placed on the stand-in
// map, holding the options it was added with.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {

    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public com.baidu.mapapi.model.LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }
}
