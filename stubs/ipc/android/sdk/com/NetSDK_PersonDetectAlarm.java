// Stand-in for the device SDK's person-detect alarm config: the XML keeps every field; switch, sensitivity and voice file are read and set.
package ipc.android.sdk.com;

import org.w3c.dom.Element;

public class NetSDK_PersonDetectAlarm extends NetSDK_XmlConfig {
    public String Enable, Sensitivity;
    public AudioPlayAction audioPlayAction = new AudioPlayAction();

    public static class AudioPlayAction {
        public String FileName;
    }

    public static Object fromXML(String xml) {
        NetSDK_PersonDetectAlarm c = new NetSDK_PersonDetectAlarm();
        c.root = parse(xml, "PersonDetectAlarm");
        c.Enable = attr(c.root, "Enable");
        c.Sensitivity = attr(c.root, "Sensitivity");
        c.audioPlayAction.FileName = attr(child(c.root, "AudioPlayAction"), "FileName");
        return c;
    }

    public String toXMLString() {
        set(root, "Enable", Enable);
        set(root, "Sensitivity", Sensitivity);
        Element a = child(root, "AudioPlayAction");
        if (a == null) a = (Element) root.appendChild(root.getOwnerDocument().createElement("AudioPlayAction"));
        set(a, "FileName", audioPlayAction.FileName);
        return write(root, head);
    }
}
