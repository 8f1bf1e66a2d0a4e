/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): turns points into view pixels.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * A plain projection: 256 * 2^zoom pixels per 360 degrees both ways, the map centre at the
 * middle of the view.
 */
public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = pixelsPerDegree(map.zoom);
        // Latitude scales linearly, unlike the SDK's Mercator map, stretched toward the poles.
        int x = (int) Math.round(map.view.getWidth() / 2.0 + (point.longitude - map.center.longitude) * scale);
        int y = (int) Math.round(map.view.getHeight() / 2.0 - (point.latitude - map.center.latitude) * scale);
        return new Point(x, y);
    }
}
