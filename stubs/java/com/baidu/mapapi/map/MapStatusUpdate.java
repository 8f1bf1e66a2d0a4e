/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): one change of the map's centre or zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    Float zoom;
    LatLng target;
    LatLngBounds bounds;

    MapStatusUpdate() {
    }
}
