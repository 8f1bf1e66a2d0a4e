/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): the map behind a MapView. It keeps its
 * overlays, centre, zoom and the user's position; MapView draws them.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng center = new LatLng(39.915, 116.404);
    float zoom = 12;
    boolean myLocationEnabled;
    MyLocationData locationData;
    MyLocationConfiguration locationConfiguration;
    private OnMarkerClickListener markerClickListener;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        locationConfiguration = configuration;
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = Math.max(3, Math.min(21, update.zoom));
        }
        if (update.target != null) {
            center = update.target;
        }
        if (update.bounds != null) {
            center = update.bounds.getCenter();
            double latSpan = update.bounds.northeast.latitude - update.bounds.southwest.latitude;
            double lonSpan = update.bounds.northeast.longitude - update.bounds.southwest.longitude;
            double span = Math.max(Math.max(latSpan, lonSpan), 1e-6);
            int size = Math.min(view.getWidth(), view.getHeight());
            if (size > 0) {
                // Leaves a tenth of the view free around the box.
                double fit = Math.log(size * 0.8 / span * 360 / 256) / Math.log(2);
                zoom = (float) Math.max(3, Math.min(21, Math.floor(fit)));
            }
        }
        view.invalidate();
    }

    /** Moves at once; the stand-in does not animate. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    /** What the map shows now, lowest zIndex first, in the order added within one zIndex. */
    public List<Overlay> getOverlays() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        Collections.sort(sorted, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(a.zIndex, b.zIndex);
            }
        });
        return sorted;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** Hands the topmost marker within reach of the tap to the listener. */
    boolean tap(float x, float y, int reach) {
        List<Overlay> drawn = getOverlays();
        for (int i = drawn.size() - 1; i >= 0; i--) {
            if (!(drawn.get(i) instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) drawn.get(i);
            Point p = getProjection().toScreenLocation(marker.position);
            // Markers hang above their point, as the SDK anchors them at their bottom centre.
            if (Math.abs(x - p.x) <= reach && y <= p.y + reach / 2f && y >= p.y - reach * 2) {
                return markerClickListener != null && markerClickListener.onMarkerClick(marker);
            }
        }
        return false;
    }
}
