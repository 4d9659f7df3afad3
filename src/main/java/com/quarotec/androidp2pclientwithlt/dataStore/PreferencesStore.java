/*
 * Reads and writes persisted app settings through Android SharedPreferences, with each group in
 * its own private preferences file. The groups are login and auto-login fields, alarm options, app
 * flags, LAN credentials, video play mode, capability strings, device status, a Gson-serialized
 * LanSettingCtrl, login tokens, area, an init marker and an account flag. Every method is static
 * and takes a Context only to open a file, so the class keeps no state. Setters call apply(), and
 * getters build a fresh holder with a default for any key never written.
 */
package com.quarotec.androidp2pclientwithlt.dataStore;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PreferencesStore{

    // last login info
    public static final String LastLoginInfo = "LastLoginInfo";
    public static final String LastLoginUsername = "LastLoginUsername";

    /**
     * Always returns 0, since apply() reports no failure, so a caller cannot learn whether the
     * disk write succeeded.
     */
    public static int SetLastLoginInfo(Context context, String username)
    {
        SharedPreferences shared = context.getSharedPreferences(LastLoginInfo, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(LastLoginUsername, username);
        editor.apply();
        return 0;
    }

    public static String GetLastLoginName(Context context)
    {
        String name;
        SharedPreferences shared = context.getSharedPreferences(LastLoginInfo, MODE_PRIVATE);
        // Returns an empty string, not null, when no name has been saved.
        name = shared.getString(LastLoginUsername, "");
        return name;
    }

    /**
     * These names match the file names written as string literals by setAccountConfigs,
     * setLoginbackInfo, setArea and setInitApp below, so either form opens the same preferences
     * file.
     */
    public static final String AccountConfigs = "AccountConfigs";
    public static final String AppLoginInfo = "AppLoginInfo";
    public static final String AreaInfo = "AreaInfo";
    public static final String InitApp = "InitApp";

    // auto login info
    public static final String AutoLoginInfoName = "AutoLoginInfo";
    public static class CAutoLoginInfo
    {
        /**
         * Keys inside the AutoLoginInfo file. Renaming one makes earlier saved values unreadable,
         * because the getter falls back to defaults for keys it cannot find.
         */
        public static final String isAutoLogKey = "isAutoLog";
        public static final String logTypeKey = "logType";
        public static final String userNameKey = "username";
        public static final String passwordKey = "password";


        public boolean isAutoLog; // auto login
        public int logType = 0;
        public String username;
        public String password;
        public String lastuser;
    }
    /**
     * All four values go through one editor, so a single apply() commits them together.
     */
    public static int SetAutoLoginInfo(Context context, boolean isAutoLog, int logType, String username, String password)
    {
        SharedPreferences shared = context.getSharedPreferences(AutoLoginInfoName, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(CAutoLoginInfo.isAutoLogKey, isAutoLog);
        editor.putInt(CAutoLoginInfo.logTypeKey, logType);
        editor.putString(CAutoLoginInfo.userNameKey, username);
        editor.putString(CAutoLoginInfo.passwordKey, password);
        editor.apply();
        return 0;
    }

    public static CAutoLoginInfo GetAutoLoginInfo(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(AutoLoginInfoName, MODE_PRIVATE);
        CAutoLoginInfo autoLoginInfo = new CAutoLoginInfo();
        // With nothing saved, this reads isAutoLog false, logType 0 and empty strings, never null.
        autoLoginInfo.isAutoLog = shared.getBoolean(CAutoLoginInfo.isAutoLogKey, false);
        autoLoginInfo.logType = shared.getInt(CAutoLoginInfo.logTypeKey, 0);
        autoLoginInfo.username = shared.getString(CAutoLoginInfo.userNameKey, "");
        autoLoginInfo.password = shared.getString(CAutoLoginInfo.passwordKey, "");
        return autoLoginInfo;
    }

    // alarm config
    public static final String AlarmConfigName = "AlarmConfig";
    public static class CAlarmConfig
    {
        // duration
        public static final int ALARM_DURATION_30S = 30;
        /**
         * Each value is its named span in seconds, for example ALARM_DURATION_1M is 60 and
         * ALARM_DURATION_2H is 2 * 60 * 60 = 7200.
         */
        public static final int ALARM_DURATION_1M = 60;
        public static final int ALARM_DURATION_2M = 2 * 60;
        public static final int ALARM_DURATION_5M = 5 * 60;
        public static final int ALARM_DURATION_10M = 10 * 60;
        public static final int ALARM_DURATION_20M = 20 * 60;
        public static final int ALARM_DURATION_30M = 30 * 60;
        public static final int ALARM_DURATION_1H = 1 * 60 * 60;
        public static final int ALARM_DURATION_2H = 2 * 60 * 60;

        // key name
        static final String enableKey = "enable";
        static final String soundKey = "sound";
        static final String vibratorKey = "vibrator";
        static final String popupKey = "popup";
        static final String alarmDurationKey = "alarmDuration";
        static final String wakeupDurationKey = "wakeupDuration";
        static final String auxChnKey = "auxChn";
        // attribute
        public boolean enable;
        public boolean sound;
        public boolean vibrator;
        public boolean popup;
        public int alarmDuration;
        /**
         * This initializer only affects holders that callers build themselves. GetAlarmConfig
         * overwrites it with the stored value or 300 (5 * 60), so a fresh read and a freshly built
         * object differ.
         */
        public int wakeupDuration = 1 * 60;
        public boolean auxChnEnable;
    }

    public static int SetAlarmConfig(Context context, CAlarmConfig config)
    {
        SharedPreferences shared = context.getSharedPreferences(AlarmConfigName, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        // Every field is written on each save, so a caller should start from GetAlarmConfig and
        // change only what it needs, or the other settings take the holder's current values.
        editor.putBoolean(CAlarmConfig.enableKey, config.enable);
        editor.putBoolean(CAlarmConfig.soundKey, config.sound);
        editor.putBoolean(CAlarmConfig.vibratorKey, config.vibrator);
        editor.putBoolean(CAlarmConfig.popupKey, config.popup);
        editor.putInt(CAlarmConfig.alarmDurationKey, config.alarmDuration);
        editor.putInt(CAlarmConfig.wakeupDurationKey, config.wakeupDuration);
        editor.putBoolean(CAlarmConfig.auxChnKey, config.auxChnEnable);
        editor.apply();
        return 0;
    }

    public static CAlarmConfig GetAlarmConfig(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(AlarmConfigName, MODE_PRIVATE);

        CAlarmConfig config = new CAlarmConfig();
        // Until something is saved, alarms read as enabled with popup on, sound and vibration off,
        // and duration ALARM_DURATION_30S.
        config.enable = shared.getBoolean(CAlarmConfig.enableKey, true);
        config.sound = shared.getBoolean(CAlarmConfig.soundKey, false);
        config.vibrator = shared.getBoolean(CAlarmConfig.vibratorKey, false);
        config.popup = shared.getBoolean(CAlarmConfig.popupKey, true);
        config.alarmDuration = shared.getInt(CAlarmConfig.alarmDurationKey, CAlarmConfig.ALARM_DURATION_30S);
        config.wakeupDuration = shared.getInt(CAlarmConfig.wakeupDurationKey, 5*60);
        // The default is read from GlobalData.isAuxChnSupport at call time, so an unsaved value
        // follows that flag whenever it changes.
        config.auxChnEnable = shared.getBoolean(CAlarmConfig.auxChnKey, GlobalData.isAuxChnSupport);
        return config;
    }

    // APP config
    public static final String AppConfigName = "AppConfig";
    public static class CAppConfig
    {
        public static final String isFirstUsageKey = "isFirstUsage";
        public static final String isAnouncementWillShowKey = "isAnouncementWillShow";
        public static final String homePageIconModeKey = "homePageIconMode";
        public static final String LastCheckUpgradeTimeKey = "lastCheckUpgradeTime";
        public static final String isUdpRelayModeKey = "isUdpRelayMode";
        public static final String weChatAppIdKey = "weChatAppId";
        /**
         * The field initializers differ from GetAppConfig's defaults: a new CAppConfig has
         * isFirstUsage and isAnouncementWillShow set to false, while reading an empty file gives
         * true for both.
         */
        public boolean isFirstUsage = false;
        public boolean isAnouncementWillShow = false;
        public int homePageIconMode = 0;
        public long lastCheckUpgradeTime = 0;

        public boolean isUdpRelayMode = false;
        public String weChatAppId = "";

    }

    public static CAppConfig GetAppConfig(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(AppConfigName, MODE_PRIVATE);

        CAppConfig config = new CAppConfig();
        // Reads true until SetAppConfig stores false, so a launch before any save sees true.
        config.isFirstUsage = shared.getBoolean(CAppConfig.isFirstUsageKey, true);
        config.isAnouncementWillShow = shared.getBoolean(CAppConfig.isAnouncementWillShowKey, true);
        config.homePageIconMode = shared.getInt(CAppConfig.homePageIconModeKey, 0);
        // Read with getLong to match putLong in SetAppConfig, because SharedPreferences throws
        // ClassCastException when a key is read as a different type than it was stored.
        config.lastCheckUpgradeTime = shared.getLong(CAppConfig.LastCheckUpgradeTimeKey, 0);

        config.isUdpRelayMode = shared.getBoolean(CAppConfig.isUdpRelayModeKey, false);
        config.weChatAppId = shared.getString(CAppConfig.weChatAppIdKey, "");

        return config;
    }

    public static int SetAppConfig(Context context, CAppConfig config)
    {
        SharedPreferences shared = context.getSharedPreferences(AppConfigName, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        editor.putBoolean(CAppConfig.isFirstUsageKey, config.isFirstUsage);
        editor.putBoolean(CAppConfig.isAnouncementWillShowKey, config.isAnouncementWillShow);
        editor.putInt(CAppConfig.homePageIconModeKey, config.homePageIconMode);
        editor.putLong(CAppConfig.LastCheckUpgradeTimeKey, config.lastCheckUpgradeTime);

        editor.putBoolean(CAppConfig.isUdpRelayModeKey, config.isUdpRelayMode);
        editor.putString(CAppConfig.weChatAppIdKey, config.weChatAppId);

        editor.apply();
        return 0;
    }

    // lan user config
    public static final String LanUserCfgName = "LanUserCfg";
    public static class CLanUserDefaultConfig
    {
        public static final String usernameKey = "username";
        public static final String passwordKey = "password";
        public String username;
        public String password;
    }
    public static CLanUserDefaultConfig GetLanUserDefaultConfig(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(LanUserCfgName, MODE_PRIVATE);

        CLanUserDefaultConfig config = new CLanUserDefaultConfig();
        // With nothing saved, this returns built-in default credentials rather than empty strings.
        config.username = shared.getString(CLanUserDefaultConfig.usernameKey, "admin");
        config.password = shared.getString(CLanUserDefaultConfig.passwordKey, "123456");
        return config;
    }

    public static int SetLanUserDefaultConfig(Context context, CLanUserDefaultConfig config)
    {
        SharedPreferences shared = context.getSharedPreferences(LanUserCfgName, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        editor.putString(CLanUserDefaultConfig.usernameKey, config.username);
        editor.putString(CLanUserDefaultConfig.passwordKey, config.password);

        editor.apply();
        return 0;
    }

    // ipc video play mode
    public static final String IpcVideoPlayCfg = "IpcVideoPlayCfg";

    public static class IpcVideoPlayConfig
    {
        public static final String typeKey = "type";
        public int type;
    }
    /**
     * type is stored as a plain int, and GetIpcVideoPlayMode reads it back as 0 when it has never
     * been set.
     */
    public static int SetIpcVideoPlayMode(Context context, IpcVideoPlayConfig config)
    {
        SharedPreferences shared = context.getSharedPreferences(IpcVideoPlayCfg, MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();

        editor.putInt(IpcVideoPlayConfig.typeKey, config.type);

        editor.apply();
        return 0;
    }

    public static IpcVideoPlayConfig GetIpcVideoPlayMode(Context context)
    {
        SharedPreferences shared = context.getSharedPreferences(IpcVideoPlayCfg, MODE_PRIVATE);

        IpcVideoPlayConfig config = new IpcVideoPlayConfig();
        config.type = shared.getInt(IpcVideoPlayConfig.typeKey, 0);
        return config;
    }

    /**
     * Stores four strings derived from capsKey in the CapsNvr file: capsValue under capsKey, the
     * marker "1" under capsKey + "sup", caps under capsKey + "night" and Inf under capsKey +
     * "day". For capsKey "ch1", the keys are ch1, ch1sup, ch1night and ch1day.
     */
    public static void setCaps(Context content, String capsKey, String capsValue, String Star, String caps, String Inf) {
        SharedPreferences shared = content.getSharedPreferences("CapsNvr", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(capsKey,capsValue);
        editor.putString(capsKey+"sup","1");
        editor.putString(capsKey+"night",caps);
        editor.putString(capsKey+"day",Inf);
        editor.apply();
    }

    public static  List<String> getCaps(Context content,String capsKey){
       SharedPreferences shared = content.getSharedPreferences("CapsNvr", MODE_PRIVATE);
       List<String> nvrCaps = new ArrayList<>();
       String capsValue = shared.getString(capsKey,"");
       String capSup = shared.getString(capsKey+"sup","");
       String capsNight = shared.getString(capsKey + "night","");
       String capsDay = shared.getString(capsKey + "day","");
       // Returns null unless all four entries exist and are non-empty, so a setCaps call with an
       // empty caps or Inf makes the whole set read as missing.
       if(TextUtils.isEmpty(capsValue) || TextUtils.isEmpty(capSup) || TextUtils.isEmpty(capsNight) || TextUtils.isEmpty(capsDay))
          return null;
       // The list order is fixed: value at index 0, the sup marker at 1, night at 2 and day at 3.
       nvrCaps.add(capsValue);
       nvrCaps.add(capSup);
       nvrCaps.add(capsNight);
       nvrCaps.add(capsDay);
       return nvrCaps;
    }

    //设备联网
    public static void setNvrStatus(Context content, String key,String value) {
        // A plain key/value store in the nvrStatus file, and getNvrStatus returns an empty string
        // for any key never set.
        SharedPreferences shared = content.getSharedPreferences("nvrStatus", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putString(key,value);
        editor.apply();
    }

    public static String getNvrStatus(Context content,String key){
       SharedPreferences shared = content.getSharedPreferences("nvrStatus", MODE_PRIVATE);
       String capsValue = shared.getString(key,"");
       return capsValue;
    }

    //设备参数设置
    public static void setDev(Context content, LanSettingCtrl ctrl){
       // Only one LanSettingCtrl is kept, because each call replaces the JSON under the key ctrl
       // with Gson's serialization of the given object.
       SharedPreferences shared = content.getSharedPreferences("devSet", MODE_PRIVATE);
       SharedPreferences.Editor editor = shared.edit();
       String lanSettingCtrl = new Gson().toJson(ctrl);
       editor.putString("ctrl",  lanSettingCtrl);
       editor.apply();
    }
    /**
     * Returns null when nothing has been stored. Otherwise Gson builds a new LanSettingCtrl from
     * the saved JSON, so changes to the result are not saved until setDev is called again.
     */
    public static LanSettingCtrl LanSettingCtrl(Context content){
       LanSettingCtrl lanSettingCtrl = null;
       SharedPreferences shared = content.getSharedPreferences("devSet", MODE_PRIVATE);
       String manageDeviceList = shared.getString("ctrl", "");
        if (manageDeviceList != "") {
            Gson gson = new Gson();
            lanSettingCtrl = gson.fromJson(manageDeviceList, LanSettingCtrl.class);
            return lanSettingCtrl;
        }
        return lanSettingCtrl;
    }

    /**
     * The static fields are key names and the get-prefixed instance fields hold the values. Every
     * value, including expiresIn and expiration, is kept as a String.
     */
    public static class LoginConfig{
       public static final String authCode = "authCode";
       public static final String accessToken = "accessToken";
       public static final String refreshToken = "refreshToken";
       public static final String openId = "openId";
       public static final String expiresIn = "expiresIn";
       public static final String expiration = "expiration";
       public String getAuthCode = "";
       public String getAccessToken = "";
       public String getRefreshToken = "";
       public String getOpenId = "";
       public String getExpiresIn = "";
       public String getExpiration = "";
    }
    public static void setLoginbackInfo(Context content, PreferencesStore.LoginConfig config){
         // Writes to the same file named by the AppLoginInfo constant; the key names are static
         // fields reached here through the instance.
         SharedPreferences shared = content.getSharedPreferences("AppLoginInfo", MODE_PRIVATE);
         SharedPreferences.Editor editor = shared.edit();
         editor.putString(config.authCode, config.getAuthCode);
         editor.putString(config.accessToken, config.getAccessToken);
         editor.putString(config.refreshToken, config.getRefreshToken);
         editor.putString(config.openId, config.getOpenId);
         editor.putString(config.expiresIn, config.getExpiresIn);
         editor.putString(config.expiration,config.getExpiration);
         editor.apply();
    }
    public static PreferencesStore.LoginConfig getLoginbackInfo(Context content){
         SharedPreferences shared = content.getSharedPreferences("AppLoginInfo", MODE_PRIVATE);
         PreferencesStore.LoginConfig configName= new PreferencesStore.LoginConfig();
         // Missing values come back as empty strings, the same as the field initializers, so an
         // empty string is the only sign that a value was never saved.
         configName.getAuthCode = shared.getString(configName.authCode, "");
         configName.getAccessToken = shared.getString(configName.accessToken, "");
         configName.getRefreshToken = shared.getString(configName.refreshToken,"");
         configName.getOpenId = shared.getString(configName.openId, "");
         configName.getExpiresIn = shared.getString(configName.expiresIn, "");
         configName.getExpiration = shared.getString(configName.expiration,"");
         return configName;
    }

    public static class AreaInfoConfig{
       public static final String area = "areaInfo";
       public String getArea = "";
    }
    public static void setArea(Context content,String name){
       SharedPreferences shared = content.getSharedPreferences("AreaInfo", MODE_PRIVATE);
       SharedPreferences.Editor editor = shared.edit();
       // Stores the value under the key areaInfo in the AreaInfo file, and getArea returns an
       // empty string while it is unset.
       editor.putString(AreaInfoConfig.area,name);
       editor.apply();
    }
    public static String getArea(Context content){
       SharedPreferences shared = content.getSharedPreferences("AreaInfo", MODE_PRIVATE);
       String configName = "";
       configName = shared.getString(AreaInfoConfig.area,"");
       return configName;
    }
    public static void setInitApp(Context content,String name){
       SharedPreferences shared = content.getSharedPreferences("InitApp", MODE_PRIVATE);
       SharedPreferences.Editor editor = shared.edit();
       // Stored under application_init, and getInitApp returns an empty string until this has been
       // called.
       editor.putString("application_init",name);
       editor.apply();
    }
    public static String getInitApp(Context content){
       SharedPreferences shared = content.getSharedPreferences("InitApp", MODE_PRIVATE);
       String configName = "";
       configName = shared.getString("application_init","");
       return configName;
    }

    public static class Configs{
        public static final String configs = "accountConfigs";
        public String getArea = "";
    }
    public static void setAccountConfigs(Context content,boolean name){
        SharedPreferences shared = content.getSharedPreferences("AccountConfigs", MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        // A single boolean under accountConfigs, which getAccountConfigs reads as false when
        // nothing was saved.
        editor.putBoolean(Configs.configs, name);
        editor.apply();
    }

    public static boolean getAccountConfigs(Context content){
        SharedPreferences shared = content.getSharedPreferences("AccountConfigs", MODE_PRIVATE);
        boolean configName = false;
        configName = shared.getBoolean(Configs.configs,false);
        return configName;
    }

}
