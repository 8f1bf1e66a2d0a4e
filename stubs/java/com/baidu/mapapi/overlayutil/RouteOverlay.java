/*
 * Stand-in for the Baidu Map SDK's overlay helpers (com.baidu.mapapi.overlayutil): what the
 * driving, bus and walking route overlays share. A route is drawn as its line with a start and
 * an end marker.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class RouteOverlay extends OverlayManager {
    private RouteLine<?> route;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(RouteLine<?> route) {
        this.route = route;
    }

    /** The start marker's image; null draws the map's plain marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** The end marker's image; null draws the map's plain marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<>();
        if (route == null) {
            return options;
        }
        LatLng start = route.getStarting().getLocation();
        LatLng end = route.getTerminal().getLocation();
        // One straight segment; the SDK's route overlays follow the route's steps and add a marker
        // at each step.
        options.add(new PolylineOptions().points(Arrays.asList(start, end)).width(10));
        options.add(new MarkerOptions().position(start).icon(getStartMarker()).zIndex(10));
        options.add(new MarkerOptions().position(end).icon(getTerminalMarker()).zIndex(10));
        return options;
    }
}
