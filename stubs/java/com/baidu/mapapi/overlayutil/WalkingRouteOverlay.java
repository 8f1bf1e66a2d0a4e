/*
 * Stand-in for the Baidu Map SDK's overlay helpers (com.baidu.mapapi.overlayutil): draws a
 * walking route found by RoutePlanSearch.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class WalkingRouteOverlay extends RouteOverlay {
    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
