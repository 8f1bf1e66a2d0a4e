/*
 * Stand-in for the maker's widget library (com.yaming.widget.imagemap), rebuilt from its callers.
 */
package com.yaming.widget.imagemap;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * Reads an image map from res/xml: one {@code <area id="" name="" floor="" departName=""
 * coords="x1,y1,x2,y2,..."/>} element per polygon, in document order.
 */
public class ParseMap {

    public static ArrayList<PolyArea> parse(Context context, int xmlRes) {
        ArrayList<PolyArea> areas = new ArrayList<PolyArea>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"area".equals(parser.getName())) {
                    continue;
                }
                String[] coords = parser.getAttributeValue(null, "coords").split(",");
                float[] xs = new float[coords.length / 2];
                float[] ys = new float[coords.length / 2];
                for (int i = 0; i < xs.length; i++) {
                    xs[i] = Float.parseFloat(coords[2 * i].trim());
                    ys[i] = Float.parseFloat(coords[2 * i + 1].trim());
                }
                PolyArea area = new PolyArea(xs, ys);
                area.id = parser.getAttributeIntValue(null, "id", 0);
                area.name = parser.getAttributeValue(null, "name");
                area.floor = parser.getAttributeValue(null, "floor");
                area.departName = parser.getAttributeValue(null, "departName");
                areas.add(area);
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad image map " + xmlRes, e);
        } finally {
            parser.close();
        }
        return areas;
    }
}
