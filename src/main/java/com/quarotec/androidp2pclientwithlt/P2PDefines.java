/*
 * Shared constants for the client: feature switches, storage directory names, time conversions,
 * input validation patterns and numeric alarm type codes. Most members are static fields read
 * directly by other classes.
 */
package com.quarotec.androidp2pclientwithlt;

public class P2PDefines {

    /**
     * These switches are non-final, so code can change them at runtime.
     */
    public static boolean  CwUnRegisterEnable = false;
    public static boolean  CwDelIdFileEnable = true;
    public static boolean  CwUserLoginEnable = true;
    public static boolean  CwWeChatLoginEnable = true;
    public static boolean  CloudStorageEnable = true;
    public static boolean  isShareDeviceEnable = true;
    public final static  String FCM_SEND_ID = "YOUR_FCM_SENDER_ID";
    public final static  String FCM_APPLICATION_ID = "YOUR_FCM_APPLICATION_ID";
    public final static  String GCM_PROJECT_NUMBER = "";
    public final static  String GCM_MOBILE_SDK_APP_ID = "";
    public static String APP_DIR = "/ac18pro";
    public static String RECORD_DIR = "/ac18Record";
    /**
     * Derived paths are built once at class initialization; reassigning RECORD_DIR or APP_DIR
     * later leaves these values unchanged.
     */
    public static String RECORD_THUMBNAIL_DIR = RECORD_DIR + "/thumbnail";
    public static String RECORD_LT_TMP_DIR = RECORD_DIR + "/lt_tmp";
    public static String APP_THUMB_TMP_DIR = APP_DIR + "/thumbnail";
    public static String APP_TTS_TMP_DIR = APP_DIR + "/tts_tmp";
    public static String APP_LOG_TXT = APP_DIR + "/log";
    public static String ALIBABA_ICON_FONT_PATH = "iconfont/iconfont.ttf";
    /**
     * Derived values: one hour is 3,600,000 ms and one day is 86,400,000 ms.
     */
    public static long ONE_MINUTE_IN_MS = 60000;
    public static long ONE_HOUR_IN_MS = ONE_MINUTE_IN_MS * 60;
    public static long ONE_DAY_IN_MS = ONE_HOUR_IN_MS * 24;
    /**
     * 600 seconds, i.e. ten minutes.
     */
    public static final int MAX_RECORD_DURATION_IN_SEC = 10 * 60;

    /**
     * An optional leading plus, then digits, dots or hyphens; "+12-345.678" matches.
     */
    public static final String REGEX_GLOBAL_PHONE_NUMBER = "[\\+]?[0-9.-]+";
    /**
     * 8 to 64 characters, each a letter, digit or underscore.
     */
    public static final String REGEX_PASSWORD = "^[0-9a-zA-Z_]{8,64}$";
    /**
     * Same length and character set, but the lookaheads reject strings made only of digits, only
     * letters or only underscores: "abcdefgh" fails, "abcd1234" passes.
     */
    public static final String REGEX_PASSWORD1 = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$";
    /**
     * At least six letters or digits, including at least one lowercase letter, one uppercase
     * letter and one digit: "Abc123" passes, "abc123" fails.
     */
    public static final String REGEX_PASSWORD_NEW = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,}$";
    public static final String REGEX_USERNAME = "^[0-9a-zA-Z_]{1,64}$";
    public static final String REGEX_EMAIL = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    /**
     * One or more digits, so an empty string does not match.
     */
    public static final String REGEX_PURE_NUMBER = "^\\d+$";

    public static final int PAT_IP_CONFLICT = 0;
    public static final int PAT_DEVICE_RESTART = 1;
    public static final int PAT_MOTION_DETECT = 2;
    public static final int PAT_NEW_HUMAN_DETECT = 3;
    public static final int PAT_VIDEO_LOSS = 3;
    public static final int PAT_VIDEO_SHEILD = 4;
    public static final int PAT_BORDER_DETECT = 5;
    public static final int PAT_ZONE_INTRUSION = 6;
    public static final int PAT_SWITCH_SENSOR = 7;
    public static final int PAT_PIR_ALARM = 8;
    public static final int PAT_SMOKE_ALARM = 9;
    public static final int PAT_NOISE_ALARM = 10;
    public static final int PAT_TEMPERATURE_ALARM = 11;
    public static final int PAT_HUMIDITY_ALARM = 12;
    public static final int PAT_GAS_ALARM = 13;
    public static final int PAT_CALLING_ALARM = 14;
    public static final int PAT_SDCARDERROR_ALARM = 15;
    public static final int PAT_SDCARDOUT_ALARM = 16;
    public static final int PAT_SDCARDFULL_ALARM = 17;
    public static final int PAT_DEVICEMOVE_ALARM = 18;
    public static final int PAT_ENERGYREMOVE_ALARM = 19;
    public static final int PAT_EXTERNALPOWER_ALARM = 20;
    public static final int PAT_LOWPOWER_ALARM = 21;
    public static final int PAT_IO_ALARM = 22;
    public static final int PAT_RINGING_ALARM = 25;
    public static final int PAT_CALLANSWERED_ALARM = 26;
    public static final int PAT_HUMAN_DETECT = 32;

    public final static int PAT_SCOOTER = 15000;

    public final static int PAT_DOORBELL_ALAEM = 100;

    public final static int PAT_FIRE_DETE = 13001;

    public final static int PAT_ACTIVE_CALL = 61001;

    /**
     * -1 differs from every other alarm code defined here.
     */
    public final static int PAT_UNKNOW_ALARM = -1;

    public static int APP_CUSTOM_TYPE_VK = 0;

}
