/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): a marker image, kept as the drawable
 * resource it was made from and drawn by MapView.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;
    boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource this image comes from. */
    public int getResourceId() {
        return resourceId;
    }

    public void recycle() {
        // Only marks it; MapView then draws a dot.
        recycled = true;
    }
}
