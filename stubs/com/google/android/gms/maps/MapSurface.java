// Part of the Google Maps SDK stand-in: the view of SupportMapFragment. There are no tiles; it
// draws a plain grid, each marker at its Web-Mercator position around the camera target (its icon
// drawable if the resource exists, else a dot) with its title, and a caption with the camera.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

/**
 * Stands in for the SDK's map view: where the SDK shows map tiles and takes pan and zoom gestures,
 * this view has no touch handling and paints only a grid, the visible markers with their titles,
 * and a caption with the camera.
 */
class MapSurface extends View {

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    MapSurface(Context context, GoogleMap map) {
        super(context);
        this.map = map;
    }

    private static double worldX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double worldY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int type = map.getMapType();
        // Satellite, hybrid and any type other than normal only darken the background here, where
        // the SDK shows imagery.
        canvas.drawColor(type == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(236, 232, 222) : Color.rgb(86, 104, 80));

        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(200, 196, 186));
        float step = 64 * density;
        for (float x = 0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = 0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }

        CameraPosition camera = map.getCameraPosition();
        double world = 256.0 * density * Math.pow(2, camera.zoom);
        double cx = worldX(camera.target.longitude) * world;
        double cy = worldY(camera.target.latitude) * world;

        List<MarkerOptions> markers = map.getMarkers();
        paint.setTextSize(12 * density);
        for (MarkerOptions m : markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            float px = (float) (worldX(m.getPosition().longitude) * world - cx + w / 2.0);
            float py = (float) (worldY(m.getPosition().latitude) * world - cy + h / 2.0);
            Drawable icon = null;
            if (m.getIcon() != null) {
                try {
                    icon = getResources().getDrawable(m.getIcon().getResourceId(), null);
                } catch (Exception e) {
                    icon = null;
                }
            }
            if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                int iw = icon.getIntrinsicWidth();
                int ih = icon.getIntrinsicHeight();
                int left = (int) (px - iw * m.getAnchorU());
                int top = (int) (py - ih * m.getAnchorV());
                icon.setBounds(left, top, left + iw, top + ih);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(219, 68, 55));
                canvas.drawCircle(px, py, 8 * density, paint);
            }
            if (m.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(m.getTitle(), px + 10 * density, py + 4 * density, paint);
            }
        }

        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format("map stand-in  %.5f, %.5f  zoom %.0f  markers %d",
                camera.target.latitude, camera.target.longitude, camera.zoom, markers.size()),
                6 * density, h - 6 * density, paint);
    }
}
