package com.quarotec.androidp2pclientwithlt.new_module.custom_alarm_pyrotechnic;

import android.Manifest;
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
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.NetSDK_FileTransport;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmPyrotechnicBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.model.LTDeviceSharedUserListModel;
import com.quarotec.androidp2pclientwithlt.new_module.bean.AudioFileResponse;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.TipDialogs;
import com.quarotec.androidp2pclientwithlt.new_module.overstep_set.OverStepSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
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
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import io.github.krtkush.lineartimer.LinearTimer;

import ipc.android.sdk.com.NetSDK_RecordList;
import ipc.android.sdk.com.NetSDK_Record_File_List;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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
 * 报警语音(定制报警、过界、火警烟雾)
 */
public class CustomAlarmPyrotechnicActivity extends BaseActivity<ActivityCustomAlarmPyrotechnicBinding,CustomAlarmPyrotechnicViewModel> implements SettingsItem.OnRootClickListener {
    /**
     * Log tag, also used by CustomAlarmPermissionCallback.
     */
    public static final String TAG = CustomAlarmPyrotechnicActivity.class.getSimpleName();

    /**
     * Decides which alarm config setAudioFile and onRootClick write to. It is read from the intent
     * extra and defaults to 0, which matches neither TYPE_OVER_STEP nor TYPE_PYROTECHNIC.
     */
    private int mActionType;
    public final static int TYPE_REGION=11;
    public final static int TYPE_OVER_STEP=12;
    public final static int TYPE_PYROTECHNIC=13;

    public final static String ARG_LAN_DEV="ARG_LAN_DEV";
    /**
     * Set to true by startCountDown and to false by stopCountDown.
     */
    boolean isRecording=false;
    /**
     * Shared recorder singleton. Before recording, initRecord configures it for MP3 at 16000 Hz in
     * the external cache directory.
     */
    final RecordManager recordManager= RecordManager.getInstance();
    /**
     * Intent extra holding the device path of the voice file currently set on the device; it is
     * read into mSelectedPath.
     */
    public final static String ARG_SELECT_AUDIO_FILE ="ARG_SELECT_AUDIO_FILE";
    /**
     * Preset prompt texts from R.array.spinner_string. The last entry is the free-text option (see
     * mCustomIndex).
     */
    private String[] tipsStringArray;

    /**
     * Description sent with uploads of recorded audio, used in place of the spinner text.
     */
    private final static String RECORD_VOICE_DESC ="录制的提示音";
    /**
     * Wait dialog shown in initData; the CMD_GET_WARNING_MSG reply handled in Event dismisses it.
     */
    private TipDialog tipDialog;
    /**
     * Tab identifiers passed to switchTabsLayout.
     */
    private final static int TYPE_TEXT_2_VOICE=0;
    private final static int TYPE_RECORD_VOICE=1;
    /**
     * Null until realLoadData runs after the panel device initialises; the upload handlers check
     * for null. It is single-threaded, so queued uploads run one after another.
     */
    private ExecutorService executorService;//使用自定义线程池开启上传
    /**
     * Progress bar for the recording limit; initData builds it with a duration of 8000 ms.
     */
    private LinearTimer linearTimer;

    /**
     * Spinner position that the listen and upload buttons pass to text2Voice.
     */
    private int mSelectedIndex =0;
    private String mAudioDesc;//上传的音频描述
    /**
     * Index of the last spinner entry. Choosing it shows the text input, and text2Voice then reads
     * the typed text instead of a preset.
     */
    private int mCustomIndex;
    /**
     * Compared with device file paths in reFreshUi and loadUserList to decide which entry is
     * marked as selected.
     */
    private String mSelectedPath;//当前设备选择的语音文件路径
    /**
     * Created in initData only when the device status is 1 and extra capabilities are non-empty;
     * otherwise it stays null.
     */
    private PanelDevice panelDevice;
    /**
     * mLocalAudioPath is the last file passed to playVoice, and it is what the upload confirmation
     * dialog sends.
     */
    private String mLocalAudioPath="",mSelectedPathOld="";
    /**
     * File-list query built once in initData and reused for re-queries after command 1024 and
     * after UPLOAD_FILE_FINISH.
     */
    private String mReqFileXml;
    /**
     * LAN control channel. Its replies come back as LAN_SETTING_EXCHANGE_RESULT events, which
     * Event handles.
     */
    private LanSettingCtrl mCtrl;
    /**
     * Device files under /opt/ch/ from the last LAN list reply. Event rebuilds this list, and
     * loadUserList and onRootClick render it.
     */
    List<LTDeviceSharedUserListModel.DUserItem> mFilesList = new ArrayList<>();
    private CommonDevice mCommonDevice;
    /**
     * Flame/smoke alarm config taken from the CMD_GET_ALARM_FLAMEANDFLUMES reply. It stays null
     * until that reply arrives; onRootClick edits and resends it.
     */
    private NetSDK_FlameAndFlumesAlarm mFlameAndFlumesConfig;
    /**
     * Main-thread handler, used here only to post mGetConfigRun.
     */
    private Handler mHandle = new Handler();

    /**
     * Loading dialog shared by synthesis, upload and set steps. showProgressDialog and
     * hideProgressDialog check isShowing, so repeated calls do not show or dismiss it twice.
     */
    private IosLoadingDialog iosLoadingDialog;

    Runnable mGetConfigRun = new Runnable() {
        @Override
        public void run() {
            // Skips the request if the config has already arrived. initData posts this runnable
            // once, with zero delay.
            if (mFlameAndFlumesConfig == null) {
                mCtrl.P2PGetDevConfig(PrivateProtocolUtil.Define.CMD_GET_ALARM_FLAMEANDFLUMES, "");
            }
        }
    };

