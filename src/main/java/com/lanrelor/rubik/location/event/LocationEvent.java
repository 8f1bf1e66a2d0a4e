/*
 * Carries the coordinates of a tapped place; both fields are final, so a posted event cannot
 * change.
 */
package com.lanrelor.rubik.location.event;

/**
 * A tapped nearby place: the position to route to.
 */
public class LocationEvent {
    public final double latitude;
    public final double longitude;

    public LocationEvent(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
