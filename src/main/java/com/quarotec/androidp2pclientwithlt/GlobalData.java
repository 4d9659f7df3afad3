package com.quarotec.androidp2pclientwithlt;

import android.os.Environment;

/**
 * Process-wide state shared by the screens. Every field is read and written directly.
 */
public class GlobalData {
    // SDK and agreement state
    public static boolean isNetSDKInit = false;
    public static boolean isAgreementOk = false;
    public static boolean isUDPRelayModeOpen = false;
    public static boolean isAuxChnSupport = false;

    // Login state; last_login_type 0 is a cloud login, a negative value means none
    public static boolean isRegisterIntent = false;
    public static boolean isLogout = false;
    public static boolean isPasswordWeak = false;
    public static String loginUserPhone = "";
    public static int last_login_type = 0;
    public static boolean CURRENT_NET_WORK_UNAVAILABLE = false;

    public static boolean developMode = false;
    public static boolean specialVersion1 = false;
    public static boolean CLOUD_SWITCH_G4 = false;
    public static boolean isActiveCalling = false;

    // Device list
    public static boolean refresh_device_list_mark = false;
    public static boolean reload_device_list_mark = false;
    public static String lastBindDevice = "";

    // Device binding
    public static int wifi_config_type = 0;
    public static boolean judge_frequency = false;
    public static int P2P_LAN_SEARCH_FILTER_TYPE = 0;

    /** Root of the app's folders (P2PDefines.APP_DIR, RECORD_DIR); null when there is no external storage. */
    public static String storage_dir0 = Environment.getExternalStorageDirectory() == null ? null
            : Environment.getExternalStorageDirectory().getAbsolutePath();

    /** Serialises the LinkVisual player calls that must not overlap. */
    public static final Object ltApiLocker = new Object();
}
