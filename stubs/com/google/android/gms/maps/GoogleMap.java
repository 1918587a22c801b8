// Stand-in for com.google.android.gms.maps.GoogleMap of the Google Maps SDK (Play services, not
// available here). It keeps what the app puts on the map - markers, camera target and zoom, map
// type - and has the fragment's view draw them (see MapSurface); tests read the same state through
// getMarkers(), getCameraPosition() and getMapType().
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;

    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2.0f;
    private int mapType = MAP_TYPE_NORMAL;
    private MapSurface surface;

    GoogleMap() {
    }

    synchronized void attach(MapSurface view) {
        this.surface = view;
    }

    private void changed() {
        MapSurface view;
        synchronized (this) {
            view = surface;
        }
        if (view != null) {
            view.postInvalidate();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        synchronized (this) {
            markers.add(options);
        }
        changed();
        return new Marker(options);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        synchronized (this) {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = Math.max(2.0f, Math.min(21.0f, update.zoom));
            }
        }
        changed();
    }

    public void clear() {
        synchronized (this) {
            markers.clear();
        }
        changed();
    }

    public void setMapType(int type) {
        synchronized (this) {
            mapType = type;
        }
        changed();
    }

    public synchronized int getMapType() {
        return mapType;
    }

    public synchronized CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    /** The markers now on the map (stand-in only, for the map view and tests). */
    public synchronized List<MarkerOptions> getMarkers() {
        return new ArrayList<MarkerOptions>(markers);
    }
}
