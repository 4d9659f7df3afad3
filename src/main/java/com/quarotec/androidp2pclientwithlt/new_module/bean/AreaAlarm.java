/*
 * Keeps a config as a DOM element and mirrors two parts of it in fields: the drawrect flag and the
 * polygon points, which are stored as strings. A subclass starts either from a new root made by
 * the constructor or from readArea on received XML. It then edits the fields and calls writeArea,
 * which copies the fields back into the element and serialises it, passing on the flag from
 * addHead.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * An alarm config with a drawn area: the polygon corners (0-100 of the picture) and whether the area is drawn
 * on the picture.
 */
abstract class AreaAlarm {
    public String channelNum;
    public boolean drawrect;
    public List<Point> mPolygonPoints = new ArrayList<>();
    /**
     * transient keeps the element out of Java and Gson serialisation.
     */
    transient Element root;
    private boolean head;

    public static class Point {
        public String x, y;
    }

    AreaAlarm(String tag) {
        root = newRoot(tag);
    }

    public void addHead(boolean head) {
        this.head = head;
    }

    void readArea(String xml, String tag) {
        root = parse(xml, tag);
        drawrect = flag(root, "drawrect");
        for (Element e : children(child(root, "Polygon"), "Point")) {
            Point p = new Point();
            p.x = attr(e, "x");
            p.y = attr(e, "y");
            mPolygonPoints.add(p);
        }
    }

    String writeArea() {
        set(root, "drawrect", drawrect);
        Element polygon = holder(root, "Polygon", true);
        for (Point p : mPolygonPoints) {
            Element e = add(polygon, "Point");
            set(e, "x", p.x);
            set(e, "y", p.y);
        }
        return write(root, head);
    }
}
