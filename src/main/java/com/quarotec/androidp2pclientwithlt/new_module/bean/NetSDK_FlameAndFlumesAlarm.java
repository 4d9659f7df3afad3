/*
 * Fire-and-smoke alarm config. After readArea, fromXML reads Enable, drawtarget and the alarm
 * sound file from the parsed root, and toXMLString writes them back into that root before
 * writeArea.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import static com.quarotec.androidp2pclientwithlt.new_module.bean.BeanXml.*;

/**
 * 烟火侦测报警配置, Msg_code 816 读 / 838 写.
 */
public class NetSDK_FlameAndFlumesAlarm extends AreaAlarm {
    public boolean Enable, drawtarget;
    public AudioPlayAction audioPlayAction = new AudioPlayAction();

    public static class AudioPlayAction {
        public String FileName;
    }

    public NetSDK_FlameAndFlumesAlarm() {
        super("FlameAndFlumesAlarm");
    }

    public static Object fromXML(String xml) {
        NetSDK_FlameAndFlumesAlarm c = new NetSDK_FlameAndFlumesAlarm();
        c.readArea(xml, "FlameAndFlumesAlarm");
        c.Enable = flag(c.root, "Enable");
        c.drawtarget = flag(c.root, "drawtarget");
        c.audioPlayAction.FileName = attr(child(c.root, "AudioPlayAction"), "FileName");
        return c;
    }

    /**
     * Both flags are always written, as "1" or "0". AudioPlayAction is created if it is missing,
     * and a null FileName leaves its attribute as parsed.
     */
    public String toXMLString() {
        set(root, "Enable", Enable);
        set(root, "drawtarget", drawtarget);
        set(holder(root, "AudioPlayAction", false), "FileName", audioPlayAction.FileName);
        return writeArea();
    }
}
