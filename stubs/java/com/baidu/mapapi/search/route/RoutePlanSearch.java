/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.route): the route service.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers each search on the main thread, through the callback of its kind, with one route line
 * from the start to the end point. When a point is missing or lies outside the area the service
 * covers (China), the answer holds no line and the error RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult(plan(option.from, option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult(plan(option.from, option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult(plan(option.from, option.to));
        return answer(new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    /** Drops the listener and any answer not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private boolean answer(Runnable delivery) {
        if (listener == null) {
            return false;
        }
        handler.post(delivery);
        return true;
    }

    /**
     * Builds at most one straight line between the two points, with no request sent, whereas the
     * SDK asks its server and can return several routes made of steps.
     */
    private static List<RouteLine<?>> plan(PlanNode from, PlanNode to) {
        List<RouteLine<?>> lines = new ArrayList<>();
        if (covered(from) && covered(to)) {
            lines.add(new RouteLine<Void>(from.location, to.location));
        }
        return lines;
    }

    private static boolean covered(PlanNode node) {
        if (node == null || node.location == null) {
            return false;
        }
        LatLng p = node.location;
        // Coverage here is only a box of latitude 3 to 54 and longitude 73 to 136, so (39.9,
        // 116.4) passes and (40.7, -74.0) fails; the SDK's server decides instead.
        return p.latitude >= 3 && p.latitude <= 54 && p.longitude >= 73 && p.longitude <= 136;
    }
}
