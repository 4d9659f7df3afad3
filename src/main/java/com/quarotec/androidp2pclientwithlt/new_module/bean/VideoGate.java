/*
 * Line-crossing alarm config. It exposes only the sound file name under AlarmAction and
 * AudioPlayAction; the rest of the parsed root is kept and written back with it.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import org.w3c.dom.Element;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * 越界(绊线)报警配置, Msg_code 807 读 / 828 写.
 */
public class VideoGate {
    public AlarmAction alarmAction = new AlarmAction();
    private transient Element root = newRoot("VideoGate");

    public static class AlarmAction {
        public AudioPlayAction audioPlayAction = new AudioPlayAction();
    }

    public static class AudioPlayAction {
        public String fileName;
    }

    /**
     * Unlike the other beans, this fills the instance it is called on and returns it; missing
     * elements leave fileName null.
     */
    public VideoGate fromXml(String xml) {
        root = parse(xml, "VideoGate");
        alarmAction.audioPlayAction.fileName = attr(child(child(root, "AlarmAction"), "AudioPlayAction"), "fileName");
        return this;
    }

    public String toXMLString() {
        set(holder(holder(root, "AlarmAction", false), "AudioPlayAction", false), "fileName", alarmAction.audioPlayAction.fileName);
        return write(root, false);
    }
}
