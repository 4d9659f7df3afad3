/*
 * Person-detection alarm config, kept as the parsed root plus typed copies of its attributes.
 * fromXML fills the string fields, three flags, the AudioPlayAction attributes, the Sensitivitys d
 * entries and the Workdays schedule. toXMLString writes the scalar and AudioPlayAction attributes
 * back and rebuilds Sensitivitys from mSensitivitys before calling writeArea.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.List;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * 人形侦测(区域入侵)报警配置, Msg_code 808 读 / 829 写.
 * Type: bit 0 car, 1 moto, 2 scooter, 3 bicycle, 4 human, 8 gastank; Sensitivity 0-10; polygon points 0-100.
 */
public class NetSDK_PersonDetectAlarm extends AreaAlarm {
    /**
     * Kept as raw strings, so values pass through unchanged, and a null means the attribute was
     * absent.
     */
    public String Enable, EnableDay, EnableNight, Type, Sensitivity, arming_flag, alarm_led_enable, alarm_push;
    /**
     * Read with flag, so anything but "1" becomes false; on save these are always written, which
     * turns an absent attribute into "0".
     */
    public boolean change_time_track_enable, track_human_enable, draw_human_enable;
    public AudioPlayAction audioPlayAction = new AudioPlayAction();
    public List<d> mSensitivitys = new ArrayList<>();
    public List<Workday> mWorkdays = new ArrayList<>();

    public static class AudioPlayAction {
        public String Enable, EnableNight, enable_flag, Times, Intervel, FileName;
    }

    public static class d {
        public String t, v;
    }

    public static class Workday {
        public String Day;
        public List<TimeSpan> mTimespans = new ArrayList<>();

        public static class TimeSpan {
            public String StartTime, EndTime;
        }
    }

    public NetSDK_PersonDetectAlarm() {
        super("PersonDetectAlarm");
    }

    public static Object fromXML(String xml) {
        NetSDK_PersonDetectAlarm c = new NetSDK_PersonDetectAlarm();
        c.readArea(xml, "PersonDetectAlarm");
        Element r = c.root;
        c.Enable = attr(r, "Enable");
        c.EnableDay = attr(r, "EnableDay");
        c.EnableNight = attr(r, "EnableNight");
        c.Type = attr(r, "Type");
        c.Sensitivity = attr(r, "Sensitivity");
        c.arming_flag = attr(r, "arming_flag");
        c.alarm_led_enable = attr(r, "alarm_led_enable");
        c.alarm_push = attr(r, "alarm_push");
        c.change_time_track_enable = flag(r, "change_time_track_enable");
        c.track_human_enable = flag(r, "track_human_enable");
        c.draw_human_enable = flag(r, "draw_human_enable");
        Element a = child(r, "AudioPlayAction");
        c.audioPlayAction.Enable = attr(a, "Enable");
        c.audioPlayAction.EnableNight = attr(a, "EnableNight");
        c.audioPlayAction.enable_flag = attr(a, "enable_flag");
        c.audioPlayAction.Times = attr(a, "Times");
        c.audioPlayAction.Intervel = attr(a, "Intervel");
        c.audioPlayAction.FileName = attr(a, "FileName");
        // child gives null when Sensitivitys is missing and children(null) gives an empty list, so
        // a reply without that element leaves mSensitivitys empty.
        for (Element e : children(child(r, "Sensitivitys"), "d")) {
            d s = new d();
            s.t = attr(e, "t");
            s.v = attr(e, "v");
            c.mSensitivitys.add(s);
        }
        // Each Workday keeps its TimeSpan children in document order; a Workday with no TimeSpan
        // children gets an empty list.
        for (Element e : children(child(r, "Workdays"), "Workday")) {
            Workday w = new Workday();
            w.Day = attr(e, "Day");
            for (Element t : children(e, "TimeSpan")) {
                Workday.TimeSpan s = new Workday.TimeSpan();
                s.StartTime = attr(t, "StartTime");
                s.EndTime = attr(t, "EndTime");
                w.mTimespans.add(s);
            }
            c.mWorkdays.add(w);
        }
        return c;
    }

    public String toXMLString() {
        // Pairs of attribute name and value. Strings go out as they are, the booleans become "1"
        // or "0", and null strings leave the parsed attribute untouched.
        Object[] v = {"Enable", Enable, "EnableDay", EnableDay, "EnableNight", EnableNight, "Type", Type, "Sensitivity", Sensitivity,
                "arming_flag", arming_flag, "alarm_led_enable", alarm_led_enable, "alarm_push", alarm_push,
                "change_time_track_enable", change_time_track_enable, "track_human_enable", track_human_enable,
                "draw_human_enable", draw_human_enable};
        for (int i = 0; i < v.length; i += 2) set(root, (String) v[i], v[i + 1]);
        // Created when the reply had no AudioPlayAction; otherwise the existing element is reused,
        // so its other attributes survive.
        Element a = holder(root, "AudioPlayAction", false);
        Object[] av = {"Enable", audioPlayAction.Enable, "EnableNight", audioPlayAction.EnableNight, "enable_flag", audioPlayAction.enable_flag,
                "Times", audioPlayAction.Times, "Intervel", audioPlayAction.Intervel, "FileName", audioPlayAction.FileName};
        for (int i = 0; i < av.length; i += 2) set(a, (String) av[i], av[i + 1]);
        // Emptied first so the list replaces the old entries instead of adding to them; with two
        // entries, the element ends with exactly two d children in list order.
        Element s = holder(root, "Sensitivitys", true);
        for (d x : mSensitivitys) {
            Element e = add(s, "d");
            set(e, "t", x.t);
            set(e, "v", x.v);
        }
        return writeArea();
    }
}
