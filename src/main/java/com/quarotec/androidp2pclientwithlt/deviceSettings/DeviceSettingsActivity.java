/*
 * Shows the settings menu for one camera or recorder, reached over the LAN or over P2P as chosen
 * by the launching intent's extras, and sends each menu choice to a sub-screen or a device
 * command. onCreate resolves the device, builds the reusable SettingsItem rows and shows a first,
 * minimal list behind a spinner, and onStart creates the LanSettingCtrl that talks to the device
 * and publishes it through CurrentCtrl for other screens. The controller's callbacks are reposted
 * as EventBus messages and handled on the main thread by Event, which hides the spinner, reports
 * results and, after the first ability result, rebuilds the rows to match what the device
 * supports. Sync time, reboot and restore run behind a confirmation dialog and a 6000 ms timeout
 * guard, and the cloud storage switch talks to CwUserClient apart from the device controller.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager.PowerSetActivity;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.net_set.NetSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;
import ipc.android.sdk.com.NetSDK_SystemVersionInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles clicks from two sources: View.OnClickListener covers the toolbar back button and the
 * device info header, and SettingsItem.OnRootClickListener covers the menu rows, each of which
 * reports the integer tag it was given in setOnRootClickListener.
 */
public class DeviceSettingsActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {

    /**
     * Log tag used by the warnings and debug lines below; some log calls pass the class name as a
     * literal instead.
     */
    private static final String TAG = "DeviceSettingsActivity";

    /**
     * Row tags: each value is passed to setOnRootClickListener and read back from the view tag in
     * onRootClick, and lastOperationTag keeps the last one so Event can word the success message;
     * VIDEO_DIRECTION_TAG is also the request code for startActivityForResult.
     */
    private static final int STORAGE_STATE_TAG = 0;
    private static final int STORAGE_MODE_TAG = 1;
    private static final int VIDEO_STREAM_TAG = 2;
    private static final int VIDEO_DIRECTION_TAG = 3;
    private static final int ALARM_MOTION_TAG = 4;
    private static final int CHANGE_WIFI_TAG = 5;
    private static final int REBOOT_TAG = 6;
    private static final int RESTORE_TAG = 7;
    private static final int SYNC_TIME_TAG = 8;
    private static final int SHARE_DEVICE_TAG = 9;
    private static final int STORAGE_CLOUD_TAG = 10;

    private static final int ALARM_HUMAN_TAG = 11;
    private static final int ALARM_LINKAGE_TAG = 12;
    private static final int VIDEO_ENCODE_TAG = 13;
    private static final int AP_SETTING_TAG = 14;
    private static final int VIDEO_OSD_TAG = 15;

    private static final int TEMP_HUMILITY_TAG = 16;
    private static final int IRCUT_TAG = 17;
    private static final int AUDIO_CFG_TAG = 18;
    private static final int OTA_TAG = 19;
    private static final int RTMP_TAG = 20;

    private static final int MOBILE_NET_TAG = 21;
    private static final int IPC_ALARM_PUSH = 22;
    private static final int IRCUT_TPS_TAG = 23;
    private static final int CLOUD_STORAGE_TAG = 24;
    private static final int PTZ_DIRECTION = 25;
    private static final int VIDEO_ACQUISITION = 26;
    private static final int Net_SET = 27;
    private static final int AUDIO_VIDEO_DIRECTION_TAG = 28;
    private static final int ALARM_DIRECTION_TAG = 29;
    private static final int RECORD_STORAGE_DIRECTION_TAG = 30;
    private static final int EQUIPMENT_TRANSFER = 31;
    private static final int REGION_INVADE_TAG = 31;
    private static final int STEP_OVER_TAG = 32;


    private static final int PYTOTECHNIC_TAG = 33;
    /**
     * Tag of the battery mode row, which ResetItems adds only when the device reports battery mode
     * support and is not a LAN device.
     */
    private static final int BATTERY_MODE_TAG = 34;

