// Stand-in for the device SDK's MTU config.
package ipc.android.sdk.com;

public class NetSDK_Set_Mtu extends NetSDK_XmlConfig {
    public String MtuValue;

    public NetSDK_Set_Mtu() {
        root = newRoot("MTU");
    }

    public NetSDK_Set_Mtu(int mtu) {
        this();
        MtuValue = String.valueOf(mtu);
    }

    public static Object fromXML(String xml) {
        NetSDK_Set_Mtu c = new NetSDK_Set_Mtu();
        c.root = parse(xml, "MTU");
        c.MtuValue = attr(c.root, "MtuValue");
        return c;
    }

    public String toXmlString() {
        set(root, "MtuValue", MtuValue);
        return write(root, head);
    }
}
