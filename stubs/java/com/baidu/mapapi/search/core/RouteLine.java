/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.core): one route found by a
 * route search. T is the SDK's step type; the stand-in's route is one straight leg from its
 * start to its end, without steps.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteLine<T> {
    private final RouteNode starting;
    private final RouteNode terminal;

    public RouteLine(LatLng from, LatLng to) {
        starting = new RouteNode(from);
        terminal = new RouteNode(to);
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    /** Metres along the leg. */
    public int getDistance() {
        // Straight-line haversine length; the SDK gives the distance along the found route.
        double lat1 = Math.toRadians(starting.getLocation().latitude);
        double lat2 = Math.toRadians(terminal.getLocation().latitude);
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(terminal.getLocation().longitude - starting.getLocation().longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }
}
