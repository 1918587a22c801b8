// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of the Google Maps SDK: here it
// only names the drawable resource that the stand-in map draws for a marker.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id (stand-in only; read by the stand-in map view). */
    public int getResourceId() {
        return resourceId;
    }
}
