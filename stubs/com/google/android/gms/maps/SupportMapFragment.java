// Stand-in for com.google.android.gms.maps.SupportMapFragment of the Google Maps SDK (Play
// services, not available here). A plain androidx Fragment with a public no-arg constructor, so a
// layout can declare it with <fragment android:name="com.google.android.gms.maps.SupportMapFragment">;
// its view (MapSurface) draws the markers and camera of its GoogleMap without any map tiles.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface view = new MapSurface(inflater.getContext(), map);
        map.attach(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        map.attach(null);
        super.onDestroyView();
    }

    /** Calls back on the main thread, after the caller's current message, like the real SDK. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
