/*
 * Lets the user pick, synthesise from text, or record a short voice clip, upload it to a camera
 * device, and set the device file path as the audio played by an alarm action. On start it asks
 * for the device's OEM MP3 file list in two ways. The current control's P2PSystemControl reply
 * arrives as an EventBus event and fills the clickable file list. Once the panel device has
 * initialised, a panel query's reply selects the matching spinner entry. Uploads run one at a time
 * on a single-thread executor: a start message, 4096-byte chunks paced by one-second sleeps, then
 * an empty chunk. After that the list is fetched again with mApplyUpload set, so its reply writes
 * the uploaded path into the region-intrusion or over-step config via setAudioFile.
 */
package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_voice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.NetSDK_FileTransport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmVoiceBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.model.LTDeviceSharedUserListModel;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.textview.IosLoadingDialog;
import com.quarotec.androidp2pclientwithlt.new_module.util.AppConstant;
import com.quarotec.androidp2pclientwithlt.new_module.util.MediaUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PermissionTool;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.ToastTools;
import com.quarotec.androidp2pclientwithlt.new_module.util.TranscodeUtils;
import com.quarotec.txt2voicesynthesizer.OnlineText2Voice;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import io.github.krtkush.lineartimer.LinearTimer;

import ipc.android.sdk.com.NetSDK_PersonDetectAlarm;
import ipc.android.sdk.com.NetSDK_RecordList;
import ipc.android.sdk.com.NetSDK_Record_File_List;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
 * Screen for choosing an alarm voice; it also acts as the click listener for each file row built
 * in loadUserList, setAudioFile and onRootClick.
 */
public class CustomAlarmVoiceActivity extends BaseActivity<ActivityCustomAlarmVoiceBinding, CustomAlarmVoiceViewModel> implements SettingsItem.OnRootClickListener {

    public static final String TAG = CustomAlarmVoiceActivity.class.getSimpleName();


    /**
     * 录制的提示音
     */
    private static final String RECORD_VOICE_DESC = "录制的提示音";


    public static final String ARG_LAN_DEV = "ARG_LAN_DEV";


    /**
     * Device path restored by the reset buttons: resetDefaultVoice passes it straight to
     * setAudioFile, with no upload.
     */
    private static String DEFAULT_VOICE_DEVICE_PATH = "/opt/ch/attention.mp3";


    /**
     * Destination path named in every upload's start message, so each upload, whether
     * text-to-speech or recorded, targets the same device path; applyUploadedFile later looks for
     * a listed path containing "upload".
     */
    private static String CUSTOM_VOICE_DEVICE_PATH = "/mnt/nand/upload.mp3";
    private static String CUSTOM_VOICE_DEVICE_PATH1 = "/tmp/oem/mp3/tts.mp3";
    /**
     * Tab selectors passed to switchTabsLayout; initData opens on the text-to-speech tab.
     */
    private static final int TYPE_TEXT_2_VOICE = 0, TYPE_RECORD_VOICE = 1;
    /**
     * Stays null until realLoadData runs, which only happens after the panel device initialises,
     * so every path that queues a MyRun checks it or is reached only after such a check. Each
     * realLoadData call replaces it with a new single-thread executor.
     */
    private ExecutorService executorService;

    /**
     * Intent extra with the device path of the voice currently set; loadUserList marks the row
     * equal to it and reFreshUi looks up its description, so it is expected to be non-null.
     */
    public static final String ARG_SELECT_AUDIO_FILE = "ARG_SELECT_AUDIO_FILE";
    /**
     * Values of the "custom_alarm_time_intent_key" extra; they pick which settings screen's static
     * config setAudioFile edits.
     */
    public static final int TYPE_REGION = 11;
    public static final int TYPE_OVER_STEP = 12;

    /**
     * Person-detect config parsed from the current control's config XML in initData; onRootClick
     * writes the tapped file path into it and sends it back.
     */
    private NetSDK_PersonDetectAlarm mConfig;
    private IosLoadingDialog iosLoadingDialog;
    /**
     * Progress bar running for 8000 ms while the talk button is held, matching the eight-second
     * limit checked by the chronometer listener.
     */
    private LinearTimer linearTimer;

    //录音相关
    boolean isRecording = false;
    /**
     * Shared recorder; initRecord sets its format and folder each time the record tab opens, and
     * getRecordRealPath returns the last recording's file for listening and uploading.
     */
    final RecordManager recordManager = RecordManager.getInstance();

    /**
     * Wait dialog opened in initData and closed by Event when the file-list reply arrives.
     */
    private TipDialog tipDialog;


    private String mSelectedPath;
    private PanelDevice panelDevice;
    private CommonDevice mCommonDevice;
    private int mActionType;
    /**
     * Request XML built once in initData and reused for every list refresh sent through the
     * current control.
     */
    private String mReqFileXml;
    /**
     * Latest parsed panel reply; applyUploadedFile reads it, so it must be set before that method
     * runs.
     */
    private AudioFileResponse audioFileResponse;
    /**
     * Set only at the end of an upload body; the next panel list reply consumes it to apply the
     * uploaded file.
     */
    private boolean mApplyUpload;

    /**
     * The flag is cleared first so only one reply applies the upload. It then picks the first
     * listed path containing "upload". Example: with "/opt/ch/attention.mp3" and
     * "/mnt/nand/upload.mp3" listed, the second is passed to setAudioFile. If no path matches, the
     * progress dialog opened by MyRun stays open.
     */
    private void applyUploadedFile() {
        mApplyUpload = false;
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> recordFile = audioFileResponse.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        for (int i = 0; i < recordFile.size(); i++) {
            AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto = recordFile.get(i);
            String filePath = recordfiledto.getFilePath();
            if (filePath.contains("upload")) {
                hideProgressDialog();
                setAudioFile(filePath);
                break;
            }
        }
    }


