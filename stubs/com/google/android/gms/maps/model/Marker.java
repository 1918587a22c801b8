// Stand-in for com.google.android.gms.maps.model.Marker of the Google Maps SDK: a marker placed on
// the stand-in map, holding the options it was added with.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
