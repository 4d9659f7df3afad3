package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * 烟火侦测报警配置, Msg_code 816 读 / 838 写.
 */
public class NetSDK_FlameAndFlumesAlarm {
    public String channelNum;
    public boolean drawrect, drawtarget;
    public AudioPlayAction audioPlayAction = new AudioPlayAction();
    public List<Point> mPolygonPoints = new ArrayList<>();
    private transient Element root = newRoot("FlameAndFlumesAlarm");
    private boolean head;

    public static class AudioPlayAction {
        public String FileName;
    }

    public static class Point {
        public String x, y;
    }

    public void addHead(boolean head) {
        this.head = head;
    }

    public static Object fromXML(String xml) {
        NetSDK_FlameAndFlumesAlarm c = new NetSDK_FlameAndFlumesAlarm();
        c.root = parse(xml, "FlameAndFlumesAlarm");
        c.drawrect = flag(c.root, "drawrect");
        c.drawtarget = flag(c.root, "drawtarget");
        c.audioPlayAction.FileName = attr(child(c.root, "AudioPlayAction"), "FileName");
        for (Element e : children(child(c.root, "Polygon"), "Point")) {
            Point p = new Point();
            p.x = attr(e, "x");
            p.y = attr(e, "y");
            c.mPolygonPoints.add(p);
        }
        return c;
    }

    public String toXMLString() {
        set(root, "drawrect", drawrect);
        set(root, "drawtarget", drawtarget);
        set(holder(root, "AudioPlayAction", false), "FileName", audioPlayAction.FileName);
        Element p = holder(root, "Polygon", true);
        for (Point x : mPolygonPoints) {
            Element e = add(p, "Point");
            set(e, "x", x.x);
            set(e, "y", x.y);
        }
        return write(root, head);
    }
}
