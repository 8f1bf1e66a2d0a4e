/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): something drawn on the map.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    int zIndex;
    BaiduMap map;

    public int getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
        }
    }
}
