/*
 * Starts the application: onCreate publishes the singleton, installs the crash handler, logging
 * and QR detection in every process, then continues only in the main process. There, if an
 * announcement is pending, a handler polls every 500 ms until GlobalData.isAgreementOk turns true
 * and then runs initSDK; otherwise it marks the agreement accepted and calls initSDK at once.
 * initSDK brings up the third-party libraries, registers this object with EventBus and a
 * connectivity receiver, copies stored alarm settings into static fields and finally sets
 * GlobalData.isNetSDKInit. The EventBus handler turns alarm events into notice text.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.aliyun.alink.linksdk.tools.ThreadTools;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.quarotec.androidp2pclientwithlt.Crash.CrashEmailHelper;
import com.quarotec.androidp2pclientwithlt.Crash.CrashHandler;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.utils.LogUtils;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.XWifiManager;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;
import com.king.wechat.qrcode.WeChatQRCodeDetector;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.util.TextInfo;
import com.libemp4.Emp4Module;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.opencv.OpenCV;

public class P2PApplication extends AApplication implements Serializable {
    private static final String TAG = "P2PApplication";
    /**
     * Assigned at the start of onCreate, before super.onCreate, so getInstance returns null only
     * before that point.
     */
    public static P2PApplication mInstance;
    private PermissionsUtil permissionsUtil;

    public static IWXAPI mWxApi;
    
    public static P2PApplication getInstance()
    {
        return mInstance;
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the application object,
     * so posted runnables run on that thread.
     */
    Handler mInitAppTaskHandler = new Handler();
    Handler mInitWeChatIdTaskHandler = new Handler();
    Runnable mInitTaskRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    void initSDK() {
        Log.i(TAG, "initSDK start...");

        P2PApplication app = getInstance();

        new AliIOTInitHelper().onCreate(app);
        Fresco.initialize(this);

        InitDialogV3();

        // EventBus throws if the same subscriber registers twice, so this guard keeps a repeated
        // initSDK call from failing here.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(getInstance());
        }

        XWifiManager.getInstance().init(getInstance());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkMonitorReceiver(), filter);

        LanDeviceManager.getInstance().init(getApplicationContext());
        Emp4Module.init();

        // Utils.init runs only when a non-empty init-app preference has been stored.
        if (!TextUtils.isEmpty(PreferencesStore.getInitApp(getInstance()))) {
            Utils.init(getInstance());
        }

        BigImageViewer.initialize(FrescoImageLoader.with(app));

        // Stored settings are copied once into static fields at this point.
        GlobalData.isUDPRelayModeOpen = PreferencesStore.GetAppConfig(getInstance()).isUdpRelayMode;
        PreferencesStore.CAlarmConfig alarmConfig = PreferencesStore.GetAlarmConfig(getApplicationContext());
        AliPushMessageReceiver.isAlarmEnable = alarmConfig.enable;
        AliPushMessageReceiver.isAlarmSound = alarmConfig.sound;
        AliPushMessageReceiver.isAlarmVibrator = alarmConfig.vibrator;
        AliPushMessageReceiver.isAlarmPopup = alarmConfig.popup;
        AliPushMessageReceiver.alarmDuration = alarmConfig.alarmDuration;
        AliPushMessageReceiver.isAuxChnEnable = alarmConfig.auxChnEnable;

        // Setting a VM policy built with no detections replaces the current one, so checks such as
        // file URI exposure on API 24+ are no longer applied.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        mWxApi = WXAPIFactory.createWXAPI(app, "", false);
        // Set last, so the flag becomes true only if every step above finished without throwing.
        GlobalData.isNetSDKInit = true;
    }

    private void initLogInfo()
    {
        LogUtils.LogConfig.getInstance()
                .setFilePrefix("quarotec")
                .setLog2FileSwitch(true)
                .setLogSwitch(true)
                .setSaveDays(2)
                .apply();
    }
    private void initQR()
    {
        OpenCV.initAsync(this);
        WeChatQRCodeDetector.init(this);
    }

    public void onCreate() {
        mInstance = this;
        super.onCreate();

        CrashHandler.getInstance().init(mInstance, new CrashEmailHelper());
        initLogInfo();
        initQR();

        // Secondary processes, whose name differs from the package name, stop here and never run
        // initSDK.
        int pid = android.os.Process.myPid();
        String processName = ThreadTools.getProcessName(this, pid);
        if (!getPackageName().equals(processName)) {
            return;
        }

        if (PreferencesStore.GetAppConfig(this).isAnouncementWillShow)
        {
            Log.d(TAG, "onCreate:isAnouncementWillShow1");
            // Poll until the user has accepted the agreement, then initialize the SDKs.
            mInitAppTaskHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (GlobalData.isAgreementOk) {
                        initSDK();
                    }else{
                        // Re-posts itself with no retry limit; polling continues every 500 ms
                        // until the agreement flag is set.
                        mInitAppTaskHandler.postDelayed(this, 500);
                    }
                }
            },0);
        }else{
            Log.d(TAG, "onCreate:isAnouncementWillShow2");
            // With no announcement to show, the agreement counts as accepted so later checks of
            // the flag pass.
            GlobalData.isAgreementOk = true;
            initSDK();
        }
    }

    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed after the base context is attached and before classes from
        // secondary dex files load.
        MultiDex.install(this);
    }

    private void InitDialogV3() {
        TextInfo textInfo = new TextInfo();
        textInfo.setFontSize(14);

        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;
        DialogSettings.theme = DialogSettings.THEME.LIGHT;
        DialogSettings.tipTheme = DialogSettings.THEME.LIGHT;
        DialogSettings.menuTextInfo = textInfo;
        DialogSettings.contentTextInfo = textInfo;
        DialogSettings.buttonTextInfo = textInfo;
        DialogSettings.defaultCancelButtonText = getString(R.string.cancel);
    }

    /**
     * Case-insensitive brand match, so "HUAWEI" or "Honor" both return true.
     */
    private static boolean checkHuaweiDevice() {
        if (Build.BRAND.equalsIgnoreCase("huawei") || Build.BRAND.equalsIgnoreCase("honor")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Runs on the main thread and handles only CW_ALARM_EVENT_COME; for nickName "Door" and
     * channel 1 the text becomes "Door[CH1] " followed by the detect string and the alarm name,
     * and a negative channel omits the bracket part.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (msg._msg_type == EventMsg.CW_ALARM_EVENT_COME) {
            Log.w(TAG, "event comm.");
            // The cast assumes every alarm event carries an AliPushMessage body.
            EventMsg.AliPushMessage pm = (EventMsg.AliPushMessage)msg._msg_body;
            StringBuilder builder_content = new StringBuilder();
            String alarmType = CwUserClient.AliAlarmTypeToName(getInstance(), pm.aliAlarmType);
            // An empty name means the alarm type has no mapping, so only a warning is logged.
            if (alarmType.isEmpty()) {
                Log.w(TAG, "unHandle ali alarm " + pm.aliAlarmType);
            }
            else {
                builder_content.append(pm.nickName);
                if (pm.channel >= 0) {
                    builder_content.append("[CH" + pm.channel +"] ");
                }
                builder_content.append(getString(R.string.detect)).append(alarmType);
                Log.w(TAG, "show alarm notice from iot msg");
            }
        }
    }
}
