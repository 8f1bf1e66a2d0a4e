/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): a View that draws its BaiduMap (no
 * tiles: a plain ground with the route lines, markers and the user's position) and hands taps on
 * markers to the map's marker listener.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int markerSize;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerSize = Math.round(32 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing here; the SDK's MapView pauses and resumes its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        Projection projection = map.getProjection();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                Polyline line = (Polyline) overlay;
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                List<com.baidu.mapapi.model.LatLng> points = line.points;
                for (int i = 1; i < points.size(); i++) {
                    Point a = projection.toScreenLocation(points.get(i - 1));
                    Point b = projection.toScreenLocation(points.get(i));
                    canvas.drawLine(a.x, a.y, b.x, b.y, paint);
                }
            } else if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Point p = projection.toScreenLocation(marker.position);
                drawIcon(canvas, marker.icon, p.x, p.y, Color.RED);
            }
        }
        // Accuracy and direction are not drawn here, unlike the SDK's accuracy circle.
        if (map.myLocationEnabled && map.locationData != null) {
            Point p = projection.toScreenLocation(new com.baidu.mapapi.model.LatLng(
                    map.locationData.latitude, map.locationData.longitude));
            BitmapDescriptor icon = map.locationConfiguration == null ? null : map.locationConfiguration.customMarker;
            drawIcon(canvas, icon, p.x, p.y + markerSize / 2, Color.BLUE);
        }
    }

    /** The image sits on its bottom centre; without one a dot is drawn. */
    private void drawIcon(Canvas canvas, BitmapDescriptor icon, int x, int y, int dotColor) {
        Drawable drawable = icon == null || icon.recycled ? null : getContext().getResources().getDrawable(icon.resourceId, null);
        if (drawable == null) {
            paint.setColor(dotColor);
            canvas.drawCircle(x, y - markerSize / 4f, markerSize / 4f, paint);
            return;
        }
        drawable.setBounds(x - markerSize / 2, y - markerSize, x + markerSize / 2, y);
        drawable.draw(canvas);
    }

    /**
     * Only marker taps are handled; unlike the SDK's map, this view does not pan or zoom by
     * gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.tap(event.getX(), event.getY(), markerSize / 2)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
