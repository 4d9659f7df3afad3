/*
 * Shows a device's record storage settings as two rows: storage state and record mode. onCreate
 * reads the intent extras, finds the device in the LAN or general device list, builds both rows
 * and shows a spinner. The first onStart creates the settings controller and publishes it through
 * CurrentCtrl. The controller reports back through settingChangeListener, which posts EventMsg
 * objects on EventBus. Event handles them on the main thread: it hides the spinner and refreshes
 * the row labels through loadConfigName. A record mode picked in RecordModeSettingActivity returns
 * through onActivityResult and is sent with setRecordMode, guarded by a six second timeout.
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
import android.view.ViewGroup;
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
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_SysControlString;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordStroageActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    private static final String TAG = "LanDeviceSettings";
    /**
     * Filled in onCreate by parsing the XML text of the current controller's person-detect config.
     * It stays null if that lookup or parse throws.
     */
    private NetSDK_PersonDetectAlarm mConfig;
    /**
     * These tags are passed to setOnRootClickListener and read back in onRootClick to tell the two
     * rows apart.
     */
    private static final int STORAGE_STATE_TAG = 0;
    private static final int STORAGE_MODE_TAG = 1;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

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

    private SettingCtrl mSettingCtrl;

    /**
     * Started with 6000 ms after a record mode request. If it fires, it hides the spinner and
     * shows an error dialog whose button finishes the activity.
     */
    DialogTimeoutChecker timeoutChecker = null;

    SettingsItem siStorageState;
    SettingsItem siStorageMode;
    SettingsItem siChangeWifi;

    ArrayList<String> mRecordModeList = new ArrayList<>();

    public final static String ARG_IS_NVR = "ARG_IS_NVR";

    Typeface mIconfont;

    public static EventMsg.LanSettingExchangeResult result;

    /**
     * Makes the first onStart build the controller once. Each later onStart only refreshes the
     * labels.
     */
    private boolean isParamInit = false;
    /**
     * Cleared in onStop and set in onStart. Event reads it to drop results that arrive while the
     * screen is hidden.
     */
    private boolean isFront = true;
    int mChannel = 0;

    DeviceManager.Device device;

    public final static String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public final static String ARG_SERIAL_ID_MAIN = "ARG_SERIAL_ID_MAIN";
    public final static String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public final static String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public final static String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public final static String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public final static String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";
    public final static String ARG_CHANNEL_NUM = "ARG_CHANNEL_NUM";
    public final static String ARG_IS_QUECTELSIMCARD = "ARG_IS_QUECTELSIMCARD";
    public final static String ARG_SUPPORT_PTZ = "ARG_IS_SUPPORT_PTZ";
    public final static String ARG_SELECT_RESULT = "ARG_SELECT_RESULT";

    NetSDK_SysControlString m_sys_ctrl_config;

    int mType;

    int mTotalChannelNum = 1;
    boolean mIsNVR = false;
    boolean mIsIpcOnlineUpdateSupport = false;
    boolean mIsQuectelSimCard = false;
    private boolean isPtzSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_storage);

        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.dev_record_storage));

        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
            @Override
            public void onTimeOut(Object host) {
                wait_spin_view.hide();
                TipDialogs.showNormalInfoDialog(RecordStroageActivity.this, getString(R.string.error), getString(R.string.tip_set_timeout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });

        // Needs a controller already published in CurrentCtrl. With none, the exception is printed
        // and mConfig remains null.
        try {
            mConfig = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(CurrentCtrl.getInstance().getCurrentCtrl(). mPersonDetectAlarmCfg.toXMLString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Intent intent = getIntent();
        // 1 selects the LAN device list; any other value, including the default -1, uses
        // DeviceManager.
        mType = intent.getIntExtra(ARG_LAN_OR_P2P, -1);
        uid = intent.getStringExtra(ARG_SERIAL_ID);
        mChannel = intent.getIntExtra(ARG_PLAY_CHANNEL, 0);
        mTotalChannelNum = intent.getIntExtra(ARG_CHANNEL_NUM, 1);
        mIsNVR = intent.getBooleanExtra(ARG_IS_NVR, false);
        mIsQuectelSimCard = intent.getBooleanExtra(ARG_IS_QUECTELSIMCARD, false);
        isPtzSupport = intent.getBooleanExtra(ARG_SUPPORT_PTZ, false);
        // A separate controller with channel -1 and empty credentials. It is distinct from
        // mSettingCtrl, which onStart creates.
        mCtrl = new LanSettingCtrl(uid, -1, "", "");

        // type 1: LAN device
        if (mType == 1)
            device = LanDeviceManager.getInstance().getLanDevice(uid);
        else
            device =  DeviceManager.getInstance().findDeviceFromUid(uid);

        // An unknown uid ends the activity before any row exists. Finishing inside onCreate goes
        // straight to onDestroy, whose try blocks absorb the still-null controller.
        if (device == null) {
            finish();
            return;
        }

        mRecordModeList.add(getString(R.string.no_record));
        mRecordModeList.add(getString(R.string.motion_record));
        mRecordModeList.add(getString(R.string.schedule_record));

        // Each row is built once here. ResetItems only attaches the existing rows to the
        // container.
        siStorageState = new SettingsItem(this)
                .initMine(R.drawable.settings_storage, getString(R.string.status_of_storage), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15).setTextContentColor(R.color.black)
                .setOnRootClickListener(this, STORAGE_STATE_TAG);

        siStorageMode = new SettingsItem(this)
                .initMine(R.drawable.settings_rec_mode, getString(R.string.record_mode), "", true)
                .setRootPaddingTopBottom(12, 12)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15).setTextContentColor(R.color.black)
                .setOnRootClickListener(this, STORAGE_MODE_TAG);

        ResetItems();

        // Shows the spinner without starting the timeout. This first spinner goes away only
        // through SETTING_INIT_RESULT or a non-zero ability result.
        startWaitDialog();
    }

    /**
     * Called from onCreate and again when the ability result is 0. Removing all views first
     * matters because adding a view that already has a parent throws IllegalStateException.
     */
    void ResetItems() {
        settings_group_content.removeAllViews();

        int groupPadding = DensityUtils.dp2px(this, 16);
        int groupMarginLeft = DensityUtils.dp2px(this, 22);
        int groupMarginBottom = DensityUtils.dp2px(this, 11);

        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setMargins(groupMarginLeft, groupPadding / 2, 0, groupMarginBottom);

        int nonBtnWidth = 130;
        int nonBtnHeight = 80;
        LinearLayout.LayoutParams nonBtnLLP = new LinearLayout.LayoutParams(nonBtnWidth, nonBtnHeight);
        nonBtnLLP.gravity = Gravity.CENTER_HORIZONTAL;
        nonBtnLLP.setMargins(groupMarginLeft, -(groupPadding * 2), 0, groupMarginBottom);

        // For an NVR the container stays empty, so neither row can be tapped.
        if (!mIsNVR) {
            settings_group_content.addView(siStorageState);
            settings_group_content.addView(siStorageMode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each teardown step sits in its own try, so a failure in one still lets the rest run.
        // Unregistering must still happen, because EventBus keeps a reference to every registered
        // subscriber.
        settings_group_content.removeAllViews();
        wait_spin_view.removeAllViews();

        try {
            mSettingCtrl.stop();
            mSettingCtrl = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            device = null;
        } catch (Exception ex) {

        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        isFront = true;

        // Runs once per activity instance. Any later start takes the else branch below.
        if (!isParamInit) {
            isParamInit = true;

            Intent intent = getIntent();
            int type = intent.getIntExtra(ARG_LAN_OR_P2P, -1);
            if (type < 0) {
                finish();
            }

            String uid = intent.getStringExtra(ARG_SERIAL_ID);
            // LAN devices are opened by their lanUserHandle. Every other device is opened by uid,
            // channel (default -1) and credentials. Gun-ball devices read the _MAIN username and
            // password keys from DeviceSettingsActivity.
            if (type == 1 && !TextUtils.isEmpty(uid)) {
                Log.d(TAG, "lan device settings ready open");

                DeviceManager.Device _device = LanDeviceManager.getInstance().getLanDevice(uid);
                mSettingCtrl = new LanSettingCtrl(_device.lanUserHandle, false, false, false, settingChangeListener);
            } else {
                mSettingCtrl = new LanSettingCtrl(uid,
                        intent.getIntExtra(ARG_PLAY_CHANNEL, -1),
                        intent.getStringExtra(device.isGunBall ? DeviceSettingsActivity.ARG_PLAY_USERNAME_MAIN : ARG_PLAY_USERNAME),
                        intent.getStringExtra(device.isGunBall ? DeviceSettingsActivity.ARG_PLAY_PASSWORD_MAIN : ARG_PLAY_PASSWORD),
                        false, false, false, settingChangeListener);
            }
            // Must happen before any row is tapped: onRootClick reads mRecordConfig through
            // CurrentCtrl.
            CurrentCtrl.getInstance().setCurrentCtrl((LanSettingCtrl) mSettingCtrl);
        }
        else {
            // Results that came in while stopped were dropped by Event, so the labels are read
            // again from the controller.
            loadConfigName();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, Event drops every message but the init result, and results arriving in
        // that window are not replayed. The next onStart re-reads values from the controller
        // instead.
        isFront = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_toolbar_iv_left) {
            finish();
        }
    }

    private int lastOperationTag = -1;

    @Override
    public void onRootClick(View view) {
        // Taps are ignored until the controller reports that everything is ready, so neither
        // screen opens on half-loaded config.
        if (!mSettingCtrl.isAllReady()) {
            Log.w(TAG, "Init config not ready");
            return;
        }
        lastOperationTag = (Integer) view.getTag();
        Log.d(TAG, "onRootClick:" + "lastOperationTag: " + lastOperationTag);
        // The tag is the Integer given to setOnRootClickListener: STORAGE_STATE_TAG or
        // STORAGE_MODE_TAG.
        switch ((Integer) view.getTag()) {
            case STORAGE_STATE_TAG: {
                Intent intent = getIntent();
                int type = intent.getIntExtra(ARG_LAN_OR_P2P, -1);
                String uid = intent.getStringExtra(ARG_SERIAL_ID);

                // Only the type and serial id are passed on.
                Intent intentStorage = new Intent(RecordStroageActivity.this, StorageListActivity.class);
                intentStorage.putExtra(ARG_LAN_OR_P2P, type);
                intentStorage.putExtra(ARG_SERIAL_ID, uid);

                ActivityUtils.startActivity(intentStorage);
            }
            break;
            case STORAGE_MODE_TAG: {
                if (CurrentCtrl.getInstance().getCurrentCtrl().mRecordConfig != null) {
                    // Request code 1 matches the single case handled in onActivityResult. The
                    // screen opens only once the record config has loaded.
                    startActivityForResult(new Intent(this, RecordModeSettingActivity.class), 1);
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode
                + "-resultCode:" + resultCode);

        // Only result code 1 counts as a selection. RESULT_OK (-1) and RESULT_CANCELED (0) both
        // fall to the log line.
        if(resultCode == 1) {
            String result = data.getStringExtra(ARG_SELECT_RESULT);
            // Any label other than motion or schedule keeps 0. For example, picking the
            // schedule_record label sends mode 1, and picking no_record sends 0.
            int mode = 0;
            switch(requestCode) {
                case 1:
                    // 2: motion record, 1: schedule record, 0: no record
                    if (result.equals(getString(R.string.motion_record))) {
                        mode = 2;
                    }
                    else if (result.equals(getString(R.string.schedule_record))) {
                        mode = 1;
                    }
                    // false means the request was not accepted, so only a toast appears. true
                    // starts the spinner and the 6000 ms timeout, which SETTING_SET_SUCCESS or
                    // SETTING_SET_FAIL stops.
                    if (!mSettingCtrl.setRecordMode(mode)) {
                        ToastUtils.showShort(R.string.setting_change_fail);
                    }
                    else {
                        wait_spin_view.show();
                        timeoutChecker.start(1000 * 6);
                    }
                    break;
            }
            // Refreshes the labels at once. A later SETTING_SET_SUCCESS refreshes them again after
            // the device answers.
            loadConfigName();
        }
        else {
            Log.d(TAG, "config not change.");
        }
    }

    /**
     * Set in onCreate from ARG_SERIAL_ID. onStart and onRootClick read the extra again into a
     * local uid that hides this field.
     */
    String uid = "";

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread whatever thread posted, so the
     * views can be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // The init result is taken in the background too: it alone hides the first spinner.
        if (!isFront && msg._msg_type != EventMsg.SETTING_INIT_RESULT) {
            return;
        }

        switch (msg._msg_type) {
            case EventMsg.SETTING_INIT_RESULT: {
                // The body is the Boolean posted by OnSettingInitResult. A false value leads to a
                // dialog that closes the screen.
                boolean rst = (Boolean)msg._msg_body;
                wait_spin_view.hide();
                if (!rst) {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.param_init_fail), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RecordStroageActivity.this.finish();
                        }
                    });
                }
                else {

                    loadConfigName();

                }
                break;
            }
            case EventMsg.SETTING_SET_FAIL: {
                wait_spin_view.hide();
                // Stopping the checker keeps a pending timeout from raising its error dialog after
                // the device has already answered.
                timeoutChecker.stop();
                showSetErrDialog();
                break;
            }
            case EventMsg.SETTING_SET_SUCCESS: {
                wait_spin_view.hide();
                // The set succeeded, so the timeout is cancelled and the labels are re-read to
                // show the new values.
                timeoutChecker.stop();

                loadConfigName();
                break;
            }
            // A body of 0 rebuilds the rows. Any other value stops the controller and shows a
            // non-cancellable dialog that finishes the activity. The outer catch covers a body
            // that is not an Integer.
            case EventMsg.SETTING_ABILITY_RESULT: {
                try {
                    if ((Integer)msg._msg_body == 0) {
                        CurrentCtrl.getInstance().getCurrentCtrl();
                        ResetItems();
                    }
                    else {
                        try {
                            mSettingCtrl.stop();
                            mSettingCtrl = null;
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        wait_spin_view.hide();
                        TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.dev_no_support), new DialogInterface.OnClickListener() {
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
            default: {
                break;
            }
        }
    }

    /**
     * Storage state shows "abnormal" if any entry is unmounted, "normal" if all are mounted, and
     * "no storage" for an empty list. For example, two entries with the second Mounted == false
     * give "abnormal". The two try blocks keep a storage failure from stopping the mode update.
     */
    void loadConfigName() {
        try {
            List<StorageInfo> storageInfos = mSettingCtrl.getStorageInfo();
            if (storageInfos.size() > 0) {
                boolean isUmount = false;
                for (StorageInfo si : storageInfos) {
                    // The loop does not break, so the label may be set more than once. The flag
                    // alone decides whether "normal" is written afterwards.
                    if (si.Mounted == false) {
                        siStorageState.setRightText(getString(R.string.abnormal));
                        isUmount = true;
                    }
                }
                if (!isUmount) {
                    siStorageState.setRightText(getString(R.string.normal));
                }
            }
            else {
                siStorageState.setRightText(getString(R.string.no_storage));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            int recordMode = mSettingCtrl.getRecordMode();
            // Mode 2 means motion and 1 means schedule. Mode 4 shows the user-defined time label.
            // Every other value, such as 0 or 3, shows "no record".
            if (recordMode == 2) {
                siStorageMode.setRightText(getString(R.string.motion_record));
            }
            else if (recordMode == 1) {
                siStorageMode.setRightText(getString(R.string.schedule_record));
            }
            else if (recordMode == 4) {
                siStorageMode.setRightText(getString(R.string.user_def_time_record));
            }
            else {
                siStorageMode.setRightText(getString(R.string.no_record));
            }

            //wifi name
            String wifiName = mSettingCtrl.getCurrWifiSSID();
            String name = new String(wifiName.getBytes("gbk"), "utf-8");
            siChangeWifi.setRightText(name);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void showSetErrDialog() {

    }

    private List<Boolean> booleanList = new ArrayList<>();
    private boolean isDown = true;

    private Handler mHandle = new Handler();

    /**
     * Stopping first clears a pending timeout, so it cannot fire while the spinner is shown again.
     */
    void startWaitDialog() {
        stopWaitDialog();
        wait_spin_view.show();
    }

    void stopWaitDialog() {
        wait_spin_view.hide();
        timeoutChecker.stop();
    }

    /**
     * Turns controller callbacks into EventBus posts for Event. Each set-type result becomes
     * SETTING_SET_SUCCESS or SETTING_SET_FAIL with an empty body, so Event cannot tell which
     * setting answered. OnFormatResult and OnSetStreamQualityResult post nothing.
     */
    SettingChangeListener settingChangeListener = new SettingChangeListener() {
        @Override
        public void OnSettingInitResult(boolean isSuccess) {
            Log.d(TAG, "OnSettingInitResult:" + isSuccess);
            // Always posted, even in the background. Event accepts this type while stopped,
            // because it alone hides the first spinner.
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, isSuccess));
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetRecordModeResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnFormatResult(boolean isSuccess) {

        }

        @Override
        public void OnRebootResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnRestoreResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetWifiConfigResult(boolean isSuccess) {
            // A WiFi result is dropped here before posting if the screen is hidden. The other
            // callbacks rely on the isFront check in Event instead.
            if(!isFront)
                return;
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetPDSensitivityResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSyncTimeResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetStreamQualityResult(boolean isSuccess) {

        }

        @Override
        public void OnSetAlarmLinkageResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

        @Override
        public void OnSetVideoCaptureResult(boolean isSuccess) {
            if (!isSuccess) {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_FAIL, ""));
            }
            else {
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_SET_SUCCESS, ""));
            }
        }

    };

    LanSettingCtrl mCtrl;

}