    /**
     * Index of the last spinner entry, which stands for custom text; with five entries it is 4.
     */
    private int mCustomIndex;
    private String[] tipsStringArray;
    private int mSelectedIndex = 0;
    /**
     * Description sent with the next upload. The spinner listener sets it to the entry text,
     * text2Voice replaces it with the text actually synthesised, and recordings use
     * RECORD_VOICE_DESC.
     */
    private String mAudioDesc;
    /**
     * Last file handed to playVoice, even if missing; showUploadAudio uploads it when the user
     * confirms after playback.
     */
    private String mLocalAudioPath = "";
    private String mSelectedPathOld = "";
    /**
     * Files under /opt/ch/ from the latest list event: devno holds the device path, userid the
     * shown name, desc the raw unicode description.
     */
    List<LTDeviceSharedUserListModel.DUserItem> mFilesList = new ArrayList<>();
    private com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm smartAnalyseResponse1;


    /**
     * Receives MediaUtil's playback messages: what 0 opens the dialog, 1 closes it and offers to
     * upload the played file, 2 closes it with an error toast. Returning false leaves the message
     * to the Handler's own handleMessage.
     */
    Handler playHandler = new Handler(message -> {

        switch (message.what) {
            case 0:
                showProgressDialog();
                break;
            case 1:
                //播放成功
                hideProgressDialog();
                showUploadAudio();
                break;
            case 2:
                hideProgressDialog();
                Toast.makeText(this, "播放出错！", Toast.LENGTH_SHORT).show();
                break;
        }
        return false;
    });

    /**
     * Main-thread handler used only to delay checkPerm; its callbacks are cleared in realLoadData
     * and onDestroy.
     */
    Handler handler = new Handler();



    /**
     * Packs the three extras initData reads back. commonDevice travels as a Serializable, and
     * actionType should be TYPE_REGION or TYPE_OVER_STEP for setAudioFile to send anything.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, String audioFilePath,int actionType) {
        Intent intent = new Intent(context, CustomAlarmVoiceActivity.class);
        intent.putExtra(ARG_SELECT_AUDIO_FILE, audioFilePath);
        intent.putExtra("device", commonDevice);
        intent.putExtra("custom_alarm_time_intent_key", actionType);
        context.startActivity(intent);
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_custom_alarm_voice;
    }

    @Override
    protected Class<CustomAlarmVoiceViewModel> getViewModel() {
        return CustomAlarmVoiceViewModel.class;
    }

    @Override
    protected void initData() {
        // Registered before the list request below so the reply event reaches Event; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mConfig = (NetSDK_PersonDetectAlarm) NetSDK_PersonDetectAlarm.fromXML(CurrentCtrl.getInstance().getCurrentCtrl().mPersonDetectAlarmCfg.toXMLString());
        mSelectedPath = getIntent().getStringExtra(ARG_SELECT_AUDIO_FILE);
        //数组最后一个是自定义的
        tipsStringArray = getResources().getStringArray(R.array.spinner_string);
        // Example: a five-entry array gives 4, the entry that reveals the custom text box.
        mCustomIndex = tipsStringArray.length - 1;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        mActionType = getIntent().getIntExtra("custom_alarm_time_intent_key", 0);
        mViewBinding.toolbar.toolbarTitle.setText("设置报警语音");
        switchTabsLayout(TYPE_TEXT_2_VOICE);
        // The panel device is built only for a device with status 1 and non-empty extra
        // capabilities. Otherwise panelDevice and executorService stay null, and the upload and
        // set paths end in the timeout toast.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            panelDevice = new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, (success, result) -> {
                if (success) {
                    realLoadData();
                }
            });
        }

        // Bar length matches the eight-second recording limit.
        linearTimer = new LinearTimer.Builder()
                .linearTimerView(mViewBinding.linearTimer)
                .duration(8000)
                .build();


        iosLoadingDialog = new IosLoadingDialog(this);
        // Not cancelable, so the user cannot close it while an upload is still sending chunks.
        iosLoadingDialog.setCancelable(false);

        tipDialog = WaitDialog.build(this);
        tipDialog.show();
        mReqFileXml = makeOEMMP3FilesReqXml();
        // This request's reply comes back as a LAN_SETTING_EXCHANGE_RESULT event, which closes
        // tipDialog and fills the file list.
        CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, mReqFileXml);
    }

    @Override
    protected void initListener() {

        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });

        mViewBinding.clText2Voice.setOnClickListener(v -> {
            switchTabsLayout(TYPE_TEXT_2_VOICE);
        });

        mViewBinding.clRecordVoice.setOnClickListener(v -> {
            switchTabsLayout(TYPE_RECORD_VOICE);
        });

        // The text box is hidden on every selection and shown again only for the custom index.
        // mAudioDesc takes the spinner text even for the custom entry, and text2Voice later
        // overwrites it with the typed text.
        mViewBinding.spinnerVoiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedIndex = position;
                mViewBinding.llShowInputText.setVisibility(View.INVISIBLE);
                if (position == mCustomIndex) {
                    //自定义
                    mViewBinding.llShowInputText.setVisibility(View.VISIBLE);
                    showSoftInputFromWindow(mViewBinding.etInputVoiceText);
                }
                mAudioDesc = tipsStringArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Hold to record, release to stop. Returning true consumes ACTION_DOWN, which the view
        // needs in order to receive the later ACTION_UP.
        mViewBinding.ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        startCountDown();
                        break;
                    case MotionEvent.ACTION_UP://抬起
                        stopCountDown();
                        break;
                }
                return true;
            }
        });

        // The chronometer text has the form "MM:SS", so split[1] is the seconds. Example: "00:08"
        // gives 8, which stops the recording and shows the time-limit toast.
        mViewBinding.timer.setOnChronometerTickListener(chronometer -> {
            String string = chronometer.getText().toString();
            String[] split = string.split(":");
            int second = Integer.parseInt(split[1]);
            if (second >= 8) {
                ToastUtils.showShort(getString(R.string.record_time_eight));
                stopCountDown();
            }
        });

        //试听
        mViewBinding.btnListen.setOnClickListener(v -> {
            // Synthesises the chosen text and plays it; when playback finishes, playHandler offers
            // to upload the same file.
            text2Voice(mSelectedIndex, true);
        });

        //试听
        mViewBinding.btnListen1.setOnClickListener(v -> {
            // Plays the last recording; playVoice only warns if nothing has been recorded yet.
            String recordRealPath = recordManager.getRecordRealPath();
            playVoice(recordRealPath);
        });

        //重置
        mViewBinding.llReset.setOnClickListener(v -> {
            resetDefaultVoice();
        });
        mViewBinding.llReset1.setOnClickListener(v -> {
            // Both reset buttons end in resetDefaultVoice.
            mViewBinding.llReset.performClick();
        });

        //上传
        mViewBinding.btnUpload.setOnClickListener(v -> {
            // Uploads need the panel device; the executor exists only once it has initialised.
            if (executorService == null) {
                Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The visible tab decides the source: text is synthesised and then queued by
            // text2Voice's callback, while a recording is queued directly with RECORD_VOICE_DESC.
            if (mViewBinding.llLayoutText2Voice.getVisibility() == View.VISIBLE) {
                text2Voice(mSelectedIndex, false);
            } else {
                String recordRealPath = recordManager.getRecordRealPath();
                if (FileUtils.isFileExists(recordRealPath)) {
                    executorService.execute(new MyRun(recordRealPath, RECORD_VOICE_DESC));
                } else {
                    ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);

                }
            }
        });


        mViewBinding.btnUpload1.setOnClickListener(v -> {
            // The second upload button reuses the first one's checks.
            mViewBinding.btnUpload.performClick();
        });

    }


    /**
     * The dialog opened here is closed on every setAudioFile branch, for the region type only once
     * the device replies.
     */
    private void resetDefaultVoice() {
        showProgressDialog();
        setAudioFile(DEFAULT_VOICE_DEVICE_PATH);
    }

