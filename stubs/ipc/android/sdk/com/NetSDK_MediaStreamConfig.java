// Stand-in for the device SDK's stream config: stream qualities and the RTMP push fields.
package ipc.android.sdk.com;

public class NetSDK_MediaStreamConfig extends NetSDK_XmlConfig {
    private static final String[] NAMES = {"MainQuality", "SubQuality", "rtmp_enable", "rtmp_type", "rtmp_streamno", "rtmp_server", "rtmp_port", "rtmp_appname", "rtmp_streamid"};
    public String MainQuality, SubQuality, rtmp_enable, rtmp_type, rtmp_streamno, rtmp_server, rtmp_port, rtmp_appname, rtmp_streamid;

    public static Object fromXML(String xml) {
        NetSDK_MediaStreamConfig c = new NetSDK_MediaStreamConfig();
        c.root = parse(xml, "STREAM_CONFIG");
        String[] v = new String[NAMES.length];
        for (int i = 0; i < v.length; i++) v[i] = attr(c.root, NAMES[i]);
        c.MainQuality = v[0]; c.SubQuality = v[1]; c.rtmp_enable = v[2]; c.rtmp_type = v[3]; c.rtmp_streamno = v[4];
        c.rtmp_server = v[5]; c.rtmp_port = v[6]; c.rtmp_appname = v[7]; c.rtmp_streamid = v[8];
        return c;
    }

    public String toXMLString() {
        String[] v = {MainQuality, SubQuality, rtmp_enable, rtmp_type, rtmp_streamno, rtmp_server, rtmp_port, rtmp_appname, rtmp_streamid};
        for (int i = 0; i < v.length; i++) set(root, NAMES[i], v[i]);
        return write(root, head);
    }
}
