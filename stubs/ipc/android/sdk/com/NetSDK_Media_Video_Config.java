// Stand-in for the device SDK's video config: the CAPTURE element with the image fields the app reads and sets.
package ipc.android.sdk.com;

public class NetSDK_Media_Video_Config extends NetSDK_XmlConfig {
    public Capture capture = new Capture();

    public static class Capture {
        public String VideoEncodeMode, ForctAntiflicker, ispadvmode, HFlip, VFlip;
    }

    public static Object fromXML(String xml) {
        NetSDK_Media_Video_Config c = new NetSDK_Media_Video_Config();
        c.root = parse(xml, "CAPTURE");
        if (!c.root.getTagName().equals("CAPTURE") && child(c.root, "CAPTURE") != null) c.root = child(c.root, "CAPTURE");
        c.capture.VideoEncodeMode = attr(c.root, "VideoEncodeMode");
        c.capture.ForctAntiflicker = attr(c.root, "ForctAntiflicker");
        c.capture.ispadvmode = attr(c.root, "ispadvmode");
        c.capture.HFlip = attr(c.root, "HFlip");
        c.capture.VFlip = attr(c.root, "VFlip");
        return c;
    }

    public String getCaptureXMLString() {
        set(root, "VideoEncodeMode", capture.VideoEncodeMode);
        set(root, "ForctAntiflicker", capture.ForctAntiflicker);
        set(root, "ispadvmode", capture.ispadvmode);
        set(root, "HFlip", capture.HFlip);
        set(root, "VFlip", capture.VFlip);
        return write(root, head);
    }
}