    /**
     * Opens the screen with the device, the device path of its current voice file and the alarm
     * type, which is TYPE_OVER_STEP or TYPE_PYROTECHNIC for the branches in setAudioFile.
     */
    public static void startActivity(Context context, CommonDevice device,String path,int type) {
        Intent intent = new Intent(context, CustomAlarmPyrotechnicActivity.class);
        intent.putExtra(ARG_SELECT_AUDIO_FILE,path);
        intent.putExtra("device",device);
        intent.putExtra("custom_alarm_time_intent_key", type);
        context.startActivity(intent);
    }

    @Override
    protected Class<CustomAlarmPyrotechnicViewModel> getViewModel() {
        return CustomAlarmPyrotechnicViewModel.class;
    }

    @Override
    protected void initData() {
        // Registered before any request is sent, so no reply event is missed; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        mSelectedPath = getIntent().getStringExtra(ARG_SELECT_AUDIO_FILE);
        tipsStringArray= getResources().getStringArray(R.array.spinner_string);
        // Example: with a 5-entry array, mCustomIndex is 4, so position 4 is the free-text choice.
        mCustomIndex=tipsStringArray.length-1;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        // Precondition: the "device" extra must be present, because getIotId is called on it
        // directly.
        mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(), -1, "", "");
        // Requests the flame/smoke config asynchronously; Event stores the reply in
        // mFlameAndFlumesConfig.
        mHandle.postDelayed(mGetConfigRun, 0);
        // Defaults to 0 when the extra is absent. In that case setAudioFile only hides the dialog,
        // and onRootClick takes the flame/smoke branch.
        mActionType = getIntent().getIntExtra("custom_alarm_time_intent_key", 0);
        mViewBinding.toolbar.toolbarTitle.setText("设置报警语音");
        //默认显示文字转语音
        switchTabsLayout(TYPE_TEXT_2_VOICE);
        // Synthesis, the executor, uploads and setAudioFile sends all depend on this branch
        // running and on init reporting success.
        if (mCommonDevice.getStatus()==1&&!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())){
            panelDevice =new PanelDevice(mCommonDevice.getIotId());
            panelDevice.init(this, new IPanelCallback() {
                @Override
                public void onComplete(boolean success, Object result) {
                    // A failed init is not retried, so executorService stays null and the upload
                    // buttons show the timeout toast.
                    if (success){
                        realLoadData();
                    }
                }
            });
        }
        // 8000 ms matches the 8-second cut-off checked in the chronometer tick listener.
        linearTimer = new LinearTimer.Builder()
                .linearTimerView(mViewBinding.linearTimer)
                .duration(8000)
                .build();
        iosLoadingDialog = new IosLoadingDialog(this);
        iosLoadingDialog.setCancelable(false);

        // Blocks the screen until the LAN file-list reply arrives; an empty reply closes the
        // activity.
        tipDialog = WaitDialog.build(this);
        tipDialog.show();

        // A LAN file-list query that is independent of realLoadData's panel query. Its reply fills
        // mFilesList, while the panel reply drives the spinner.
        mReqFileXml = makeOEMMP3FilesReqXml();
        mCtrl.P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, mReqFileXml);
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(view -> finish());
        mViewBinding.clText2Voice.setOnClickListener(view->switchTabsLayout(TYPE_TEXT_2_VOICE));
        mViewBinding.clRecordVoice.setOnClickListener(view->switchTabsLayout(TYPE_RECORD_VOICE));
        mViewBinding.spinnerVoiceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the position for text2Voice. The text input is visible only while the
                // custom entry is chosen.
                mSelectedIndex =position;
                mViewBinding.llShowInputText.setVisibility(View.INVISIBLE);
                if (position ==mCustomIndex){
                    mViewBinding.llShowInputText.setVisibility(View.VISIBLE);
                    //键盘显示
                    showSoftInputFromWindow(mViewBinding.etInputVoiceText);
                }
                // For the custom entry this is the array's placeholder text; text2Voice replaces
                // it with the typed text before uploading.
                mAudioDesc=tipsStringArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //长按录音控制
        mViewBinding.ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recording lasts while the button is held: press starts it and release stops it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startCountDown();
                        break;

                    case MotionEvent.ACTION_UP:
                        stopCountDown();
                        break;
                }
                // Returning true consumes ACTION_DOWN, so the matching ACTION_UP is also delivered
                // to this listener.
                return true;
            }
        });
        //录制时间监听
        mViewBinding.timer.setOnChronometerTickListener(chronometer->{
            // The chronometer text is MM:SS. For example, "00:08" splits into "00" and "08",
            // giving 8 seconds, which stops the recording.
            String format = chronometer.getText().toString();
            String[] ss = format.split(":");
            int seconds = Integer.parseInt(ss[1]);
            if(seconds >= 8) {
                ToastUtils.showShort(getString(R.string.record_time_eight));
                stopCountDown();
            }
        });
        //文字转语音监听
        mViewBinding.btnListen.setOnClickListener(view->text2Voice(mSelectedIndex,true));
        //录制语音监听
        mViewBinding.btnListen1.setOnClickListener(view->playVoice(recordManager.getRecordRealPath()));
        //文字转语音页面重置语音
        mViewBinding.llReset.setOnClickListener(view->resetDefaultVoice());
        //录制页面重置语音
        mViewBinding.llReset1.setOnClickListener(view->mViewBinding.llReset.performClick());
        //文字转语音页面上传语音
        mViewBinding.btnUpload.setOnClickListener(view->{
            // Uploads need the panel device; the executor exists only once it has initialised.
            if (executorService == null) {
                Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                return;
            }
            //保存并上传
            if (mViewBinding.llLayoutText2Voice.getVisibility()==View.VISIBLE){
                text2Voice(mSelectedIndex,false);
            }else {
                String pcm_path= recordManager.getRecordRealPath();
                if (FileUtils.isFileExists(pcm_path)){
                    // Runs on the executor because MyRun blocks on one-second pauses between
                    // messages.
                    executorService.execute(new MyRun(pcm_path, RECORD_VOICE_DESC));
                }else {
                    ToastTools.showWarningTips(this, "请先录制声音！", Toast.LENGTH_SHORT);
                }
            }
        });
        //录制页面上传语音
        mViewBinding.btnUpload1.setOnClickListener(view->mViewBinding.btnUpload.performClick());
    }


    /**
     * Restores the built-in device file. setAudioFile hides the dialog when the config reply
     * arrives, or at once when it sends nothing.
     */
    private void resetDefaultVoice() {
        showProgressDialog();
        setAudioFile(CustomAlarmPyrotechnicActivity.DEFAULT_VOICE_DEVICE_PATH);
    }

    /**
     * Stores the path so the upload prompt sends the same file. MediaUtil is given playHandler,
     * whose messages 0, 1 and 2 show the dialog, ask whether to upload, or report an error.
     */
    private void playVoice(String path) {
        mLocalAudioPath=path;
        if (FileUtils.isFileExists(mLocalAudioPath)) {
            MediaUtil.build().startMediaMusic(getApplication(),mLocalAudioPath,playHandler);
        }else {
            ToastTools.showWarningTips(this,"请先录制声音！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Synthesizes the chosen preset or the typed text into tts.mp3 in the audio folder, then
     * either plays it or queues its upload. Every call overwrites the same local file.
     */
    private void text2Voice(int index,boolean isPlay) {
        String path=AppConstant.AUDIO_FILE_SAVE_PATH+ File.separator+"tts.mp3";
        String voiceType="xiaoyu";
        // The boy-voice radio button selects speaker xiaoyu; otherwise the speaker is xiaoyan.
        if (mViewBinding.rbBoyVoice.isChecked()){
            voiceType="xiaoyu";//  男声
        }else {
            voiceType="xiaoyan";//  女声
        }
        String str = "";
        // The custom entry requires non-blank typed text; blank text stops here, before the dialog
        // is shown.
        if (index==mCustomIndex){
            str=mViewBinding.etInputVoiceText.getText().toString().trim();
            if (TextUtils.isEmpty(str)){
                ToastTools.showWarningTips(this, "请输入语音文字！", Toast.LENGTH_SHORT);
                return;
            }
        }else {
            // Reads the same array that tipsStringArray holds.
            str=getResources().getStringArray(R.array.spinner_string)[index];
        }
        mAudioDesc=str;
        LogUtils.dTag(TAG, "tts file savePath:"+path+",speaker:"+voiceType+",inputStr:"+str);
        //显示等待对话框
        showProgressDialog();
        // UI work inside the callback goes through runOnUiThread.
        boolean flag= OnlineText2Voice.getInstance().SynthesizerToFile(str, voiceType, path,new OnlineText2Voice.SynthesizerProgress() {
            @Override
            public void onSynthesizerComplete(boolean error, String savePath) {
                if(!error){
                    File file=new File(savePath);
                    // Only a non-empty output file is played or uploaded.
                    if (file.exists() && file.length()>0){
                        runOnUiThread(()->{
                            hideProgressDialog();
                            if (isPlay){
                                playVoice(savePath);
                            }else {
                                // This is the upload path, where executorService is non-null
                                // because btnUpload checks it before calling text2Voice.
                                executorService.execute(new MyRun(savePath, mAudioDesc));
                            }
                        });
                    }
                }else{
                    Log.w(TAG, "onSynthesizerComplete fail!");
                    //通讯失败后要删除已经创建的文件
                    File f=new File(savePath);
                    f.delete();
                    //回到主界面
                    runOnUiThread(()->{
                        hideProgressDialog();
                        Toast.makeText(CustomAlarmPyrotechnicActivity.this,R.string.tts_fail,Toast.LENGTH_SHORT).show();
                    });
                }
            }
            @Override
            public void onSynthesizerProgress(int currentPosition) {
            }
        });
        if(!flag) {
            // The engine is set up only after panel init; a request it does not take closes the
            // dialog.
            Log.e(TAG, "OnlineText2Voice fail!");
            hideProgressDialog();
            Toast.makeText(this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 上传音频确认提示
     */
    private void showUploadAudio() {
        //底部两个按钮：确定和取消
        TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.tip_set_record_audio), getString(R.string.ok), (dialog, which) -> {
            try {
                // Nothing is uploaded if no file was played yet, or if the file is already gone,
                // for example because an earlier upload deleted it.
                if (TextUtils.isEmpty(mLocalAudioPath)) {
                    return;
                }
                if (!FileUtils.isFileExists(mLocalAudioPath)) {
                    return;
                }
                LogUtils.dTag(CustomAlarmPyrotechnicActivity.TAG, "audio file:" + mLocalAudioPath);
                //处于录制视图
                if (mViewBinding.llLayoutRecordVoice.getVisibility() == View.VISIBLE) {
                    // Recorded audio uses the fixed description. On the text tab, mAudioDesc keeps
                    // the last spinner or typed text.
                    mAudioDesc = RECORD_VOICE_DESC;
                }
                if (executorService == null) {
                    Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
                    return;
                }
                executorService.execute(new MyRun(mLocalAudioPath, mAudioDesc));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, getString(R.string.cancel));
    }


    /**
     * Stops the chronometer, the recorder and the progress bar together. Both button release and
     * the 8-second tick check call it, so it can run twice for one press.
     */
    private void stopCountDown() {
        mViewBinding.timer.stop();
        recordManager.stop();
        isRecording=false;
        mViewBinding.ivTalk.setPressed(false);
        if (linearTimer != null)
            try {
                linearTimer.pauseTimer();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Clears state left by any previous take before recording: it restarts the progress bar, stops
     * any recording in progress, and restarts the chronometer from zero.
     */
    private void startCountDown() {
        mViewBinding.timer.setText("00:00");
        // Drops queued playHandler messages so that an earlier playback cannot open the upload
        // prompt while recording.
        playHandler.removeCallbacksAndMessages(null);
        try {
            linearTimer.resetTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordManager.stop();
        mViewBinding.timer.stop();
        // Setting the base to the current time makes the chronometer count from 00:00.
        mViewBinding.timer.setBase(SystemClock.elapsedRealtime());
        mViewBinding.timer.start();
        // Relies on initRecord having configured the recorder, which happens when the record tab
        // opens with permission.
        recordManager.start();
        isRecording=true;
        mViewBinding.ivTalk.setPressed(true);
        try {
            linearTimer.startTimer();
        } catch (Exception e) {

        }
    }

    /**
     * Hides both tabs and greys both underlines, then shows and highlights the requested tab. Any
     * other type leaves both tabs hidden.
     */
    private void switchTabsLayout( int type) {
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
                // Every switch to the record tab checks the microphone permission again and
                // reconfigures the recorder.
                checkPermissionRecord();
                break;
            default:
                break;
        }
    }

    /**
     * initRecord runs at once if the permission is already held, or after a request grants it. A
     * denial instead offers a dialog leading to the app details settings page.
     */
    private void checkPermissionRecord() {
        boolean hasPermission = PermissionTool.checkAppPermission(this, Manifest.permission.RECORD_AUDIO, getPackageName());
        if (!hasPermission) {
            XXPermissions.with(this)
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .request((permissions, allGranted) -> {
                        if (allGranted) {
                            initRecord();
                        } else {
                            TipDialogs.showQuestionDialog(this, "温馨提示",
                                    "需要录音权限！", "去开启", (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }, "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        ToastUtil.showShort("需要录音权限！");
                                    });
                        }
                    });
        } else {
            initRecord();
        }
    }

    private void initRecord() {
        recordManager.init(AppUtils.getApp(), true);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Recordings go to the app's external cache directory, not to AUDIO_FILE_SAVE_PATH.
        String recordDir = getExternalCacheDir().getAbsolutePath()+File.separator;
        LogUtils.dTag(TAG, "recordDir:" + recordDir);
        recordManager.changeRecordDir(recordDir);
        recordManager.changeFormat(RecordConfig.RecordFormat.MP3);
        // Sample rate and encoding are changed by reading the current config, editing it and
        // writing it back.
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setSampleRate(16000));
        recordManager.changeRecordConfig(recordManager.getRecordConfig().setEncodingConfig(AudioFormat.ENCODING_PCM_8BIT));
    }


    /**
     * On Android 11 (R) and later it checks all-files access and asks through a dialog that uses
     * CustomAlarmPermissionCallback; choosing cancel closes the screen. Below R it requests the
     * same permission through XXPermissions. Once access is granted, both paths create
     * AUDIO_FILE_SAVE_PATH, which text2Voice writes into.
     */
    private void checkPerm() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否是全部文件权限
            if (!Environment.isExternalStorageManager()) {
                TipDialogs.showQuestionDialog(this, "温馨提示",
                        "需要开启文件访问权限！","去开启", (dialog, which) -> {
                            XXPermissions.with(CustomAlarmPyrotechnicActivity.this)
                                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                    .request(new CustomAlarmPermissionCallback(this));
                        }, "取消", (dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        });
            } else {
                //拥有权限
                File file=new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                if (!file.exists()){
                    file.mkdir();
                }
            }
        }else{
            //其他版本直接判断这个
            XXPermissions.with(this)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request((permissions, allGranted)->{
                        if (allGranted){
                            File file=new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                            if (!file.exists()){
                                file.mkdir();
                            }
                        }else{
                            TipDialogs.showQuestionDialog(this, "温馨提示",
                                    "此次操作需要文件访问权限！","去开启", (dialog, which) -> {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }, "取消", (dialog, which) -> {
                                        dialog.dismiss();
                                        Toast.makeText(this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                                    });
                        }
                    });

        }
    }

    /**
     * Runs after the panel device initialises and again after each upload. It starts the synthesis
     * engine, creates a new single-thread executor, schedules checkPerm 200 ms later, and asks the
     * device through the panel for its file list.
     */
    private void realLoadData() {
        //语音合成初始化
        OnlineText2Voice.getInstance().initEngine(this);
        executorService = Executors.newSingleThreadExecutor();
        // Removes any pending checkPerm, so repeated calls leave only one scheduled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkPerm();
            }
        }, 200);

        String reqXml = makeOEMMP3FilesReqXml();
        LogUtils.dTag(TAG, "reqXml1:" + reqXml);
        // Wraps the same list request as mReqFileXml with the device channel for the panel
        // transport.
        String messagesBody = PrivateProtocolUtil2.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, reqXml);
        LogUtils.dTag(TAG, "messages:" + messagesBody);
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "audio_query", panelDevice, messagesBody.getBytes(), PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, (success, result) -> {
                    if (success) {
                        try {
                            // The reply is cast to AudioFileResponse; any failure here is caught
                            // and printed, leaving the spinner unchanged.
                            audioFileResponse = (AudioFileResponse) result;
                            // After an upload, applyUploadedFile runs before reFreshUi, so the
                            // uploaded file is set on the alarm first.
                            if (mApplyUpload) applyUploadedFile();
                            reFreshUi(audioFileResponse);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

    }



    /**
     * Latest file-list reply received through the panel; applyUploadedFile reads it.
     */
    private AudioFileResponse audioFileResponse;
    /**
     * startUploadMp3FileBody sets this to true just before its re-query, and applyUploadedFile
     * clears it.
     */
    private boolean mApplyUpload;

    /**
     * Makes the first listed file whose path contains "upload" the alarm voice. If no file
     * matches, only the flag is cleared.
     */
    private void applyUploadedFile() {
        mApplyUpload = false;
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> list = audioFileResponse.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        for (int i = 0; i < list.size(); i++) {
            AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO dto = list.get(i);
            String path = dto.getFilePath();
            if (path.contains("upload")) {
                hideProgressDialog();
                setAudioFile(path);
                break;
            }
        }
    }
//刷新语音文件列表页面
    private void reFreshUi(AudioFileResponse audioFileResponse) {
        // Finds the description of the currently set device file and selects the spinner entry
        // with the same text. An exact path match wins; otherwise, when the selected path contains
        // "upload" or "tts", the first listed file of either kind supplies the description.
        List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO>list = audioFileResponse.getXmlTopsee().getMessageBody().getResponseParam().getRecordFile();
        String[] strings = getResources().getStringArray(R.array.spinner_string);
        // Defaults to the last (custom) entry's text when no file matches.
        String alarmVoiceDesc =strings[strings.length-1];
        if (list!=null){
            for (int i = 0; i < list.size(); i++) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO dto = list.get(i);
                String path = dto.getFilePath();
                String fileDesc = dto.getUnicodeDesc();
                // Needs mSelectedPath from the intent; a null value throws here, and the catch in
                // realLoadData absorbs it.
                if (mSelectedPath.equals(path)){
                    alarmVoiceDesc= TranscodeUtils.parseUnicodeToStr(fileDesc);
                    break;
                }else if ((mSelectedPath.contains("upload")||mSelectedPath.contains("tts"))&&(path.contains("upload")||path.contains("tts"))){
                    alarmVoiceDesc= TranscodeUtils.parseUnicodeToStr(fileDesc);
                    break;
                }
            }
        }
        LogUtils.dTag(PrivateProtocolUtil.TAG,"alarmVoiceDesc:"+alarmVoiceDesc);
        // Drops the first 6 characters of the encoded description; the loop below compares that
        // result with each entry's full encodeTitle output.
        alarmVoiceDesc= TranscodeUtils.encodeTitle(alarmVoiceDesc).substring(6);
        LogUtils.dTag(PrivateProtocolUtil.TAG,"找到："+alarmVoiceDesc
                +"=========>"+alarmVoiceDesc.equals(TranscodeUtils.encodeTitle("水深危险,注意安全")));

        int selectIndex = strings.length-1;
        //遍历字符串数据，找到匹配的，刷新页面
        for (int i = 0; i < strings.length; i++) {
            String s = TranscodeUtils.encodeTitle(strings[i]);
            LogUtils.dTag(PrivateProtocolUtil.TAG,"遍历："+s+"-----------"+alarmVoiceDesc
                    +"---比较："+s.equals(alarmVoiceDesc));
            if (alarmVoiceDesc.equals(s)){
                // setSelection reaches onItemSelected, so a match on the custom entry also opens
                // the text input and keyboard.
                selectIndex = i;
                break;
            }
        }
        //选中匹配项，未找到则选中最后一项
        mViewBinding.spinnerVoiceList.setSelection(selectIndex);
    }

    /**
     * Builds a REQUEST_PARAM element with SearchMode 0, RecordMode SCHEDULE, MediaType OEMMP3,
     * StreamIndex 0 and Page 0, serialized as gb2312 without an XML declaration. It returns an
     * empty string if building fails.
     */
    private String makeOEMMP3FilesReqXml() {
        String reqXml = "";
        StringWriter writer = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            //根节点
            Element rootNode = document.createElement("REQUEST_PARAM");
            document.appendChild(rootNode);

            rootNode.setAttribute("SearchMode", String.valueOf(0));
            rootNode.setAttribute("RecordMode", "SCHEDULE");
            rootNode.setAttribute("MediaType", "OEMMP3");
            rootNode.setAttribute("StreamIndex", "0");
            rootNode.setAttribute("Page", "0");
            //创建xml
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(printWriter);
            transformer.transform(source, result);
            reqXml = writer.toString();

            // Closing twice is harmless, because StringWriter.close has no effect.
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return reqXml;
    }


    /**
     * Device path that resetDefaultVoice sets back as the alarm voice.
     */
    private static String DEFAULT_VOICE_DEVICE_PATH = "/opt/ch/attention.mp3";
    /**
     * Every upload names this single device path in its start header.
     */
    private static String CUSTOM_VOICE_DEVICE_PATH = "/mnt/nand/upload.mp3";
    private static String CUSTOM_VOICE_DEVICE_PATH1 = "/tmp/oem/mp3/tts.mp3";
    private void hideProgressDialog() {
        if (iosLoadingDialog.isShowing())
            iosLoadingDialog.dismiss();
    }

    private void showProgressDialog() {
        if (!iosLoadingDialog.isShowing())
            iosLoadingDialog.show();
    }

    /**
     * Runs on the executor thread. It sends the start request carrying the file size and the
     * unicode form of the description, pauses, then streams the body; no reply is awaited.
     */
    private void startUploadMp3FileHeader(File file, String alarmDesc) {
        LogUtils.dTag(TAG, "startUploadMp3FileHeader desc:" + alarmDesc+",unicode:"+TranscodeUtils.getUnicode(alarmDesc));
        File file1 = new File(file.getAbsolutePath());
        long totalLen = file1.length();
        //----------------------------------------------------------------------------------------------------------------
        String reqXml = NetSDK_FileTransport.getStartSendXmlBodyNewDevice(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, CUSTOM_VOICE_DEVICE_PATH, totalLen, TranscodeUtils.getUnicode(alarmDesc));
        LogUtils.dTag(TAG, "reqXml1111:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, reqXml);
        LogUtils.dTag(TAG, "messages:" + messagesBody);
        PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messagesBody.getBytes(), PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, (success, result) -> {
        });
        // Fixed one-second pause between the start message and the first chunk.
        SystemClock.sleep(1000);
        //----------------------------------------------------------------------------------------------------------------
        startUploadMp3FileBody(file1);
    }

    /**
     * Reads the file in 4096-byte chunks and sends each with its offset, one per second, then
     * sends an empty chunk at the final offset. Example: a 10000-byte file goes out as 0–4096,
     * 4096–8192 and 8192–10000, then a zero-length chunk at 10000, taking about four seconds.
     */
    private void startUploadMp3FileBody(File file) {
        try {

            File file1 = new File(file.getAbsolutePath());
            long totalLen = file1.length();
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file1));
            int bufLen = 4096;
            long offset = 0;
            int curLen = 0;
            Log.d(TAG, "totalLen:" + totalLen);
            byte[] buf = new byte[bufLen];
            while (offset < totalLen) {
                curLen = 0;
                // Keeps reading until the buffer is full or the file ends, because a single read
                // may return fewer bytes.
                while (true) {
                    int readLen = bis.read(buf, curLen, bufLen - curLen);
                    if (readLen < 0)
                        break;
                    curLen += readLen;
                    if (curLen == bufLen) {
                        break;
                    }
                }
                // Ends the loop if the file ends before the length measured at the start.
                if (curLen == 0)
                    break;
                LogUtils.dTag(TAG, "上传数据体：起始：" + offset + "--->结尾：" + (offset + curLen));
                // The channel passed here is the device channel number minus one.
                byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber() - 1, offset, buf, curLen);
                LogUtils.dTag(TAG, "stream:" + new String(stream));
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (success, result) -> {
                });
                Log.d(TAG, "send:" + offset + " len:" + curLen + ",thread:" + Thread.currentThread().getName());
                offset += curLen;
                SystemClock.sleep(1000);
            }
            bis.close();
            //-----------------------------------------------------------------
            byte[] stream = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber() - 1, offset, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(stream));
            PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, stream, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (success, result) -> {
            });
            SystemClock.sleep(1000);
            //-----------------------------------------------------------------
            try {
                file1.delete();//删除本地文件
            } catch (Exception e) {
                e.printStackTrace();
            }
            //-----------------------------------------------------------------
            // The refreshed list arrives later; its reply applies the uploaded file.
            mApplyUpload = true;
            realLoadData();//重新获取设备语音文件列表
        } catch( Exception e ) 	{
            e.printStackTrace();
        }
    }
