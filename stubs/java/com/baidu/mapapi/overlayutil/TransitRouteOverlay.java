/*
 * Stand-in for the Baidu Map SDK's overlay helpers (com.baidu.mapapi.overlayutil): draws a
 * bus route found by RoutePlanSearch.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;

public class TransitRouteOverlay extends RouteOverlay {
    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }
}
