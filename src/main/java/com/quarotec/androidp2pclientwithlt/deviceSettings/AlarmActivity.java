/*
 * Shows one device's alarm settings as a list of tappable rows and opens a detail screen for the
 * row that is tapped. onCreate reads the device identity and an ability string from the intent,
 * builds every row once and shows the subset that ResetItems picks. The first onStart builds a
 * LanSettingCtrl whose listener re-posts each callback as an EventMsg on EventBus. Event then
 * hides the spinner, refreshes row texts through loadConfigName, or rebuilds the rows from the
 * controller's capability fields. Sensitivity picks from the motion and human screens come back
 * through onActivityResult and are written through the controller while a spinner and a 6000 ms
 * timeout run until a result event arrives.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "LanDeviceSettings";
    /**
     * Row tags, 0 to 33, each distinct: every row is registered with one through
     * setOnRootClickListener, onRootClick switches on it, and ALARM_MOTION_TAG and ALARM_HUMAN_TAG
     * also serve as request codes, so two tags must never share a value.
     */
    private static final int STORAGE_STATE_TAG = 0;

    /**
     * Intent extra keys read in onCreate and onStart; for ARG_LAN_OR_P2P the value 1 selects the
     * LAN device lookup and any other value the P2P lookup.
     */
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public static final String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_IS_NVR = "ARG_IS_NVR";
    public static final String ARG_IS_QUECTELSIMCARD = "ARG_IS_QUECTELSIMCARD";
    public static final String ARG_SUPPORT_PTZ = "ARG_IS_SUPPORT_PTZ";

    /**
     * Key of the label string that a child screen returns; onActivityResult compares it with
     * localized labels, not with numbers.
     */
    public static final String ARG_SELECT_RESULT = "ARG_SELECT_RESULT";
    public static final String ARG_ABILITY_CAPS = "ARG_ABILITY_CAPS";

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
    private static final int REGION_INVADE_TAG = 31;
    private static final int STEP_OVER_TAG = 32;
    private static final int PYTOTECHNIC_TAG = 33;


    /**
     * The rows are built once in onCreate and kept in fields, so each ResetItems call only re-adds
     * existing views instead of creating new ones.
     */
    SettingsItem siMdAlarmMotion; // 移动侦测

    /**
     * True between onStart and onStop; while false, Event drops every message but
     * SETTING_INIT_RESULT, and OnSetWifiConfigResult posts nothing.
     */
    private boolean isFront = true;

    SettingsItem siPdAlarmMotion; //人形侦测
    SettingsItem siRegionInvadeDetetion; //区域入侵侦测
    SettingsItem siStepOverDetetion; //越界侦测
    SettingsItem siPyrotechnicDetetion; //烟花检测
    SettingsItem siAlarmPush;//推送
    SettingsItem siTempHumility;
    SettingsItem siAlarmLinkage; //联动设置
    private boolean mIsIpcOnlineUpdateSupport;

    TextView textView4;

    private boolean mPartRestore;
    private boolean mWork4gCard;

    private int mWork4gCardAttributes;
    private Object mArmingBytime;

    public static EventMsg.LanSettingExchangeResult result;

    Typeface mIconfont;

    /**
     * ARG_LAN_OR_P2P as read in onCreate; -1 when the extra is absent, which leads to the P2P
     * lookup.
     */
    int mType;
    String uid = "";
    int mChannel = 0;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    /**
     * Resolved in onCreate from the LAN or P2P manager; a null lookup finishes the screen, and
     * onDestroy clears it.
     */
    DeviceManager.Device device;

    LanSettingCtrl mCtrl;

    NetSDK_Media_Video_Config m_video_config;

    NetSDK_SysControlString m_sys_ctrl_config;

    /**
     * Started with 6000 ms after a sensitivity write and stopped by the set result events; if it
     * fires, its listener hides the spinner and shows a dialog whose button finishes the screen.
     */
    DialogTimeoutChecker timeoutChecker = null;

    private boolean mIsCloudStorage = false;

    ArrayList<String> mMotionDetectList = new ArrayList<>();
    ArrayList<String> mPDetectList = new ArrayList<String>();

    /**
     * Built once in the first onStart; null before that and after a SETTING_ABILITY_RESULT with a
     * nonzero flag. onRootClick, onActivityResult and loadConfigName all dereference it.
     */
    private SettingCtrl mSettingCtrl;
    /**
     * Tag of the last row tap that got past the readiness check in onRootClick.
     */
    private int lastOperationTag = -1;
    /**
     * Makes onStart build the controller only once; later starts, for example on return from a
     * detail screen, only refresh row texts.
     */
    private boolean isParamInit = false;

    /**
     * A copy of the person detection config held by the controller in CurrentCtrl, made in
     * onCreate; null if that copy fails.
     */
    private NetSDK_PersonDetectAlarm mConfig;

    int mTotalChannelNum = 1;
    boolean mIsNVR = false;

    boolean mIsQuectelSimCard = false;

    /**
     * Sent as ARG_LAN_CAPS to the human detection screen for LAN devices.
     */
    private List<Boolean> booleanList = new ArrayList<Boolean>();
    private boolean isDown = true;
    /**
     * Capability flags copied from the controller when SETTING_ABILITY_RESULT has flag 0, and
     * false until then; ResetItems reads the vehicle flags, and the push screen receives all of
     * them as extras.
     */
    private boolean isCaps = false;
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
    private boolean mIsMtuSupport = false;


    //上层能力集
    private String ablityCaps = "";


    private Handler mHandle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so that the bound views exist when the
        // bindings are looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);

        // Registered before any controller exists so that no EventMsg posted by
        // settingChangeListener is missed; onDestroy unregisters.
        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The icon font lets the toolbar buttons draw glyph strings such as icon_back as icons.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);

        toolbar_title.setText(getString(R.string.dev_alarm));


        // The timeout is not armed here; startWaitDialog only shows the spinner, and start(6000L)
        // is called after each write in onActivityResult.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object arg) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(AlarmActivity.this, getString(R.string.error), getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            }
        });

        try {
            // Copies the config by writing it to XML and parsing it back; any exception, including
            // a null current controller or config, is only printed and leaves mConfig null.
            mConfig = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(CurrentCtrl.getInstance().getCurrentCtrl().mPersonDetectAlarmCfg.toXMLString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ptzNewCtrlView = new PTZNewCtrlView(this);

        Intent intent = getIntent();
        // Defaults when an extra is absent: type -1, channel 0, one channel in total, and false
        // for every flag.
        mType = intent.getIntExtra(ARG_LAN_OR_P2P, -1);
        uid = intent.getStringExtra(ARG_SERIAL_ID);
        mChannel = intent.getIntExtra(ARG_PLAY_CHANNEL, 0);
        mTotalChannelNum = intent.getIntExtra(ARG_CHANNEL_NUM, 1);
        mIsNVR = intent.getBooleanExtra(ARG_IS_NVR, false);
        mIsQuectelSimCard = intent.getBooleanExtra(ARG_IS_QUECTELSIMCARD, false);
        isPtzSupport = intent.getBooleanExtra(ARG_SUPPORT_PTZ, false);
        ablityCaps = intent.getStringExtra(ARG_ABILITY_CAPS);


        mCtrl = new LanSettingCtrl(uid, -1, "", "");
        // Type 1 looks the device up in the LAN manager by serial, and any other type looks it up
        // in the P2P manager by uid.
        if (mType == 1) {
            device = LanDeviceManager.getInstance().getLanDevice(uid);
        } else {
            device = DeviceManager.getInstance().findDeviceFromUid(uid);
        }

        // Calling finish in onCreate skips onStart, so no controller is built; onDestroy then runs
        // with mSettingCtrl null, which its try block absorbs.
        if (device == null) {
            finish();
            return;
        }
        mIsIpcOnlineUpdateSupport = device.ipcOnlineUpdateSupport;
        mIsMtuSupport = device.mIsMtuSupport;
        mWork4gCardAttributes = device.work4gCard;

        //移动侦测 人形侦测
        mPDetectList.add(getString(R.string.off));
        mPDetectList.add(getString(R.string.open));

        // Each row gets an icon, a label, an empty right text and its tag, with this activity as
        // click listener; the right text is filled later by loadConfigName.
        siPdAlarmMotion = new SettingsItem(this)
                .initMine(R.drawable.settings_motion, getString(R.string.human_detect), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_HUMAN_TAG);

        siRegionInvadeDetetion = new SettingsItem(this)
                .initMine(R.mipmap.ic_live_set_human, getString(R.string.area_mix_line_area_invasion), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(20, 20)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, REGION_INVADE_TAG);

        siStepOverDetetion = new SettingsItem(this)
                .initMine(R.mipmap.ic_live_set_over_step, getString(R.string.area_mix_line_alarm), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(20, 20)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, STEP_OVER_TAG);

        siPyrotechnicDetetion = new SettingsItem(this)
                .initMine(R.mipmap.fire_detetion, getString(R.string.firework_dete), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, PYTOTECHNIC_TAG);

        siTempHumility = new SettingsItem(this)
                .initMine(R.drawable.temp_humility, getString(R.string.temp_and_humility), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, TEMP_HUMILITY_TAG);


        siAlarmPush = new SettingsItem(this)
                .initMine(R.drawable.settings_msg_human_detetion, getString(R.string.alarm_push), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, IPC_ALARM_PUSH);

        siAlarmLinkage = new SettingsItem(this)
                .initMine(R.drawable.dev_cfg_ad, getString(R.string.linkage_settings), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(20, 20)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_LINKAGE_TAG);

        //移动侦测
        siMdAlarmMotion = new SettingsItem(this)
                .initMine(R.drawable.setting_picture, getString(R.string.motion_detect), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, ALARM_MOTION_TAG);

        // First layout before any capability is known: md, pd, linkage, temperature and gas are
        // passed false, so only markers in ablityCaps can add rows now, and an empty ablityCaps
        // leaves the list empty.
        ResetItems(device.isLanDevice,//局域网
                false,//灯光类型设置
                false,//双PWM补光灯
                true,//语音对讲
                false,//移动侦测
                false,//人形侦测
                false,//邮件通知
                false,//温湿度
                false,//更改网络
                false,//设备热点
                false,//RTMP
                mIsIpcOnlineUpdateSupport,//ipcOnlineUpdate
                false,//移动网络
                mIsQuectelSimCard,//云存储支持
                isPtzSupport,//全景云台
                false,//mtu调整
                false,//有毒气体
                false

        );

        // The spinner stays up until SETTING_INIT_RESULT hides it in Event.
        startWaitDialog();//等待进度的dialog

    }


    /**
     * Clears the list and re-adds the rows that the detection flags, the ablityCaps markers and
     * the vehicle fields (mCar, mMoto, eBike, bycycleMotion) call for. Event calls it again once
     * the controller reports its capabilities.
     */
    void ResetItems(boolean isLanDevice,
                    boolean isLedTypeSetSupport,
                    boolean isTpsLightTwoPwmSupport,
                    boolean audioSupport,
                    boolean mdSupport,
                    boolean pdSupport,
                    boolean ftpEmailSupport,
                    boolean tempHumilitySupport,
                    boolean wifiSupport,
                    boolean apSupport,
                    boolean isRtmpSupport,
                    boolean isIpcOnlineUpdateSupport,
                    boolean isMobleNetSupport,
                    boolean isCloudStorage,
                    boolean isPtzSupport,
                    boolean isMtuValue,
                    boolean isToxicGasSupport,
                    boolean extraFlag
    ) {

        // Clearing first is required: re-adding a row that still has a parent would throw
        // IllegalStateException.
        settings_group_content.removeAllViews();

        // Padding of 16 dp, margin of 22 dp and margin of 11 dp, converted to pixels for this
        // screen's density.
        int padding = DensityUtils.dp2px(this, 16);
        int margin = DensityUtils.dp2px(this, 22);
        int margin5 = DensityUtils.dp2px(this, 11);

        LinearLayout.LayoutParams v_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        v_line.setMargins(margin, padding / 2, 0, margin5);

        LinearLayout.LayoutParams tv_tips_title = new LinearLayout.LayoutParams(130, 80);
        tv_tips_title.gravity = Gravity.CENTER_HORIZONTAL;
        tv_tips_title.setMargins(margin, -padding * 2, 0, margin5);


        LinearLayout.LayoutParams params_text = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_text.setMargins(margin, padding, 0, margin5);

        Log.d(TAG, "ResetItems:11111111移动侦测："+mdSupport+";人形侦测："+pdSupport);
        // With no detection flag set and an empty ablityCaps, no row is added and the list stays
        // empty.
        if (mdSupport || pdSupport || ftpEmailSupport || tempHumilitySupport || isToxicGasSupport||!TextUtils.isEmpty(ablityCaps)) {
            //设备布防相关以设备能力集为准
            if (!TextUtils.isEmpty(ablityCaps)&&ablityCaps.contains("Fire")){
                settings_group_content.addView(siPyrotechnicDetetion);
            }else if (!TextUtils.isEmpty(ablityCaps)&&ablityCaps.contains("alarm_arming")){
                // With no person or vehicle flag, only the first match among motion, linkage and
                // temperature is added. For example, md true and ftpEmail true give the motion row
                // alone.
                if (!pdSupport&&!mCar&&!mMoto&&!eBike && !bycycleMotion) {
                    Log.d(TAG, "ResetItems:333333333333："+"");
                    if (mdSupport) {
                        Log.d(TAG, "ResetItems:4444444444444444："+"");
                        settings_group_content.addView(siMdAlarmMotion);
                    }else if (ftpEmailSupport) {
                        settings_group_content.addView(siAlarmLinkage);
                    }else if (tempHumilitySupport || isToxicGasSupport){
                        // The temperature row also needs voc or tempHumidity equal to 1 on the
                        // device; the flags alone add nothing.
                        if (device.voc==1||device.tempHumidity==1){
                            settings_group_content.addView(siTempHumility);
                        }
                    }
                } else {
                    Log.d(TAG, "ResetItems:222222222222："+"");
                    // Any person or vehicle flag sends the list to the region invasion row.
                    if (ablityCaps.contains("alarm_arming")){
                        settings_group_content.addView(siRegionInvadeDetetion);
                    }else{
                        settings_group_content.addView(siPdAlarmMotion);
                    }
                }
                // The step-over row is appended after whichever row was added above, and only in
                // the alarm_arming branch.
                if (ablityCaps.contains("AlarmVG")||ablityCaps.contains("AlarmPdVG")){
                    settings_group_content.addView(siStepOverDetetion);
                }
            }else{
                // Reached when ablityCaps is empty or has neither marker. Example: md false,
                // ftpEmail false, temperature false and pd true fall through to the human
                // detection row.
                Log.d(TAG, "ResetItems:5555555555555："+"");
                if (mdSupport) {
                    settings_group_content.addView(siMdAlarmMotion);
                }else if (ftpEmailSupport) {
                    settings_group_content.addView(siAlarmLinkage);
                }else if (tempHumilitySupport || isToxicGasSupport){
                    if (device.voc==1||device.tempHumidity==1){
                        settings_group_content.addView(siTempHumility);
                    }
                }else{
                    settings_group_content.addView(siPdAlarmMotion);
                }
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the rows and the spinner's children frees the views before the screen is
        // dropped.
        settings_group_content.removeAllViews();
        wait_spin_view.removeAllViews();
        // Stop runs inside try so a failure here does not prevent the EventBus unregistration
        // below. The controller built in onStart is stopped too, so it no longer talks to the
        // device or calls this screen's listener.
        try {
            timeoutChecker.stop();
            timeoutChecker = null;
            mSettingCtrl.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        device = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the first-start check so that Event handles every message type again after a
        // return from the background.
        isFront = true;
        if (!isParamInit) {
            isParamInit = true;

            Intent intent = getIntent();
            int type = intent.getIntExtra(ARG_LAN_OR_P2P, -1);
            // A missing type reads as -1 and finishes the screen.
            if (type < 0) {
                finish();
            }

            String serialId = intent.getStringExtra(ARG_SERIAL_ID);

            // The local device shadows the field; the LAN controller is built from that device's
            // lanUserHandle, not from the serial.
            if (type == 1 && !TextUtils.isEmpty(serialId)) {
                //局域网
                DeviceManager.Device device = LanDeviceManager.getInstance().getLanDevice(serialId);
                mSettingCtrl = new LanSettingCtrl(device.lanUserHandle, false, false, false, settingChangeListener);
                //设置当前LanSettingCtrl实例
                CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);
            } else {
                //广域网
                mSettingCtrl = new LanSettingCtrl(serialId, intent.getIntExtra(ARG_PLAY_CHANNEL, -1),
                        intent.getStringExtra(device.isGunBall ? DeviceSettingsActivity.ARG_PLAY_USERNAME_MAIN : ARG_PLAY_USERNAME),
                        intent.getStringExtra(device.isGunBall ? DeviceSettingsActivity.ARG_PLAY_PASSWORD_MAIN : ARG_PLAY_PASSWORD),
                        false, false, false, settingChangeListener);
                //设置当前LanSettingCtrl实例
                CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);
            }
        } else {
            // A later start, for example a return from a detail screen, shows any sensitivity
            // changed in the meantime.
            loadConfigName();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Event ignores most messages from here until the next onStart.
        isFront = false;
    }

    @Override
    public void onClick(View view) {
        // Of this screen's views, only the toolbar back button uses this listener.
        switch (view.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRootClick(View view) {
        // Taps are ignored until the controller reports every initial config loaded, which keeps
        // the child screens from opening on unread data.
        if (mSettingCtrl.isAllReady() == false) {
            Log.w(TAG, "Init config not ready");
            return;
        }
        lastOperationTag = (Integer) view.getTag();
        // The tag is the Integer given to setOnRootClickListener for the row; several cases take
        // no action.
        switch ((Integer) view.getTag()) {
            case MOBILE_NET_TAG://4G上网
                break;
            case VIDEO_STREAM_TAG:
                break;
            case VIDEO_DIRECTION_TAG: //视频方向

                break;
            case STORAGE_MODE_TAG://儲存方式
                break;

            case ALARM_MOTION_TAG://移动侦测
                // Started for a result so that the chosen sensitivity label comes back to
                // onActivityResult under request code ALARM_MOTION_TAG.
                Intent intent = new Intent(this, MotionDetectTransChnActivity.class);
                intent.putExtra("ARG_SERIAL_ID", device.SerialID);
                intent.putExtra("ARG_SERIAL_STRING",device.allCaps);
                startActivityForResult(intent, ALARM_MOTION_TAG);
                break;

            case SYNC_TIME_TAG: //时间同步

                break;

            case STORAGE_CLOUD_TAG: //云存储

                break;
            case ALARM_HUMAN_TAG: //人形侦测
                // A LAN device is passed by SerialID and lanUserHandle; a P2P device by uid,
                // channel and credentials, plus isCaps and the NVR flag.
                if (device.isLanDevice){
                    Intent humanIntent = new Intent(this, HumanDetectSettingActivity.class);
                    humanIntent.putExtra("ARG_LAN_OR_P2P", device.isLanDevice ? 1 : 0);
                    humanIntent.putExtra("ARG_SERIAL_ID", device.SerialID);
                    humanIntent.putExtra("ARG_LAN_USER",device.lanUserHandle);
                    humanIntent.putExtra("ARG_LAN_CAPS",(Serializable) booleanList);
                    startActivityForResult(humanIntent, ALARM_HUMAN_TAG);
                }else{
                    Intent humanIntent = new Intent(this, HumanDetectSettingActivity.class);
                    humanIntent.putExtra("ARG_LAN_OR_P2P", device.isLanDevice ? 1 : 0);
                    humanIntent.putExtra("ARG_SERIAL_ID", device.uid);
                    humanIntent.putExtra("ARG_PLAY_CHANNEL", mChannel);
                    humanIntent.putExtra("ARG_PLAY_USERNAME", device.username);
                    humanIntent.putExtra("ARG_PLAY_PASSWORD", device.password);
                    humanIntent.putExtra("ARG_LAN_CAPS1",isCaps);
                    humanIntent.putExtra("ARG_IS_NVR", mIsNVR);
                    startActivityForResult(humanIntent, ALARM_HUMAN_TAG);
                }
                break;
            case ALARM_LINKAGE_TAG://联动设置
                // Started without extras and not for a result.
                ActivityUtils.startActivity(AlarmLinkageTransChnActivity.class);
                break;
            case AUDIO_VIDEO_DIRECTION_TAG:
                break;
            case SHARE_DEVICE_TAG: //设备分享
                break;
            case CLOUD_STORAGE_TAG: //IPC云存储
                break;
            case IPC_ALARM_PUSH: //告警推送
                // Every flag sent here stays false until a SETTING_ABILITY_RESULT with flag 0 has
                // been handled.
                Intent pushIntent = new Intent(this, IpcAlarmPushSettingActivity.class);
                pushIntent.putExtra("ARG_SERIAL_ID", device.uid);
                pushIntent.putExtra("ARG_SERIAL_ACTIVE_CALL", activeCall);
                pushIntent.putExtra("ARG_SERIAL_ALARM_COVER", alarmCover);
                pushIntent.putExtra("ARG_SERIAL_PD", pdMotion);
                pushIntent.putExtra("ARG_SERIAL_MD", mdMotion);
                pushIntent.putExtra("ARG_SERIAL_BY", bycycleMotion);
                pushIntent.putExtra("ARG_SERIAL_CAR", mCar);
                pushIntent.putExtra("ARG_SERIAL_MOTO", mMoto);
                pushIntent.putExtra("ARG_SERIAL_EBIKE", eBike);
                pushIntent.putExtra("ARG_SERIAL_LOW_POWER", mLowPower);
                pushIntent.putExtra("ARG_SERIAL_TEMP_HUMILITY", mTempHumility);
                pushIntent.putExtra("ARG_SERIAL_TOXICGAS", mToxicGas);
                ActivityUtils.startActivity(pushIntent);
                break;
            case TEMP_HUMILITY_TAG: //温湿度
                // Passes the device's raw tempHumidity and voc values.
                Intent tempHumidityIntent = new Intent(this, TempratureHumidityActivity.class);
                tempHumidityIntent.putExtra("ARG_TEMP_HUMIDITY", device.tempHumidity);
                tempHumidityIntent.putExtra("ARG_VOC", device.voc);
                ActivityUtils.startActivity(tempHumidityIntent);
                break;
            case Net_SET:
                break;
            case VIDEO_ACQUISITION:
                break;
            case PTZ_DIRECTION: //云台
                break;
            case REGION_INVADE_TAG://区域入侵侦测
                // This one takes its id from the intent serial, while the two cases below use
                // this.device.uid.
                CommonDevice regionInvadeDevice =new CommonDevice();
                regionInvadeDevice.setIotId(uid);
                regionInvadeDevice.setStatus(1);
                // The channel is passed 1-based: an mChannel of 0 becomes channel number 1.
                regionInvadeDevice.setChannelNumber(mChannel+1);
                regionInvadeDevice.setExtraCapabilities(ablityCaps);

                RegionInvadeSetActivity2.startActivity(this, regionInvadeDevice);
                break;
            case STEP_OVER_TAG://越界侦测
                CommonDevice stepOverDevice =new CommonDevice();
                stepOverDevice.setIotId(this.device.uid);
                stepOverDevice.setStatus(1);
                stepOverDevice.setChannelNumber(mChannel+1);
                stepOverDevice.setExtraCapabilities(ablityCaps);
                OverStepSetActivity2.startActivity(this, stepOverDevice);
                break;
            case PYTOTECHNIC_TAG:
                CommonDevice pyrotechnicDevice =new CommonDevice();
                pyrotechnicDevice.setIotId(this.device.uid);
                pyrotechnicDevice.setStatus(1);
                pyrotechnicDevice.setChannelNumber(mChannel+1);
                pyrotechnicDevice.setExtraCapabilities(ablityCaps);
                PyrotechnicSetActivity2.startActivity(this, pyrotechnicDevice);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d(TAG, "onActivityResult requestCode:" + requestCode + "-resultCode:" + resultCode);

        // Only result code 1 counts as a change; RESULT_OK (-1), RESULT_CANCELED (0) and any other
        // code return with no write and no refresh.
        if (resultCode != 1) {
            Log.d(TAG, "config not change.");
            return;
        }

        // The result is a displayed label, so the mapping below depends on the current locale's
        // strings.
        String value = intent.getStringExtra(ARG_SELECT_RESULT);
        switch (requestCode) {

            case ALARM_MOTION_TAG: {//移动侦测 敏感度

                // Label to sensitivity: off 0, very low 50, low 60, middle 70, high 80, very high
                // 90. A label that matches none stays 0. For example, the middle label writes 70.
                int motionSensitivity = 0;
                if (!value.equals(getString(R.string.off))) {
                    if (value.equals(getString(R.string.very_low))) {
                        motionSensitivity = 50;
                    } else if (value.equals(getString(R.string.low))) {
                        motionSensitivity = 60;
                    } else if (value.equals(getString(R.string.middle))) {
                        motionSensitivity = 70;
                    } else if (value.equals(getString(R.string.hight))) {
                        motionSensitivity = 80;
                    } else if (value.equals(getString(R.string.very_hight))) {
                        motionSensitivity = 90;
                    }
                }
                // A false return means no write was issued, so only a toast is shown; otherwise
                // the spinner and timeout wait for SETTING_SET_SUCCESS or SETTING_SET_FAIL.
                if (false == mSettingCtrl.setMotionSensitivity(motionSensitivity)) {
                    ToastUtils.showShort(R.string.setting_change_fail);
                } else {
                    wait_spin_view.show();
                    timeoutChecker.start(6000L);
                }
            }
            break;


            case ALARM_HUMAN_TAG: { //人形侦测
                // Open writes 80, and off or any other label writes 0.
                int pdSensitivity = 0;
                if (value.equals(getString(R.string.open))) {
                    pdSensitivity = 80;
                } else if (value.equals(getString(R.string.off))) {
                    pdSensitivity = 0;
                }

                if (false == mSettingCtrl.setPDSensitivity(pdSensitivity)) {
                    ToastUtils.showShort(R.string.setting_change_fail);
                } else {

                    wait_spin_view.show();
                    timeoutChecker.start(6000L);
                }
            }
            break;
        }
        // Runs after the switch for any request code once the result code is 1, so row texts
        // reflect the controller's current values at once.
        loadConfigName();
    }


    //得到事件类消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // The init result is taken in the background too: it alone hides the first spinner.
        if (isFront == false && msg._msg_type != EventMsg.SETTING_INIT_RESULT) { //隐藏到后台，不处理消息
            return;
        }

        // Handlers run on the main thread through ThreadMode.MAIN, so views can be touched
        // directly.
        switch (msg._msg_type) {

            case EventMsg.SETTING_INIT_RESULT: {
                // Hides the spinner that startWaitDialog showed in onCreate.
                wait_spin_view.hide();
                //Init params complete
                boolean bSuccess = (Boolean) msg._msg_body;
                if (bSuccess) {
                  loadConfigName();
                } else {

                    TipDialogs.showNormalInfoDialog(AlarmActivity.this, getString(R.string.error), getString(R.string.param_init_fail), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }

            }
            break;

            // Stopping the checker keeps its timeout dialog from appearing after the result has
            // arrived.
            case EventMsg.SETTING_SET_FAIL:
                wait_spin_view.hide();
                timeoutChecker.stop();
                showSetErrDialog();
                break;

            // A confirmed write refreshes the row texts from the controller.
            case EventMsg.SETTING_SET_SUCCESS:
                wait_spin_view.hide();
                timeoutChecker.stop();
                loadConfigName();
                break;
            case EventMsg.SETTING_ABILITY_RESULT:
                try {
                    // The body must be an int; a cast failure is caught by the outer try and only
                    // printed. A flag of 0 keeps the screen, and any other value closes it.
                    int flag=(int)msg._msg_body;
                    if(flag==0){
                        LanSettingCtrl lanSettingCtrl =CurrentCtrl.getInstance().getCurrentCtrl();
                        // These fields are copied before ResetItems runs because it reads mCar,
                        // mMoto, eBike and bycycleMotion; the push screen also reads them later.
                        isCaps=lanSettingCtrl.brLightSupport;
                        activeCall = lanSettingCtrl.activeCallSupport;
                        alarmCover = lanSettingCtrl.alarmCoverSupport;
                        pdMotion = lanSettingCtrl.pdSuppport;
                        mdMotion = lanSettingCtrl.mdSupport;
                        bycycleMotion =  lanSettingCtrl.bycycleSupport;
                        mCar =  lanSettingCtrl.carSupport;
                        mMoto = lanSettingCtrl.motoSupport;
                        eBike = lanSettingCtrl.scooterSupport;
                        mLowPower = lanSettingCtrl.isLowPowerSupport;
                        mTempHumility = lanSettingCtrl.tempHumilitySupport;
                        mToxicGas = lanSettingCtrl.isToxicGasSupport;
                        mPartRestore = lanSettingCtrl.isPartRestore;
                        mWork4gCard = lanSettingCtrl.isWork4gCard;
                        mArmingBytime = lanSettingCtrl.isArmingBytime;
                        mIsMtuSupport = lanSettingCtrl.isMtuValue;
                        // Rebuilds the rows with the controller's capability flags in place of the
                        // false defaults passed in onCreate.
                        ResetItems(device.isLanDevice,
                                lanSettingCtrl.isLedTypeSetSupport,
                                lanSettingCtrl.isTpsLightTwoPwmSupport,
                                lanSettingCtrl.audioSupport,
                                lanSettingCtrl.mdSupport,
                                lanSettingCtrl.pdSuppport,
                                lanSettingCtrl.ftpEmailSupport,
                                lanSettingCtrl.tempHumilitySupport,
                                lanSettingCtrl.wifiSupport,
                                lanSettingCtrl.apSupport,

                                lanSettingCtrl.isRtmpSupport,
                                mIsIpcOnlineUpdateSupport,
                                lanSettingCtrl.isMobleNetSupport,
                                mIsCloudStorage,
                                isPtzSupport,
                                lanSettingCtrl.isMtuValue,
                                lanSettingCtrl.isToxicGasSupport,
                                false);
                    }else{
                        try {
                            // The finally block shows the dialog even if stop throws; pressing its
                            // button finishes the screen.
                            mSettingCtrl.stop();
                            mSettingCtrl = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            wait_spin_view.hide();
                            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.dev_no_support), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).setCanCancel(false);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    //载入刷新配置参数项
    void loadConfigName() {
        // Each row has its own try, so a failure reading motion, or a null mSettingCtrl, still
        // lets the human row be tried. A motion sensitivity of 70 shows open, 0 shows off, and a
        // negative value leaves the text unchanged.
        try {
            if (mSettingCtrl.mdSupport) {
                if (mSettingCtrl.getMotionSensitivity() > 0) {
                    siMdAlarmMotion.setRightText(getString(R.string.open));
                } else if (mSettingCtrl.getMotionSensitivity() == 0) {
                    siMdAlarmMotion.setRightText(getString(R.string.off));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mSettingCtrl.pdSuppport) {
                // Any value above 0 shows open; 0 or a negative value shows off.
                if (mSettingCtrl.getPDSensitivity() > 0) {
                    siPdAlarmMotion.setRightText(getString(R.string.open));
                } else {
                    siPdAlarmMotion.setRightText(getString(R.string.off));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private PTZNewCtrlView ptzNewCtrlView;

    /**
     * Read from ARG_SUPPORT_PTZ in onCreate and passed through to ResetItems.
     */
    private boolean isPtzSupport = false;

    //显示等待进度
    void startWaitDialog() {
        // Stopping first cancels any running timeout, so the spinner is shown without an armed
        // timeout.
        stopWaitDialog();
        wait_spin_view.show();
    }

    void stopWaitDialog() {
        wait_spin_view.hide();
        timeoutChecker.stop();
    }


    void showSetErrDialog() {
    }


    //设置结果监听器
    SettingChangeListener settingChangeListener = new SettingChangeListener() {

        @Override
        public void OnSettingInitResult(boolean bSuccess) {
            Log.d(TAG, "OnSettingInitResult:" + bSuccess);
            // The Boolean body is cast back in Event's SETTING_INIT_RESULT case.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, bSuccess));
        }

        @Override
        public void OnSetVideoCaptureResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));

            }
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));

            }
        }

        @Override
        public void OnFormatResult(boolean bSuccess) {
        }

        @Override
        public void OnSetPDSensitivityResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));

            }
        }

        @Override
        public void OnSetRecordModeResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));

            }
        }

        @Override
        public void OnSetStreamQualityResult(boolean bSuccess) {
        }

        @Override
        public void OnRebootResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetWifiConfigResult(boolean bSuccess) {
            // Unlike the other callbacks, which post and let Event filter, this one posts nothing
            // at all while the screen is in the background.
            if (!isFront) {
                return;
            }

            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean bSuccess) {
            if (bSuccess == false) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));

            } else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

    };

}