//设置报警语音文件
    private void setAudioFile(String fileName) {
        // Without an initialised panel nothing is sent; the dialog closes with a timeout toast.
        if (panelDevice!=null&&panelDevice.isInit()){
            // The flame/smoke type edits the static config held by PyrotechnicSetActivity2, which
            // must already exist here.
            if(mActionType==TYPE_PYROTECHNIC){
                PyrotechnicSetActivity2.smartAnalyseResponse.addHead(false);
                PyrotechnicSetActivity2.smartAnalyseResponse.audioPlayAction.FileName=fileName;
                String reqXml = PyrotechnicSetActivity2.smartAnalyseResponse.toXMLString();
                String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES, reqXml);
                Log.d(TAG, "messages:" + messagesBody);
                PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messagesBody.getBytes(), PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES, (success, result) -> {
                    // On success the device plays the new file once, and the /opt rows are
                    // redrawn, all with the blank icon.
                    if (success){
                        ToastTools.showSuccessTips(this, "设置成功", Toast.LENGTH_SHORT);
                        playHasSetAudio(fileName);
                        //////////////////////////////////////////////////////////////////////////////////////////////
                        mViewBinding.idRoomsListContainer.removeAllViews();
                        for (LTDeviceSharedUserListModel.DUserItem user : mFilesList) {
                            int resIcon = R.drawable.delete_red;
                            if (user.devno.startsWith("/opt")) {
                                if (user.devno.startsWith("/opt")) {
                                    //右侧图标设为空白
                                    resIcon = R.drawable.empty;
                                }
                                if (user.devno.endsWith("upload")&&user.devno.endsWith("tts")){
                                    continue;
                                }
                                SettingsItem item = new SettingsItem(this).initMine(R.drawable.audio_file, user.userid, "", true)
                                        .setRootPaddingTopBottom(5, 5).setLeftIconSize(24, 24).setTextContentSize(12)
                                        .setIvRightIcon(resIcon).setRightIconSize(32, 24).setOnRootClickListener(this, user);
                                mViewBinding.idRoomsListContainer.addView(item);
                            }
                        }
                        //////////////////////////////////////////////////////////////////////////////////////////////
                    }
                    // The dialog closes on success and on failure; only success shows a toast.
                    hideProgressDialog();
                });
            }else if (mActionType==TYPE_OVER_STEP){
                LogUtils.dTag(TAG, "videoGate:" + OverStepSetActivity2.videoGate);
                // The over-step type edits the static videoGate held by OverStepSetActivity2,
                // which must already be loaded.
                OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName=fileName;
                String reqXml = OverStepSetActivity2.videoGate.toXMLString();
                LogUtils.dTag(TAG, "====reqXml:" + reqXml);
                String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, reqXml);
                LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
                try {
                    // Encoded as gb2312; an UnsupportedEncodingException only closes the dialog.
                    PrivateProtocolUtil2.p2PSendXml(getApplication(), "", panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, (success, result) -> {
                        if (success){
                            Toast.makeText(this, "设置成功！", Toast.LENGTH_SHORT).show();
                            playHasSetAudio(fileName);
                        }
                        hideProgressDialog();
                    });
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }else {
                // Any other type sends nothing and just closes the dialog.
                hideProgressDialog();
            }
        }else{
            hideProgressDialog();
            Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
        }
    }
