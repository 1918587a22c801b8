// Stand-in for com.google.android.gms.maps.CameraUpdate of the Google Maps SDK: a new target
// and/or a new zoom for the stand-in map's camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
