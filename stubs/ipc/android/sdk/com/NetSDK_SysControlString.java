// Stand-in for the device SDK's capability string: the device's function tokens, comma separated.
package ipc.android.sdk.com;

public class NetSDK_SysControlString extends NetSDK_XmlConfig {
    public static final String FUNCTION_TWOLENS_STICH = "twolens_stich";
    public static final String FUNCTION_ALARM_LED = "alarm_led";
    public static final String FUNCTION_GASTANK = "gastank";
    public static final String FUNCTION_WIFI = "wifi";
    public static final String FUNCTION_AP = "ap_mode";
    public static final String FUNCTION_RTMP = "rtmp";
    public static final String FUNCTION_MOBILE_NET = "mobile_net";
    public static final String FUNCTION_MTU = "mtu";
    public static final String FUNCTION_PART_RESTORE = "part_restore";
    public static final String FUNCTION_BATTERY_MODE = "battery_mode";
    public static final String FUNCTION_MD = "md";
    public static final String FUNCTION_PD = "pd";
    public static final String FUNCTION_STORAGE = "storage";
    public static final String FUNCTION_PTZ = "ptz";
    public static final String FUNCTION_FTP_EMAIL = "ftp_email";
    public static final String FUNCTION_TEMP_HUMIDITY = "temp_humidity";
    public static final String FUNCTION_TOXIC_GAS = "toxic_gas";
    public static final String FUNCTION_BR_LIGHT = "br_light";
    public String Functions;

    public static Object fromXML(String xml) {
        NetSDK_SysControlString c = new NetSDK_SysControlString();
        c.root = parse(xml, "SysControlString");
        c.Functions = attr(c.root, "Functions");
        return c;
    }

    public boolean has(String function) {
        return Functions != null && ("," + Functions + ",").contains("," + function + ",");
    }
}
