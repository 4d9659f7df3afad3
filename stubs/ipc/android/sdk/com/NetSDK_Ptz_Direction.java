// Stand-in for the device SDK's PTZ direction config (held as a field type only).
package ipc.android.sdk.com;

public class NetSDK_Ptz_Direction extends NetSDK_XmlConfig {
}
