/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map): what BaiduMap.addOverlay makes an
 * overlay from.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