    /**
     * Playback runs through MediaUtil, which reports progress to playHandler; the path is kept for
     * showUploadAudio first.
     */
    private void playVoice(String path) {
        mLocalAudioPath = path;
        if (FileUtils.isFileExists(path)) {
            MediaUtil.build().startMediaMusic(getApplication(), path, playHandler);
        } else {
            ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);
        }
    }


    /**
     * Output always goes to tts.mp3 in AUDIO_FILE_SAVE_PATH, replacing the previous result. isPlay
     * chooses between playing the file and queuing it for upload. The speaker is "xiaoyu" when the
     * male-voice button is checked and "xiaoyan" otherwise.
     */
    private void text2Voice(int index, boolean isPlay) {
        String pcmFile = AppConstant.AUDIO_FILE_SAVE_PATH + File.separator + "tts.mp3";

        String speaker = mViewBinding.rbBoyVoice.isChecked() ? "xiaoyu" : "xiaoyan";
        String inputStr = "";
        // Custom text is trimmed, and an empty result stops here before any dialog opens; other
        // indexes use the spinner's own text.
        if (index == mCustomIndex) {
            inputStr = mViewBinding.etInputVoiceText.getText().toString().trim();
            //自定义
            if (TextUtils.isEmpty(inputStr)) {
                ToastTools.showWarningTips(this, "请输入语音文字！", Toast.LENGTH_SHORT);
                return;
            }
        } else {
            inputStr = getResources().getStringArray(R.array.spinner_string)[index];
        }

        mAudioDesc = inputStr;

        LogUtils.dTag(TAG, "tts file savePath:" + pcmFile +
                ",speaker:" + speaker + ",inputStr:" + inputStr);
        // Opened before the request; every outcome of the callback below, and a refused request,
        // closes it.
        showProgressDialog();

        if (!OnlineText2Voice.getInstance().SynthesizerToFile(inputStr, speaker,
                pcmFile, new OnlineText2Voice.SynthesizerProgress() {
                    @Override
                    public void onSynthesizerProgress(int currentPosition) {
                        LogUtils.dTag(TAG, "语音转换进度：" + currentPosition);
                    }

                    @Override
                    public void onSynthesizerComplete(boolean error, String pcm_path) {
                        Log.d(TAG, "onSynthesizerComplete:返回的pcm_path:" + pcm_path + ";" + error);
                        if (!error) {
                            File file = new File(pcm_path);
                            if (file.exists() && file.length() > 0) {
                                // The callback's UI work is posted with runOnUiThread.
                                runOnUiThread(() -> {
                                    hideProgressDialog();
                                    if (isPlay) {
                                        //播放上传的
                                        playVoice(pcm_path);
                                    } else {
                                        //上传
                                        LogUtils.dTag(TAG, "==========》开始上传语音===：" + mAudioDesc);
                                        // Reached only from the upload button, which has already
                                        // checked that executorService exists.
                                        executorService.execute(new MyRun(pcm_path, mAudioDesc));
                                    }
                                });
                            }
                        } else {
                            Log.w(TAG, "onSynthesizerComplete fail!");
                            // A failed synthesis removes its partial output so a later listen does
                            // not play it.
                            new File(pcm_path).delete();
                            runOnUiThread(() -> {
                                hideProgressDialog();
                                Toast.makeText(CustomAlarmVoiceActivity.this,
                                        R.string.tts_fail,
                                        Toast.LENGTH_SHORT
                                ).show();
                            });
                        }
                    }
                })) {
            // The engine is set up only after panel init; a request it does not take closes the
            // dialog.
            Log.e(TAG, "OnlineText2Voice fail!");
            // A false return means no callback will come, so the dialog is closed here.
            hideProgressDialog();
            Toast.makeText(this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Confirmation shown after local playback. On OK it uploads mLocalAudioPath if the file
     * exists, with RECORD_VOICE_DESC in the record tab and the synthesised text otherwise.
     */
    private void showUploadAudio() {
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_set_record_audio), getString(R.string.ok), (dialog, which) -> {
            try {
                if (!TextUtils.isEmpty(mLocalAudioPath) && FileUtils.isFileExists(mLocalAudioPath)) {
                    LogUtils.dTag(TAG, "audio file:" + mLocalAudioPath);
                    if (mViewBinding.llLayoutRecordVoice.getVisibility() == View.VISIBLE) {
                        mAudioDesc = RECORD_VOICE_DESC;
                    }
                    if (executorService == null) {
                        Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    executorService.execute(new MyRun(mLocalAudioPath, mAudioDesc));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, getString(R.string.cancel));

    }

    /**
     * Called both when the button is released and when the chronometer reaches eight seconds; the
     * pause is wrapped so a bar in an unexpected state does not break stopping.
     */
    private void stopCountDown() {
        mViewBinding.timer.stop();
        recordManager.stop();
        isRecording = false;
        mViewBinding.ivTalk.setPressed(false);
        if (linearTimer != null) {
            try {
                linearTimer.pauseTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pending playback messages are dropped so a late upload prompt cannot appear during
     * recording. Any earlier recording is stopped before the new one starts. Resetting the base to
     * now makes the chronometer count from 00:00 again.
     */
    private void startCountDown() {
        mViewBinding.timer.setText("00:00");
        playHandler.removeCallbacksAndMessages(null);
        try {
            linearTimer.resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordManager.stop();
        mViewBinding.timer.stop();
        mViewBinding.timer.setBase(SystemClock.elapsedRealtime());
        mViewBinding.timer.start();
        recordManager.start();
        isRecording = true;
        mViewBinding.ivTalk.setPressed(true);
        try {
            linearTimer.startTimer();
        } catch (Exception e) {

        }
    }


    /**
     * Both panels and underlines are reset first, then only the chosen tab is shown and
     * highlighted. Opening the record tab checks the permission and re-initialises the recorder
     * each time.
     */
    private void switchTabsLayout(int type) {

        mViewBinding.llLayoutRecordVoice.setVisibility(View.GONE);
        mViewBinding.llLayoutText2Voice.setVisibility(View.GONE);

        mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.gray_11));
        mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.gray_11));

        switch (type) {
            case TYPE_TEXT_2_VOICE:

                mViewBinding.llLayoutText2Voice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineText2Voice.setBackgroundColor(getResources().getColor(R.color.title_text_color));
                break;
            case TYPE_RECORD_VOICE:
                mViewBinding.llLayoutRecordVoice.setVisibility(View.VISIBLE);
                mViewBinding.viewBottomLineRecord.setBackgroundColor(getResources().getColor(R.color.title_text_color));

                //录制语音
                checkPermissionRecord();
                break;
        }
    }

    /**
     * With permission already held it goes straight to initRecord. On denial it offers the app's
     * system settings page, and cancelling only shows a toast.
     */
    private void checkPermissionRecord() {
        if (!PermissionTool.checkAppPermission(this, Permission.RECORD_AUDIO, getPackageName())) {
            XXPermissions.with(this).permission(Permission.RECORD_AUDIO)
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            initRecord();
                            return;
                        } else {
                            TipDialogs.showQuestionDialog(
                                    this,
                                    "温馨提示",
                                    "需要录音权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        //跳转到应用详情界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }, "取消",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        ToastUtil.showShort("需要录音权限！");
                                    });
                        }
                    });
        } else {
            initRecord();
        }
    }

    /**
     * Records MP3 at 16000 Hz with 8-bit PCM encoding into the app's external cache folder;
     * getRecordRealPath later returns the file made under these settings.
     */
    private void initRecord() {
        recordManager.init(AppUtils.getApp(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        String recordDir = this.getExternalCacheDir().getAbsolutePath() + File.separator;
        LogUtils.dTag(TAG, "recordDir:" + recordDir);
        recordManager.changeRecordDir(recordDir);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
    }

    /**
     * Makes sure AUDIO_FILE_SAVE_PATH exists, since text2Voice writes there. On Android 11 and
     * later it needs all-files access and asks for it through a dialog whose cancel button closes
     * the screen. On older versions the permission is requested through XXPermissions. mkdir
     * creates only the last folder level.
     */
    private void checkPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                TipDialogs.showQuestionDialog(this,
                        "温馨提示", "需要开启文件访问权限！",
                        "去开启", (dialog, which) -> {
                            XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean allGranted) {
                                            LogUtils.dTag(TAG, "XXPermissions:" + allGranted);
                                            if (allGranted) {
                                                File audioDir = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                                                if (!audioDir.exists()) {
                                                    audioDir.mkdir();
                                                }
                                            } else {
                                                Toast.makeText(CustomAlarmVoiceActivity.this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                            if (doNotAskAgain) {
                                                XXPermissions.startPermissionActivity(getApplication(), permissions);
                                            }
                                        }
                                    });
                        }, "取消", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
            } else {
                File audioDir = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                if (!audioDir.exists()) {
                    audioDir.mkdir();
                }
            }
        } else {

            XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE)
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            File audioDir = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                            if (!audioDir.exists()) {
                                audioDir.mkdir();
                            }
                        } else {
                            TipDialogs.showQuestionDialog(
                                    this,
                                    "温馨提示",
                                    "此次操作需要文件访问权限！",
                                    "去开启",
                                    (dialog, which) -> {
                                        //跳转到应用详情界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);


                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }, "取消",
                                    (dialog, which) -> {
                                        dialog.dismiss();
                                        Toast.makeText(CustomAlarmVoiceActivity.this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                                    });
                        }
                    });
        }
    }

    /**
     * Runs after panel init and again after each upload. It starts the text-to-speech engine,
     * makes a new executor and schedules checkPerm 200 ms later, cancelling any check still
     * pending. It then queries the file list through the panel device.
     */
    private void realLoadData() {
        OnlineText2Voice.getInstance().initEngine(this);
        executorService = Executors.newSingleThreadExecutor();
        //获取当前设备当中的音频文件列表

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPerm();
            }
        }, 200);

        String reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml1:" + reqXml);

        String messagesBody = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, reqXml);
        LogUtils.dTag(TAG, "messages:" + messagesBody);
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query", panelDevice, messagesBody.getBytes(), PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, (success, result) -> {
            if (success) {
                //解析数据
                try {
                    // A pending upload is applied before the spinner is refreshed from the same
                    // reply; a cast or parse failure skips both.
                    audioFileResponse = (AudioFileResponse) result;
                    if (mApplyUpload) applyUploadedFile();
                    reFreshUi(audioFileResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Finds the description of the file matching mSelectedPath, falling back to the last spinner
     * entry. Two paths also count as matching when both contain "upload" or "tts"; example:
     * "/mnt/nand/upload.mp3" matches a listed "/tmp/oem/mp3/tts.mp3". The description's encoding,
     * minus its first six characters, is compared with each spinner entry's encoding. With no
     * match, the custom entry is selected.
     */
    private void reFreshUi(AudioFileResponse response) {
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> recordFile = response.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        String[] stringArray = getResources().getStringArray(R.array.spinner_string);
        String alarmVoiceDesc = stringArray[stringArray.length - 1];
        if (recordFile != null) {
            for (int i = 0; i < recordFile.size(); i++) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto = recordFile.get(i);
                String filePath = recordfiledto.getFilePath();
                String unicodeDesc = recordfiledto.getUnicodeDesc();
                // Throws if mSelectedPath is null, which the catch in realLoadData absorbs.
                if (mSelectedPath.equals(filePath) || ((mSelectedPath.contains("upload") || mSelectedPath.contains("tts")) && (filePath.contains("upload") || filePath.contains("tts")))) {
                    alarmVoiceDesc = TranscodeUtils.parseUnicodeToStr(unicodeDesc);
                    break;
                }
            }
        }

        LogUtils.dTag(PrivateProtocolUtil.TAG, "alarmVoiceDesc:" + alarmVoiceDesc);
        //去掉 \uFEFF
        String encodedDesc = TranscodeUtils.encodeTitle(alarmVoiceDesc).substring(6);
        // Logging only: the comparison shown does not affect the selection.
        LogUtils.dTag(PrivateProtocolUtil.TAG, "找到：" + encodedDesc + "=========>" + encodedDesc.equals(TranscodeUtils.encodeTitle("水深危险,注意安全")));
        int selectedItem = stringArray.length - 1;
        for (int i = 0; i < stringArray.length; i++) {
            String nameEn = TranscodeUtils.encodeTitle(stringArray[i]);
            LogUtils.dTag(PrivateProtocolUtil.TAG, "遍历：" + nameEn + "-----------" + encodedDesc + "---比较：" + nameEn.equals(encodedDesc));
            if (encodedDesc.equals(nameEn)) {
                selectedItem = i;
                break;
            }
        }
        mViewBinding.spinnerVoiceList.setSelection(selectedItem);
    }

    /**
     * Builds a single REQUEST_PARAM element asking for OEMMP3 files: search mode 0, schedule
     * record mode, stream 0, page 0. The XML declaration is left out. Any builder or transformer
     * failure returns "".
     */
    private String makeOEMMP3FilesReqXml() {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element element = document.createElement("REQUEST_PARAM");
            document.appendChild(element);

            element.setAttribute("SearchMode", String.valueOf(0));
            element.setAttribute("RecordMode", "SCHEDULE");
            element.setAttribute("MediaType", "OEMMP3");

            element.setAttribute("StreamIndex", "0");
            element.setAttribute("Page", "0");

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();

            PrintWriter printWriter = new PrintWriter(stringWriter);
            DOMSource domSource = new DOMSource(document);
            transformer.transform(domSource, new StreamResult(printWriter));
            return stringWriter.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both guards make repeated calls harmless, since several paths may close or open the same
     * dialog.
     */
    private void hideProgressDialog() {
        if (iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        if (!iosLoadingDialog.isShowing()) {
            iosLoadingDialog.show();
        }
    }


    /**
     * Upload job run on the executor thread. It checks that the file exists, opens the progress
     * dialog on the UI thread, then blocks through the header and body sends. The dialog stays
     * open until applyUploadedFile or setAudioFile closes it.
     */
    private class MyRun implements Runnable {

        private String pcm_path;
        private String desc;

        public MyRun(String pcm, String desc) {
            pcm_path = pcm;
            this.desc = desc;
        }

        @Override
        public void run() {
            File pcmFile = new File(pcm_path);
            if (!pcmFile.exists()) {
                runOnUiThread(() -> {
                    Toast.makeText(CustomAlarmVoiceActivity.this, "上传失败，文件不存在！", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                });
                return;
            }

            runOnUiThread(() -> {
                showProgressDialog();
            });

            startUploadMp3FileHeader(pcmFile, desc);
        }
    }

    /**
     * Announces the upload: file type, destination CUSTOM_VOICE_DEVICE_PATH, byte length and the
     * description as unicode. The reply is not awaited; a one-second sleep separates the header
     * from the first chunk. This blocks the executor thread.
     */
    private void startUploadMp3FileHeader(File pcmFile, String desc) {
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + desc + ",unicode:" + TranscodeUtils.getUnicode(desc));
        String startSendFileXml = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, CUSTOM_VOICE_DEVICE_PATH, new File(pcmFile.getAbsolutePath()).length(), TranscodeUtils.getUnicode(desc));
        LogUtils.dTag(TAG, "reqXml1111:" + startSendFileXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, startSendFileXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, (success, result) -> {
        });
        SystemClock.sleep(1000);
        startUploadMp3FileBody(pcmFile);
    }

    /**
     * Sends the file in chunks of up to 4096 bytes, each tagged with its offset, with one second
     * between chunks. Example: a 10000-byte file goes as 4096 at 0, 4096 at 4096 and 1808 at 8192,
     * then an empty chunk at 10000. Together with the header that adds up to about five seconds of
     * sleeps.
     */
    private void startUploadMp3FileBody(File mp3File) {
        try {
            File file = new File(mp3File.getAbsolutePath());
            long fileOffset = 0;
            long totalLen = file.length();
            BufferedInputStream bis = new BufferedInputStream(
                    new FileInputStream(file));
            byte[] buf = new byte[4096];
            int len = 0;
            Log.d(TAG, "totalLen:" + totalLen);
            while (fileOffset < totalLen) {
                int totalReadLen = 0;
                // read may return fewer bytes than asked, so it loops until the buffer holds 4096
                // bytes or the stream ends; this keeps every chunk but the last full-sized.
                do {
                    len = bis.read(buf, totalReadLen, 4096
                            - totalReadLen);
                    if (len < 0)
                        break;
                    totalReadLen += len;
                } while (totalReadLen != 4096);
                // Ends early if the stream has nothing left before totalLen is reached.
                if (totalReadLen == 0) {
                    break;
                }
                LogUtils.dTag(TAG, "上传数据体：起始：" + fileOffset + "--->结尾：" + (fileOffset + totalReadLen));
                byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber() - 1, fileOffset, buf, totalReadLen);
                LogUtils.dTag(TAG, "stream:" + new String(stream));
                // Replies are ignored; pacing relies only on the one-second sleep.
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (success, result) -> {

                });
                Log.d(TAG, "send:" + fileOffset + " len:" + totalReadLen + ",thread:" + Thread.currentThread().getName());
                fileOffset += totalReadLen;
                SystemClock.sleep(1000);
            }
            bis.close();

            // 空数据块表示传输结束
            byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber() - 1, fileOffset, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(stream));
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (success, result) -> {

            });
            SystemClock.sleep(1000);
            try {
                // The local source file, the recording or tts.mp3, is removed, so listening again
                // needs a new recording or synthesis.
                file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

            //需要重新刷新列表 并设置为这个语音 (the refreshed list's reply applies the uploaded file)
            mApplyUpload = true;
            // The new panel query's reply sees mApplyUpload and passes the uploaded path to
            // setAudioFile.
            realLoadData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAudioFile(String voicePath) {
        // Config changes need an initialised panel device (none is made for a device that is not
        // online). Otherwise the user only sees a timeout toast.
        if (panelDevice != null && panelDevice.isInit()) {
            // mActionType comes from the intent key "custom_alarm_time_intent_key". Only
            // TYPE_REGION (command 829) and TYPE_OVER_STEP (command 828) send anything; any other
            // value only closes the progress dialog.
            if (mActionType == TYPE_REGION) {

                // Edits the static config kept by RegionInvadeSetActivity2, which must already be
                // loaded there; addHead(false) is called before serialising, as onRootClick also
                // does.
                RegionInvadeSetActivity2.smartAnalyseResponse.addHead(false);
                RegionInvadeSetActivity2.smartAnalyseResponse.audioPlayAction.FileName = voicePath;
                String alarmSetXml = RegionInvadeSetActivity2.smartAnalyseResponse.toXMLString();

                String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                        "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, alarmSetXml);
                LogUtils.dTag(TAG, "messages:" + messagesBody);
                // This branch uses the platform default charset for the message bytes, while the
                // over-step branch encodes with gb2312.
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messagesBody.getBytes(), PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, (success, result) -> {
                    if (success) {
                        //播放语音文件 通过sdk控制 NetSDK.CMD_PLAY_FILE_BY_NAME = 1083
                        ToastTools.showSuccessTips(this,"设置成功",Toast.LENGTH_SHORT);
                        playHasSetAudio(voicePath);


                        //设置成功，刷新列表
                        mViewBinding.idRoomsListContainer.removeAllViews();
                        // Rows for /opt entries are rebuilt with the empty icon, so after a new
                        // file is set no row shows as selected.
                        for (LTDeviceSharedUserListModel.DUserItem user : mFilesList) {
                            if (!user.devno.startsWith("/opt")) {
                                continue;
                            }
                            int resIcon = R.drawable.delete_red;
                            if (user.devno.startsWith("/opt")) {
                                if (user.devno.endsWith("upload") && user.devno.endsWith("tts")) {
                                    continue;
                                }
                                resIcon = user.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;
                                mViewBinding.idRoomsListContainer.addView
                                        (new SettingsItem(this).initMine
                                                        (R.drawable.audio_file, user.userid, "", true)
                                                .setRootPaddingTopBottom(5, 5)
                                                .setLeftIconSize(24, 24)
                                                .setTextContentSize(12)
                                                .setIvRightIcon(resIcon)
                                                .setRightIconSize(32, 24)
                                                .setOnRootClickListener(this, user));
                            }
                        }


                    }
                    // Runs for both success and failure, so the dialog from resetDefaultVoice or
                    // MyRun always closes once the device replies.
                    hideProgressDialog();
                });


            } else if (mActionType == TYPE_OVER_STEP) {

                LogUtils.dTag(TAG, "videoGate:" + OverStepSetActivity2.videoGate);
                // Edits the static video-gate config kept by OverStepSetActivity2, which must
                // already be loaded there; only its audio file name changes.
                OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName = voicePath;
                String reqXml = OverStepSetActivity2.videoGate.toXMLString();
                LogUtils.dTag(TAG, "====reqXml:" + reqXml);
                String messages = PrivateProtocolUtil.
                        generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                                "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, reqXml);
                LogUtils.dTag(TAG, "send messagesBody:" + messages);

                try {
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messages.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, (success, result) -> {

                        if (success) {
                            Toast.makeText(this,
                                    "设置成功！",
                                    Toast.LENGTH_SHORT
                            ).show();
                            playHasSetAudio(voicePath);
                        }
                        hideProgressDialog();

                    });

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Closes the dialog here, since no send happens without the encoded bytes.
                    hideProgressDialog();
                }

            } else {
                hideProgressDialog();
            }
        } else {
            hideProgressDialog();
            Toast.makeText(this,
                    "设置超时，请重试!",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * 播放设置成功的音频
     *
     * @param voicePath 设备上的音频文件路径
     */
    private void playHasSetAudio(String voicePath) {
        // Asks the device to play the file once via command 1083. It is called only from
        // setAudioFile branches that have already checked panelDevice, so it is non-null here.
        if (panelDevice.isInit()) {
            String reqXml = makeAudioTextReqXml(voicePath);
            LogUtils.dTag(TAG, "reqXml:" + reqXml);
            String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                    "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
            LogUtils.dTag(TAG, "messages:" + messagesBody);
            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes(), 1083, (success, result) -> {

            });
        } else {
            Toast.makeText(this,
                    "设置超时，请重试!",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * Builds REQUEST_PARAM with the file name and PlayTimes="1", used for one playback on the
     * device; a build failure returns "".
     */
    private String makeAudioTextReqXml(String fileName) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element element = document.createElement("REQUEST_PARAM");
            document.appendChild(element);

            element.setAttribute("FileName", fileName);
            element.setAttribute("PlayTimes", "1");

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();

            PrintWriter printWriter = new PrintWriter(stringWriter);
            DOMSource domSource = new DOMSource(document);
            transformer.transform(domSource, new StreamResult(printWriter));
            return stringWriter.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending permission checks and playback messages are dropped so neither reaches a
        // destroyed screen; the EventBus registration from initData is undone.
        handler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Builds REQUEST_PARAM carrying only FileName; returns "" if building fails.
     */
    private String makeDelFileReqXml(String fileName) {
        try {
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder;
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.newDocument();
            Element element = document.createElement("REQUEST_PARAM");
            document.appendChild(element);
            element.setAttribute("FileName", fileName);

            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter stringWriter = new StringWriter();

            PrintWriter printWriter = new PrintWriter(stringWriter);
            DOMSource domSource = new DOMSource(document);
            transformer.transform(domSource, new StreamResult(printWriter));
            return stringWriter.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Delivered on the main thread. It handles file-list replies, acknowledgements for other
     * commands, and upload results, and the last two re-request the list with mReqFileXml.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {
        switch (event._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT: {
                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) event._msg_body;
                if (result.cmd == PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG) {
                    //显示音频文件
                    Log.d(TAG, "rec files resp:" + result.response);
                    tipDialog.doDismiss();
                    // An empty reply means the list could not be read, so the screen closes rather
                    // than showing an empty list.
                    if (TextUtils.isEmpty(result.response)) {
                        ToastUtils.showShort(getString(R.string.get_timeout));
                        finish();
                        return;
                    }
                    try {
                        NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(result.response);
                        // Only a reply with search mode 0 replaces mFilesList; other replies leave
                        // the current list as it is.
                        if (recordList.searchMode == 0) {//mp3列表
                            mFilesList.clear();
                            for (NetSDK_Record_File_List.FileInfo file : recordList.getRecordFileList()) {
                                LTDeviceSharedUserListModel.DUserItem daUserItem = new LTDeviceSharedUserListModel.DUserItem();
                                daUserItem.devno = file.FilePath;
                                daUserItem.desc = file.UnicodeDesc;
                                Log.d(TAG, "Event:UnicodeDesc：" + file.UnicodeDesc);
                                // Only files under /opt/ch/ are kept. One with no description is
                                // shown as "Audio.mp3", and others show their decoded unicode
                                // description.
                                if (file.FilePath.startsWith("/opt/ch/")) {
                                    if (file.UnicodeDesc == null) {//默认的语音文件
                                        daUserItem.userid = "Audio.mp3";
                                    } else {
                                        String name = TranscodeUtils.parseUnicodeToStr(file.UnicodeDesc);
                                        daUserItem.userid = name;
                                    }
                                    mFilesList.add(daUserItem);
                                }
                            }
                            loadUserList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (result.cmd == PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START) {
                    Log.d(TAG, "File start send ok");
                } else if (result.cmd == 1024) {
                    Log.d(TAG, "File delete ok");
                    //刷新列表 删除成功然后获取最新列表并刷新
                    CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, mReqFileXml);

                }
                break;
            }
            case EventMsg.UPLOAD_FILE_FINISH: {
                //上传结果
                try {
                    // The body must be a Boolean; a failed cast is caught, and the list is
                    // refreshed in every case.
                    boolean result = (boolean) event._msg_body;
                    if (!result) {
                        Toast.makeText(CustomAlarmVoiceActivity.this, R.string.tts_upload_fail, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //获取最新列表并刷新
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, mReqFileXml);
                break;
            }

        }
    }

    /**
     * Rebuilds the rows from mFilesList, giving the select icon to the row whose path equals
     * mSelectedPath and the empty icon to the others. onRootClick expects each clicked view's tag
     * to be the DUserItem passed here.
     */
    void loadUserList() {
        mViewBinding.idRoomsListContainer.removeAllViews();
        for (LTDeviceSharedUserListModel.DUserItem user : mFilesList) {
            int resIcon = R.drawable.delete_red;
            if (!user.devno.startsWith("/opt")) {
                continue;
            }
            if (user.devno.startsWith("/opt")) {
                if (user.devno.equals(mSelectedPath)) {
                    resIcon = R.drawable.select;
                } else {
                    resIcon = user.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;

                }
                if (user.devno.endsWith("upload") && user.devno.endsWith("tts")) {
                    continue;
                }
                mViewBinding.idRoomsListContainer.addView(new SettingsItem(this).initMine(R.drawable.audio_file, user.userid, "", true).setRootPaddingTopBottom(5, 5).setLeftIconSize(24, 24).setTextContentSize(12).setIvRightIcon(resIcon).setRightIconSize(32, 24).setOnRootClickListener(this, user));
            }
        }
    }

    /**
     * Sets the tapped file as the person-detect alarm audio through the current control, asks the
     * device to play it, then rebuilds the rows marking it. mSelectedPath is not changed, so a
     * later loadUserList marks the intent's path again.
     */
    @Override
    public void onRootClick(View view) {
        try {
            LTDeviceSharedUserListModel.DUserItem userInstance = (LTDeviceSharedUserListModel.DUserItem) view.getTag();
            mConfig.audioPlayAction.FileName = userInstance.devno;
            mConfig.addHead(false);
            // The settings screen's config takes the choice too, so its later Save keeps it.
            if (RegionInvadeSetActivity2.smartAnalyseResponse != null) RegionInvadeSetActivity2.smartAnalyseResponse.audioPlayAction.FileName = userInstance.devno;
            // The config and the play request both go through the current control rather than the
            // panel device, so this works even when panelDevice is null.
            CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, mConfig.toXMLString());
            //播放语音文件 通过sdk控制 NetSDK.CMD_PLAY_FILE_BY_NAME = 1083
            CurrentCtrl.getInstance().getCurrentCtrl().P2PSystemControl(1083, makeAudioTextReqXml(userInstance.devno));
            mViewBinding.idRoomsListContainer.removeAllViews();
            for (LTDeviceSharedUserListModel.DUserItem user : mFilesList) {
                int resIcon = R.drawable.delete_red;
                if (!user.devno.startsWith("/opt")) {
                    continue;
                }

                if (user.devno.startsWith("/opt")) {
                    // Marks the row by the path just written to mConfig instead of mSelectedPath.
                    if (user.devno.equals(mConfig.audioPlayAction.FileName)) {
                        resIcon = R.drawable.select;
                    } else {
                        resIcon = user.devno.startsWith("/opt") ? R.drawable.empty : R.drawable.delete_red;
                    }
                    if (user.devno.endsWith("upload") && user.devno.endsWith("tts")) {
                        continue;
                    }
                    mViewBinding.idRoomsListContainer.addView(new SettingsItem(this).initMine(R.drawable.audio_file, user.userid, "", true).setRootPaddingTopBottom(5, 5).setLeftIconSize(24, 24).setTextContentSize(12).setIvRightIcon(resIcon).setRightIconSize(32, 24).setOnRootClickListener(this, user));
                }
            }
        } catch (Exception e) {
            // Any failure, such as a tag that is not a DUserItem, is swallowed, leaving the rows
            // as they were.
            e.printStackTrace();
        }
    }


}
