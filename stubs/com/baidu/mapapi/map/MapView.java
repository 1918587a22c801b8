// Stand-in for com.baidu.mapapi.map.MapView of the Baidu map SDK (not available here). A ViewGroup
// that layouts can declare (<com.baidu.mapapi.map.MapView android:id="@+id/mapView" .../>). There
// are no tiles: it draws a plain grid, each marker of its BaiduMap at its Mercator position around
// the map centre (its icon drawable if the resource exists, else a dot) with its title, and a
// caption with centre and zoom.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class MapView extends ViewGroup {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * Empty in this stub; the SDK's MapView pauses its map rendering here.
     */
    public void onPause() {
    }

    /**
     * Only clears the overlays in this stub, whereas the SDK's onDestroy releases the map and its
     * rendering resources.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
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
        canvas.drawColor(map.getMapType() == BaiduMap.MAP_TYPE_NORMAL ? Color.rgb(245, 243, 240) : Color.rgb(86, 104, 80));

        float density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(214, 210, 202));
        float step = 64 * density;
        for (float x = 0; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = 0; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }

        LatLng target = map.getTarget();
        float zoom = map.getZoom();
        double world = 256.0 * density * Math.pow(2, zoom);
        double cx = worldX(target.longitude) * world;
        double cy = worldY(target.latitude) * world;

        List<Marker> markers = map.getMarkers();
        paint.setTextSize(12 * density);
        for (Marker m : markers) {
            MarkerOptions o = m.options;
            if (o.getPosition() == null) {
                continue;
            }
            float px = (float) (worldX(o.getPosition().longitude) * world - cx + w / 2.0);
            float py = (float) (worldY(o.getPosition().latitude) * world - cy + h / 2.0);
            Drawable icon = null;
            if (o.getIcon() != null) {
                try {
                    icon = getResources().getDrawable(o.getIcon().resourceId, null);
                } catch (Exception e) {
                    icon = null;
                }
            }
            if (icon != null && icon.getIntrinsicWidth() > 0 && icon.getIntrinsicHeight() > 0) {
                int iw = icon.getIntrinsicWidth();
                int ih = icon.getIntrinsicHeight();
                int left = (int) (px - iw * o.anchorX);
                int top = (int) (py - ih * o.anchorY);
                icon.setBounds(left, top, left + iw, top + ih);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.rgb(51, 122, 230));
                canvas.drawCircle(px, py, 8 * density, paint);
            }
            if (o.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(o.getTitle(), px + 10 * density, py + 4 * density, paint);
            }
        }

        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format("map stand-in  %.5f, %.5f  zoom %.0f  markers %d",
                target.latitude, target.longitude, zoom, markers.size()),
                6 * density, h - 6 * density, paint);
    }
}
