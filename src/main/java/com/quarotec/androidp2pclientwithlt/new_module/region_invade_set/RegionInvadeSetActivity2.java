/*
 * Loads a device's person and vehicle intrusion alarm configuration over a peer-to-peer channel,
 * shows it in switches, seekbars and bottom menus, and writes the edited configuration back.
 * initData checks the device state and capability string, loadData decides which rows to show and
 * initialises a PanelDevice, and realLoadData fetches the configuration into the static
 * smartAnalyseResponse before loadConfigToUI renders it. The UI listeners and saveDataToDevice
 * edit that one shared object and the time fields beside it, then send it as a SET message.
 * Picking an audio file takes a separate path that saves only the file name and asks the device to
 * play it once. onResume redraws the time labels from the shared object, so changes made to it
 * while another screen was in front appear on return.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2Binding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.IPCAudioFilesManageActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AbilityConfig;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice.CustomAlarmVoiceActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set.RegionDrawActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_defender_set.DefenderTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_light_set.AlarmLightTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set.PushTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_voice_set.VoiceTimeSetActivity;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Screen bound to ActivityHumandetectSet2Binding through BaseActivity, which supplies mViewBinding
 * and calls the initData and initListener hooks overridden below. Most of its state lives in the
 * static smartAnalyseResponse rather than in the instance.
 */
public class RegionInvadeSetActivity2 extends BaseActivity<ActivityHumandetectSet2Binding, RegionInvadeSetViewModel> {

    /**
     * The same key is used to write the device in startActivity and to read it in initData, so the
     * two must stay equal.
     */
    private static final String intent_key_device = "device";
    public static final String TAG = RegionInvadeSetActivity2.class.getSimpleName();

    private int mDefenceTime = 2;//0:仅白天  1:仅夜间  2:全天
    private int mDefencePushTime = 3; // 0:禁用，1:常开，2:布防时间仅白天 3:布防时间仅夜间   4:自定义布防
    private int mRedBlueLightTime = 1;// 1:日夜；2：仅白天； 3：仅夜间  4: 自定义布防
    private int mAudioWarningTime = 2;//0:仅白天  1:仅夜间  2:全天
    private CommonDevice mCommonDevice;
    /**
     * Public and static, so it outlives this instance and other code can reach it. initData resets
     * it to null before loading. Null means "not loaded yet", and most click handlers return early
     * while it is null.
     */
    public static NetSDK_PersonDetectAlarm smartAnalyseResponse;
    /**
     * Request code for the audio file picker; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int GET_AUDIO_FILE_PATH_REQ_CODE = 550;
    public static String FUNCTION_AUDIOPLAY_ACTION_DAYNIGHT = "audio_action_daynight";
    /**
     * Created per file pick in onActivityResult and stopped in setAudioFile when the device
     * accepts the new file name.
     */
    private DialogTimeoutChecker timeoutChecker;
    /**
     * Filled only by the EventBus handler from the LanSettingCtrl request made in initData. It is
     * an SDK type, separate from the bean type held in smartAnalyseResponse.
     */
    private ipc.android.sdk.com.NetSDK_PersonDetectAlarm mConfig;
    /**
     * Arming code 0 to 4 read from arming_flag in loadConfigToUI, only when custom defence time is
     * supported.
     */
    private int armingFlag = 0;
    /**
     * Audio arming code 0 to 4 read from audioPlayAction.enable_flag, only when custom other time
     * is supported.
     */
    private int enable_flag = 0;
    /**
     * Null until loadData creates it; saveDataToDevice checks both null and isInit before sending.
     */
    private PanelDevice panelDevice;
    /**
     * Replaced on every showLoading call; hideLoading closes only the most recent one.
     */
    private Dialog loadingDialog;
    /**
     * Type codes sent as the t value of each sensitivity entry. They stay -1 unless loadData finds
     * both the matching capability and isAiObjectSensivity, and then become 8, 4, 0, 1, 3 and 2
     * for these fields in order.
     */
    private int mGasTank = -1;
    private int mHuman = -1;
    private int mCar = -1;
    private int mMoto = -1;
    private int mBicycle = -1;
    private int mScooter = -1;
    /**
     * Repeat count and interval kept as strings: seeded from the device in loadConfigToUI, changed
     * by the bottom menus, and copied back into audioPlayAction on save.
     */
    private String mAudioTimes;
    private String mAudioInterval;
    /**
     * Both flags start false and are set only in initData when the device is online and reports a
     * non-empty capability string.
     */
    private boolean isSupportCustomDefenderTime;
    private boolean isSupportCustomOtherTime;
    /**
     * Set by checkDeviceState; when true, each object kind gets its own seekbar and its own
     * sensitivity value.
     */
    private boolean isAiObjectSensivity = false;

