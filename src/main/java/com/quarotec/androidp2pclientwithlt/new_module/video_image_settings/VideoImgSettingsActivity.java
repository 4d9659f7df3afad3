/*
 * Shows a device's live video and lets the user adjust its brightness, contrast, saturation and
 * sharpness over a private XML protocol sent through a PanelDevice. startActivity opens the screen
 * only for supported devices. initData reads the extras and starts panel init, and a successful
 * init calls loadData, which starts the player and fetches the current capture settings. Those
 * settings are kept in lightConfigResponse, the state shared by updateUi, saveData and
 * resetVideoConfig. Until the fetch succeeds it stays null, and every save or reset only shows an
 * error toast. onDestroy releases the panel.
 */
package com.quarotec.androidp2pclientwithlt.new_module.video_image_settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityImgAdjustBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.RealStreamPlayerFragment;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.LightConfigResponse;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.xw.repo.BubbleSeekBar;

import java.io.UnsupportedEncodingException;

public class VideoImgSettingsActivity extends BaseActivity<ActivityImgAdjustBinding, VideoImgSettingsViewModel> {
    private static final String TAG = VideoImgSettingsActivity.class.getSimpleName();

    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";

    private static final String hz50 = "50HZ";
    private static final String hz60 = "60HZ";

    private static final String intent_key_device = "device";

    private Typeface mIconfont;
    private CommonDevice mCommonDevice;
    private String uid;
    private RealStreamPlayerFragment video_player_frag;
    private LightConfigResponse lightConfigResponse;

    private PanelDevice panelDevice;

    private DeviceManager.Device mMainDevice;
    private DeviceManager.Device.SubDevice subDevice1;

