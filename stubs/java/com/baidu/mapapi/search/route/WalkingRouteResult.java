/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.route): the answer to a
 * walking route search.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
    private final List<RouteLine<?>> routeLines;

    WalkingRouteResult(List<RouteLine<?>> routeLines) {
        this.routeLines = routeLines;
        if (routeLines.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<RouteLine<?>> getRouteLines() {
        return routeLines;
    }
}
