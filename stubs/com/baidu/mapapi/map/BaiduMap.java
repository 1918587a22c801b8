// Stand-in for com.baidu.mapapi.map.BaiduMap of the Baidu map SDK (not available here). It keeps
// what the app puts on the map - overlays, centre, zoom level, map type, my-location flag - and has
// its MapView draw them; tests read the same state through getMarkers(), getTarget(), getZoom()
// and getMapType().
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12.0f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled = false;
    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    private void changed() {
        view.postInvalidate();
    }

    public void setMapType(int type) {
        synchronized (this) {
            mapType = type;
        }
        changed();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        synchronized (this) {
            if (update.target != null) {
                target = update.target;
            }
            if (update.zoom != null) {
                zoom = Math.max(3.0f, Math.min(21.0f, update.zoom));
            }
        }
        changed();
    }

    public synchronized void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void clear() {
        synchronized (this) {
            overlays.clear();
        }
        changed();
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.toOverlay();
        synchronized (this) {
            overlays.add(overlay);
        }
        changed();
        return overlay;
    }

    public synchronized int getMapType() {
        return mapType;
    }

    public synchronized LatLng getTarget() {
        return target;
    }

    public synchronized float getZoom() {
        return zoom;
    }

    /** The markers now on the map (stand-in only, for the map view and tests). */
    public synchronized List<Marker> getMarkers() {
        List<Marker> list = new ArrayList<Marker>();
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                list.add((Marker) o);
            }
        }
        return list;
    }
}