    /**
     * Unsupported devices get a short toast and no screen is opened. The device goes in as a
     * Serializable extra and the uid under ARG_SERIAL_ID, and initData reads both back under the
     * same keys.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String uid) {
        if (!commonDevice.isSupport) {
            Toast.makeText(context, context.getString(R.string.device_no_support), Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(context, VideoImgSettingsActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(ARG_SERIAL_ID, uid);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_img_adjust;
    }

    @Override
    protected Class<VideoImgSettingsViewModel> getViewModel() {
        return VideoImgSettingsViewModel.class;
    }

    @Override
    protected void initData() {
        // The fragment is looked up from the inflated layout here so that initPlayer can start
        // playback on it later.
        video_player_frag = (RealStreamPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.video_player_frag);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        mViewBinding.mainToolbarIvLeft.setTypeface(mIconfont);
        mViewBinding.toolbarTitle.setText(getString(R.string.video_image_adjustment));

        // initData relies on startActivity having set this extra, because the panel below is built
        // from its iotId straight away.
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        uid = getIntent().getStringExtra(ARG_SERIAL_ID);

        // Data loads only after the panel reports a successful init; a failed init closes the
        // screen. An init that answers after the screen is gone releases the panel instead.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, data) -> {
            if (isDestroyed()) {
                panelDevice.uninit();
            } else if (success) {
                loadData();
            } else {
                Toast.makeText(VideoImgSettingsActivity.this, getString(R.string.get_device_info_ecception), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

        mViewBinding.mainToolbarIvLeft.setText(R.string.icon_back);

        mViewBinding.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // Reset writes fixed defaults to the device rather than re-reading its settings.
        mViewBinding.btnReset.setOnClickListener(v -> {
            resetVideoConfig();
        });

        // Each of the four bars saves only when the finger is lifted, not on every progress
        // change, so one drag sends one set command. Each save sends all four current values, not
        // only the bar that moved.
        mViewBinding.sbLightValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });
        mViewBinding.sbContrastRatioValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });

        mViewBinding.sbSaturationValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });

        mViewBinding.sbSharpnessValue.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                super.getProgressOnActionUp(bubbleSeekBar, progress, progressFloat);
                saveData();
            }
        });
    }

    /**
     * Reads the four bars' current progress and writes them as decimal strings into the capture
     * section of the cached response. The cached object is changed in place, so later saves and
     * resets start from these values. For example, brightness at 200 becomes "200" before
     * sendVideoConfig builds the request.
     */
    private void saveData() {
        if (lightConfigResponse == null) {
            Toast.makeText(VideoImgSettingsActivity.this, getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
            return;
        }
        LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO =
                lightConfigResponse
                        .getXmlTopsee()
                        .getMessageBody()
                        .getCapture();

        int iBrightness = mViewBinding.sbLightValue.getProgress();
        int iContrast = mViewBinding.sbContrastRatioValue.getProgress();
        int iSaturation = mViewBinding.sbSaturationValue.getProgress();
        int iSharpness = mViewBinding.sbSharpnessValue.getProgress();

        captureDTO.setBrightness(iBrightness + "");
        captureDTO.setContrast(iContrast + "");
        captureDTO.setSaturation(iSaturation + "");
        captureDTO.setSharpness(iSharpness + "");
        sendVideoConfig(captureDTO);
    }

    /**
     * Sets brightness, contrast, saturation and sharpness to 128, clears both flips and
     * anti-flicker, and sets TV system "1" in the cached capture section. It sends the result,
     * then refreshes the UI from the same object so the bars move to 128. The UI refresh does not
     * wait for the send callback, so the bars show the defaults even if the device rejects them.
     */
    private void resetVideoConfig() {
        if (lightConfigResponse == null) {
            Toast.makeText(VideoImgSettingsActivity.this, getString(R.string.save_device_config_error), Toast.LENGTH_SHORT).show();
            return;
        }
        LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO =
                lightConfigResponse
                        .getXmlTopsee()
                        .getMessageBody()
                        .getCapture();

        captureDTO.setBrightness("128");
        captureDTO.setContrast("128");
        captureDTO.setSaturation("128");
        captureDTO.setSharpness("128");
        captureDTO.setHFlip("0");
        captureDTO.setVFlip("0");
        captureDTO.setForctAntiflicker("" + (0));
        captureDTO.setTVSystem("1");
        sendVideoConfig(captureDTO);
        updateUi(lightConfigResponse);
    }

    /**
     * Mirror the values last parsed by updateUi. The int defaults apply until a response has been
     * parsed.
     */
    private boolean isVerticalDirection = false;
    private boolean isHorizontalDirection = false;
    private boolean isForctAntiflicker = false;
    private int iBrightness = 128;
    private int iContrast = 128;
    private int iSaturation = 128;
    private int iSharpness = 128;
    private int iTvSystem = 0;

    /**
     * The player starts before the status check in realLoadData, so video playback is attempted
     * even when the settings request is skipped.
     */
    private void loadData() {
        initPlayer();

        realLoadData();
    }

    private void checkDeviceState() {
    }

    /**
     * Fetches the capture settings with an empty request body. Only a successful callback with
     * data stores the response and fills the bars. Any other outcome leaves lightConfigResponse
     * null, so later saves and resets only toast an error.
     */
    private void realLoadData() {
        //设备在线才进行请求
        if (mCommonDevice.getStatus() != 1)
            return;
        LogUtils.dTag(TAG, "panelDevice is init...");
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messageBody = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE,
                reqXml);
        LogUtils.dTag(TAG, "messages:" + messageBody);
        PrivateProtocolUtil.p2PSendXml(panelDevice,
                messageBody.getBytes(),
                PrivateProtocolUtil.Define.CMD_GET_MEDIA_VIDEO_CAPTURE,
                (success, data) -> {
                    LogUtils.dTag(TAG, "messages1:");
                    if (success && data != null) {
                        // The callback's data is cast directly, so the fetch relies on p2PSendXml
                        // returning a LightConfigResponse for this command.
                        lightConfigResponse = (LightConfigResponse) data;

                        LogUtils.dTag(TAG, "messages2:" + data);
                        updateUi(lightConfigResponse);
                        new Handler().postDelayed(() -> registerSwitchListener(), 800);
                    }
                });
    }