    Typeface mIconfont;
    /**
     * Device record looked up in onCreate from LanDeviceManager or DeviceManager by uid; the
     * activity finishes at once if it is null, and almost every click branch reads its uid,
     * credentials and flags.
     */
    DeviceManager.Device device;
    /**
     * Views below are filled by ButterKnife.bind in onCreate, so nothing may touch them before
     * that call.
     */
    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.tv_device_gid)
    TextView tv_device_gid;
    @BindView(R.id.tv_device_model)
    TextView tv_device_model;
    @BindView(R.id.tv_serial_number)
    TextView tv_serial_number;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.scroll_area)
    ScrollView scroll_area;
    @BindView(R.id.ll_dev_info)
    LinearLayout ll_dev_info;
    TextView textView4;
    /**
     * Row views are built once in onCreate and added again by ResetItems on each rebuild, so their
     * click tags and styling survive every rebuild.
     */
    SettingsItem audioVideoDirection;
    SettingsItem alarmDirection;
    SettingsItem recordStorageDirection;
    SettingsItem siCloudStorage;
    SettingsItem siChangeWifi;
    SettingsItem siChangeAp;
    SettingsItem siRtmpSet;
    SettingsItem siSyncTime;
    SettingsItem siRestore;
    SettingsItem siReboot;
    SettingsItem siOta;
    SettingsItem siMobileNet;
    SettingsItem siPtzDirection;
    SettingsItem siNetSet;
    SettingsItem siEquipmentTransfer;

    NetSDK_Media_Video_Config m_video_config;
    NetSDK_SysControlString m_sys_ctrl_config;
    private NetSDK_SystemVersionInfo mVersionInfo;
    /**
     * Controller created in onStart and also stored in CurrentCtrl; onRootClick acts only once it
     * reports isAllReady, and it is stopped and set to null when abilities fail and in onDestroy.
     */
    private SettingCtrl mSettingCtrl;

    private boolean mIsCloudStorage = false;

    /**
     * Copied from the controller when the first ability result arrives; mPartRestore decides
     * whether the restore menu offers one choice or two.
     */
    private boolean mBatteryModeSupport;
    private SettingsItem siBatteryMode;
    private boolean mPartRestore;

    private NetSDK_SystemVersionInfo mVersion;

    /**
     * True until the first successful ability result or the first onPause/onStop; while false,
     * later ability results no longer rebuild the row list.
     */
    private boolean isOnlyGetOneAbility = true;

    /**
     * Main-thread handler used once in onCreate to run mRun after onCreate returns.
     */
    Handler mHandle = new Handler();

    /**
     * Timeout guard bound to the spinner; started with 6000 ms after a sync, reboot or restore
     * request is accepted and stopped by the success or fail event, and on expiry it shows an
     * error whose button finishes the activity.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Static, so it is shared by every instance; onCreate sets it true for LAN devices (extra type
     * 1) and false otherwise.
     */
    public static boolean mLanDev;
    public static EventMsg.LanSettingExchangeResult result = null;
    /**
     * Person-detect alarm config; null here makes mRun request it from the device, and the LAN
     * result handler in Event fills it when the reply arrives.
     */
    private NetSDK_PersonDetectAlarm mConfig;

    /**
     * Choice list handed to the video direction picker as ARG_ARRAY; cleared in onDestroy.
     */
    ArrayList<String> mRotateTypeList = new ArrayList<>();
    ArrayList<String> mMotionDetectList = new ArrayList<>();
    ArrayList<String> mPDetectList = new ArrayList<>();
    ArrayList<String> mRecordModeList = new ArrayList<>();

    /**
     * Tag of the last row clicked while the controller was ready; -1 until then, which matches no
     * branch in the success handler.
     */
    private int lastOperationTag = -1;
    /**
     * Guards onStart so controller creation and header setup run once per instance, although
     * onStart runs again each time the activity returns to the front.
     */
    private boolean isParamInit = false;
    /**
     * True between onStart and onStop; Event drops every message while it is false and the wifi
     * result callback drops its result.
     */
    private boolean isFront = true;

    /**
     * Channel index is 0-based, so the title shows it plus one; mTotalChannelNum above 1 turns on
     * the channel suffix in the title, and mType 1 means LAN, -1 when the extra is missing.
     */
    int mChannel = 0;
    int mTotalChannelNum = 1;
    int mType;
    boolean mIsNVR = false;
    boolean mIsIpcOnlineUpdateSupport = false;
    boolean mIsQuectelSimCard = false;
    LanSettingCtrl mCtrl;
    /**
     * Passed unchanged as ARG_LAN_CAPS to the human detection screen for LAN devices.
     */
    private List<Boolean> booleanList = new ArrayList<>();
    private boolean isDown = true;

    /**
     * Intent extra keys shared with the screens that start this one and with the sub-screens it
     * starts; ARG_SUPPORT_PTZ maps to a different literal string than its name, so callers must
     * use the constant rather than the name.
     */
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public static final String ARG_IS_NVR = "ARG_IS_NVR";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";
    public static final String ARG_PLAY_USERNAME_MAIN = "ARG_PLAY_USERNAME_MAIN";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD_MAIN = "ARG_PLAY_PASSWORD_MAIN";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_IP = "ARG_IP";
    public static final String ARG_VERSION = "ARG_VERSION";
    public static final String ARG_ABILITY_CAPS = "ARG_ABILITY_CAPS";
    public static final String ARG_IS_QUECTELSIMCARD = "ARG_IS_QUECTELSIMCARD";
    public static final String ARG_SELECT_RESULT = "ARG_SELECT_RESULT";
    public static final String ARG_SUPPORT_PTZ = "ARG_IS_SUPPORT_PTZ";
    /**
     * Passed unchanged as ARG_LAN_CAPS1 to the human detection screen for P2P devices.
     */
    private boolean isCaps = false;

    /**
     * Alarm push capability flags forwarded unchanged to IpcAlarmPushSettingActivity, one extra
     * each.
     */
    private boolean activeCall = false;
    private boolean alarmCover = false;
    private boolean pdMotion = false;
    private boolean mdMotion = false;
    private boolean bycycleMotion = false;
    private boolean eBike = false;
    private boolean mCar = false;
    private boolean mMoto = false;
    private boolean mLowPower = false;
    private boolean mTempHumility = false;
    private boolean mToxicGas = false;

    /**
     * Read from ARG_SUPPORT_PTZ; decides whether the PTZ direction row appears, both in the first
     * list and in the list built from abilities.
     */
    private boolean isPtzSupport = false;
    private boolean mIsMtuSupport = false;
    /**
     * Start as empty strings but are replaced in onCreate by getStringExtra, which gives null when
     * the extra is absent.
     */
    String uid = "", ip = "", version = "";
    /**
     * Confirmation text chosen in the restore menu and shown by restore(); it must be set before
     * restore() is called.
     */
    String restoreStr = "";
    /**
     * Capability string from ARG_ABILITY_CAPS, forwarded to the human detection, network and alarm
     * screens.
     */
    private String ablityCaps = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Layout must be set before ButterKnife.bind, and registering with EventBus this early
        // means no controller result posted later is missed; onDestroy unregisters.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_settings);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // Toolbar buttons draw glyphs from an icon font, so the back button's text resource is a
        // glyph and only renders once the typeface is applied.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        ll_dev_info.setOnClickListener(this);
        OverScrollDecoratorHelper.setUpOverScroll(scroll_area);
        // The timeout callback hides the spinner itself, since no success or fail event arrived to
        // do it.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object tag) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(DeviceSettingsActivity.this, getString(R.string.error), getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });


        // 得到单例的当前ctrl
        try {
            // Parses the person-detect config from the XML of the controller currently held by
            // CurrentCtrl; if there is no controller yet or parsing throws, mConfig stays null and
            // mRun will ask the device for it.
            mConfig = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(CurrentCtrl.getInstance().getCurrentCtrl().mPersonDetectAlarmCfg.toXMLString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extras are read before the device lookup because the lookup source depends on mType and
        // uid.
        mType = getIntent().getIntExtra("ARG_LAN_OR_P2P", -1);
        uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        mChannel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, 0);
        mTotalChannelNum = getIntent().getIntExtra(ARG_CHANNEL_NUM, 1);
        mIsNVR = getIntent().getBooleanExtra(ARG_IS_NVR, false);
        mIsQuectelSimCard = getIntent().getBooleanExtra(ARG_IS_QUECTELSIMCARD, false);

        isPtzSupport = getIntent().getBooleanExtra(ARG_SUPPORT_PTZ, false);

        ip = getIntent().getStringExtra(ARG_IP);
        version = getIntent().getStringExtra(ARG_VERSION);

        ablityCaps = getIntent().getStringExtra(ARG_ABILITY_CAPS);
        // A zero delay still runs mRun on a later turn of the main loop, after onCreate returns,
        // so mCtrl, assigned on the next line, exists by the time mRun uses it.
        mHandle.postDelayed(mRun, 0);
        // Second controller with channel -1 and empty credentials, used here only to send the
        // person-detect config request from mRun.
        mCtrl = new LanSettingCtrl(uid, -1, "", "");
        if (mType == 1) {
            device = LanDeviceManager.getInstance().getLanDevice(uid);
            mLanDev = true;
        } else {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
            mLanDev = false;
        }
        // Calling finish inside onCreate makes Android skip onStart and go to onDestroy, which is
        // why onDestroy wraps each stop call in a try block.
        if (device == null) {
            finish();
            return;
        }


        // Every row shares the same padding, 28dp icon, 15sp black text and this activity as click
        // listener; only the icon, title and tag differ.
        audioVideoDirection = new SettingsItem(this).initMine(R.drawable.dev_cfg_av, getString(R.string.dev_audio_video), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, AUDIO_VIDEO_DIRECTION_TAG);
        alarmDirection = new SettingsItem(this).initMine(R.drawable.dev_cfg_alarm, getString(R.string.dev_alarm), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_DIRECTION_TAG);
        recordStorageDirection = new SettingsItem(this).initMine(R.drawable.dev_cfg_storage, getString(R.string.dev_record_storage), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, RECORD_STORAGE_DIRECTION_TAG);
        // The cloud row uses the initMine variant with an extra flag and tag -1, which matches no
        // case in onRootClick, so only its switch does anything.
        siCloudStorage = new SettingsItem(this).initMine(R.drawable.cloud_storage, getString(R.string.cloud_storage_switch), "", false, true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, -1);
        siChangeWifi = new SettingsItem(this).initMine(R.drawable.settings_wifi, getString(R.string.change_wifi_connect), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, CHANGE_WIFI_TAG);
        siChangeAp = new SettingsItem(this).initMine(R.drawable.wifi_ap, getString(R.string.ap_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, AP_SETTING_TAG);
        siRtmpSet = new SettingsItem(this).initMine(R.drawable.settings_rtmp, getString(R.string.rtmp_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, RTMP_TAG);
        siSyncTime = new SettingsItem(this).initMine(R.drawable.settings_synctime, getString(R.string.sync_time), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, SYNC_TIME_TAG);
        siRestore = new SettingsItem(this).initMine(R.drawable.settings_recovery, getString(R.string.restore_cfg), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, RESTORE_TAG);
        siReboot = new SettingsItem(this).initMine(R.drawable.settings_reboot, getString(R.string.reboot), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, REBOOT_TAG);
        siOta = new SettingsItem(this).initMine(R.drawable.settings_sys_info, getString(R.string.device_sys_info), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, OTA_TAG);

        siMobileNet = new SettingsItem(this).initMine(R.drawable.signal, getString(R.string.moble_net), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, MOBILE_NET_TAG);
        siPtzDirection = new SettingsItem(this).initMine(R.drawable.ptz_direction, getString(R.string.ptz_direction), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PTZ_DIRECTION);
        siNetSet = new SettingsItem(this).initMine(R.drawable.net_set, getString(R.string.net_set), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, Net_SET);
        siEquipmentTransfer = new SettingsItem(this).initMine(R.drawable.equipmenttransfer, getString(R.string.equipment_transfer_title), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, EQUIPMENT_TRANSFER);
        siBatteryMode = new SettingsItem(this).initMine(R.drawable.ic_power_mg, getString(R.string.battery_mode), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, BATTERY_MODE_TAG);

       // Runs for every device, including LAN ones whose list never shows the cloud row; a failed
       // query only shows a toast.
       queryCloudStatus(uid);

        // For an NVR channel the online update flag is taken from the main device named by
        // ARG_SERIAL_ID_MAIN; if that lookup fails the exception is caught and the channel's own
        // flag stays.
        mIsIpcOnlineUpdateSupport = device.ipcOnlineUpdateSupport;
        if (mIsNVR) {
            String serialidMain = getIntent().getStringExtra(ARG_SERIAL_ID_MAIN);
            if (!TextUtils.isEmpty(serialidMain)) {
                try {
                    mIsIpcOnlineUpdateSupport = DeviceManager.getInstance().findDeviceFromUid(serialidMain).ipcOnlineUpdateSupport;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // First list shows only rows that need no device abilities: wifi, AP, RTMP, network and
        // battery rows stay hidden, and the SIM flag from the intent fills the mobile network
        // slot; the spinner then waits for the init or ability result.
        ResetItems(device.isLanDevice, false, false, false, mIsQuectelSimCard, isPtzSupport, false,false,false);
        startWaitDialog();
    }

    /**
     * Rebuilds the whole row list from the flags given: three fixed section rows, an Other header,
     * then the optional rows, then sync, restore and reboot. For a non-NVR P2P device with only
     * wifi support the order is audio/video, alarm, storage, Other, wifi, cloud, transfer, sync,
     * restore, reboot.
     */
    void ResetItems(boolean isLanDevice, boolean isWifiSupport, boolean isApSupport, boolean showRtmp, boolean mobleNetSupport, boolean isPtzSupport, boolean isMtuValue,boolean partRestore,boolean batteryModeSupport) {
        // Clearing first is required because the same row views are added again, and Android
        // throws IllegalStateException when a view that still has a parent is added to another
        // layout.
        settings_group_content.removeAllViews();

        LinearLayout other_group = new LinearLayout(this);
        other_group.setGravity(Gravity.CENTER_VERTICAL);
        other_group.setOrientation(LinearLayout.HORIZONTAL);

        ImageView other_icon = new ImageView(this);
        other_icon.setImageResource(R.drawable.dev_cfg_ad);
        TextView other_name = new TextView(this);
        other_name.setText(R.string.other);

        // Header icon is 32x32dp and the header is inset 22dp from the left, both turned into
        // pixels through DensityUtils.dp2px.
        int mLleftIconSizeWidth = 32;
        int mLleftIconSizeHeight = 32;
        int mImgPaddingLeft = 22;

        LinearLayout.LayoutParams other_icon_params = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, mLleftIconSizeWidth), DensityUtils.dp2px(this, mLleftIconSizeHeight));
        LinearLayout.LayoutParams other_name_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams other_group_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        other_group_params.setMargins(DensityUtils.dp2px(this, mImgPaddingLeft), 0, 0, 0);

        settings_group_content.addView(audioVideoDirection);
        settings_group_content.addView(alarmDirection);
        // On an NVR the storage row appears only for gun-ball devices; every non-NVR device gets
        // it.
        if (mIsNVR) {
            if (device.isGunBall) {
                settings_group_content.addView(recordStorageDirection);
            }
        } else {
            settings_group_content.addView(recordStorageDirection);
        }
        other_group.addView(other_icon, other_icon_params);
        other_group.addView(other_name, other_name_params);


        settings_group_content.addView(other_group, other_group_params);

        if (isWifiSupport) {
            settings_group_content.addView(siChangeWifi);
        }
        if (isApSupport) {
            settings_group_content.addView(siChangeAp);
        }
        // GlobalData.specialVersion1 shows the RTMP row even when the device reports no RTMP
        // support.
        if (showRtmp || GlobalData.specialVersion1){
            settings_group_content.addView(siRtmpSet);
        }
        if (isPtzSupport) {
            settings_group_content.addView(siPtzDirection);
        }
        // Network row needs the MTU ability and is never shown for an NVR.
        if (!mIsNVR && isMtuValue) {
            settings_group_content.addView(siNetSet);
        }
        //电池设备，非局域网才有这个
        if (batteryModeSupport){
            // Checks the device's own LAN flag, not the isLanDevice argument, so the battery row
            // stays off for LAN devices whatever the caller passes.
            if (!device.isLanDevice){
                settings_group_content.addView(siBatteryMode);
            }
        }
        // Cloud storage and equipment transfer are cloud features of the account's own devices.
        if (!isLanDevice) {
            settings_group_content.addView(siCloudStorage);
            settings_group_content.addView(siEquipmentTransfer);
        }
        // Sync and reboot rows are added on every rebuild and reboot is always last; restore is
        // left out for an NVR.
        settings_group_content.addView(siSyncTime);

        if (!mIsNVR) {
            settings_group_content.addView(siRestore);
        }
        settings_group_content.addView(siReboot);



        // Listener is set again on each rebuild; each toggle sends the new state to the cloud with
        // a null alarm type list, and only a failure is shown to the user.
        siCloudStorage.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    setCloudStatus(uid,true,null);
                } else {
                    setCloudStatus(uid,false,null);
                }
            }
        });
    }


    /**
     * Asks CwUserClient for the cloud storage switch of the given serial and moves the row's
     * switch to match; the response is cast to the owner query type, so any other response type
     * would throw.
     */
    public void queryCloudStatus(String sn){
        CwUserClient.getInstance().queryCloudStorageSwitch(sn, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                CwUserClient.OwnerQueryCloudStatusResponse cloudStatusResponse = (CwUserClient.OwnerQueryCloudStatusResponse)cwResponse;
                boolean switch_On = cloudStatusResponse.switch_On;
                siCloudStorage.setSwitchButton().setChecked(switch_On);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Toast.makeText(DeviceSettingsActivity.this, getString(R.string.get_timeout), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the switch state to CwUserClient; success is only logged and failure shows a toast,
     * and the switch is not moved back on failure.
     */
    public void setCloudStatus(String sn,boolean enable,ArrayList<String> alarmAllocType){
        CwUserClient.getInstance().setCloudStorageSwitch(sn, enable,alarmAllocType, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                Log.d("DeviceSettingsActivity","onSuccess:云存储开关设置成功！");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Toast.makeText(DeviceSettingsActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Stops the controller and timeout guard and unregisters from EventBus; each stop is wrapped
     * in try because mSettingCtrl is null when finish ran before onStart or after a failed ability
     * result.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mRotateTypeList.clear();

        settings_group_content.removeAllViews();
        wait_spin_view.removeAllViews();

        try {
            mSettingCtrl.stop();
            mSettingCtrl = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (device != null)
            device = null;
        // Unregistering stops EventBus from calling Event on a destroyed activity and lets it
        // release its reference to this instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up the controller and header only on the first start; later starts just mark the
     * activity as in front again.
     */
    @Override
    public void onStart() {
        super.onStart();
        isFront = true;
        if (!isParamInit) {
            isParamInit = true;
            // These locals hide the fields of the same name, which is why the gid line below reads
            // this.uid to reach the field.
            int mType = getIntent().getIntExtra("ARG_LAN_OR_P2P", -1);
            if (mType < 0) {
                finish();
            }
            String uid = getIntent().getStringExtra("ARG_SERIAL_ID");
            if (mType == 1 && !TextUtils.isEmpty(uid)) {
                Log.d("DeviceSettingsActivity", "lan device settings ready open");
                // LAN path: the controller is built from the LAN device's user handle, and the
                // header shows the device's own title, model and serial.
                DeviceManager.Device dev = LanDeviceManager.getInstance().getLanDevice(uid);
                mSettingCtrl = new LanSettingCtrl(dev.lanUserHandle, false, false, false, settingChangeListener);
                toolbar_title.setText(dev.titleName + "-" + getString(R.string.setting));
                tv_device_gid.setText(this.uid);

                tv_device_model.setText(dev.devModel);
                tv_serial_number.setText(dev.serialNum);
                // Publishing the controller lets Event and the sub-screens reach it through
                // CurrentCtrl.getInstance().getCurrentCtrl().
                CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);
                // 获取系统版本信息
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(1012, "");
            } else {
                // P2P path: gun-ball devices log in with the main device credentials (the _MAIN
                // extras), other devices with the per-channel ones.
                mSettingCtrl = new LanSettingCtrl(uid, getIntent().getIntExtra("ARG_PLAY_CHANNEL", -1), getIntent().getStringExtra(device.isGunBall ? ARG_PLAY_USERNAME_MAIN : ARG_PLAY_USERNAME), getIntent().getStringExtra(device.isGunBall ? ARG_PLAY_PASSWORD_MAIN : ARG_PLAY_PASSWORD), false, false, false, settingChangeListener);
                CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);
                // Multi-channel devices get a 1-based channel suffix: title "Door" with channel 0
                // shows "Door CH1"; gun-ball and single-channel devices show the title alone.
                if (mTotalChannelNum > 1 && !device.isGunBall) {
                    int channel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);
                    toolbar_title.setText(getIntent().getStringExtra(ARG_PLAY_TITLE) + " CH" + (channel + 1));
                } else {
                    try {
                        toolbar_title.setText(getIntent().getStringExtra(ARG_PLAY_TITLE));
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                if (device.isGunBall) {
                    tv_device_gid.setText(getIntent().getStringExtra(ARG_PLAY_PASSWORD_MAIN) + "@" + getIntent().getStringExtra(ARG_PLAY_USERNAME_MAIN));
                } else {
                    tv_device_gid.setText(getIntent().getStringExtra(ARG_PLAY_PASSWORD) + "@" + getIntent().getStringExtra(ARG_PLAY_USERNAME));
                }
                // Serial line is hidden when the device has no serial number.
                if (!TextUtils.isEmpty(device.serialNum)) {
                    tv_serial_number.setVisibility(View.VISIBLE);
                    tv_serial_number.setText(device.serialNum);
                } else {
                    tv_serial_number.setVisibility(View.GONE);
                }
                try {
                    if (!TextUtils.isEmpty(device.devModel)) {
                        tv_device_model.setVisibility(View.VISIBLE);
                        // Shows the model text before the first underscore, so "ABC_123" shows
                        // "ABC"; a model with no underscore makes substring throw, which is caught
                        // and leaves the text unchanged.
                        tv_device_model.setText(device.devModel.substring(0, device.devModel.indexOf("_")));
                    } else {
                        tv_device_model.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Leaving the front makes Event ignore messages, and turning off isOnlyGetOneAbility stops
     * later ability results from rebuilding the list.
     */
    @Override
    public void onStop() {
        super.onStop();
        isFront = false;
        isOnlyGetOneAbility = false;
    }

    /**
     * Pausing also ends the first-ability window, so an ability result that arrives after any
     * pause does not rebuild the rows.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isOnlyGetOneAbility = false;
    }

    /**
     * Back button finishes; the device info header opens the OTA screen for this device's uid and
     * LAN flag.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.ll_dev_info:
                OtaActivity.startActivity(this, device.uid, device.isLanDevice);
                break;
        }
    }

    /**
     * Row clicks act only when the controller reports every setting loaded; before that the click
     * is only logged.
     */
    @Override
    public void onRootClick(View v) {
        if (mSettingCtrl.isAllReady()) {
            // Recorded before dispatch so the success handler in Event knows which command the
            // reply belongs to.
            lastOperationTag = (int) v.getTag();

            switch ((int) v.getTag()) {
                // Three IR-cut screens: LAN devices pass the serial ID, P2P NVR channels pass
                // channel and credentials, and other P2P devices open the IPC screen with extra
                // LED, low power and power light flags.
                case IRCUT_TAG:
                    if (device.isLanDevice) {
                        //NVR 局域网
                        Intent intent = new Intent(this, IRCutSettingActivity.class);
                        intent.putExtra("ARG_LAN_OR_P2P", device.isLanDevice ? 1 : 0);
                        intent.putExtra("ARG_SERIAL_ID", device.SerialID);
                        intent.putExtra("ARG_LED_CTRL_SUPPORT", mSettingCtrl.isLedTypeSetSupport);
                        intent.putExtra("ARG_LED_DELAY_SUPPORT", mSettingCtrl.isLedDelaySetSupport);
                        ActivityUtils.startActivity(intent);
                    } else if (mIsNVR) {//非局域网，NVR
                        Intent intent = new Intent(this, IRCutSettingActivity.class);
                        intent.putExtra(ARG_LAN_OR_P2P, device.isLanDevice ? 1 : 0);
                        intent.putExtra(ARG_SERIAL_ID, device.uid);
                        intent.putExtra(ARG_PLAY_CHANNEL, mChannel);
                        intent.putExtra(ARG_PLAY_USERNAME, device.username);
                        intent.putExtra(ARG_PLAY_PASSWORD, device.password);
                        intent.putExtra("ARG_LED_CTRL_SUPPORT", mSettingCtrl.isLedTypeSetSupport);
                        intent.putExtra("ARG_LED_DELAY_SUPPORT", mSettingCtrl.isLedDelaySetSupport);
                        ActivityUtils.startActivity(intent);
                    } else {//非局域网，Ipc
                        Intent intent = new Intent(this, IRCutSettingIPCActivity.class);
                        intent.putExtra(ARG_LAN_OR_P2P, 0);
                        intent.putExtra(ARG_SERIAL_ID, device.uid);
                        intent.putExtra(ARG_PLAY_CHANNEL, mChannel);
                        intent.putExtra(ARG_PLAY_USERNAME, device.username);
                        intent.putExtra(ARG_PLAY_PASSWORD, device.password);
                        intent.putExtra("ARG_LED_CTRL_SUPPORT", mSettingCtrl.isLedTypeSetSupport);
                        intent.putExtra("ARG_LED_DELAY_SUPPORT", mSettingCtrl.isLedDelaySetSupport);
                        intent.putExtra("ARG_LOW_POWER_SUPPORT", mSettingCtrl.isLowPowerSupport);
                        intent.putExtra("ARG_IR_LED", mSettingCtrl.isIrLedPanel);
                        intent.putExtra("ARG_WHITE_LED", mSettingCtrl.isWhiteLedPanel);
                        intent.putExtra("ARG_DOUBLE_LED", mSettingCtrl.isDoubleLedPanel);

                        intent.putExtra("ARG_PILOT_POWER_LIGHT_SUPPORT", mSettingCtrl.isPilotPowerLightSupport);
                        intent.putExtra("ARG_PILOT_POWER_LIGHT",this.device.pilotPowerLight);

                        ActivityUtils.startActivity(intent);
                    }
                    break;
                // Alarm push screen receives each capability flag as its own boolean extra.
                case IPC_ALARM_PUSH:
                    Intent intent = new Intent(this, IpcAlarmPushSettingActivity.class);
                    intent.putExtra("ARG_SERIAL_ID", device.uid);
                    intent.putExtra("ARG_SERIAL_ACTIVE_CALL", activeCall);
                    intent.putExtra("ARG_SERIAL_ALARM_COVER", alarmCover);
                    intent.putExtra("ARG_SERIAL_PD", pdMotion);
                    intent.putExtra("ARG_SERIAL_MD", mdMotion);
                    intent.putExtra("ARG_SERIAL_BY", bycycleMotion);
                    intent.putExtra("ARG_SERIAL_CAR", mCar);
                    intent.putExtra("ARG_SERIAL_MOTO", mMoto);
                    intent.putExtra("ARG_SERIAL_EBIKE", eBike);

                    intent.putExtra("ARG_SERIAL_LOW_POWER",mLowPower);
                    intent.putExtra("ARG_SERIAL_TEMP_HUMILITY",mTempHumility);
                    intent.putExtra("ARG_SERIAL_TOXICGAS",mToxicGas);

                    ActivityUtils.startActivity(intent);
                    break;
                // This IR-cut variant is opened only for an NVR; other devices only log an error.
                case IRCUT_TPS_TAG:
                    if (mIsNVR) {
                        Intent intent_tps = new Intent(this, IRCutSettingTopSeeIPCActivity.class);
                        intent_tps.putExtra(ARG_LAN_OR_P2P, device.isLanDevice ? 1 : 0);
                        intent_tps.putExtra(ARG_SERIAL_ID, device.uid);
                        intent_tps.putExtra(ARG_PLAY_CHANNEL, mChannel);
                        intent_tps.putExtra(ARG_PLAY_USERNAME, device.username);
                        intent_tps.putExtra(ARG_PLAY_PASSWORD, device.password);
                        ActivityUtils.startActivity(intent_tps);
                    } else {
                        Log.e(TAG, "unknow device");
                    }
                    break;
                case MOBILE_NET_TAG:
                    Intent mNetIntent = new Intent(this, MobileNetInfoActivity.class);
                    mNetIntent.putExtra("USERNAMEMOBILE", device.username);
                    mNetIntent.putExtra("PASSWORDMOBILE", device.password);
                    ActivityUtils.startActivity(mNetIntent);
                    break;
                // ARG_CONSUMER_IPC is added only for a P2P device that is not an NVR; LAN devices
                // and NVR channels open the encode screen without it.
                case VIDEO_ENCODE_TAG:
                    Intent encodeIntent = new Intent(this, VideoEncodeActivity.class);
                    if (mType == 1 || mIsNVR) {
                        //Do nothing
                    } else {
                        encodeIntent.putExtra("ARG_CONSUMER_IPC", true);

                    }
                    ActivityUtils.startActivity(encodeIntent);
                    break;
                case AUDIO_CFG_TAG:
                    Intent audioIntent = new Intent(this, AudioSettingActivity.class);
                    audioIntent.putExtra(ARG_SERIAL_ID, uid);
                    ActivityUtils.startActivity(audioIntent);
                    break;
                case VIDEO_OSD_TAG:
                    ActivityUtils.startActivity(new Intent(this, OSDSettingsActivity.class));
                    break;
                // Type and uid are read again from the launching intent and passed to the storage
                // list screen.
                case STORAGE_STATE_TAG: {
                    Intent launchIntent = getIntent();
                    int type = launchIntent.getIntExtra("ARG_LAN_OR_P2P", -1);
                    String uid = launchIntent.getStringExtra(ARG_SERIAL_ID);

                    Intent storageIntent = new Intent(this, StorageListActivity.class);
                    storageIntent.putExtra("ARG_LAN_OR_P2P", type);
                    storageIntent.putExtra("ARG_SERIAL_ID", uid);
                    ActivityUtils.startActivity(storageIntent);
                }
                break;
                // Preselects the choice matching the current flips: both flags 1 gives rotate 180,
                // hflip 1 with vflip 0 gives horizontal flip, vflip 1 alone gives vertical flip,
                // and neither gives normal.
                case VIDEO_DIRECTION_TAG: {
                    Intent directionIntent = new Intent(this, SelectListActivity.class);
                    directionIntent.putExtra("ARG_TITLE", getString(R.string.video_direction));

                    VideoFlip vf = mSettingCtrl.getVideoFlip();
                    if (vf.hflip == 1 && vf.vflip == 1) {
                        directionIntent.putExtra("ARG_SELECTED_ITEM", getString(R.string.rotate180));
                    } else if (vf.hflip == 1) {
                        directionIntent.putExtra("ARG_SELECTED_ITEM", getString(R.string.flip_horizontally));
                    } else if (vf.vflip == 1) {
                        directionIntent.putExtra("ARG_SELECTED_ITEM", getString(R.string.flip_vertically));
                    } else {
                        directionIntent.putExtra("ARG_SELECTED_ITEM", getString(R.string.normal));
                    }
                    directionIntent.putExtra("ARG_ARRAY", mRotateTypeList);
                    startActivityForResult(directionIntent, VIDEO_DIRECTION_TAG);
                }
                break;
                // Motion detection screen receives the device's full capability string.
                case ALARM_MOTION_TAG: {
                    Intent motionIntent = new Intent(this, MotionDetectTransChnActivity.class);
                    motionIntent.putExtra("ARG_SERIAL_STRING", device.allCaps);
                    startActivity(motionIntent);
                }
                break;
                case CHANGE_WIFI_TAG: {
                    Intent launchIntent = getIntent();
                    int type = launchIntent.getIntExtra("ARG_LAN_OR_P2P", -1);
                    String uid = launchIntent.getStringExtra(ARG_SERIAL_ID);

                    Intent wifiIntent = new Intent(this, WifiSettingActivity.class);
                    wifiIntent.putExtra("ARG_LAN_OR_P2P", type);
                    wifiIntent.putExtra("ARG_SERIAL_ID", uid);
                    ActivityUtils.startActivity(wifiIntent);
                }
                break;
                case AP_SETTING_TAG: {
                    Intent apIntent = new Intent(this, APSettingActivity.class);
                    apIntent.putExtra("ARG_UID", uid);
                    ActivityUtils.startActivity(apIntent);
                }
                break;
                // After confirmation the device time is synced with the default locale; an
                // accepted request shows the spinner and starts the 6000 ms guard, and the reply
                // arrives later as SETTING_SET_SUCCESS or SETTING_SET_FAIL.
                case SYNC_TIME_TAG:
                    TipDialogs.showQuestionDialog(this, getString(R.string.tip), this.getString(R.string.tip_sync_time_req), this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (mSettingCtrl.syncTime(Locale.getDefault())) {
                                    wait_spin_view.show();
                                    timeoutChecker.start(6000);
                                } else {
                                    showSetErrDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    }, getString(R.string.cancel));
                    break;
                // Reboot follows the same confirm, send, spinner and timeout steps as sync; on
                // success Event shows a dialog that closes the screen.
                case REBOOT_TAG:
                    TipDialogs.showQuestionDialog(this, getString(R.string.tip), this.getString(R.string.tip_reboot_qestion), this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (mSettingCtrl.rebootDevice()) {
                                    wait_spin_view.show();
                                    timeoutChecker.start(6000);
                                } else {
                                    showSetErrDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                finish();
                            }
                        }
                    }, getString(R.string.cancel));
                    break;
                case RTMP_TAG:
                    Intent rtmpIntent = new Intent(this, RtmpSettingActivity.class);
                    rtmpIntent.putExtra("ARG_UID", uid);
                    ActivityUtils.startActivity(rtmpIntent);
                    break;
                // Menu holds two items when partial restore is supported (index 0 partial, 1 full)
                // and one item otherwise (index 0 full); the handler below maps indices the same
                // way.
                case RESTORE_TAG:
                    ArrayList<String> menuList = new ArrayList<>();
                    if (mPartRestore){
                        menuList.add(getString(R.string.part_restore));
                        menuList.add(getString(R.string.all_restore));
                    }else {
                        menuList.add(getString(R.string.all_restore));
                    }


                    TipDialogs.BottomMenu.show(this, menuList, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
                        @Override
                        public void onClick(String text, int index) {
                            if (mPartRestore){
                                // Each branch sets restoreStr before calling restore(), because
                                // restore() shows that text in its confirmation dialog.
                                if (index == 0){
                                    restoreStr = getString(R.string.tip_part_restore_qestion);
                                    restore(true);
                                }else {
                                    restoreStr = getString(R.string.tip_restore_qestion);
                                    restore(false);
                                }
                            }else {
                                if (index == 0){
                                    restoreStr = getString(R.string.tip_restore_qestion);
                                    restore(false);
                                }
                            }
                        }
                    });
                    break;
                // LAN devices pass the serial ID, LAN user handle and capability list; P2P devices
                // pass channel, credentials and the capability string.
                case ALARM_HUMAN_TAG: {
                    if (device.isLanDevice) {
                        Intent humanIntent = new Intent(this, HumanDetectSettingActivity.class);
                        humanIntent.putExtra("ARG_LAN_OR_P2P", device.isLanDevice ? 1 : 0);
                        humanIntent.putExtra("ARG_SERIAL_ID", device.SerialID);
                        humanIntent.putExtra("ARG_LAN_USER", device.lanUserHandle);
                        humanIntent.putExtra("ARG_LAN_CAPS", (Serializable) booleanList);
                        ActivityUtils.startActivity(humanIntent);
                    } else {
                        Intent humanIntent = new Intent(this, HumanDetectSettingActivity.class);
                        humanIntent.putExtra(ARG_LAN_OR_P2P, device.isLanDevice ? 1 : 0);
                        humanIntent.putExtra(ARG_SERIAL_ID, device.uid);
                        humanIntent.putExtra(ARG_PLAY_CHANNEL, mChannel);
                        humanIntent.putExtra(ARG_PLAY_USERNAME, device.username);
                        humanIntent.putExtra(ARG_PLAY_PASSWORD, device.password);
                        humanIntent.putExtra("ARG_SERIAL_STRING", ablityCaps);
                        humanIntent.putExtra("ARG_LAN_CAPS1", isCaps);
                        ActivityUtils.startActivity(humanIntent);
                    }
                }
                break;
                case ALARM_LINKAGE_TAG:
                    ActivityUtils.startActivity(AlarmLinkageTransChnActivity.class);
                    break;
                case TEMP_HUMILITY_TAG:
                    Intent tempHumidityIntent = new Intent(this, TempratureHumidityActivity.class);
                    tempHumidityIntent.putExtra("ARG_TEMP_HUMIDITY", device.tempHumidity);
                    tempHumidityIntent.putExtra("ARG_VOC", device.voc);
                    ActivityUtils.startActivity(tempHumidityIntent);
                    break;
                case PTZ_DIRECTION:
                    Intent intent_ptz = new Intent(this, PtzDirectionActivity.class);
                    intent_ptz.putExtra("ARG_SERIAL_ID", uid);
                    // LAN flag extra is added only for LAN devices, so P2P devices open the screen
                    // without it.
                    if (device.isLanDevice) {
                        intent_ptz.putExtra("ARG_LAN_OR_P2P", device.isLanDevice ? 1 : 0);
                    }
                    ActivityUtils.startActivity(intent_ptz);
                    break;
                case VIDEO_ACQUISITION:
                    Intent acquisitionIntent = new Intent(this, VideoAcquisitionActivity.class);
                    acquisitionIntent.putExtra("ARG_UID", uid);
                    ActivityUtils.startActivity(acquisitionIntent);
                    break;

                case Net_SET:
                    // LAN devices open the MTU screen; P2P devices get a CommonDevice built from
                    // this device, with the 0-based channel turned into a 1-based channel number.
                    if (device.isLanDevice) {
                        Intent mtuIntent = new Intent(this, MtuSettingActivity.class);
                        mtuIntent.putExtra("ARG_SERIAL_ID", uid);
                        if (device.isLanDevice) {
                            mtuIntent.putExtra("ARG_LAN_OR_P2P", device.isLanDevice ? 1 : 0);
                        }
                        ActivityUtils.startActivity(mtuIntent);
                    } else {
                        CommonDevice commonDevice = new CommonDevice();
                        commonDevice.setIotId(device.uid);
                        commonDevice.setStatus(1);
                        commonDevice.setChannelNumber(mChannel + 1);
                        commonDevice.setExtraCapabilities(ablityCaps);
                        commonDevice.setNetworkType(device.netWorkType);
                        NetSetActivity.startActivity(this, commonDevice, device.isLanDevice ? 1 : 0);
                    }
                    break;
                // Reuses the launching intent so every original extra reaches the next screen;
                // setClass changes this activity's own intent object, which later getIntent calls
                // return.
                case AUDIO_VIDEO_DIRECTION_TAG:
                    Intent intent_audio_video = getIntent();
                    intent_audio_video.setClass(this, AudioVideoActivity.class);
                    startActivity(intent_audio_video);
                    break;
                case ALARM_DIRECTION_TAG:

                    // Adds the capability string to the launching intent itself, so it stays on
                    // this activity's intent after the alarm screen opens.
                    Intent intent_alarm = getIntent();
                    intent_alarm.putExtra(ARG_ABILITY_CAPS, ablityCaps);
                    intent_alarm.setClass(this, AlarmActivity.class);
                    startActivity(intent_alarm);
                    break;
                case RECORD_STORAGE_DIRECTION_TAG:

                    Intent intent_storage = getIntent();
                    intent_storage.setClass(this, RecordStroageActivity.class);
                    startActivity(intent_storage);
                    break;
                // NVR and gun-ball devices pass the main credentials; other devices pass their
                // per-channel credentials, still under the _MAIN keys the transfer screen reads.
                case EQUIPMENT_TRANSFER:
                    Intent intent_equipmentTransfer = new Intent(this, EquipmentTransferActivity.class);
                    intent_equipmentTransfer.putExtra("ARG_SERIAL_ID", uid);
                    if (device.isNVR || device.isGunBall){
                        String username = getIntent().getStringExtra(ARG_PLAY_USERNAME_MAIN);
                        String password = getIntent().getStringExtra(ARG_PLAY_PASSWORD_MAIN);
                        intent_equipmentTransfer.putExtra(ARG_PLAY_USERNAME_MAIN, username);
                        intent_equipmentTransfer.putExtra(ARG_PLAY_PASSWORD_MAIN, password);
                    }else {
                        String username = getIntent().getStringExtra(ARG_PLAY_USERNAME);
                        String password = getIntent().getStringExtra(ARG_PLAY_PASSWORD);
                        intent_equipmentTransfer.putExtra(ARG_PLAY_USERNAME_MAIN, username);
                        intent_equipmentTransfer.putExtra(ARG_PLAY_PASSWORD_MAIN, password);
                    }

                    ActivityUtils.startActivity(intent_equipmentTransfer);
                    break;
                case BATTERY_MODE_TAG:
                    Intent powerIntent = new Intent(this, PowerSetActivity.class);
                    powerIntent.putExtra("ARG_SERIAL_ID", uid);
                    powerIntent.putExtra("ARG_PLAY_CHANNEL", mChannel);
                    ActivityUtils.startActivity(powerIntent);
                    break;
                // Record mode screen opens only once the current controller holds a record config;
                // otherwise the click does nothing.
                case STORAGE_MODE_TAG:
                    if (CurrentCtrl.getInstance().getCurrentCtrl().mRecordConfig == null)
                        break;
                    ActivityUtils.startActivity(RecordModeSettingActivity.class);
                    break;
            }

        } else {
            Log.w(TAG, "Init config not ready");
        }
    }

    /**
     * Turns controller callbacks into EventBus messages so Event handles them on the main thread
     * whatever thread calls back; the stream quality and format callbacks post nothing.
     */
    SettingChangeListener settingChangeListener = new SettingChangeListener() {
        @Override
        public void OnSettingInitResult(boolean isOk) {
            Log.d("DeviceSettingsActivity", "OnSettingInitResult:" + isOk);
            // 12293: 参数初始化结果
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, isOk));
        }

        @Override
        public void OnSetStreamQualityResult(boolean isOk) {

        }

        // 12294: 设置失败，12295: 设置成功
        @Override
        public void OnSetVideoCaptureResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetPDSensitivityResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetRecordModeResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRebootResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        // Wifi results are dropped while the activity is not in front, before any message is
        // posted.
        @Override
        public void OnSetWifiConfigResult(boolean isOk) {
            if (!isFront)
                return;
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean isOk) {
            if (!isOk) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnFormatResult(boolean isOk) {

        }
    };

    /**
     * Requests the person-detect config only when the constructor could not get it from the
     * current controller; the reply comes back as a LAN exchange result.
     */
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            if (mConfig == null) {
                // 获取人形侦测报警配置
                mCtrl.P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_ALARM_PD, "");
            }
        }
    };

    /**
     * Runs on the main thread; messages that arrive while the activity is stopped are dropped, not
     * kept for later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        if (!isFront)
            return;
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: // 局域网命令返回结果
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) msg._msg_body;
                // System version reply: the model is the text before " V" in FileSystemVersion,
                // cut again before the first "-", so "AB-12 V1.0" shows "AB"; a missing separator
                // throws and is caught.
                if (result.cmd == 1012) {

                    Log.d(TAG, "lan CMD_GET_SYSTEM_VERSION_INFO resp:" + result.response);
                    mVersionInfo = (NetSDK_SystemVersionInfo) new NetSDK_SystemVersionInfo().fromXML(result.response);

                    try {
                        int fileSystem = mVersionInfo.FileSystemVersion.indexOf(" V");
                        String model = mVersionInfo.FileSystemVersion.substring(0, fileSystem);
                        tv_device_model.setText(model.substring(0, model.indexOf("-")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (result.cmd == PrivateProtocolUtil.Define.CMD_GET_ALARM_PD) {
                    // Reply to the request from mRun fills mConfig.
                    mConfig = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(result.response);
                }
                break;

            // Init result ends the first wait; a failure shows a dialog whose button closes the
            // screen.
            case EventMsg.SETTING_INIT_RESULT: // 参数初始化结果
                boolean isSuccess = (boolean) msg._msg_body;
                wait_spin_view.hide();
                if (!isSuccess) {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.param_init_fail), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
                break;
            // Success hides the spinner and stops the timeout, then words the message by the last
            // clicked row: a toast for sync, and a closing dialog for reboot and restore; other
            // tags show nothing.
            case EventMsg.SETTING_SET_SUCCESS: { // 设置成功
                wait_spin_view.hide();
                timeoutChecker.stop();
                int op = lastOperationTag;

                if (op == SYNC_TIME_TAG) {
                    ToastUtils.showShort(R.string.tip_sync_time_success);
                } else if (op == REBOOT_TAG) {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_reboot_success), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                } else if (op == RESTORE_TAG) {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.tip_restore_config_succ), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }

            }
            break;

            // Failure also stops the timeout so its error dialog cannot follow.
            case EventMsg.SETTING_SET_FAIL: // 设置失败
                wait_spin_view.hide();
                timeoutChecker.stop();
                showSetErrDialog();
                break;
            // A body of 0 means abilities were read; while the first-ability window is open, the
            // rows are rebuilt from the controller's flags and the part restore and battery flags
            // are kept for later clicks.
            case EventMsg.SETTING_ABILITY_RESULT: // 设备能力获取结果
                try {

                    if ((int) msg._msg_body == 0) {

                        LanSettingCtrl ctrl = CurrentCtrl.getInstance().getCurrentCtrl();

                        if (ctrl != null) {
                            if (isOnlyGetOneAbility) {
                                mPartRestore = ctrl.isPartRestore;
                                mBatteryModeSupport = ctrl.batteryModeSupport;


                                ResetItems(device.isLanDevice, ctrl.wifiSupport, ctrl.apSupport, ctrl.isRtmpSupport, ctrl.isMobleNetSupport, isPtzSupport, ctrl.isMtuValue,ctrl.isPartRestore,ctrl.batteryModeSupport);
                            }

                        } else {
                            // No current controller: a bare list is built and a timeout toast
                            // shown.
                            ResetItems(false, false, false, false, false, false, false,false,false);
                            ToastUtils.showShort(getString(R.string.get_timeout));
                        }
                        // Cleared after any body-0 result, so only the first one rebuilds the
                        // list.
                        isOnlyGetOneAbility = false;
                    } else {
                        // Nonzero result: the controller is stopped and dropped and a dialog that
                        // cannot be cancelled closes the screen when confirmed.
                        try {
                            mSettingCtrl.stop();
                            mSettingCtrl = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        wait_spin_view.hide();
                        TipDialogs.showNormalInfoDialog(DeviceSettingsActivity.this, getString(R.string.tip),
                                getString(R.string.dev_no_support), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).setCanCancel(false);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Stopping first clears any running timeout, so the spinner shown from onCreate waits without
     * a deadline.
     */
    void startWaitDialog() {

        stopWaitDialog();
        wait_spin_view.show();
    }

    /**
     * Hides the spinner and cancels the timeout together, so a later expiry cannot show its error.
     */
    void stopWaitDialog() {

        wait_spin_view.hide();

        timeoutChecker.stop();
    }

    void showSetErrDialog() {
    }

    /**
     * Confirms with restoreStr, then asks for a partial or full restore; once the device accepts,
     * the spinner and 6000 ms guard start and the cached preset thumbnails are deleted at once,
     * before the device confirms.
     */
    private void restore(boolean isPartRestore) {
        TipDialogs.showQuestionDialog(DeviceSettingsActivity.this, getString(R.string.tip), restoreStr, getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (mSettingCtrl.restoreDevice(isPartRestore)) {
                        wait_spin_view.show();
                        timeoutChecker.start(6000);

                        // 删除本地缓存的预置位缩略图
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Preset numbers 1 to 5: for uid "X" the files are X_preset1.jpg
                                // through X_preset5.jpg under ExtraFunc.DCIM_THUMB_TMP.
                                for (int i = 1; i < 6; i++) {
                                    String imgUrl_jpg = ExtraFunc.DCIM_THUMB_TMP + "/" +uid + "_preset"+ i + ".jpg";
                                    if (!TextUtils.isEmpty(imgUrl_jpg)) {
                                        FileUtils.delete(imgUrl_jpg);
                                    }
                                }
                            }
                        }).start();
                    } else {
                        showSetErrDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }, getString(R.string.cancel));
    }
}
