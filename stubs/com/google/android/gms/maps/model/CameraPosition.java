// Stand-in for com.google.android.gms.maps.model.CameraPosition of the Google Maps SDK: where the
// stand-in map looks (GoogleMap.getCameraPosition(), read by the map view and by tests).
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
