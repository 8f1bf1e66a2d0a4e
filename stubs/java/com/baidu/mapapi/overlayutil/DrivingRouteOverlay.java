/*
 * Stand-in for the Baidu Map SDK's overlay helpers (com.baidu.mapapi.overlayutil): draws a
 * driving route found by RoutePlanSearch.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class DrivingRouteOverlay extends RouteOverlay {
    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
