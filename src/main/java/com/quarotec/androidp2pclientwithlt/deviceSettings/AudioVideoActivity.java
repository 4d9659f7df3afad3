/*
 * Builds five setting rows, resolves the device named by the launch intent from the LAN or the P2P
 * manager, and creates a LanSettingCtrl whose listener posts each result as an EventMsg. Event
 * handles those messages on the main thread, filling the row labels or hiding the spinner. Clicks
 * wait until the controller is ready. Labels are filled by the init result or again in onStart. A
 * change that is sent shows the spinner and starts a 6000 ms timeout, which a success or fail
 * message stops.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.video_image_settings.VideoImgSettingsActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Audio and video settings of one device, opened by the hub with its own launch intent: video acquisition,
 * image adjustment, main/sub stream quality and video direction. Quality and direction are read from and set
 * through this screen's controller; the pickers are SelectListActivity results (request code = row tag).
 */
public class AudioVideoActivity extends SettingBaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    /**
     * Tags double as request codes. For the two streams they are also the stream index given to
     * getStreamQuality and setStreamQuality, so MAIN and SUB must stay 0 and 1. onActivityResult
     * treats every code other than VIDEO_DIRECTION_TAG as a stream.
     */
    private static final int MAIN_STREAM_TAG = 0;
    private static final int SUB_STREAM_TAG = 1;
    private static final int VIDEO_DIRECTION_TAG = 3;
    private static final int VIDEO_ACQUISITION = 26;
    private static final int VIDEO_IMAGE_TAG = 35;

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
    @BindView(R.id.scroll_area)
    RelativeLayout scroll_area;
    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;

    /**
     * Rows kept so loadConfigName can set their right-hand text.
     */
    SettingsItem siMainStream, siSubStream, siDirection;
    /**
     * A label's position is the value the controller uses for quality and for the flip pair.
     */
    ArrayList<String> mQualityList, mRotateTypeList;
    private LanSettingCtrl mSettingCtrl;
    DialogTimeoutChecker timeoutChecker;
    /**
     * True between onStart and onStop; while false, Event drops every message except the init
     * result.
     */
    private boolean isFront = true;
    String uid, ablityCaps;
    int mChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_video);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        main_toolbar_iv_left.setTypeface(Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH));
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(R.string.dev_audio_video);
        // Runs when a change gets no answer in time: it hides the spinner and reports a timeout.
        timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, tag -> {
            wait_spin_view.hide();
            ToastUtils.showShort(R.string.tip_set_timeout);
        });

        Intent intent = getIntent();
        // 1 selects a LAN device; -1, the value when the extra is absent, or any other value takes
        // the P2P path.
        int type = intent.getIntExtra(DeviceSettingsActivity.ARG_LAN_OR_P2P, -1);
        uid = intent.getStringExtra(DeviceSettingsActivity.ARG_SERIAL_ID);
        mChannel = intent.getIntExtra(DeviceSettingsActivity.ARG_PLAY_CHANNEL, 0);
        ablityCaps = intent.getStringExtra(DeviceSettingsActivity.ARG_ABILITY_CAPS);
        DeviceManager.Device device = type == 1 ? LanDeviceManager.getInstance().getLanDevice(uid) : DeviceManager.getInstance().findDeviceFromUid(uid);
        // Returning here leaves mSettingCtrl null, which onStart and onDestroy check for; the
        // EventBus registration is still undone in onDestroy.
        if (device == null) {
            finish();
            return;
        }
        // Quality 0..2 and the flip pair (hflip + 2 * vflip) index these labels.
        mQualityList = new ArrayList<>(Arrays.asList(getString(R.string.low), getString(R.string.middle), getString(R.string.hight)));
        mRotateTypeList = new ArrayList<>(Arrays.asList(getString(R.string.normal), getString(R.string.flip_horizontally),
                getString(R.string.flip_vertically), getString(R.string.rotate180)));
        settings_group_content.addView(item(R.string.video_acquisition, VIDEO_ACQUISITION));
        settings_group_content.addView(item(R.string.video_image_adjustment, VIDEO_IMAGE_TAG));
        settings_group_content.addView(siMainStream = item(R.string.main_stream_settings, MAIN_STREAM_TAG));
        settings_group_content.addView(siSubStream = item(R.string.sub_stream_settings, SUB_STREAM_TAG));
        settings_group_content.addView(siDirection = item(R.string.video_direction, VIDEO_DIRECTION_TAG));

        // LAN uses the device's handle; P2P passes the uid and channel plus credentials read from
        // the intent.
        if (type == 1) {
            mSettingCtrl = new LanSettingCtrl(device.lanUserHandle, false, false, false, settingChangeListener);
        } else {
            // These constants are extra keys; a gun-ball device uses the main pair.
            String user = device.isGunBall ? DeviceSettingsActivity.ARG_PLAY_USERNAME_MAIN : DeviceSettingsActivity.ARG_PLAY_USERNAME;
            String pwd = device.isGunBall ? DeviceSettingsActivity.ARG_PLAY_PASSWORD_MAIN : DeviceSettingsActivity.ARG_PLAY_PASSWORD;
            mSettingCtrl = new LanSettingCtrl(uid, mChannel, intent.getStringExtra(user), intent.getStringExtra(pwd), false, false, false, settingChangeListener);
        }
        // Hidden by the init result, or by a failed ability check, in Event.
        wait_spin_view.show();
    }

    /**
     * Each row carries its tag, which onRootClick reads back from the clicked view to choose the
     * action.
     */
    SettingsItem item(int title, int tag) {
        return new SettingsItem(this).initMine(0, getString(title), "", true)
                .showLeftIcon(false)
                .setRootPaddingTopBottom(12, 12)
                .setTextContentSize(15)
                .setTextContentColor(R.color.black)
                .setOnRootClickListener(this, tag);
    }

    @Override
    public void onStart() {
        super.onStart();
        isFront = true;
        // The screens opened from here (video acquisition) work on the current controller: this one.
        if (mSettingCtrl != null) {
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            // Refreshes the labels on return from a child screen, but only once the controller is
            // ready; before that the init result fills them.
            if (mSettingCtrl.isAllReady()) loadConfigName();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isFront = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSettingCtrl != null) mSettingCtrl.stop();
        timeoutChecker.stop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_toolbar_iv_left) finish();
    }

    @Override
    public void onRootClick(View v) {
        // Rows exist only when onCreate got past the device check, so the controller is set here;
        // clicks are ignored until it reports ready.
        if (!mSettingCtrl.isAllReady()) return;
        int tag = (Integer) v.getTag();
        switch (tag) {
            case VIDEO_ACQUISITION:
                startActivity(new Intent(this, VideoAcquisitionActivity.class).putExtra("ARG_UID", uid));
                break;
            case VIDEO_IMAGE_TAG:
                CommonDevice commonDevice = new CommonDevice();
                commonDevice.setIotId(uid);
                commonDevice.setStatus(1);
                // The channel is 0-based in this screen and 1-based in CommonDevice, so channel 0
                // becomes 1.
                commonDevice.setChannelNumber(mChannel + 1);
                commonDevice.setExtraCapabilities(ablityCaps);
                VideoImgSettingsActivity.startActivity(this, commonDevice, uid);
                break;
            case MAIN_STREAM_TAG:
            case SUB_STREAM_TAG:
                // The current label is passed so the picker can mark it; tag 0 or 1 is both the
                // stream index and the request code.
                select(label(mQualityList, mSettingCtrl.getStreamQuality(tag)), tag == MAIN_STREAM_TAG ? R.string.main_stream_settings : R.string.sub_stream_settings, mQualityList, tag);
                break;
            case VIDEO_DIRECTION_TAG:
                select(directionLabel(), R.string.video_direction, mRotateTypeList, tag);
                break;
        }
    }

    void select(String selected, int title, ArrayList<String> list, int requestCode) {
        Intent intent = new Intent(this, SelectListActivity.class);
        intent.putExtra("ARG_TITLE", getString(title));
        intent.putExtra("ARG_SELECTED_ITEM", selected);
        intent.putExtra("ARG_ARRAY", list);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 is handled; a picker closed with back returns RESULT_CANCELED (0) and
        // changes nothing.
        if (resultCode != 1) return;
        String value = data.getStringExtra(DeviceSettingsActivity.ARG_SELECT_RESULT);
        boolean sent;
        if (requestCode == VIDEO_DIRECTION_TAG) {
            // The position of the label encodes both flips: bit 0 is horizontal and bit 1
            // vertical. For example, rotate180 at index 3 gives hflip 1 and vflip 1, and flip
            // vertically at index 2 gives 0 and 1.
            int index = mRotateTypeList.indexOf(value);
            VideoFlip vf = new VideoFlip();
            vf.hflip = index & 1;
            vf.vflip = index >> 1;
            sent = mSettingCtrl.setVideoFlip(vf);
        } else {
            // Here requestCode is 0 or 1 and names the stream; the label's position is the quality
            // level, so middle gives 1.
            sent = mSettingCtrl.setStreamQuality(requestCode, mQualityList.indexOf(value));
        }
        // false means the request was not sent, so no answer is awaited. Otherwise the spinner
        // stays up until a set message or the timeout.
        if (!sent) {
            ToastUtils.showShort(R.string.setting_change_fail);
        } else {
            wait_spin_view.show();
            timeoutChecker.start(6000);
        }
    }

    void loadConfigName() {
        siMainStream.setRightText(label(mQualityList, mSettingCtrl.getStreamQuality(0)));
        siSubStream.setRightText(label(mQualityList, mSettingCtrl.getStreamQuality(1)));
        siDirection.setRightText(directionLabel());
    }

    String directionLabel() {
        VideoFlip vf = mSettingCtrl.getVideoFlip();
        // Reverses the encoding used in onActivityResult: hflip 1 and vflip 0 give index 1, flip
        // horizontally.
        return label(mRotateTypeList, vf.hflip + 2 * vf.vflip);
    }

    static String label(ArrayList<String> list, int index) {
        // Out-of-range values, such as a quality of 3 or -1, show an empty label instead of
        // throwing.
        return index >= 0 && index < list.size() ? list.get(index) : "";
    }

    /**
     * Runs on the main thread, so messages posted from the controller's callbacks can touch views
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // The init result is taken in the background too: it alone hides the first spinner.
        if (!isFront && msg._msg_type != EventMsg.SETTING_INIT_RESULT) return;
        switch (msg._msg_type) {
            case EventMsg.SETTING_INIT_RESULT: // 参数初始化结果
                wait_spin_view.hide();
                // On failure the dialog's button closes the screen.
                if ((Boolean) msg._msg_body) {
                    loadConfigName();
                } else {
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.param_init_fail), (dialog, which) -> finish());
                }
                break;
            case EventMsg.SETTING_SET_FAIL: // 设置失败
                wait_spin_view.hide();
                // Stops the timeout so it does not also report a failure later.
                timeoutChecker.stop();
                ToastUtils.showShort(R.string.setting_change_fail);
                break;
            case EventMsg.SETTING_SET_SUCCESS: // 设置成功
                wait_spin_view.hide();
                timeoutChecker.stop();
                loadConfigName();
                ToastUtils.showShort(R.string.tip_set_success);
                break;
            case EventMsg.SETTING_ABILITY_RESULT: // 设备能力获取结果
                // A non-zero code means the device lacks the feature: the controller is stopped,
                // and a dialog that cannot be cancelled closes the screen on its button.
                if ((Integer) msg._msg_body != 0) {
                    mSettingCtrl.stop();
                    wait_spin_view.hide();
                    TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.dev_no_support), (dialog, which) -> finish()).setCanCancel(false);
                }
                break;
        }
    }

    /**
     * Stream-quality and video-capture results share one pair of messages, so Event treats both
     * alike.
     */
    private static void postSetResult(boolean isOk) {
        EventBus.getDefault().post(EventMsg.NewMsg(isOk ? EventMsg.SETTING_SET_SUCCESS : EventMsg.SETTING_SET_FAIL, ""));
    }

    /**
     * Only the init, stream-quality and video-capture results are forwarded; this screen ignores
     * the other callbacks.
     */
    SettingChangeListener settingChangeListener = new SettingChangeListener() {
        @Override
        public void OnSettingInitResult(boolean isOk) {
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.SETTING_INIT_RESULT, isOk));
        }

        @Override
        public void OnSetStreamQualityResult(boolean isOk) {
            postSetResult(isOk);
        }

        @Override
        public void OnSetVideoCaptureResult(boolean isOk) {
            postSetResult(isOk);
        }

        @Override
        public void OnSetAlarmLinkageResult(boolean isOk) {
        }

        @Override
        public void OnSetMotionSensitivityResult(boolean isOk) {
        }

        @Override
        public void OnSetPDSensitivityResult(boolean isOk) {
        }

        @Override
        public void OnSetRecordModeResult(boolean isOk) {
        }

        @Override
        public void OnRebootResult(boolean isOk) {
        }

        @Override
        public void OnRestoreResult(boolean isOk) {
        }

        @Override
        public void OnSetWifiConfigResult(boolean isOk) {
        }

        @Override
        public void OnSyncTimeResult(boolean isOk) {
        }

        @Override
        public void OnFormatResult(boolean isOk) {
        }
    };
}