//设置成功后，在设备上播放当前设置的文件
    private void playHasSetAudio(String path) {
        // Returns with the timeout toast if the panel is not initialised; panelDevice must be
        // non-null, as setAudioFile already checked.
        if (!panelDevice.isInit()){
            Toast.makeText(this, "设置超时，请重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request names the file with PlayTimes 1 and is sent as command 1083; its reply is
        // not handled.
        String reqXml = makeAudioTextReqXml(path);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
        LogUtils.dTag(TAG, "messages:" + messagesBody);
        PrivateProtocolUtil.p2PSendXml( panelDevice,messagesBody.getBytes(), 1083, (success, result) -> {
        });
    }

    /**
     * Built like makeOEMMP3FilesReqXml but with FileName and PlayTimes="1". For example,
     * "/opt/ch/attention.mp3" gives a REQUEST_PARAM with those two attributes. Both the panel play
     * request and the LAN play request use it.
     */
    private String makeAudioTextReqXml(String path) {
        String reqXml = "";
        StringWriter writer = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            //根节点
            Element rootNode = document.createElement("REQUEST_PARAM");
            document.appendChild(rootNode);

            rootNode.setAttribute("FileName", path);
            rootNode.setAttribute("PlayTimes", String.valueOf(1));
            //创建xml
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(printWriter);
            transformer.transform(source, result);
            reqXml = writer.toString();

            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return reqXml;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending checkPerm and queued playback messages so they do not run against the
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (mFlameAndFlumesConfig!=null){
            mFlameAndFlumesConfig=null;
        }
    }

    /**
     * Builds a REQUEST_PARAM carrying only FileName, gb2312 without a declaration, and returns an
     * empty string on failure.
     */
    private String makeDelFileReqXml( String path) {
        String reqXml = "";
        StringWriter writer = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.newDocument();
            //根节点
            Element rootNode = document.createElement("REQUEST_PARAM");
            document.appendChild(rootNode);

            rootNode.setAttribute("FileName", path);
            //创建xml
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            Transformer transformer = transformerFactory.newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            DOMSource source = new DOMSource(document);
            StreamResult result = new StreamResult(printWriter);
            transformer.transform(source, result);
            reqXml = writer.toString();

            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return reqXml;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程中执行
    public void Event(EventMsg msg) {
        // Runs on the main thread. A config reply fills mFlameAndFlumesConfig; a file-list reply
        // closes the wait dialog and rebuilds mFilesList; command 1024 triggers a list re-query;
        // UPLOAD_FILE_FINISH re-queries the list whether or not the upload succeeded.
        switch (msg._msg_type) {
            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:
            {
                EventMsg.LanSettingExchangeResult ret = (EventMsg.LanSettingExchangeResult)msg._msg_body;
                if(ret.cmd == PrivateProtocolUtil.Define.CMD_GET_ALARM_FLAMEANDFLUMES){
                    // Replaces any earlier config; onRootClick needs this value to be non-null.
                    mFlameAndFlumesConfig = (NetSDK_FlameAndFlumesAlarm) NetSDK_FlameAndFlumesAlarm.fromXML(ret.response);
                }
                else if(ret.cmd == PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG)
                {
                    //查询设备语音文件列表
                    tipDialog.doDismiss();
                    // An empty reply is treated as a timeout and closes the screen.
                    if (TextUtils.isEmpty(ret.response)){
                        ToastUtils.showShort(getString(R.string.get_timeout));
                        finish();
                    }else{
                        try {
                            NetSDK_RecordList currentRecordFilesList = NetSDK_RecordList.fromXML(ret.response);
                            // Only replies in search mode 0, the mode that makeOEMMP3FilesReqXml
                            // requests, replace the list.
                            if (currentRecordFilesList.searchMode == 0) {
                                // Clearing first means files no longer on the device drop out of
                                // the list.
                                mFilesList.clear();

                                for(NetSDK_Record_File_List.FileInfo info : currentRecordFilesList.getRecordFileList()) {
                                    LTDeviceSharedUserListModel.DUserItem user = new LTDeviceSharedUserListModel.DUserItem();
                                    user.devno = info.FilePath;
                                    user.desc = info.UnicodeDesc;
                                    Log.d(TAG, "Event:UnicodeDesc：" + info.UnicodeDesc);
                                    // Only /opt/ch/ files are kept, so files at the upload path
                                    // /mnt/nand never appear in this list.
                                    if (info.FilePath.startsWith("/opt/ch/")) {
                                        // A file without a description is shown as "Audio.mp3".
                                        if (info.UnicodeDesc == null) {
                                            user.userid = "Audio.mp3";
                                        } else {
                                            user.userid = TranscodeUtils.parseUnicodeToStr(info.UnicodeDesc);
                                        }
                                        mFilesList.add(user);
                                    }
                                }
                                loadUserList();
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
                else if(ret.cmd == PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START){
                    Log.d(TAG, "File start send ok");
                } else if( ret.cmd == 1024 ) {
                    Log.d(TAG, "File delete ok");
                    // Re-fetches the list with the stored request after command 1024 replies.
                    mCtrl.P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, mReqFileXml);
                }
            }
            break;

        case EventMsg.UPLOAD_FILE_FINISH:
        {
            try{
                // A non-boolean body throws and is caught; the list is still re-queried below.
                boolean ret = (boolean) msg._msg_body;
                if(!ret) {
                    Toast.makeText(this,R.string.tts_upload_fail,Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
            mCtrl.P2PSystemControl(PrivateProtocolUtil.Define.CMD_GET_WARNING_MSG, mReqFileXml);
        }
        break;
        }
    }

    /**
     * Rebuilds one row per /opt file. The row whose path equals mSelectedPath gets the select icon
     * and the others a blank icon. Each row is registered with this activity and its item;
     * onRootClick casts the clicked view's tag back to that item.
     */
    void loadUserList(){
        mViewBinding.idRoomsListContainer.removeAllViews();
        for (LTDeviceSharedUserListModel.DUserItem user : mFilesList) {
            // delete_red is only a starting value: every row that is added starts with /opt and
            // gets the select or blank icon.
            int resIcon=R.drawable.delete_red;
            if (user.devno.startsWith("/opt")){
                if (user.devno.equals(mSelectedPath)){
                    resIcon=R.drawable.select;
                }else if (user.devno.startsWith("/opt")) {
                    //右侧图标设为空白
                    resIcon = R.drawable.empty;
                }
                if (user.devno.endsWith("upload")&&user.devno.endsWith("tts")){
                    continue;
                }
                SettingsItem item = new SettingsItem(this).initMine(R.drawable.audio_file, user.userid, "", true)
                        .setRootPaddingTopBottom(5, 5).setLeftIconSize(24, 24).setTextContentSize(12)
                        .setIvRightIcon(resIcon).setRightIconSize(32, 24).setOnRootClickListener(this, user);
                mViewBinding.idRoomsListContainer.addView(item);
            }
        }
    }

    @Override
    public void onRootClick(View v) {
        // Makes the tapped device file the alarm voice. It writes the path into the flame/smoke
        // config and into the static config for this screen's type, sends the matching set command
        // over LAN, asks the device to play the file once, and redraws the rows with the new file
        // marked.
        try {
            LTDeviceSharedUserListModel.DUserItem user = (LTDeviceSharedUserListModel.DUserItem) v.getTag();
            // Requires mFlameAndFlumesConfig from the earlier LAN reply; while it is null the
            // catch below drops the click, for either alarm type.
            mFlameAndFlumesConfig.audioPlayAction.FileName=user.devno;
            mFlameAndFlumesConfig.addHead(false);
            // The choice goes into the config of the alarm this screen was opened for (and its shared copy).
            if (mActionType == TYPE_OVER_STEP) {
                OverStepSetActivity2.videoGate.alarmAction.audioPlayAction.fileName = user.devno;
                mCtrl.P2PSetDevConfig(PrivateProtocolUtil.Define.CMD_SET_VIDEO_GATE, OverStepSetActivity2.videoGate.toXMLString());
            } else {
                if (PyrotechnicSetActivity2.smartAnalyseResponse != null) PyrotechnicSetActivity2.smartAnalyseResponse.audioPlayAction.FileName = user.devno;
                mCtrl.P2PSetDevConfig(PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES, mFlameAndFlumesConfig.toXMLString());
            }
            // Sends the play request over LAN with the same command 1083 that playHasSetAudio
            // sends through the panel.
            mCtrl.P2PSystemControl(1083, makeAudioTextReqXml(user.devno));
            //////////////////////////////////////////////////////////////////////////////////////////////
            mViewBinding.idRoomsListContainer.removeAllViews();
            for (LTDeviceSharedUserListModel.DUserItem user1 : mFilesList) {
                int resIcon=R.drawable.delete_red;
                if (user1.devno.startsWith("/opt")){
                    // Marks the file just chosen, because mSelectedPath is not updated here.
                    if (user1.devno.equals(mFlameAndFlumesConfig.audioPlayAction.FileName)){
                        resIcon=R.drawable.select;
                    }else if (user1.devno.startsWith("/opt")) {
                        //右侧图标设为空白
                        resIcon = R.drawable.empty;
                    }
                    if (user1.devno.endsWith("upload")&&user1.devno.endsWith("tts")){
                        continue;
                    }
                    SettingsItem item = new SettingsItem(this).initMine(R.drawable.audio_file, user1.userid, "", true)
                            .setRootPaddingTopBottom(5, 5).setLeftIconSize(24, 24).setTextContentSize(12)
                            .setIvRightIcon(resIcon).setRightIconSize(32, 24).setOnRootClickListener(this, user1);
                    mViewBinding.idRoomsListContainer.addView(item);
                }
            }
            //////////////////////////////////////////////////////////////////////////////////////////////
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_custom_alarm_pyrotechnic;
    }

    //上传操作需要开启一个线程不能放在主线程

    private class MyRun implements Runnable {

        /**
         * Path of the file to upload. startUploadMp3FileBody deletes that local file after sending
         * the body.
         */
        private String pcm_path;

        /**
         * Description sent in the start header after conversion with TranscodeUtils.getUnicode.
         */
        private String desc;

        public MyRun(String path, String desc) {
            pcm_path = path;
            this.desc = desc;
        }

        @Override
        public void run() {
            // Runs on executorService. A missing file shows a toast and stops before any message
            // is sent; otherwise the dialog is shown and the whole blocking upload runs on this
            // thread.
            File file = new File(pcm_path);
            if (!file.exists()) {
                runOnUiThread(() -> {
                    Toast.makeText(CustomAlarmPyrotechnicActivity.this, "上传失败，文件不存在！", Toast.LENGTH_SHORT).show();
                    hideProgressDialog();
                });
                return;
            }
            runOnUiThread(() -> {
                showProgressDialog();
            });
            //发送上传开始
            startUploadMp3FileHeader(file, desc);
        }
    }

    /**
     * Main-thread handler for the delayed checkPerm; realLoadData and onDestroy clear it.
     */
    Handler handler = new Handler();
    /**
     * Handles the messages for the handler given to MediaUtil in playVoice. Message 0 shows the
     * dialog, 1 closes it and asks whether to upload the played file, and 2 closes it with an
     * error toast. Returning false lets Handler.handleMessage run as well, which does nothing by
     * default.
     */
    Handler playHandler = new Handler(msg -> {
        switch (msg.what){
            case 0:
            {
                showProgressDialog();//加载等待页面
            }
            break;
            case 1:
            {
                hideProgressDialog();
                showUploadAudio();
            }
            break;
            case 2:
            {
                hideProgressDialog();
                Toast.makeText(this, "播放出错！", Toast.LENGTH_SHORT).show();
            }
            break;
        }
        return false;
    });
}