    /**
     * For an NVR whose isSupport is false, shows a toast and opens nothing. Any other device is
     * passed to the screen as a Serializable extra, without further checks here.
     */
    public static void startActivity(Context context, CommonDevice device) {
        if (device.isNVR()) {
            if (!device.isSupport) {
                Toast.makeText(context, context.getString(R.string.dev_no_support), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Intent intent = new Intent(context, RegionInvadeSetActivity2.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<RegionInvadeSetViewModel> getViewModel() {
        return RegionInvadeSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_humandetect_set2;
    }

    @Override
    protected void initData() {
        // Registered before the LAN request below so that the result event can reach the Event
        // handler; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_area_invasion));

        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        LanSettingCtrl lanSettingCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(),
                "", "");
        // Asks for the alarm configuration through the LAN path with an empty body; the reply
        // arrives later as an EventMsg handled in Event.
        lanSettingCtrl.P2PGetDevConfig(PrivateProtocolUtil.Define.CMD_GET_ALARM_PD, "");

        // Must run before loadData, because it sets isAiObjectSensivity, which loadData reads to
        // assign type codes and show sensitivity rows.
        checkDeviceState();
        int iotState = mCommonDevice.getStatus();
        // The offline and no-capability branches do nothing here, since checkDeviceState has
        // already shown the message and scheduled finish for those same cases.
        if (iotState != 1) {
        } else if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
        } else {
            // Both flags end up true exactly when the capability string contains "alarm_arming".
            // Otherwise they stay false and the screen uses the fixed day, night and all-day menus
            // instead of the custom time screens.
            isSupportCustomDefenderTime = TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) ? false : mCommonDevice.getExtraCapabilities().contains("alarm_arming") && mCommonDevice.getExtraCapabilities().contains("alarm_arming");
            isSupportCustomOtherTime = TextUtils.isEmpty(mCommonDevice.getExtraCapabilities()) ? false : mCommonDevice.getExtraCapabilities().contains("alarm_arming") ? true : false;
            // Clears any configuration left by an earlier instance, so that the null checks in the
            // handlers wait for this load.
            smartAnalyseResponse = null;
            loadData();
        }
    }

    /**
     * Runs on the worker thread started by realLoadData and posts one UI update per sensitivity
     * entry. Each runnable captures its own entry, so the loop's order does not matter. The t
     * codes matched here are the ones loadData assigns to mCar (0), mMoto (1), mScooter (2),
     * mBicycle (3) and mGasTank (8). Code 4 (mHuman) is only logged, because the human value is
     * shown through Sensitivity and mdSenseSeekBar in loadConfigToUI. Entries with any other t are
     * ignored.
     */
    final void getSensitivity() {
        for (int i = 0; i < smartAnalyseResponse.mSensitivitys.size(); i++) {
            NetSDK_PersonDetectAlarm.d sensitivity = smartAnalyseResponse.mSensitivitys.get(i);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (sensitivity.t) {
                        case "0": {
                            // v is parsed as an int and shown raw, for example v "35" sets
                            // progress 35 and the label "35", with no scaling.
                            mViewBinding.carSeekbar.setProgress(Integer.parseInt(sensitivity.v));
                            mViewBinding.tvSeekbarCar.setText(sensitivity.v);
                            break;
                        }
                        case "1": {
                            mViewBinding.motoSeekbar.setProgress(Integer.parseInt(sensitivity.v));
                            mViewBinding.tvSeekbarMoto.setText(sensitivity.v);
                            break;
                        }
                        case "2": {
                            mViewBinding.scooterSeekbar.setProgress(Integer.parseInt(sensitivity.v));
                            mViewBinding.tvSeekbarScooter.setText(sensitivity.v);
                            break;
                        }
                        case "3": {
                            mViewBinding.bycycleSeekbar.setProgress(Integer.parseInt(sensitivity.v));
                            mViewBinding.tvSeekbarBycycle.setText(sensitivity.v);
                            Log.d(TAG, "run：人形灵敏度11--------" + sensitivity.v);
                            break;
                        }
                        case "4": {
                            Log.d(TAG, "run：人形灵敏度11--------" + sensitivity.v);
                            break;
                        }
                        case "8": {
                            mViewBinding.gastankSeekbar.setProgress(Integer.parseInt(sensitivity.v));
                            mViewBinding.tvSeekbarGastank.setText(sensitivity.v);
                            break;
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        // Keeps the sensitivity seekbar's bubble lined up with its thumb while the scroll
        // container moves.
        mViewBinding.scrollContainer.getViewTreeObserver().addOnScrollChangedListener(() -> {
            mViewBinding.mdSenseSeekBar.correctOffsetWhenContainerOnScrolling();
        });
        mViewBinding.llAudioTimes.setOnClickListener((view) -> {
            showDialogBottomAudioTimesChoice();
        });
        mViewBinding.llAudioInterval.setOnClickListener((view) -> {
            showDialogBottomAudioIntervalChoice();
        });
        // Without custom defence time, the menu index becomes mDefenceTime directly (0 day, 1
        // night, 2 all day), the same codes used by showDefenceTime and the switch in
        // saveDataToDevice. With custom support, the DefenderTimeSetActivity screen opens instead,
        // but only after the configuration has loaded.
        mViewBinding.llDefenceTime.setOnClickListener(view -> {
            if (!isSupportCustomDefenderTime) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(getString(R.string.area_mix_line_armed_during_the_day));
                strings.add(getString(R.string.area_mix_line_armed_during_the_night));
                strings.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(this, strings, (text, index) -> {
                            mDefenceTime = index;
                            mViewBinding.tvDefenceTimeChoice.setText(strings.get(index));
                        }
                );
            } else {
                if (smartAnalyseResponse == null) {
                    return;
                }
                DefenderTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            }
        });
        // The menu order disable, all day, day, night makes the index equal to the push codes 0 to
        // 3 understood by showPushTime. Code 4 (custom) can only come from the device or from
        // PushTimeSetActivity.
        mViewBinding.llWarningPushSet.setOnClickListener(view -> {

            if (!isSupportCustomOtherTime) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(getString(R.string.area_mix_line_disable));
                strings.add(getString(R.string.area_mix_line_armed_all_day));
                strings.add(getString(R.string.area_mix_line_armed_during_the_day));
                strings.add(getString(R.string.area_mix_line_armed_during_the_night));
                TipDialogs.BottomMenu.show(this, strings, (text, index) -> {
                            mDefencePushTime = index;
                            mViewBinding.tvPushTimeChoice.setText(strings.get(index));
                        }
                );
            } else {
                if (smartAnalyseResponse == null) {
                    return;
                }
                PushTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            }
        });

        mViewBinding.llRedBlueTimeSet.setOnClickListener((view) -> {
            // Time choices for the light are blocked while its switch is off, so an off switch
            // always keeps alarm_led_enable at 0 on save.
            if (!mViewBinding.sbEnableRedBlueLight.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_br_alarm));
                return;
            }
            if (!isSupportCustomOtherTime) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(getString(R.string.area_mix_line_armed_all_day));
                strings.add(getString(R.string.area_mix_line_armed_during_the_day));
                strings.add(getString(R.string.area_mix_line_armed_during_the_night));
                // The order all day, day, night starts at code 1, hence index + 1. Code 0 (off)
                // comes from the switch instead.
                TipDialogs.BottomMenu.show(this, strings, (text, index) -> {
                            mRedBlueLightTime = index + 1;
                            mViewBinding.tvRedBlueTimeChoice.setText(strings.get(index));
                        }
                );
            } else {
                if (smartAnalyseResponse == null) {
                    return;
                }
                AlarmLightTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            }
        });
        mViewBinding.llAudioTimeSet.setOnClickListener((view) -> {
            // As with the light, audio times can be chosen only while the audio switch is on.
            if (!mViewBinding.sbEnableAudioSet.isChecked()) {
                ToastUtil.showShort(getString(R.string.area_mix_line_please_enable_voice_alarm));
                return;
            }
            // Same index-to-code mapping as the defence time menu: 0 day, 1 night, 2 all day, as
            // consumed by saveDataToDevice.
            if (!isSupportCustomOtherTime) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add(getString(R.string.area_mix_line_armed_during_the_day));
                strings.add(getString(R.string.area_mix_line_armed_during_the_night));
                strings.add(getString(R.string.area_mix_line_armed_all_day));
                TipDialogs.BottomMenu.show(this, strings, (text, index) -> {
                            mAudioWarningTime = index;
                            mViewBinding.tvAudioTimeChoice.setText(strings.get(index));
                        }
                );
            } else {
                if (smartAnalyseResponse == null) {
                    return;
                }
                VoiceTimeSetActivity.startActivity(this, mCommonDevice, getString(R.string.area_mix_line_arming_time));
            }
        });
        mViewBinding.btnOk.setOnClickListener((view) -> {
            // Sends the whole edited configuration; a successful send closes the screen.
            saveDataToDevice();
        });
        // The current file name is passed in so the picker can mark it. When ExtraFunc.GetPlang()
        // returns 1, CustomAlarmVoiceActivity is opened. Otherwise the file manager opens for a
        // result, and onActivityResult then saves and plays the chosen file.
        mViewBinding.llAudioFileSet.setOnClickListener(view -> {
            if (smartAnalyseResponse == null) {
                return;
            }
            if (ExtraFunc.GetPlang() == 1) {
                CustomAlarmVoiceActivity.startActivity(this, mCommonDevice, smartAnalyseResponse.audioPlayAction.FileName, CustomAlarmVoiceActivity.TYPE_REGION);
            } else {
                Intent intent = new Intent(this, IPCAudioFilesManageActivity.class);
                intent.putExtra("ARG_SELECT_AUDIO_FILE", smartAnalyseResponse.audioPlayAction.FileName);
                intent.putExtra("device", mCommonDevice);
                startActivityForResult(intent, GET_AUDIO_FILE_PATH_REQ_CODE);
            }
        });
        mViewBinding.llDrawRectSet.setOnClickListener(view -> {
            if (smartAnalyseResponse == null) {
                return;
            }
            RegionDrawActivity.startActivity(this, mCommonDevice);
        });
        // Each type switch sets its bit and rebuilds Type from value0 to value8 at bit positions
        // 0, 1, 2, 3, 4 and 8. For example, car and human on gives 1 + 16 = 17, sent as "17"; gas
        // tank alone gives 256. saveDataToDevice rebuilds the same sum again from the visible
        // switches.
        mViewBinding.sbCar.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value0 = isChecked ? 1 : 0;
                smartAnalyseResponse.Type = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8) + "";
            }
        });
        mViewBinding.sbMoto.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value1 = isChecked ? 1 : 0;
                smartAnalyseResponse.Type = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8) + "";
            }
        });
        mViewBinding.sbScooter.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value2 = isChecked ? 1 : 0;
                smartAnalyseResponse.Type = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8) + "";
            }
        });
        mViewBinding.sbBicycle.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value3 = isChecked ? 1 : 0;
                smartAnalyseResponse.Type = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8) + "";
            }
        });
        mViewBinding.sbGastank.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value8 = isChecked ? 1 : 0;
                smartAnalyseResponse.Type = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8) + "";
            }
        });
        mViewBinding.sbHuman.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                value4 = isChecked ? 1 : 0;
                smartAnalyseResponse.Type = (value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8) + "";
            }
        });
        // Shows the raw progress; the value is read from the seekbar only in saveDataToDevice.
        mViewBinding.carSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarCar.setText(progress + "");
            }
        });
        mViewBinding.motoSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarMoto.setText(progress + "");
            }
        });
        mViewBinding.scooterSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarScooter.setText(progress + "");
            }
        });
        mViewBinding.bycycleSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarBycycle.setText(progress + "");
            }
        });
        mViewBinding.gastankSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSeekbarGastank.setText(progress + "");
            }
        });
        // The label appends "0", so progress 5 shows "50". This matches the ×10 applied to the
        // human entry on save, while Sensitivity keeps the raw progress "5".
        mViewBinding.mdSenseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                super.onProgressChanged(bubbleSeekBar, progress, progressFloat, fromUser);
                mViewBinding.tvSensitivitySeekBarValue.setText(progress + "0");
                smartAnalyseResponse.Sensitivity = progress + "";
            }
        });
        // Written immediately, and saveDataToDevice reads the switch state again anyway.
        mViewBinding.sbEnableAutoZoom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                smartAnalyseResponse.change_time_track_enable = isChecked;
            }
        });
        mViewBinding.sbEnableHumanAutoZoom.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                smartAnalyseResponse.track_human_enable = isChecked;
            }
        });
        // Active only until loadConfigToUI replaces it with onCheckedChangeListenerRedBlue;
        // without custom times, save overwrites the value with mRedBlueLightTime when the switch
        // is on.
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
            }
        });

        // Also active only until the first loadConfigToUI, which swaps in
        // onCheckedChangeListenerAudio.
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    // Maps the chosen time onto two day and night flags: 0 gives Enable "1" with
                    // EnableNight "0", 1 gives the reverse, and 2 sets both. Any other value
                    // leaves both unchanged.
                    switch (mAudioWarningTime) {
                        case 0:
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                            break;
                        case 1:
                            smartAnalyseResponse.audioPlayAction.Enable = "0";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                        case 2:
                            smartAnalyseResponse.audioPlayAction.Enable = "1";
                            smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                            break;
                    }
                } else {
                    smartAnalyseResponse.audioPlayAction.Enable = "0";
                    smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                }
            }
        });

    }

    /**
     * True only when the capability string is non-empty and contains "arming_audiodesc"; it reads
     * the device and changes no state.
     */
    private boolean isSupportArmingAudioDesc() {
        String capabilities = mCommonDevice.getExtraCapabilities();
        boolean isSupport = (!TextUtils.isEmpty(capabilities) && capabilities.contains("arming_audiodesc"));
        return isSupport;
    }


    /**
     * The offline test comes first, so an offline device shows the offline message even if its
     * capability string is empty. The red and blue light row is shown only for an online device
     * whose capabilities include FUNCTION_ALARM_LED.
     */
    private void checkDeviceState() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        // Reads the capability string before the emptiness check below, so that string must be
        // non-null when this runs.
        if (extraCapabilities.contains(AbilityConfig.FUNCTION_AI_OBJECT_SENSIVITY)) {
            isAiObjectSensivity = true;
        } else {
            isAiObjectSensivity = false;
        }
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            // The one-and-a-half-second delay keeps the message visible before the screen closes;
            // the same pattern is used in the next branch and in realLoadData.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            WaitDialog.show(this, getString(R.string.dev_no_support));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        } else if (mCommonDevice.getExtraCapabilities().contains(NetSDK_SysControlString.FUNCTION_ALARM_LED)) {
            mViewBinding.llRedBlueLightSet.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }
    }

    /**
     * Each object kind follows the same rule. Its selection row shows when its capability string
     * is present. Its own sensitivity row and its type code are set only when isAiObjectSensivity
     * is also true. The human kind is the exception: it shows the shared sensitivity row
     * (llOldSensitivity) whenever its capability is present. Rows are hidden for kinds the device
     * lacks.
     */
    private void loadData() {
        String extraCapabilities = mCommonDevice.getExtraCapabilities();
        if (extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_PD)) {
            mViewBinding.humanSetHuman.setVisibility(View.VISIBLE);
            mViewBinding.llOldSensitivity.setVisibility(View.VISIBLE);
            if (isAiObjectSensivity) {
                mHuman = 4;
            }
        } else {
            mViewBinding.humanSetHuman.setVisibility(View.GONE);
            mViewBinding.llOldSensitivity.setVisibility(View.GONE);
        }
        if (extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_CAR)) {
            if (isAiObjectSensivity) {
                mCar = 0;
                mViewBinding.humanSetCar.setVisibility(View.VISIBLE);
                mViewBinding.llCarSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.humanSetCar.setVisibility(View.VISIBLE);
                mViewBinding.llCarSensitivity.setVisibility(View.GONE);
            }
        } else {
            mViewBinding.humanSetCar.setVisibility(View.GONE);
            mViewBinding.llCarSensitivity.setVisibility(View.GONE);
        }
        if (extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_ELECTRICBICYCLE)) {
            if (isAiObjectSensivity) {
                mScooter = 2;
                mViewBinding.humanSetScooter.setVisibility(View.VISIBLE);
                mViewBinding.llScooterSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.humanSetScooter.setVisibility(View.VISIBLE);
                mViewBinding.llScooterSensitivity.setVisibility(View.GONE);
            }
        } else {
            mViewBinding.humanSetScooter.setVisibility(View.GONE);
            mViewBinding.llScooterSensitivity.setVisibility(View.GONE);
        }
        if (extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_BICYCLE)) {
            if (isAiObjectSensivity) {
                mBicycle = 3;
                mViewBinding.humanSetBicycle.setVisibility(View.VISIBLE);
                mViewBinding.llBycycleSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llBycycleSensitivity.setVisibility(View.GONE);
                mViewBinding.humanSetBicycle.setVisibility(View.VISIBLE);
            }
        } else {
            mViewBinding.humanSetBicycle.setVisibility(View.GONE);
            mViewBinding.llBycycleSensitivity.setVisibility(View.GONE);
        }
        if (extraCapabilities.contains(AbilityConfig.FUNCTION_ALARM_VEHICLE_MOTO)) {
            if (isAiObjectSensivity) {
                mMoto = 1;
                mViewBinding.humanSetMoto.setVisibility(View.VISIBLE);
                mViewBinding.llMotoSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.llMotoSensitivity.setVisibility(View.GONE);
                mViewBinding.humanSetMoto.setVisibility(View.VISIBLE);
            }
        } else {
            mViewBinding.humanSetMoto.setVisibility(View.GONE);
            mViewBinding.llMotoSensitivity.setVisibility(View.GONE);
        }
        if (extraCapabilities.contains(NetSDK_SysControlString.FUNCTION_GASTANK)) {

            if (isAiObjectSensivity) {
                mGasTank = 8;
                mViewBinding.humanSetGastank.setVisibility(View.VISIBLE);
                mViewBinding.llGastankSensitivity.setVisibility(View.VISIBLE);
            } else {
                mViewBinding.humanSetGastank.setVisibility(View.VISIBLE);
                mViewBinding.llGastankSensitivity.setVisibility(View.GONE);
            }

        } else {
            mViewBinding.humanSetGastank.setVisibility(View.GONE);
            mViewBinding.llGastankSensitivity.setVisibility(View.GONE);
        }

        //////自动追踪功能配置
        if (extraCapabilities.contains("humantrack")) {
            mViewBinding.llHumanAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llHumanAutoZoom.setVisibility(View.GONE);
        }

        if (extraCapabilities.contains("zoom_track") || extraCapabilities.contains("ele_zoom")) {
            mViewBinding.llAutoZoom.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.llAutoZoom.setVisibility(View.GONE);
        }
        // The configuration can be fetched only after PanelDevice.init reports success; on failure
        // the screen shows a timeout toast and closes at once.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, result) -> {
            if (success) {
                realLoadData();
            } else {
                Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.tip_get_config_timeout), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void realLoadData() {
        // The spinner covers the request and is hidden 500 ms after the callback, whatever its
        // outcome.
        mViewBinding.waitSpinView.show();
        // Builds a GET message for this device's channel with an empty body; the response is
        // parsed into a NetSDK_PersonDetectAlarm, as the cast below expects.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_GET_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_ALARM_PD,
                "");
        Log.d(TAG, "messages:" + messages);
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext(), "", panelDevice, messages.getBytes(),
                PrivateProtocolUtil.Define.CMD_GET_ALARM_PD, (success, netResponse) -> {
                    if (success) {
                        smartAnalyseResponse = (NetSDK_PersonDetectAlarm) netResponse;
                        Log.d(TAG, "realLoadData: smartAnalyseResponse------" + smartAnalyseResponse.toXMLString());
                        loadConfigToUI(smartAnalyseResponse);
                        // The per-kind values are filled only in AI sensitivity mode;
                        // getSensitivity posts every UI change back to the UI thread.
                        if (isAiObjectSensivity) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getSensitivity();
                                }
                            }).start();
                        }
                    } else {
                        // A failed fetch leaves smartAnalyseResponse null, so the handlers stay
                        // inert until the screen finishes.
                        WaitDialog.show(this, getString(R.string.tip_get_config_timeout));
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            WaitDialog.dismiss();
                            finish();
                        }, 1500);
                    }

                    new Handler().postDelayed(() -> {
                        mViewBinding.waitSpinView.hide();
                    }, 500);
                });
    }

    /**
     * One bit each of Type, named after their bit positions. They are parsed in loadConfigToUI,
     * changed by the type switches and refreshed from visible switches in saveDataToDevice.
     */
    private int value0;
    private int value1;
    private int value2;
    private int value3;
    private int value4;
    private int value8;

    //加载配置到UI
    private void loadConfigToUI(NetSDK_PersonDetectAlarm alarm) {
        //临时取消所有开关事件，
        mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(null);
        // Detached so the setChecked calls below do not run the handlers, which would overwrite
        // arming_flag, alarm_led_enable or enable_flag and reset mDefenceTime, mRedBlueLightTime
        // or mAudioWarningTime to their defaults. The type switches keep their listeners, because
        // value0 to value8 are parsed before those switches are set.
        mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(null);
        mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(null);
        // Only the non-custom defence path reads these; only the exact string "1" counts as
        // enabled.
        boolean day_enable = "1".equals(alarm.EnableDay);
        boolean night_enable = "1".equals(alarm.EnableNight);
        //自动追踪
        mViewBinding.sbEnableAutoZoom.setChecked(alarm.change_time_track_enable);
            Log.d(TAG, "loadConfigToUI:人形灵敏度========="+alarm.Sensitivity);

            // The raw value sets the seekbar, and the label gets a trailing "0", for example "6"
            // gives progress 6 and the label "60".
            int sensitivity =  Integer.parseInt(alarm.Sensitivity);
            Log.d(TAG, "run：人形灵敏度22--------"+sensitivity);
            mViewBinding.tvSensitivitySeekBarValue.setText(sensitivity + "0");
            mViewBinding.mdSenseSeekBar.setProgress(sensitivity);

        //人形自动追踪
        mViewBinding.sbEnableHumanAutoZoom.setChecked(alarm.track_human_enable);


        // Worked case: Type "273" is 256 + 16 + 1, so value0, value4 and value8 are 1 and the
        // others are 0. Bits 5 to 7 and above 8 are not read.
        value0 = (Integer.parseInt(alarm.Type) >> 0) & 0x01; //Car
        value1 = (Integer.parseInt(alarm.Type) >> 1) & 0x01; //Moto
        value2 = (Integer.parseInt(alarm.Type) >> 2) & 0x01; //scooter
        value3 = (Integer.parseInt(alarm.Type) >> 3) & 0x01; //bicycle
        value4 = (Integer.parseInt(alarm.Type) >> 4) & 0x01; //human
        value8 = (Integer.parseInt(alarm.Type) >> 8) & 0x01; //gastank
        if (value0 == 1) {
            mViewBinding.sbCar.setChecked(true);
        } else {
            mViewBinding.sbCar.setChecked(false);
        }
        if (value1 == 1) {
            mViewBinding.sbMoto.setChecked(true);
        } else {
            mViewBinding.sbMoto.setChecked(false);
        }
        if (value2 == 1) {
            mViewBinding.sbScooter.setChecked(true);
        } else {
            mViewBinding.sbScooter.setChecked(false);
        }
        if (value3 == 1) {
            mViewBinding.sbBicycle.setChecked(true);
        } else {
            mViewBinding.sbBicycle.setChecked(false);
        }
        if (value4 == 1) {
            mViewBinding.sbHuman.setChecked(true);
        } else {
            mViewBinding.sbHuman.setChecked(false);
        }
        if (value8 == 1) {
            mViewBinding.sbGastank.setChecked(true);
        } else {
            mViewBinding.sbGastank.setChecked(false);
        }
        // The human switch is always shown as disabled and half transparent, so bit 4 keeps the
        // value the device sent.
        mViewBinding.sbHuman.setEnabled(false);
        mViewBinding.sbHuman.setAlpha(.5f);

        // Codes 0 to 4 map to unarmed, all day, day, night and custom. Any other code leaves the
        // switch and the label unchanged. showOtherPageSelectState repeats this mapping for
        // redraws.
        if (isSupportCustomDefenderTime) {
            armingFlag = Integer.parseInt(alarm.arming_flag);
            if (armingFlag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (armingFlag == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (armingFlag == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (armingFlag == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (armingFlag == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        } else {
            // Day only gives 0, night only gives 1, and both give 2. When both are off,
            // mDefenceTime keeps its earlier value (2 at start), so showDefenceTime below still
            // writes a label.
            if (day_enable && !night_enable) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 0;
            } else if (!day_enable && night_enable) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 1;
            } else if (day_enable && night_enable) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mDefenceTime = 2;
            } else {
                //全部关闭
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            }
            showDefenceTime(mDefenceTime);
        }

        // A non-numeric alarm_led_enable is caught, and the whole red and blue light row is hidden
        // instead of being shown with a wrong state.
        try {
            mRedBlueLightTime = Integer.parseInt(alarm.alarm_led_enable);
            showRedBlueLightTime(mRedBlueLightTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llRedBlueLightSet.setVisibility(View.GONE);
        }

        // Same handling for alarm_push: a value that does not parse hides the push row.
        try {
            mDefencePushTime = Integer.parseInt(alarm.alarm_push);
            showPushTime(mDefencePushTime);
        } catch (Exception e) {
            e.printStackTrace();
            mViewBinding.llWarningPushSet.setVisibility(View.GONE);
        }

        // Same 0 to 4 mapping as arming_flag, applied to the audio switch and its label.
        if (isSupportCustomOtherTime) {
            enable_flag = Integer.parseInt(alarm.audioPlayAction.enable_flag);
            if (enable_flag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (enable_flag == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (enable_flag == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (enable_flag == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (enable_flag == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        } else {
            // Without custom times, the audio schedule is rebuilt from the two day and night
            // flags, using the same 0, 1, 2 codes as the audio menu.
            boolean day1_enable = "1".equals(alarm.audioPlayAction.Enable);
            boolean night1_enable = "1".equals(alarm.audioPlayAction.EnableNight);

            if (day1_enable && !night1_enable) {
                //仅白天开启
                mAudioWarningTime = 0;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (!day1_enable && night1_enable) {
                //仅晚上
                mAudioWarningTime = 1;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (day1_enable && night1_enable) {
                //全天布防
                mAudioWarningTime = 2;
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                // Both flags off: the switch is turned off and the label falls back to all day,
                // while mAudioWarningTime keeps its previous value.
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                mViewBinding.sbEnableAudioSet.setChecked(false);
            }
        }

        // Device values are shown as they are, with a unit string appended; they need not be one
        // of the menu choices.
        mViewBinding.tvAudioTimesChoice.setText(alarm.audioPlayAction.Times + getString(R.string.area_mix_line_frequency));
        mViewBinding.tvAudioIntervalChoice.setText(alarm.audioPlayAction.Intervel + getString(R.string.second));


        // Only logs each workday's time spans, reformatted by reCombineTimeStr and concatenated
        // without a separator, for example "08:00:00-12:00:0013:00:00-18:00:00".
        for (NetSDK_PersonDetectAlarm.Workday workday : alarm.mWorkdays) {
            String day0TimeStr = "";
            for (int j = 0; j < workday.mTimespans.size(); j++) {
                NetSDK_PersonDetectAlarm.Workday.TimeSpan timeSpan0 = workday.mTimespans.get(j);
                day0TimeStr += (reCombineTimeStr(timeSpan0.StartTime) + "-" + reCombineTimeStr(timeSpan0.EndTime));
            }
            LogUtils.dTag(TAG, "day:" + workday.Day + ",day0TimeStr:" + day0TimeStr);
        }


        // Seeded here so that a save without using the menus sends the device's own values back.
        mAudioTimes = alarm.audioPlayAction.Times;
        mAudioInterval = alarm.audioPlayAction.Intervel;

        //恢复点击监听事件
        new Handler().postDelayed(() -> {
            // Until these run 800 ms later, toggling any of the three switches changes only the
            // switch and not smartAnalyseResponse or the time fields.
            mViewBinding.sbEnableRegionInvade.setOnCheckedChangeListener(onCheckedChangeListenerRegion);
            mViewBinding.sbEnableRedBlueLight.setOnCheckedChangeListener(onCheckedChangeListenerRedBlue);
            mViewBinding.sbEnableAudioSet.setOnCheckedChangeListener(onCheckedChangeListenerAudio);
        }, 800);
    }

    /**
     * Uses the push codes of the push menu; a code outside 0 to 4 leaves the label unchanged.
     */
    private void showPushTime(int mDefencePushTime) {
        switch (mDefencePushTime) {
            case 0:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_disable));
                break;
            case 1:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            case 2:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 3:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 4:
                mViewBinding.tvPushTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
        }
    }

    /**
     * Code 0 also turns the switch off, and codes 1 to 4 turn it on. Any other code changes
     * neither the switch nor the label.
     */
    private void showRedBlueLightTime(int mRedBlueLightTime) {
        switch (mRedBlueLightTime) {
            case 0:
                mViewBinding.sbEnableRedBlueLight.setChecked(false);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
                break;
            case 1:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
                break;
            case 2:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
                break;
            case 3:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
                break;
            case 4:
                mViewBinding.sbEnableRedBlueLight.setChecked(true);
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
                break;
        }
    }

    /**
     * Handles only the three fixed codes; custom labels come from the arming_flag path instead.
     */
    private void showDefenceTime(int mDefenceTime) {
        if (mDefenceTime == 0) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
        } else if (mDefenceTime == 1) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
        } else if (mDefenceTime == 2) {
            mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
        }
    }


    /**
     * Fixed interval choices in seconds. The chosen string is stored as it is and sent as Intervel
     * on save.
     */
    private void showDialogBottomAudioIntervalChoice() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add("0");
        strings.add("5");
        strings.add("10");
        strings.add("15");
        strings.add("20");
        TipDialogs.BottomMenu.show(this, strings, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioInterval = strings.get(index);
                mViewBinding.tvAudioIntervalChoice.setText(mAudioInterval + getString(R.string.second));
            }
        });
    }

    /**
     * Fixed repeat counts of 1 to 3, stored as a string and sent as Times on save.
     */
    private void showDialogBottomAudioTimesChoice() {

        ArrayList<String> strings = new ArrayList<>();
        strings.add("1");
        strings.add("2");
        strings.add("3");
        TipDialogs.BottomMenu.show(this, strings, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                mAudioTimes = strings.get(index);
                mViewBinding.tvAudioTimesChoice.setText(mAudioTimes + getString(R.string.area_mix_line_frequency));
            }
        });
    }

    /**
     * Every toggle resets mDefenceTime to 2 (all day). With custom support, on writes arming_flag
     * "1" (all day) and off writes "0". The redraw that follows also refreshes the light, push and
     * audio rows from the same object.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRegion = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            mDefenceTime = 2;
            if (!isSupportCustomDefenderTime) {
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                if (smartAnalyseResponse == null) return;
                smartAnalyseResponse.arming_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };
    /**
     * Every toggle resets mRedBlueLightTime to 1 (all day). With custom support, alarm_led_enable
     * becomes "1" or "0" before the redraw.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerRedBlue = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            mRedBlueLightTime = 1;
            if (!isSupportCustomOtherTime) {
                mViewBinding.tvRedBlueTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                if (smartAnalyseResponse == null) return;
                smartAnalyseResponse.alarm_led_enable = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };
    /**
     * Every toggle resets mAudioWarningTime to 2 (all day). With custom support, enable_flag
     * becomes "1" or "0" before the redraw.
     */
    SwitchButton.OnCheckedChangeListener onCheckedChangeListenerAudio = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            mAudioWarningTime = 2;
            if (!isSupportCustomOtherTime) {
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else {
                if (smartAnalyseResponse == null) return;
                smartAnalyseResponse.audioPlayAction.enable_flag = isChecked ? "1" : "0";
                showOtherPageSelectState(smartAnalyseResponse);
            }
        }
    };

    /**
     * Merges the screen state into smartAnalyseResponse and sends it as one SET message. The order
     * of fields does not matter, but all of them must be written before toXMLString is called.
     */
    private void saveDataToDevice() {
        if (panelDevice == null || !panelDevice.isInit()) return;
        if (smartAnalyseResponse == null) {
            return;
        }
        // Only a visible switch overrides its bit; otherwise the bit keeps the value from the
        // device or from the switch listener.
        if (mViewBinding.sbCar.getVisibility() == View.VISIBLE) {
            value0 = mViewBinding.sbCar.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbMoto.getVisibility() == View.VISIBLE) {
            value1 = mViewBinding.sbMoto.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbScooter.getVisibility() == View.VISIBLE) {
            value2 = mViewBinding.sbScooter.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbBicycle.getVisibility() == View.VISIBLE) {
            value3 = mViewBinding.sbBicycle.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbHuman.getVisibility() == View.VISIBLE) {
            value4 = mViewBinding.sbHuman.isChecked() ? 1 : 0;
        }
        if (mViewBinding.sbGastank.getVisibility() == View.VISIBLE) {
            value8 = mViewBinding.sbGastank.isChecked() ? 1 : 0;
        }
        // Example: car, bicycle and gas tank on gives 1 + 8 + 256 = 265, stored as "265".
        int sum = ((value0 << 0) + (value1 << 1) + (value2 << 2) + (value3 << 3) + (value4 << 4) + (value8 << 8));
        smartAnalyseResponse.Type = sum + "";
        smartAnalyseResponse.track_human_enable = mViewBinding.sbEnableHumanAutoZoom.isChecked();
        smartAnalyseResponse.change_time_track_enable = mViewBinding.sbEnableAutoZoom.isChecked();

        // The shared seekbar is scaled by ten for the human entry, while Sensitivity keeps the raw
        // progress: progress 7 sends v "70" and Sensitivity "7".
        int sensitivityUse = mViewBinding.mdSenseSeekBar.getProgress();
        int sensit = sensitivityUse * 10;
        NetSDK_PersonDetectAlarm.d human = new NetSDK_PersonDetectAlarm.d();
        human.v = "" + sensit;
        // mHuman and the other type codes stay -1 unless loadData found both the capability and
        // isAiObjectSensivity, so entries for other kinds are still added with t "-1". The list
        // received from the device is replaced by these entries.
        human.t = "" + mHuman;
        smartAnalyseResponse.mSensitivitys.clear();
        smartAnalyseResponse.mSensitivitys.add(human);
        smartAnalyseResponse.Sensitivity = "" + sensitivityUse;

        // In AI sensitivity mode each kind sends its own seekbar progress without scaling.
        // Otherwise every kind copies the scaled shared value, so progress 7 sends "70" for all
        // six entries.
        int carsensit = isAiObjectSensivity ? mViewBinding.carSeekbar.getProgress() : sensit;
        NetSDK_PersonDetectAlarm.d car = new NetSDK_PersonDetectAlarm.d();
        car.v = "" + carsensit;
        car.t = "" + mCar;
        smartAnalyseResponse.mSensitivitys.add(car);

        int motosensit = isAiObjectSensivity ? mViewBinding.motoSeekbar.getProgress() : sensit;
        NetSDK_PersonDetectAlarm.d moto = new NetSDK_PersonDetectAlarm.d();
        moto.v = "" + motosensit;
        moto.t = "" + mMoto;
        smartAnalyseResponse.mSensitivitys.add(moto);
        int scooterisAi = isAiObjectSensivity ? mViewBinding.scooterSeekbar.getProgress() : sensit;
        NetSDK_PersonDetectAlarm.d scooter = new NetSDK_PersonDetectAlarm.d();
        scooter.v = "" + scooterisAi;
        scooter.t = "" + mScooter;
        smartAnalyseResponse.mSensitivitys.add(scooter);
        int bicycleisAi = isAiObjectSensivity ? mViewBinding.bycycleSeekbar.getProgress() : sensit;
        NetSDK_PersonDetectAlarm.d bicycle = new NetSDK_PersonDetectAlarm.d();
        bicycle.v = "" + bicycleisAi;
        bicycle.t = "" + mBicycle;
        smartAnalyseResponse.mSensitivitys.add(bicycle);
        int gastankisAi = isAiObjectSensivity ? mViewBinding.gastankSeekbar.getProgress() : sensit;
        NetSDK_PersonDetectAlarm.d gastank = new NetSDK_PersonDetectAlarm.d();
        gastank.v = "" + gastankisAi;
        gastank.t = "" + mGasTank;
        smartAnalyseResponse.mSensitivitys.add(gastank);
        // With custom defence time, EnableDay and EnableNight are left as received, and the
        // schedule goes through arming_flag set elsewhere.
        if (!isSupportCustomDefenderTime) {
            if (mViewBinding.sbEnableRegionInvade.isChecked()) {
                switch (mDefenceTime) {
                    case 0: //白天布防
                        smartAnalyseResponse.EnableDay = "1";
                        smartAnalyseResponse.EnableNight = "0";
                        break;
                    case 1: //夜间布防
                        smartAnalyseResponse.EnableDay = "0";
                        smartAnalyseResponse.EnableNight = "1";
                        break;
                    case 2: //全天布防
                        smartAnalyseResponse.EnableDay = "1";
                        smartAnalyseResponse.EnableNight = "1";
                        break;
                }
            } else {
                smartAnalyseResponse.EnableDay = "0";
                smartAnalyseResponse.EnableNight = "0";
            }
        }

        // With custom other time, alarm_push, alarm_led_enable and the audio day and night flags
        // are left as received, since their schedules are set through the custom screens and the
        // switch listeners.
        if (!isSupportCustomOtherTime) {
            smartAnalyseResponse.alarm_push = mDefencePushTime + "";
            if (mViewBinding.sbEnableRedBlueLight.isChecked()) {
                smartAnalyseResponse.alarm_led_enable = mRedBlueLightTime + "";
            } else {
                smartAnalyseResponse.alarm_led_enable = "0";
            }
            if (mViewBinding.sbEnableAudioSet.isChecked()) {
                switch (mAudioWarningTime) {
                    case 0:
                        smartAnalyseResponse.audioPlayAction.Enable = "1";
                        smartAnalyseResponse.audioPlayAction.EnableNight = "0";
                        break;
                    case 1:
                        smartAnalyseResponse.audioPlayAction.Enable = "0";
                        smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                        break;
                    case 2:
                        smartAnalyseResponse.audioPlayAction.Enable = "1";
                        smartAnalyseResponse.audioPlayAction.EnableNight = "1";
                        break;
                }
            } else {
                //禁用语音警告
                smartAnalyseResponse.audioPlayAction.Enable = "0";
                smartAnalyseResponse.audioPlayAction.EnableNight = "0";
            }
        }
        // Copied in every mode, so the values chosen in the two bottom menus are always sent.
        smartAnalyseResponse.audioPlayAction.Times = mAudioTimes;
        smartAnalyseResponse.audioPlayAction.Intervel = mAudioInterval;
        // The top-level Enable is always "1"; whether the region is armed travels in EnableDay and
        // EnableNight or in arming_flag.
        smartAnalyseResponse.Enable = "1";
        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, reqXml);
        Log.d(TAG, "send messagesBody:" + messages);
        showLoading();
        try {
            // This send encodes the message as gb2312 bytes. If that charset is unavailable, the
            // checked exception is rethrown as a RuntimeException.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes("gb2312"),
                    PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, (success, netResponse) -> {
                        // The loading dialog closes before the branch, so it disappears on success
                        // and failure alike. Only success closes the screen.
                        hideLoading();
                        if (success) {
                            Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    // 01:59:39
    private String reCombineTimeStr(String timeStr) {
        // Normalises an "h:m:s" string to zero-padded form by splitting on ":", trimming and
        // parsing each part, so " 1: 5:9" becomes "01:05:09". Fewer than three parts or a
        // non-numeric part is logged, and the method returns "".
        String reTime = "";
        try {
            String tempArr[] = timeStr.split(":");
            int hour = Integer.parseInt(tempArr[0].trim());
            int min = Integer.parseInt(tempArr[1].trim());
            int second = Integer.parseInt(tempArr[2].trim());
            reTime = String.format("%02d:%02d:%02d", hour, min, second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 is accepted, not the platform's RESULT_OK, so the picker must report
        // exactly 1. With that code, data is expected to carry FILE_NAME.
        super.onActivityResult(requestCode, resultCode, data);
        //返回一项数据为FILE_NAME
        if (resultCode != 1) {
            Log.d(TAG, "resultCode != 1.");
            return;
        }
        if (requestCode == GET_AUDIO_FILE_PATH_REQ_CODE) {
            String filePathNameWithSuffix = data.getStringExtra("FILE_NAME");
            try {
                mViewBinding.waitSpinView.show();
                // If the device does not confirm within the timeout, the checker hides the
                // spinner, resets the save button text and shows an error dialog whose button only
                // dismisses it.
                timeoutChecker = DialogTimeoutChecker.createChecker(this, mViewBinding.waitSpinView, new DialogTimeoutChecker.OnTimeOutListener() {
                    @Override
                    public void onTimeOut(Object target) {
                        mViewBinding.waitSpinView.hide();
                        mViewBinding.btnOk.setText(R.string.save);
                        TipDialogs.showNormalInfoDialog(RegionInvadeSetActivity2.this, getString(R.string.error),
                                getString(R.string.setting_change_fail),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    }
                });
                // The timeout is ten seconds, given in milliseconds.
                timeoutChecker.start(10 * 1000);
                setAudioFile(filePathNameWithSuffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the chosen name in the shared configuration and sends the whole configuration, not
     * just the file name. On success it stops the timeout and asks the device to play the file. On
     * failure the checker keeps running, so its timeout reports the error later. The spinner is
     * hidden in both cases.
     */
    private void setAudioFile(String filePathNameWithSuffix) {
        if (panelDevice.isInit()) {
            smartAnalyseResponse.addHead(false);
            smartAnalyseResponse.audioPlayAction.FileName = filePathNameWithSuffix;
            String reqXml = smartAnalyseResponse.toXMLString();
            LogUtils.dTag(TAG, "reqXml:" + reqXml);
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, reqXml);
            LogUtils.dTag(TAG, "messages:" + messages);
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(),
                    PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, (success, responseInfo) -> {

                        if (success) {
                            timeoutChecker.stop();
                            playHasSetAudio(filePathNameWithSuffix);
                        }
                        mViewBinding.waitSpinView.hide();
                    });
        } else {
            Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a control message, not a configuration set, whose body comes from makeAudioTextReqXml;
     * its response is ignored.
     */
    private void playHasSetAudio(String filePathNameWithSuffix) {
        if (panelDevice.isInit()) {
            smartAnalyseResponse.addHead(false);
            String reqXml = makeAudioTextReqXml(filePathNameWithSuffix);
            LogUtils.dTag(TAG, "reqXml:" + reqXml);
            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
            LogUtils.dTag(TAG, "messages:" + messages);
            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(),
                    1083, (success, responseInfo) -> {

                    });
        } else {
            Toast.makeText(RegionInvadeSetActivity2.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a single REQUEST_PARAM element with FileName and a PlayTimes of "1", serialised
     * without an XML declaration. Any failure is logged, and "" is returned as the body.
     */
    private String makeAudioTextReqXml(String filePathNameWithSuffix) {
        String xmlStr = "";
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.newDocument();
            Element root = document.createElement("REQUEST_PARAM");
            document.appendChild(root);

            root.setAttribute("FileName", filePathNameWithSuffix);
            root.setAttribute("PlayTimes", "1");
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            // Declares gb2312 as the transformer's output encoding, although the result here goes
            // to a StringWriter, so it stays a Java string until the caller turns it into bytes.
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(printWriter);
            transformer.transform(source, result);
            xmlStr = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xmlStr;
    }

    private void showLoading() {
        // A new dialog each time: hideLoading can close only the last one created.
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        // Safe to call when no dialog has been created or it is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first successful load there is nothing to redraw. After it, returning from a
        // time-setting screen refreshes the labels from the shared object.
        if (smartAnalyseResponse != null) {
            showOtherPageSelectState(smartAnalyseResponse);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg) {
        // Handles only LAN exchange results for CMD_GET_ALARM_PD, delivered on the main thread.
        // Other message types and commands are ignored.
        if (eventMsg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) eventMsg._msg_body;
            switch (result.cmd) {
                case PrivateProtocolUtil.Define.CMD_GET_ALARM_PD: {
                    mConfig = (ipc.android.sdk.com.NetSDK_PersonDetectAlarm) ipc.android.sdk.com.NetSDK_PersonDetectAlarm.fromXML(result.response);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initData so that the bus stops delivering events to a
        // destroyed screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each part is redrawn only when its custom-time flag is set, so with neither flag this method
     * changes nothing. The local armingFlag shadows the field, which is not updated here.
     */
    private void showOtherPageSelectState(NetSDK_PersonDetectAlarm alarm) {
        if (isSupportCustomDefenderTime) {
            int armingFlag = Integer.parseInt(alarm.arming_flag);
            if (armingFlag == 0) {
                mViewBinding.sbEnableRegionInvade.setChecked(false);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (armingFlag == 1) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (armingFlag == 2) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (armingFlag == 3) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (armingFlag == 4) {
                mViewBinding.sbEnableRegionInvade.setChecked(true);
                mViewBinding.tvDefenceTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }
        if (isSupportCustomOtherTime) {
            // Light and push labels reuse the same code-to-label helpers as loadConfigToUI.
            showRedBlueLightTime(Integer.parseInt(alarm.alarm_led_enable));
            showPushTime(Integer.parseInt(alarm.alarm_push));

            int enableFlag = Integer.parseInt(alarm.audioPlayAction.enable_flag);
            if (enableFlag == 0) {
                mViewBinding.sbEnableAudioSet.setChecked(false);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_unarmed));
            } else if (enableFlag == 1) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_all_day));
            } else if (enableFlag == 2) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_day));
            } else if (enableFlag == 3) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_armed_during_the_night));
            } else if (enableFlag == 4) {
                mViewBinding.sbEnableAudioSet.setChecked(true);
                mViewBinding.tvAudioTimeChoice.setText(getString(R.string.area_mix_line_customized_arming));
            }
        }
    }

    /**
     * Holds two endpoints as public doubles, with no validation.
     */
    public static class Line {
        public double x1, y1, x2, y2;

        public Line(double x1, double y1, double x2, double y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }
    }


}
