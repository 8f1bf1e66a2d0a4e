/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search.route): a bus route request.
 */
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {
    PlanNode from;
    PlanNode to;
    /**
     * Kept but never read by this stub's search, unlike the SDK, whose transit search needs the
     * city.
     */
    String city;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
