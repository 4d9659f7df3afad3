// Stand-in for the device SDK's system version info ("MODEL-x Vn" in FileSystemVersion).
package ipc.android.sdk.com;

public class NetSDK_SystemVersionInfo extends NetSDK_XmlConfig {
    public String FileSystemVersion;

    public static Object fromXML(String xml) {
        NetSDK_SystemVersionInfo c = new NetSDK_SystemVersionInfo();
        c.root = parse(xml, "SystemVersionInfo");
        c.FileSystemVersion = attr(c.root, "FileSystemVersion");
        return c;
    }
}