    /**
     * Returns without any toast when the device is not online or the panel has not finished init.
     * Otherwise it sends the set command and toasts success or failure from the callback.
     */
    private void sendVideoConfig(LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO) {
        //设备在线才进行请求
        if (mCommonDevice.getStatus() != 1)
            return;
        if (panelDevice == null || !panelDevice.isInit())
            return;
        // Serialises the edited capture section into the XML request body that is wrapped in the
        // set message below.
        String reqXml = LightConfigResponse.getLightSetCapture(captureDTO);
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        String messageBody = PrivateProtocolUtil.generateAJNormalConfigString(
                mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE,
                reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messageBody);
        try {
            // The set request is encoded as gb2312 bytes, while the get request uses the platform
            // default charset.
            PrivateProtocolUtil.p2PSendXml(panelDevice,
                    messageBody.getBytes("gb2312"),
                    PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE,
                    (success, data) -> {
                        if (success) {
                            ToastUtil.showShort(getString(R.string.save_device_config_success));
                        } else {
                            ToastUtil.showShort(getString(R.string.save_device_config_error));
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtil.showShort(getString(R.string.save_device_config_error));
        }
    }

    private void registerSwitchListener() {

    }

    /**
     * Parses each capture field with Integer.parseInt and moves the matching bar. A null or
     * non-numeric value throws, and the catch stops the update at that point. For example, if
     * contrast is "abc", brightness is applied but contrast, saturation and sharpness keep their
     * old bar positions and field values.
     */
    private void updateUi(LightConfigResponse lightConfigResponse) {
        try {
            LightConfigResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.CaptureDTO captureDTO =
                    lightConfigResponse
                            .getXmlTopsee()
                            .getMessageBody()
                            .getCapture();
            iBrightness = Integer.parseInt(captureDTO.getBrightness());
            mViewBinding.sbLightValue.setProgress(iBrightness);

            iContrast = Integer.parseInt(captureDTO.getContrast());
            mViewBinding.sbContrastRatioValue.setProgress(iContrast);

            iSaturation = Integer.parseInt(captureDTO.getSaturation());
            mViewBinding.sbSaturationValue.setProgress(iSaturation);

            iSharpness = Integer.parseInt(captureDTO.getSharpness());
            mViewBinding.sbSharpnessValue.setProgress(iSharpness);

            String hFlip = captureDTO.getHFlip();
            String vFlip = captureDTO.getVFlip();
            // Only the exact string "1" counts as on; "0", null or any other value is off.
            isVerticalDirection = "1".equals(vFlip);
            isHorizontalDirection = "1".equals(hFlip);
            isForctAntiflicker = "1".equals(captureDTO.getForctAntiflicker());
            // TV system is parsed last, so a bad value here leaves all earlier fields already
            // updated.
            iTvSystem = Integer.parseInt(captureDTO.getTVSystem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the registered device by iotId and takes the uid of the sub-device at index 1,
     * replacing the uid from the intent. If the device is not found or has fewer than two
     * sub-devices, the exception is caught and the intent uid stays.
     */
    private void initPlayer() {
        try {
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
            subDevice1 = mMainDevice.subDevicesList.get(1);
            uid = subDevice1.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //播放视频
            if (mCommonDevice.isGunBall()) {
                video_player_frag.startPlayP2p(uid, mCommonDevice.getChannelNumber(),
                        mCommonDevice.getDeviceName(), mCommonDevice.getProductKey());
            } else {
                video_player_frag.startPlayP2p(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(),
                        mCommonDevice.getDeviceName(), mCommonDevice.getProductKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uninit is called only for a panel that finished init. One still initialising is
        // released by its init callback.
        if (panelDevice != null && panelDevice.isInit()) {
            panelDevice.uninit();
        }
    }
}
