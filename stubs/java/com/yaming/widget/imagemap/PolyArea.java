/*
 * Stand-in for the maker's widget library (com.yaming.widget.imagemap), rebuilt from its callers.
 */
package com.yaming.widget.imagemap;

/**
 * One named polygon of an image map, in the map's own coordinates.
 */
public class PolyArea {
    public int id;
    public String name;
    public String floor;
    public String departName;
    private final float[] xs;
    private final float[] ys;

    public PolyArea(float[] xs, float[] ys) {
        this.xs = xs;
        this.ys = ys;
    }

    /** Even-odd ray test: true when the point lies inside the polygon. */
    public boolean contains(float x, float y) {
        boolean inside = false;
        for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
            if ((ys[i] > y) != (ys[j] > y)
                    && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                inside = !inside;
            }
        }
        return inside;
    }
}
