/*
 * Lists one device's cloud recordings for a chosen day, draws them on a time bar and plays them
 * with an HLS player. onViewCreated reads the device id and wanted time from the activity's
 * intent, creates the player and starts a paged record query whose pages fill mCloudFiles and
 * tmpRecList. The last page posts CLOUD_REC_SEARCH_END over EventBus; its main-thread handler
 * sorts, stores the day in LTCloudSearchDateStore, loads the bar and chains to
 * PLAYBACK_GET_REC_LIST_FINISHED, which starts the matching file. A one-second timer moves the
 * bar, while bar drags and list taps go through playAtTime. Snapshots, local recording, cloud
 * download and fullscreen layout are handled alongside.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONPath;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.HlsPlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CW.CloudRecordInfo;
import com.quarotec.androidp2pclientwithlt.CW.CloudRecordResp;
import com.quarotec.androidp2pclientwithlt.adapters.CloudFilesListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.HttpsDownloadUtil;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LT_CloudPlaybackFragment extends Fragment implements View.OnClickListener {
    /**
     * Keys of extras read from the hosting activity's intent, not from fragment arguments.
     * ARG_SERIAL_ID gives the device id sent in every cloud request. Any ARG_PLAY_CHANNEL of 0 or
     * more marks an NVR, and only then is ARG_TIME_ZONE read. ARG_WANT_PLAY_TIME is a start time
     * in epoch milliseconds. ARG_TITLE is read, but its value is not kept.
     */
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_TITLE = "ARG_TITLE";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    private static final String TAG = "LT_CloudPlayback";
    /**
     * Shown while the playing stream is being written to a local file and hidden when that stops;
     * ToggleRecord switches it.
     */
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    private String account;
    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    @BindView(R.id.icon_realplay)
    ImageView icon_realplay;
    private boolean isNVR;
    @BindView(R.id.layout_bufferingTip)
    LinearLayout layout_bufferingTip;
    @BindView(R.id.lv_cloud_files)
    RecyclerView lv_cloud_files;
    CloudFilesListAdapter mAdapter;
    /**
     * The selected day. It starts from ARG_WANT_PLAY_TIME or from now, is replaced by the date
     * dialog, and is pre-toggled when that dialog opens.
     */
    private Calendar mCalenderSelect;
    /**
     * Days of the month that searchDate found to hold recordings. It stays null until the first
     * month answer arrives, later answers are merged into it, and the date dialog marks these
     * days.
     */
    ConnectedDays mConnectedDays;
    private EventBus mEventBus;
    Typeface mIconfont;
    /**
     * The device registered under mGid, looked up only when the view is not an NVR; only its
     * timeZone is read.
     */
    private DeviceManager.Device mLtDevice;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;
    Timer mTickTimer;
    /**
     * System UI flags saved before fullscreen is entered and written back when portrait is
     * restored.
     */
    int mUserVisibility;
    @BindView(R.id.id_play_win)
    ConstraintLayout play_win;
    @BindView(R.id.player_channel_win_layout)
    RelativeLayout player_channel_win0;
    @BindView(R.id.id_portrait_ctrl_btn0)
    ImgButton portrait_ctrl_btn0;
    @BindView(R.id.id_portrait_ctrl_btn1)
    ImgButton portrait_ctrl_btn1;
    @BindView(R.id.id_portrait_ctrl_btn2)
    ImgButton portrait_ctrl_btn2;
    @BindView(R.id.id_portrait_ctrl_btn3)
    ImgButton portrait_ctrl_btn3;
    @BindView(R.id.id_portrait_ctrl_btn4)
    ImgButton portrait_ctrl_btn4;
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.id_portrait_split_1)
    LinearLayout portrait_split_1;
    @BindView(R.id.id_portrait_split_2)
    LinearLayout portrait_split_2;
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Device time zone value passed to DateUtils.offsetPhoneAndIpc when records are clipped to the
     * day. For a non-NVR it stays 0 if the device lookup throws.
     */
    private int timeZone;
    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    /**
     * dayFormat labels the searched day. monthFormat builds the yyyyMM key that searchDate sends.
     */
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    DialogFragment wait_rec_list_dialog = null;
    /**
     * The wanted play date and time. Year, month (1 to 12) and day choose the day that is searched
     * and stored. Hour, minute and second choose the file and the offset in
     * PLAYBACK_GET_REC_LIST_FINISHED.
     */
    int mPlayYear = 0;
    int mPlayMonth = 0;
    int mPlayDay = 0;
    int mPlayHour = 0;
    int mPlayMinute = 0;
    int mPlaySecond = 0;
    /**
     * Bounds of the loaded bar segments. Both start at 0, and addTimeFrags only widens them;
     * nothing resets them. OnBarMoveFinish ignores a drag whose center lies at or after
     * mSeekMaxTimestamp.
     */
    long mSeekMinTimestamp = 0;
    long mSeekMaxTimestamp = 0;
    private HlsPlayer mPlayer = null;
    /**
     * Drives the pause button's icon and caption. The player listener also sets it to false in
     * state 3 and to true in state 4.
     */
    private boolean isPaused = false;
    String mGid = "";
    long mStartPlayTime = 0;
    /**
     * Mirrors VideoPlayBackActivity.isInFullScreen. A tap on the video toggles the controls only
     * while this is true.
     */
    boolean isInFullScreen = false;
    boolean readyGet = false;
    /**
     * Held while addTimeFrags appends to recordDataList and widens the seek bounds.
     */
    final Object mTimeFragLocker = new Object();
    /**
     * Fragments gathered from every page of the current search, then sorted and stored per day at
     * CLOUD_REC_SEARCH_END. It is cleared only in onViewCreated and when another date is picked,
     * not by searchCloudRec.
     */
    List<TimeFrag> tmpRecList = new LinkedList<>();
    /**
     * Colored segments handed to the time bar. Each load appends to it, and it is cleared only
     * when a new date is picked.
     */
    List<RecordDataExistTimeSegment> recordDataList = new LinkedList<>();
    /**
     * Mute choice. onPrepared applies it to the volume, so it carries over to every new file.
     */
    boolean isAudioPlay = true;
    boolean isRecording = false;
    /**
     * Non-null while a seek is in progress. The tick then feeds the task the play position, and
     * PLAYBACK_TIME_CHANGED leaves the bar alone.
     */
    TimeBarSeekTask mTimeBarSeekTask = null;
    boolean finishWhenTransEnd = false;
    /**
     * The record now playing. The tick timer adds the player position to its begin time, and
     * nothing ticks while it is null.
     */
    private CloudRecordInfo curRecordInfo = null;
    /**
     * Set by playAtTime and cleared at PLAYBACK_TIMEBAR_SEEK_FINISH. While it is set, a stopped
     * player is not taken as the end of a file.
     */
    boolean mIsSeeking = false;
    /**
     * Rows of the list adapter. After sorting, row i matches fragment i of the stored day list,
     * which is how mCurrPlayPosition addresses both lists.
     */
    List<CloudFilesListAdapter.CloudFileItem> mCloudFiles = new LinkedList<>();
    /**
     * Index of the playing file, used in both mCloudFiles and the stored fragment list; it must
     * stay inside both.
     */
    int mCurrPlayPosition = 0;
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
        }
    };
    /**
     * Handles taps on a list row. Action 0 plays from the row's start, and action 1 asks whether
     * to download the file. Any exception, such as a position outside mCloudFiles, is printed and
     * dropped.
     */
    CloudFilesListAdapter.ItemClickListener mCloudFileItemClick = new CloudFilesListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int pos, int action) {
            Log.d(LT_CloudPlaybackFragment.TAG, "onItemClick " + pos + " " + action);
            try {
                final CloudFilesListAdapter.CloudFileItem item = LT_CloudPlaybackFragment.this.mCloudFiles.get(pos);
                Log.d(LT_CloudPlaybackFragment.TAG, "onItemClick:当前点击的时间：" + item.timestamp);
                // The file name is passed along, so playAtTime chooses this row's record even if
                // another record covers the same moment.
                if (action == 0) {
                    LT_CloudPlaybackFragment.this.playAtTime(item.timestamp, item.fileName);
                } else if (action == 1) {
                    Log.i(LT_CloudPlaybackFragment.TAG, "download file:" + item.fileName);
                    // Bytes to megabytes: 1048576 is 1024 × 1024, so a size of 5242880 bytes is
                    // shown as 5.00MB.
                    float filesize = item.fileSize / 1048576.0f;
                    String msg = LT_CloudPlaybackFragment.this.getString(R.string.cloud_file_download_sure) + LT_CloudPlaybackFragment.this.getString(R.string.file_size) + String.format("%.2f", Float.valueOf(filesize)) + "MB";
                    TipDialogs.showQuestionDialog((AppCompatActivity) LT_CloudPlaybackFragment.this.getActivity(), LT_CloudPlaybackFragment.this.getString(R.string.tip), msg, LT_CloudPlaybackFragment.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // thumbUrl must be set before ShowDownloadDialog runs, because the
                            // download task reads it only once the cloud file is ready.
                            LT_CloudPlaybackFragment.this.thumbUrl = item.snapshotImg;
                            LT_CloudPlaybackFragment.this.ShowDownloadDialog(item.fileName);
                        }
                    }, LT_CloudPlaybackFragment.this.getString(R.string.cancel));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * State shared with CloudFileTransformRun: the snapshot URL saved next to the video, and the
     * cloud file name it requests.
     */
    String thumbUrl = "";
    String mFileName = "";
    /**
     * Created together with the fragment on the main thread, so everything posted to it runs
     * there. Record pages and download polling both use it.
     */
    Handler mReqHandle = new Handler();
    /**
     * Kept as a field so that the dialog's cancel button can stop the video download that is
     * running.
     */
    HttpsDownloadUtil downloadUtil = new HttpsDownloadUtil();
    boolean downloadResult = false;
    /**
     * True while playback is stopped on purpose (stop, download, date change). It keeps state 4
     * from moving on to the next file, and onStart and a finished search clear it again.
     */
    boolean mPausePlay = false;
    /**
     * Offset into the chosen file that is given to the player. searchCloudRec resets it to 0, a
     * record that began before the day's window sets it to the part cut off, and
     * PLAYBACK_GET_REC_LIST_FINISHED overwrites it when a fragment matches.
     */
    long needSeekTimeInMillis = 0;
    /**
     * True while the fullscreen toolbar and time bar are sliding.
     */
    boolean onViewAnimate = false;
    /**
     * Whether the fullscreen toolbar and time bar are on screen; a tap on the video flips it.
     */
    boolean isFullScreenCtrlShow = true;
    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {
        @Override
        public void onBarMove(long currentStartTimeInMillisecond, long currentEndTimeInMillisecond, long currentCenterTimeInMillisecond) {
        }

        // When a drag ends, the time under the bar's center becomes the seek target.
        @Override
        public void OnBarMoveFinish(long currentStartTimeInMillisecond, long currentEndTimeInMillisecond, long currentCenterTimeInMillisecond) {
            Log.d(LT_CloudPlaybackFragment.TAG, "OnBarMoveFinish()");
            long ts = currentCenterTimeInMillisecond;
            // Example: if the last segment ends at 18:00:00 and the drag stops at 18:00:00 or
            // later, nothing is played.
            if (ts >= LT_CloudPlaybackFragment.this.mSeekMaxTimestamp) {
                Log.d(LT_CloudPlaybackFragment.TAG, "seek out range, ignore");
                return;
            }
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentCenterTimeInMillisecond);
            Log.d(LT_CloudPlaybackFragment.TAG, "OnBarMoveFinish seek to:" + cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND));
            // A null file name lets playAtTime take the first stored record that contains the
            // time.
            LT_CloudPlaybackFragment.this.playAtTime(currentCenterTimeInMillisecond, null);
        }
    };
    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {
        @Override
        public void onBarScaled(long currentStartTimeInMillisecond, long currentEndTimeInMillisecond, long currentCenterTimeInMillisecond) {
            Log.d(LT_CloudPlaybackFragment.TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long currentStartTimeInMillisecond, long currentEndTimeInMillisecond, long currentCenterTimeInMillisecond) {
            Log.d(LT_CloudPlaybackFragment.TAG, "onBarScaleFinish()");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, so the annotated fields are ready in onViewCreated. Registering
        // with the default EventBus here pairs with the unregister call in onDestroy, and Event
        // receives messages on the main thread.
        View view = inflater.inflate(R.layout.activity_lt__cloud_playback, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved so that portrait mode can put the original system UI flags back.
        this.mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
        // The icon font turns the two fullscreen buttons' string resources into glyphs.
        this.mIconfont = Typeface.createFromAsset(getActivity().getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        this.fullscreen_back.setTypeface(this.mIconfont);
        this.fullscreen_minimize.setTypeface(this.mIconfont);
        this.fullscreen_back.setText(R.string.icon_back);
        this.fullscreen_minimize.setText(R.string.icon_exit_fullscreen);
        this.fullscreen_back.setOnClickListener(this);
        this.fullscreen_minimize.setOnClickListener(this);
        this.portrait_ctrl_btn0.setOnClickListener(this);
        this.portrait_ctrl_btn1.setOnClickListener(this);
        this.portrait_ctrl_btn2.setOnClickListener(this);
        this.portrait_ctrl_btn3.setOnClickListener(this);
        this.portrait_ctrl_btn4.setOnClickListener(this);
        this.mScalableTimebarView.setOnBarScaledListener(this.onBarScaledListener);
        this.mScalableTimebarView.setOnBarMoveListener(this.onBarMoveListener);
        // The device id and the other arguments come from the host activity's intent, so this
        // fragment depends on being started by that activity.
        Intent intent = getActivity().getIntent();
        this.mGid = intent.getStringExtra(ARG_SERIAL_ID);
        Log.d(TAG, "onViewCreated:iotid:" + this.mGid);
        intent.getStringExtra(ARG_TITLE);
        // In fullscreen a tap on the video slides the toolbar up and the time bar down, or brings
        // them back, each over 400 ms. Outside fullscreen the tap does nothing.
        this.render_view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LT_CloudPlaybackFragment.this.isInFullScreen) {
                    return;
                }
                if (LT_CloudPlaybackFragment.this.isFullScreenCtrlShow) {
                    ToggleViewOutBound.hideToTop(400L, LT_CloudPlaybackFragment.this.fullscreen_toolbar, null);
                    ToggleViewOutBound.hideToBottom(400L, LT_CloudPlaybackFragment.this.mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                        @Override
                        public void onToggleStart() {
                            LT_CloudPlaybackFragment.this.onViewAnimate = true;
                        }

                        @Override
                        public void onToggleEnd() {
                            LT_CloudPlaybackFragment.this.onViewAnimate = false;
                        }
                    });
                } else {
                    ToggleViewOutBound.showFromTop(400L, LT_CloudPlaybackFragment.this.fullscreen_toolbar, null);
                    ToggleViewOutBound.showFromBottom(400L, LT_CloudPlaybackFragment.this.mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                        @Override
                        public void onToggleStart() {
                            LT_CloudPlaybackFragment.this.onViewAnimate = true;
                        }

                        @Override
                        public void onToggleEnd() {
                            LT_CloudPlaybackFragment.this.onViewAnimate = false;
                        }
                    });
                }
                // The flag flips at once rather than when the animation ends, so a second tap
                // during the slide reverses the direction.
                LT_CloudPlaybackFragment.this.isFullScreenCtrlShow = !LT_CloudPlaybackFragment.this.isFullScreenCtrlShow;
            }
        });
        RelativeLayout.LayoutParams win0Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        win0Params.leftMargin = 0;
        win0Params.topMargin = 0;
        win0Params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        this.mStartPlayTime = System.currentTimeMillis();
        // Account key under which the decoder preference is stored; it is read when the player is
        // set up.
        this.account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());
        this.readyGet = true;
        this.tmpRecList.clear();
        Calendar.getInstance();
        // A positive ARG_WANT_PLAY_TIME sets both the day and the time of day;
        // PLAYBACK_GET_REC_LIST_FINISHED later uses mPlayHour through mPlaySecond to choose the
        // file. Otherwise today at 00:00:00 is used.
        long want_play_time = intent.getLongExtra(ARG_WANT_PLAY_TIME, -1L);
        this.mCalenderSelect = Calendar.getInstance();
        if (want_play_time > 0) {
            this.mCalenderSelect.setTimeInMillis(want_play_time);
            this.mPlayHour = this.mCalenderSelect.get(Calendar.HOUR_OF_DAY);
            this.mPlayMinute = this.mCalenderSelect.get(Calendar.MINUTE);
            this.mPlaySecond = this.mCalenderSelect.get(Calendar.SECOND);
            Log.d(TAG, "want play mPlayHour:" + this.mPlayHour + this.mPlayMinute + this.mPlaySecond);
        } else {
            this.mCalenderSelect.setTime(new Date());
        }
        // Any channel of 0 or more marks an NVR. Its time zone then comes from the intent, with -1
        // as the default; otherwise it comes from the device registered under mGid.
        int nvrchannel = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);
        if (nvrchannel < 0) {
            this.isNVR = false;
        } else {
            this.isNVR = true;
        }
        if (this.isNVR) {
            this.timeZone = intent.getIntExtra(ARG_TIME_ZONE, -1);
        } else {
            // If no device is found, the exception is printed and timeZone keeps its default of 0.
            try {
                this.mLtDevice = DeviceManager.getInstance().findDeviceFromUid(this.mGid);
                this.timeZone = this.mLtDevice.timeZone;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "onViewCreated:时区：" + this.timeZone);
        // Calendar months run from 0 to 11, so 1 is added here; getTimesMorning and searchCloudRec
        // subtract it again.
        this.mPlayYear = this.mCalenderSelect.get(Calendar.YEAR);
        this.mPlayMonth = this.mCalenderSelect.get(Calendar.MONTH) + 1;
        this.mPlayDay = this.mCalenderSelect.get(Calendar.DAY_OF_MONTH);
        // The bar spans exactly the selected day, from local midnight T to T plus ONE_DAY_IN_MS,
        // with the cursor at T.
        long startTime = getTimesMorning(this.mPlayYear, this.mPlayMonth, this.mPlayDay);
        long endTime = startTime + P2PDefines.ONE_DAY_IN_MS;
        this.mScalableTimebarView.initTimebarLengthAndPosition(startTime, endTime, startTime);
        this.mTickTimer = new Timer();
        // Runs every 1000 ms on the Timer's own thread, starting at once. It does nothing until a
        // player and a current file exist. Otherwise it adds the player position to the file's UTC
        // start to get an absolute time and hands it to the main thread as PLAYBACK_TIME_CHANGED.
        // Example: a file starting at 10:00:00 with position 95000 ms gives 10:01:35.
        this.mTickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (LT_CloudPlaybackFragment.this.mPlayer == null || LT_CloudPlaybackFragment.this.curRecordInfo == null) {
                        return;
                    }
                    Calendar calendar_tmp = Calendar.getInstance();
                    long curFileTimestamp = LT_CloudPlaybackFragment.convertUtcToLong(LT_CloudPlaybackFragment.this.curRecordInfo.getBeginTimeUTC());
                    calendar_tmp.setTimeInMillis(LT_CloudPlaybackFragment.this.mPlayer.getCurrentPosition() + curFileTimestamp);
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_TIME_CHANGED, Long.valueOf(calendar_tmp.getTimeInMillis())));
                    // While seeking, the task receives the position in milliseconds since the
                    // day's local midnight, the same unit as its target.
                    if (LT_CloudPlaybackFragment.this.mTimeBarSeekTask != null) {
                        long starttime = LT_CloudPlaybackFragment.getTimesMorning(LT_CloudPlaybackFragment.this.mPlayYear, LT_CloudPlaybackFragment.this.mPlayMonth, LT_CloudPlaybackFragment.this.mPlayDay);
                        LT_CloudPlaybackFragment.this.mTimeBarSeekTask.setCurrTimestamp(calendar_tmp.getTimeInMillis() - starttime);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }, 0L, 1000L);
        // Each press scales the bar by one step, in for true and out for false.
        this.btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LT_CloudPlaybackFragment.this.mScalableTimebarView.scaleByPressingButton(true);
            }
        });
        this.btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LT_CloudPlaybackFragment.this.mScalableTimebarView.scaleByPressingButton(false);
            }
        });
        // The adapter is built on mCloudFiles itself, so later changes to that list only need
        // notifyDataSetChanged.
        this.mAdapter = new CloudFilesListAdapter(getActivity(), this.mCloudFiles);
        this.lv_cloud_files.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.lv_cloud_files.setAdapter(this.mAdapter);
        this.mAdapter.setOnItemClickListener(this.mCloudFileItemClick);
        // The player exists before the search starts, so it is ready when the search result posts
        // PLAYBACK_GET_REC_LIST_FINISHED. The decoder choice follows the stored per-account
        // setting.
        this.mPlayer = new HlsPlayer(P2PApplication.getInstance());
        // One listener object receives the prepared, state-change and error callbacks of this
        // player.
        MyPlayerStateListener myPlayerStateListener = new MyPlayerStateListener(this.mPlayer);
        this.mPlayer.setVideoScalingMode(1);
        this.mPlayer.setDecoderStrategy(PreferencesStoreCw.GetEncode(P2PApplication.getInstance(), this.account) ? HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST : HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE);
        this.mPlayer.setOnPreparedListener(myPlayerStateListener);
        this.mPlayer.setOnPlayerStateChangedListener(myPlayerStateListener);
        this.mPlayer.setOnErrorListener(myPlayerStateListener);
        this.mPlayer.setTextureView(this.render_view0);
        // The wait dialog is created before the search starts and closed by hideGetRecListDialog
        // when playback starts, when no record is found, or when the search fails.
        // setCancelable(false) keeps it from being dismissed in the meantime.
        this.wait_rec_list_dialog = LTSDCardPlaybackFragment.newGetRecListDialog((AppCompatActivity) getActivity());
        this.wait_rec_list_dialog.setCancelable(false);
        searchCloudRec(this.mPlayYear, this.mPlayMonth, this.mPlayDay);
        // Every layout pass, including the one after an orientation rebuild, redraws the time bar
        // to fit its new size.
        this.play_win.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(LT_CloudPlaybackFragment.TAG, "play_win OnGlobalLayout");
                LT_CloudPlaybackFragment.this.mScalableTimebarView.invalidate();
            }
        });
        // Button captions appear only for the zh-CN and en-US locales. Other locales hide them and
        // keep the icons.
        String strLang = ExtraFunc.getPhoneLanguage() + "-" + ExtraFunc.getPhoneCountry();
        if (strLang.equals("zh-CN") || strLang.equals("en-US")) {
            this.portrait_ctrl_btn0.setBottomText(R.string.btn_capture);
            this.portrait_ctrl_btn1.setBottomText(R.string.btn_record);
            this.portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
            this.portrait_ctrl_btn3.setBottomText(R.string.btn_audio);
            this.portrait_ctrl_btn4.setBottomText(R.string.date);
        } else {
            this.portrait_ctrl_btn0.goneTextView();
            this.portrait_ctrl_btn1.goneTextView();
            this.portrait_ctrl_btn2.goneTextView();
            this.portrait_ctrl_btn3.goneTextView();
            this.portrait_ctrl_btn4.goneTextView();
        }
        // Record flags are asked for the current month and the month before, so the date dialog
        // can mark days across a month boundary. The day is set to 1 before moving back, so that a
        // 31st cannot roll past a shorter month. In January MONTH is 0, so the second request is
        // for December of the year before.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        searchDate(this.monthFormat.format(Long.valueOf(calendar.getTimeInMillis())));
        if (calendar.get(Calendar.MONTH) > 0) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) - 1;
            calendar.set(year, month, 1);
        } else {
            int year = calendar.get(Calendar.YEAR);
            calendar.set(year - 1, Calendar.DECEMBER, 1);
        }
        searchDate(this.monthFormat.format(Long.valueOf(calendar.getTimeInMillis())));
    }

    /**
     * Polls the cloud until a recording is ready to download, then saves its thumbnail and video
     * into the DCIM folders while driving the dialog's progress bar. It first runs from mReqHandle
     * and reposts itself every 4000 ms after a failed request or while progress is below 100.
     * Setting mCancelled stops the callbacks from reposting.
     */
    class CloudFileTransformRun implements Runnable {
        MessageDialog mDialog;
        boolean mCancelled = false;
        View mDialogView;
        ProgressBar mProgressBar;
        TextView mTipView;

        /**
         * The dialog view must contain tv_tip_text and pb_progress; both start in the preparing
         * state at 0.
         */
        public CloudFileTransformRun(View myview) {
            this.mDialogView = myview;
            this.mTipView = (TextView) this.mDialogView.findViewById(R.id.tv_tip_text);
            this.mProgressBar = (ProgressBar) this.mDialogView.findViewById(R.id.pb_progress);
            this.mTipView.setText(R.string.cloud_transform);
            this.mProgressBar.setProgress(0);
        }

        /**
         * Must be called before the task runs, because the success path replaces this dialog's
         * button.
         */
        public void setDialog(MessageDialog dialog) {
            this.mDialog = dialog;
        }

        @Override
        public void run() {
            Map<String, Object> params = new ArrayMap<>();
            params.put("iotId", LT_CloudPlaybackFragment.this.mGid);
            params.put("fileName", LT_CloudPlaybackFragment.this.mFileName);
            IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath("/vision/customer/vod/cloudfile/get").setApiVersion("2.1.0").setAuthType("iotAuth").setParams(params).build();
            IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
            // The answer arrives on the client's callback thread, so every view change is posted
            // to the UI thread.
            ioTAPIClient.send(request, new IoTCallback() {
                @Override
                public void onFailure(IoTRequest request2, Exception e) {
                    // A cancelled task stops here instead of rescheduling. Otherwise a failed
                    // request is tried again after 4 seconds.
                    if (CloudFileTransformRun.this.mCancelled) {
                        return;
                    }
                    LT_CloudPlaybackFragment.this.mReqHandle.postDelayed(CloudFileTransformRun.this, 4000L);
                }

                @Override
                public void onResponse(IoTRequest request2, IoTResponse response) {
                    if (CloudFileTransformRun.this.mCancelled) {
                        return;
                    }
                    Log.d(LT_CloudPlaybackFragment.TAG, "cloudfile get onResponse. code: " + response.getCode() + ", data: " + response.getData());
                    // A non-200 code shows the failure text and ends polling, because nothing
                    // posts the task again. A null data body also ends polling, without any
                    // message.
                    if (200 != response.getCode()) {
                        LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CloudFileTransformRun.this.mProgressBar.setProgress(0);
                                CloudFileTransformRun.this.mTipView.setText(R.string.cloud_transform_fail);
                            }
                        });
                    } else if (response.getData() == null) {
                    } else {
                        Object progress = JSONPath.eval(response.getData().toString(), "$.progress");
                        try {
                            // Example: progress 40 moves the bar to 40 and polls again 4 seconds
                            // later. Only exactly 100 goes on to the download.
                            final int val = Integer.parseInt(progress.toString());
                            LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(LT_CloudPlaybackFragment.TAG, "transfer progress:" + val);
                                    LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            CloudFileTransformRun.this.mProgressBar.setProgress(val);
                                        }
                                    });
                                }
                            });
                            // Keep polling until the cloud side has finished preparing the file
                            if (val != 100) {
                                LT_CloudPlaybackFragment.this.mReqHandle.postDelayed(CloudFileTransformRun.this, 4000L);
                                return;
                            }
                            // The video and its thumbnail share one millisecond timestamp name,
                            // <ts>.cloud.mp4 and <ts>.cloud.jpg, so the two can be paired.
                            Object url = JSONPath.eval(response.getData().toString(), "$.url");
                            long ts = System.currentTimeMillis();
                            final String dstPath = ExtraFunc.DCIM_VIDEO + "/" + ts + ".cloud.mp4";
                            String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ts + ".cloud.jpg";
                            // The thumbnail uses its own downloader, so cancelling downloadUtil
                            // stops only the video. The thumbnail's result is only logged.
                            HttpsDownloadUtil imgutil = new HttpsDownloadUtil();
                            imgutil.download(LT_CloudPlaybackFragment.this.thumbUrl, thumbPath, new HttpsDownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    Log.i(LT_CloudPlaybackFragment.TAG, "Video thumbnail download success.");
                                }

                                @Override
                                public void onDownloading(long progress2, long total) {
                                }

                                @Override
                                public void onDownloadFailed() {
                                }
                            });
                            // The bar goes back to 0 because from here on it tracks the video
                            // download rather than the cloud preparation.
                            LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CloudFileTransformRun.this.mProgressBar.setProgress(0);
                                    CloudFileTransformRun.this.mTipView.setText(R.string.cloud_download_file);
                                }
                            });
                            // The video is saved to dstPath. The progress the downloader reports
                            // goes straight to the bar, cast to int.
                            LT_CloudPlaybackFragment.this.downloadUtil.download(url.toString(), dstPath, new HttpsDownloadUtil.OnDownloadListener() {
                                @Override
                                public void onDownloadSuccess(File file) {
                                    Log.d(LT_CloudPlaybackFragment.TAG, "onDownloadSuccess.");
                                    LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // downloadResult records the success. The dialog's
                                            // button becomes a view button that opens dstPath in
                                            // SimpleVideoPlayer2Activity, and the dialog can now
                                            // be dismissed.
                                            LT_CloudPlaybackFragment.this.downloadResult = true;
                                            CloudFileTransformRun.this.mProgressBar.setProgress(100);
                                            CloudFileTransformRun.this.mTipView.setText(R.string.cloud_download_success);
                                            CloudFileTransformRun.this.mDialog.setOkButton(LT_CloudPlaybackFragment.this.getString(R.string.cloud_file_view), new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                    Log.d(LT_CloudPlaybackFragment.TAG, "view todo");
                                                    Intent intent = new Intent(LT_CloudPlaybackFragment.this.getActivity(), SimpleVideoPlayer2Activity.class);
                                                    intent.putExtra("ARG_VIDEO_PATH", dstPath);
                                                    ActivityUtils.startActivity(intent);
                                                    return false;
                                                }
                                            });
                                            CloudFileTransformRun.this.mDialog.setCancelable(true);
                                        }
                                    });
                                }

                                @Override
                                public void onDownloading(final long progress2, long total) {
                                    Log.d(LT_CloudPlaybackFragment.TAG, "download progress:" + progress2);
                                    LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                CloudFileTransformRun.this.mProgressBar.setProgress((int) progress2);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onDownloadFailed() {
                                    Log.d(LT_CloudPlaybackFragment.TAG, "onDownloadFailed.");
                                    LT_CloudPlaybackFragment.this.getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed download only changes the text; the single
                                            // cancel button stays the way out of the dialog.
                                            CloudFileTransformRun.this.mTipView.setText(R.string.cloud_download_fail);
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Stops playback for the download and shows a progress dialog. mPausePlay is set before the
     * stop, so the stopped state is not taken as the end of the file.
     */
    void ShowDownloadDialog(String fileName) {
        this.mPausePlay = true;
        tryStopPlay();
        this.mFileName = fileName;
        View mydlg = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_down_cloud_file_layout, null);
        CloudFileTransformRun transrun = new CloudFileTransformRun(mydlg);
        // The button passed as the ok button carries the cancel label. Its listener marks the task
        // cancelled, removes pending reposts and cancels downloadUtil. After a successful download
        // the same button is replaced by the view button.
        MessageDialog dialog = MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.cloud_file_download), "", getString(R.string.cancel)).setCustomView(mydlg).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                try {
                    transrun.mCancelled = true;
                    LT_CloudPlaybackFragment.this.mReqHandle.removeCallbacks(transrun);
                    LT_CloudPlaybackFragment.this.downloadUtil.cancelDownload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }).setCancelable(false);
        transrun.setDialog(dialog);
        // Posting runs the first poll on the main thread, and the request itself goes out through
        // the client.
        this.mReqHandle.post(transrun);
    }

    /**
     * Lays out for the current orientation, then restarts the current file from its beginning. On
     * the first start no file has been chosen and curRecordInfo is null, so the exception is
     * caught and playback waits for the search result instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Landscape switches to fullscreen; anything else lays out portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else {
            switchScreenOrientation(false);
        }
        try {
            this.mPausePlay = false;
            this.mPlayer.setDataSourceByIPCRecordFileName(this.mGid, this.curRecordInfo.getFileName(), 0L);
            this.mPlayer.prepare();
            this.isPaused = false;
            updateCtrlBtnState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mPausePlay is set before stopping, so the stopped state does not move on to the next file;
     * onStart clears it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.mPausePlay = true;
        tryStopPlay();
    }

    /**
     * tryStopPlay also ends any local recording before the player is released. Once mPlayer is
     * null, the tick timer skips its work; after that the timer and the EventBus registration are
     * cancelled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        tryStopPlay();
        if (this.mPlayer != null) {
            this.mPlayer.stop();
            this.mPlayer.clearTextureView();
            this.mPlayer.release();
            this.mPlayer = null;
        }
        this.mTickTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns local midnight of the given day in epoch milliseconds, with month from 1 to 12.
     * MILLISECOND is zeroed as well, so two calls for the same day return the same value.
     */
    public static long getTimesMorning(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Starts a fresh record search for one day. It labels the day, empties the list rows and
     * queries the whole day in epoch seconds. The milliseconds left over from getInstance are
     * dropped by the division by 1000, and end is begin plus ONE_DAY_IN_MS in seconds minus 1, the
     * last second of the span.
     */
    void searchCloudRec(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        this.tv_time_show.setText("GMT " + this.dayFormat.format(cal.getTime()));
        int begin = (int) (cal.getTimeInMillis() / 1000);
        int end = (int) ((begin + (P2PDefines.ONE_DAY_IN_MS / 1000)) - 1);
        // The offset is reset and the rows are cleared before the request, so pages of the new
        // search do not mix with old rows. tmpRecList is left alone here; the callers clear it.
        this.needSeekTimeInMillis = 0L;
        this.mCloudFiles.clear();
        this.mAdapter.notifyDataSetChanged();
        Log.d(TAG, "onCreate:左侧时间1：" + begin + "右侧时间：" + end);
        searchCloudRecInternal(begin, end, 0);
    }

    /**
     * Requests one page of up to 500 records with snapshots, for begin − 1800 to end in epoch
     * seconds. The window opens 1800 s (30 minutes) early, so a record that began before the day
     * and runs into it is returned; onResponse then clips it.
     */
    void searchCloudRecInternal(final int begin, final int end, final int pageIndex) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", this.mGid);
        params.put("beginTime", Integer.valueOf(begin - 1800));
        params.put("endTime", Integer.valueOf(end));
        params.put("pageStart", Integer.valueOf(pageIndex));
        params.put("pageSize", 500);
        params.put("needSnapshot", true);
        Log.d(TAG, "beginTime:" + begin + " endTime:" + end);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath("/vision/customer/record/query").setApiVersion("2.1.3").setAuthType("iotAuth").setParams(params).build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request2, Exception e) {
                // A failed request posts CLOUD_REC_SEARCH_END with -1. The handler treats that as a
                // timeout: it closes the wait dialog and shows a toast.
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CLOUD_REC_SEARCH_END, -1));
            }

            @Override
            public void onResponse(final IoTRequest request2, final IoTResponse response) {
                // The answer comes on the client's callback thread; the lists the adapter shows
                // are filled on the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    LT_CloudPlaybackFragment.this.mReqHandle.post(new Runnable() {
                        @Override
                        public void run() {
                            onResponse(request2, response);
                        }
                    });
                    return;
                }
                if (200 != response.getCode()) {
                    String message = response.getMessage();
                    String localizedMsg = response.getLocalizedMsg();
                    Log.d(LT_CloudPlaybackFragment.TAG, "requestCloudRecordList() code: " + response.getCode() + ", message: " + message + ", localizedMsg: " + localizedMsg + ", data: " + response.getData());
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CLOUD_REC_SEARCH_END, -1));
                } else if (response.getData() == null) {
                } else {
                    String jstr = response.getData().toString();
                    Gson gson = new GsonBuilder().registerTypeAdapter(CloudRecordInfo.class, new CloudRecordInfo.LocalDeserializer()).serializeNulls().create();
                    CloudRecordResp resp = gson.fromJson(jstr, CloudRecordResp.class);
                    Calendar calendar0 = Calendar.getInstance();
                    Calendar calendar1 = Calendar.getInstance();
                    // s0 and s1 turn the window edges from seconds into milliseconds and shift
                    // them by the phone-to-device offset for the day. Records that end at or
                    // before s0 are skipped, and ends past s1 are cut back to s1.
                    long s0 = (begin * 1000L) - DateUtils.offsetPhoneAndIpc(LT_CloudPlaybackFragment.this.mPlayYear, LT_CloudPlaybackFragment.this.mPlayMonth, LT_CloudPlaybackFragment.this.mPlayDay, LT_CloudPlaybackFragment.this.timeZone);
                    long s1 = (end * 1000L) - DateUtils.offsetPhoneAndIpc(LT_CloudPlaybackFragment.this.mPlayYear, LT_CloudPlaybackFragment.this.mPlayMonth, LT_CloudPlaybackFragment.this.mPlayDay, LT_CloudPlaybackFragment.this.timeZone);
                    for (CloudRecordInfo info : resp.getRecordList()) {
                        long s_time = LT_CloudPlaybackFragment.convertUtcToLong(info.getBeginTimeUTC());
                        long e_time = LT_CloudPlaybackFragment.convertUtcToLong(info.getEndTimeUTC()) > s1 ? s1 : LT_CloudPlaybackFragment.convertUtcToLong(info.getEndTimeUTC());
                        if (e_time <= s0) {
                        } else {
                            if (s_time < s0) {
                                // The part cut off becomes the offset to seek into that file.
                                // Example: with an offset of 0, a record from 23:40 the day before
                                // to 00:10 is listed from 00:00 to 00:10, and needSeekTimeInMillis
                                // becomes 1200000.
                                LT_CloudPlaybackFragment.this.needSeekTimeInMillis = s0 - s_time;
                                s_time = s0;
                            }
                            calendar0.setTimeInMillis(s_time);
                            calendar1.setTimeInMillis(e_time);
                            // TimeFrag keeps the local hour, minute and second of the clipped span
                            // together with the record. The row keeps the clipped start in
                            // milliseconds and a duration of e_time − s_time.
                            LT_CloudPlaybackFragment.this.tmpRecList.add(new TimeFrag(calendar0.get(Calendar.HOUR_OF_DAY), calendar0.get(Calendar.MINUTE), calendar0.get(Calendar.SECOND), calendar1.get(Calendar.HOUR_OF_DAY), calendar1.get(Calendar.MINUTE), calendar1.get(Calendar.SECOND), info));
                            CloudFilesListAdapter.CloudFileItem record_file = new CloudFilesListAdapter.CloudFileItem();
                            record_file.snapshotImg = info.getSnapshotUrl();
                            record_file.timestamp = s_time;
                            record_file.isPlaying = false;
                            record_file.fileDuration = e_time - s_time;
                            record_file.fileSize = info.getFileSize();
                            record_file.fileName = info.getFileName();
                            LT_CloudPlaybackFragment.this.mCloudFiles.add(record_file);
                        }
                    }
                    Log.d(LT_CloudPlaybackFragment.TAG, "onResponse:resp.isNextValid():  " + DateUtils.offsetPhoneAndIpc(LT_CloudPlaybackFragment.this.mPlayYear, LT_CloudPlaybackFragment.this.mPlayMonth, LT_CloudPlaybackFragment.this.mPlayDay, LT_CloudPlaybackFragment.this.timeZone));
                    // Pages of up to 500 records are fetched one after another, by calling this
                    // method again with the next page index. CLOUD_REC_SEARCH_END with 0 is posted
                    // only after the last page, so every page is in the lists before they are
                    // sorted.
                    if (!resp.isNextValid()) {
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.CLOUD_REC_SEARCH_END, 0));
                    } else {
                        LT_CloudPlaybackFragment.this.searchCloudRecInternal(begin, end, pageIndex + 1);
                    }
                }
            }
        });
    }

    /**
     * Turns each fragment's local start and end on the selected day into epoch milliseconds,
     * widens the seek bounds and appends one bar segment per fragment. Record type 1 is drawn red
     * on layer 1; any other type is drawn green on layer 0.
     */
    void addTimeFrags(List<TimeFrag> tf) {
        synchronized (this.mTimeFragLocker) {
            for (TimeFrag item : tf) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, this.mPlayYear);
                calendar.set(Calendar.MONTH, this.mPlayMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, this.mPlayDay);
                calendar.set(Calendar.HOUR_OF_DAY, item.hour);
                calendar.set(Calendar.MINUTE, item.minute);
                calendar.set(Calendar.SECOND, item.second);
                long startTimeInMillisecond = calendar.getTimeInMillis();
                if (startTimeInMillisecond < this.mSeekMinTimestamp) {
                    this.mSeekMinTimestamp = startTimeInMillisecond;
                }
                calendar.set(Calendar.YEAR, this.mPlayYear);
                calendar.set(Calendar.MONTH, this.mPlayMonth - 1);
                calendar.set(Calendar.DAY_OF_MONTH, this.mPlayDay);
                calendar.set(Calendar.HOUR_OF_DAY, item.hour2);
                calendar.set(Calendar.MINUTE, item.minute2);
                calendar.set(Calendar.SECOND, item.second2);
                long endTimeInMillisecond = calendar.getTimeInMillis();
                if (endTimeInMillisecond > this.mSeekMaxTimestamp) {
                    this.mSeekMaxTimestamp = endTimeInMillisecond;
                }
                Log.d(TAG, "addTimeFrags:startTimeInMillisecond:" + startTimeInMillisecond + ";endTimeInMillisecond:" + endTimeInMillisecond);
                RecordDataExistTimeSegment newseg = new RecordDataExistTimeSegment(startTimeInMillisecond, endTimeInMillisecond);
                // If the color resources cannot be read, the exception is printed and the segment
                // is still added without a color set.
                try {
                    if (item.info.getRecordType() == 1) {
                        newseg.setDrawLayer(1);
                        newseg.setColor(getResources().getColor(R.color.colorRecordRed));
                    } else {
                        newseg.setDrawLayer(0);
                        newseg.setColor(getResources().getColor(R.color.colorRecordGreen));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.recordDataList.add(newseg);
            }
        }
    }

    /**
     * The whole list, including segments added for earlier searches that were not cleared, goes to
     * the bar. PLAYBACK_GET_REC_LIST_FINISHED is posted every time, and that starts playback.
     */
    void loadTimeFrags(List<TimeFrag> tf) {
        addTimeFrags(tf);
        this.mScalableTimebarView.setRecordDataExistTimeClipsList(this.recordDataList);
        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
    }

    /**
     * Receives every EventMsg on the main thread and branches on its type. Together the branches
     * form the search, play and seek cycle, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        int type = msg._msg_type;
        // CLOUD_PLAY_NEXT_FILE is posted by the player listener when playback stops without a seek
        // or a stop made by the fragment itself. It moves to the next file of the day, wrapping
        // from the last back to the first.
        if (type == EventMsg.CLOUD_PLAY_NEXT_FILE) {
            Log.d(TAG, "准备播放下一段录像");
            try {
                tryStopPlay();
                if (this.mPlayer != null) {
                    // The stored fragment list for the day must line up index by index with
                    // mCloudFiles. Example of the wrap: with 5 fragments, position 4 moves to 0.
                    LTCloudSearchDateStore.DataStore mHistoryDataStore = LTCloudSearchDateStore.getInstance().getHistory(this.mGid, this.mPlayYear, this.mPlayMonth, this.mPlayDay, false);
                    if (mHistoryDataStore != null && mHistoryDataStore.mRecordList.size() != 0) {
                        this.mCloudFiles.get(this.mCurrPlayPosition).isPlaying = false;
                        int i = this.mCurrPlayPosition;
                        if (i == mHistoryDataStore.mRecordList.size() - 1) {
                            this.mCurrPlayPosition = 0;
                        } else {
                            this.mCurrPlayPosition = i + 1;
                        }
                        this.curRecordInfo = mHistoryDataStore.mRecordList.get(this.mCurrPlayPosition).info;
                        this.mCloudFiles.get(this.mCurrPlayPosition).isPlaying = true;
                        this.mAdapter.notifyDataSetChanged();
                        this.lv_cloud_files.smoothScrollToPosition(this.mCurrPlayPosition);
                        // The next file always starts at offset 0.
                        this.mPlayer.setDataSourceByIPCRecordFileName(this.mGid, this.curRecordInfo.getFileName(), 0L);
                        this.mPlayer.prepare();
                    } else {
                        Log.d(TAG, "未发现视频数据");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == EventMsg.PLAYBACK_GET_REC_LIST_FINISHED) {
            // PLAYBACK_GET_REC_LIST_FINISHED is posted once the time bar is loaded. It picks the
            // file that contains the wanted time (mPlayYear through mPlaySecond) and starts it at
            // the matching offset.
            LTCloudSearchDateStore.DataStore mHistoryDataStore = LTCloudSearchDateStore.getInstance().getHistory(this.mGid, this.mPlayYear, this.mPlayMonth, this.mPlayDay, false);
            if (mHistoryDataStore != null && mHistoryDataStore.mRecordList.size() != 0) {
                // Playback is stopped and the position reset before the choice, so
                // mCurrPlayPosition stays 0 when no fragment matches.
                tryStopPlay();
                this.mCurrPlayPosition = 0;
                Calendar cale = Calendar.getInstance();
                cale.set(Calendar.YEAR, this.mPlayYear);
                cale.set(Calendar.MONTH, this.mPlayMonth - 1);
                cale.set(Calendar.DAY_OF_MONTH, this.mPlayDay);
                cale.set(Calendar.HOUR_OF_DAY, this.mPlayHour);
                cale.set(Calendar.MINUTE, this.mPlayMinute);
                cale.set(Calendar.SECOND, this.mPlaySecond);
                long jumpSeekTime = cale.getTimeInMillis();
                Log.i(TAG, "jumpSeekTime:" + jumpSeekTime);
                int playPosition = 0;
                long tmp = 0;
                // The loop stops at the first fragment whose end lies after the wanted time while
                // the previous fragment ended before it; playPosition is then that fragment's
                // index. If none matches, playPosition equals the list size and the first file is
                // played. Example: fragments 01:00–01:10 and 02:00–02:30 with a wanted time of
                // 02:05 give playPosition 1 and an offset of 300000 ms; a wanted time of 01:30, in
                // the gap, gives playPosition 1 and an offset of 0.
                Iterator<TimeFrag> it = mHistoryDataStore.mRecordList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    TimeFrag item = it.next();
                    if (jumpSeekTime > tmp && jumpSeekTime < convertUtcToLong(item.info.getEndTimeUTC())) {
                        Log.i(TAG, "Find jump file:" + item.info.getFileName());
                        this.needSeekTimeInMillis = Math.max(0L, jumpSeekTime - convertUtcToLong(item.info.getBeginTimeUTC()));
                        break;
                    }
                    tmp = convertUtcToLong(item.info.getEndTimeUTC());
                    playPosition++;
                }
                Log.i(TAG, "playPosition:" + playPosition);
                if (playPosition < mHistoryDataStore.mRecordList.size()) {
                    this.mCurrPlayPosition = playPosition;
                }
                // The fragment and its row share the index. The row is marked playing and scrolled
                // into view without animation.
                TimeFrag frag = mHistoryDataStore.mRecordList.get(this.mCurrPlayPosition);
                this.curRecordInfo = frag.info;
                this.mCloudFiles.get(this.mCurrPlayPosition).isPlaying = true;
                this.mAdapter.notifyDataSetChanged();
                this.lv_cloud_files.scrollToPosition(this.mCurrPlayPosition);
                // The offset comes from this branch's match or, when nothing matched, from the
                // value the search left, such as the part cut from a record that began the day
                // before.
                this.mPlayer.setDataSourceByIPCRecordFileName(this.mGid, frag.info.getFileName(), this.needSeekTimeInMillis);
                this.mPlayer.prepare();
                // Playback is wanted again, so a later stopped state may once more move on to the
                // next file.
                this.mPausePlay = false;
                this.isPaused = false;
                LTSDCardPlaybackFragment.hideGetRecListDialog(this.wait_rec_list_dialog);
                updateCtrlBtnState();
                return;
            }
            // With no stored fragments, the wait dialog closes and an info dialog says that no
            // recording was found.
            Log.d(TAG, "未发现视频数据");
            LTSDCardPlaybackFragment.hideGetRecListDialog(this.wait_rec_list_dialog);
            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_record_not_found));
        } else if (type == EventMsg.PLAYBACK_TIME_CHANGED) {
            // PLAYBACK_TIME_CHANGED carries the absolute play time from the one-second tick. While
            // a seek task exists the update is skipped, so the bar stays on the seek target instead
            // of jumping back to the old position.
            if (this.mTimeBarSeekTask != null) {
                Log.d(TAG, " wait mTimeBarSeekTask finish");
                return;
            }
            long ts = ((Long) msg._msg_body).longValue();
            Log.d(TAG, "Event:设置当前播放时间轴的时间：" + ts);
            this.mScalableTimebarView.setCurrentTimeInMillisecond(ts);
        } else if (type == EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH) {
            // PLAYBACK_TIMEBAR_SEEK_FINISH comes from the seek task finishing or being cancelled.
            // It ends seek mode, re-enables dragging and drops the task, so later ticks move the
            // bar again.
            Log.d(TAG, "Seek finished.");
            this.mIsSeeking = false;
            this.mScalableTimebarView.setEnabled(true);
            try {
                if (this.mTimeBarSeekTask != null) {
                    this.mTimeBarSeekTask.cancel(true);
                }
                this.mTimeBarSeekTask = null;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (type != EventMsg.CLOUD_REC_SEARCH_END) {
        } else {
            int result = ((Integer) msg._msg_body).intValue();
            // Result 0 means every page has arrived. Both lists are sorted by start time so their
            // indices line up. The fragments are then stored per device and day and loaded onto
            // the time bar, and that in turn posts PLAYBACK_GET_REC_LIST_FINISHED to start
            // playback.
            if (result == 0) {
                Log.d(TAG, "Event:CLOUD_REC_SEARCH_END");
                // Rows are ordered by their clipped start in milliseconds. An exception inside
                // either comparator is printed and the pair is treated as greater.
                Collections.sort(this.mCloudFiles, new Comparator<CloudFilesListAdapter.CloudFileItem>() {
                    public int compare(CloudFilesListAdapter.CloudFileItem o1, CloudFilesListAdapter.CloudFileItem o2) {
                        try {
                            if (o1.timestamp > o2.timestamp) {
                                return 1;
                            }
                            return o1.timestamp < o2.timestamp ? -1 : 0;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return 1;
                        }
                    }
                });
                // Fragments are ordered by the record's own getBeginTime value.
                Collections.sort(this.tmpRecList, new Comparator<TimeFrag>() {
                    public int compare(TimeFrag o1, TimeFrag o2) {
                        try {
                            if (o1.info.getBeginTime() > o2.info.getBeginTime()) {
                                return 1;
                            }
                            return o1.info.getBeginTime() < o2.info.getBeginTime() ? -1 : 0;
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            return 1;
                        }
                    }
                });
                for (TimeFrag item : this.tmpRecList) {
                    Log.d(TAG, String.format(Locale.getDefault(), "resp %d:%d:%d--%d:%d:%d", Integer.valueOf(item.hour), Integer.valueOf(item.minute), Integer.valueOf(item.second), Integer.valueOf(item.hour2), Integer.valueOf(item.minute2), Integer.valueOf(item.second2)));
                }
                this.mAdapter.notifyDataSetChanged();
                // The sorted fragments are stored under device and day and then read back; every
                // later play step uses this stored list, not tmpRecList. If the read returns null,
                // no load and no play event follow.
                LTCloudSearchDateStore.getInstance().updateHistory(this.mGid, this.mPlayYear, this.mPlayMonth, this.mPlayDay, this.tmpRecList);
                LTCloudSearchDateStore.DataStore dataStore = LTCloudSearchDateStore.getInstance().getHistory(this.mGid, this.mPlayYear, this.mPlayMonth, this.mPlayDay, false);
                if (dataStore != null) {
                    loadTimeFrags(dataStore.mRecordList);
                    return;
                }
                return;
            }
            // Any nonzero result, posted as -1 for a failed or non-200 request, closes the wait
            // dialog and shows a timeout toast.
            Log.d(TAG, "timeout search");
            LTSDCardPlaybackFragment.hideGetRecListDialog(this.wait_rec_list_dialog);
            ToastUtils.showShort(R.string.get_timeout);
        }
    }

    /**
     * Stops the player if there is one and ends local recording through ToggleRecord(false), which
     * does nothing unless a recording is running. Exceptions are printed and ignored. Callers that
     * must not start the next file set mIsSeeking or mPausePlay first, because the stop leads to
     * state 4.
     */
    void tryStopPlay() {
        try {
            if (this.mPlayer != null) {
              this.mPlayer.stop();
            }
            ToggleRecord(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when the activity handles orientation changes itself. Landscape rebuilds the
     * fullscreen layout and portrait the normal one; any other orientation leaves the layout
     * unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenOrientation(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switchScreenOrientation(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches taps by view id; ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.fullscreen_back:
                // In fullscreen, back asks the activity to turn to portrait; outside fullscreen it
                // closes the activity.
                if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                } else {
                    getActivity().finish();
                    return;
                }
            case R.id.id_portrait_ctrl_btn0:
                // A snapshot needs a storage directory; without one the tap does nothing.
                if (GlobalData.storage_dir0 == null) {
                    return;
                }
                try {
                    if (this.mPlayer != null) {
                        // The frame is saved twice under one millisecond name. A full JPEG at
                        // quality 100 goes to DCIM_VIDEO, and a thumbnail at quality 60 goes to
                        // DCIM_VIDEO_THUMB; ThumbnailUtils.extractThumbnail scales and
                        // center-crops it to 320×240.
                        Bitmap bitmap = this.mPlayer.snapShot();
                        long l_currtime = System.currentTimeMillis();
                        String jpgpath = ExtraFunc.DCIM_VIDEO + "/" + l_currtime + ".jpg";
                        String thumbpath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + l_currtime + ".jpg";
                        OutputStream outputStream = null;
                        try {
                            File file = new File(jpgpath);
                            outputStream = new FileOutputStream(file);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(bitmap, 320, 240);
                            OutputStream outputStream2 = new FileOutputStream(new File(thumbpath));
                            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 60, outputStream2);
                            thumbBmp.recycle();
                            outputStream2.flush();
                            outputStream2.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The full bitmap is recycled only after both files have been written.
                        bitmap.recycle();
                        TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int view_id) {
                            }
                        });
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.id_portrait_ctrl_btn1:
                ToggleRecord(!this.isRecording);
                return;
            case R.id.id_portrait_ctrl_btn2:
                // Pause and resume act only while the player reports state 3, the state in which
                // the listener hides the buffering tip.
                if (this.mPlayer.getPlayState() != 3) {
                    return;
                }
                if (!this.isPaused) {
                    this.mPlayer.pause();
                    this.isPaused = true;
                    updateCtrlBtnState();
                    return;
                }
                this.isPaused = false;
                this.mPlayer.start();
                updateCtrlBtnState();
                return;
            case R.id.id_portrait_ctrl_btn3:
                try {
                    // Mute sets the volume to 0 and unmute sets it to 1. onPrepared applies the
                    // same choice to each new file.
                    if (this.isAudioPlay) {
                        this.mPlayer.setVolume(0.0f);
                    } else {
                        this.mPlayer.setVolume(1.0f);
                    }
                    this.isAudioPlay = !this.isAudioPlay;
                    updateCtrlBtnState();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case R.id.id_portrait_ctrl_btn4:
                // The date picker shows a horizontal calendar with the days flagged by searchDate
                // and the current selection pre-toggled. mConnectedDays can still be null if no
                // month answer has arrived, and then no days are marked.
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_date_layout, null);
                final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);
                calendarView.setCalendarOrientation(LinearLayoutManager.HORIZONTAL);
                calendarView.clearConnectedDays();
                if (this.mConnectedDays != null) {
                    calendarView.addConnectedDays(this.mConnectedDays);
                }
                Day selectDay = new Day(this.mCalenderSelect);
                calendarView.getSelectionManager().toggleDay(selectDay);
                MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel)).setCustomView(view).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v2) {
                        List<Calendar> selectedDatesCalendar = calendarView.getSelectedDates();
                        // Only the first selected date is used; with none selected, nothing
                        // changes.
                        if (selectedDatesCalendar.size() > 0) {
                            LT_CloudPlaybackFragment.this.mCalenderSelect = selectedDatesCalendar.get(0);
                            Log.d(LT_CloudPlaybackFragment.TAG, selectedDatesCalendar.get(0).toString());
                            LT_CloudPlaybackFragment.this.mPausePlay = true;
                            LT_CloudPlaybackFragment.this.tryStopPlay();
                            // The play time resets to 00:00:00, so the
                            // PLAYBACK_GET_REC_LIST_FINISHED that follows the search starts from
                            // the first file of the new day. Old fragments and bar segments are
                            // cleared before the new search adds to them.
                            LT_CloudPlaybackFragment.this.mPlayHour = 0;
                            LT_CloudPlaybackFragment.this.mPlayMinute = 0;
                            LT_CloudPlaybackFragment.this.mPlaySecond = 0;
                            LT_CloudPlaybackFragment.this.mPlayYear = selectedDatesCalendar.get(0).get(Calendar.YEAR);
                            LT_CloudPlaybackFragment.this.mPlayMonth = selectedDatesCalendar.get(0).get(Calendar.MONTH) + 1;
                            LT_CloudPlaybackFragment.this.mPlayDay = selectedDatesCalendar.get(0).get(Calendar.DAY_OF_MONTH);
                            long startTime = LT_CloudPlaybackFragment.getTimesMorning(LT_CloudPlaybackFragment.this.mPlayYear, LT_CloudPlaybackFragment.this.mPlayMonth, LT_CloudPlaybackFragment.this.mPlayDay);
                            long endTime = startTime + P2PDefines.ONE_DAY_IN_MS;
                            LT_CloudPlaybackFragment.this.tmpRecList.clear();
                            LT_CloudPlaybackFragment.this.recordDataList.clear();
                            LT_CloudPlaybackFragment.this.mScalableTimebarView.initTimebarLengthAndPosition(startTime, endTime, startTime);
                            // A new wait dialog replaces the old reference before the new search
                            // starts.
                            LT_CloudPlaybackFragment.this.wait_rec_list_dialog = LTSDCardPlaybackFragment.newGetRecListDialog((AppCompatActivity) LT_CloudPlaybackFragment.this.getActivity());
                            LT_CloudPlaybackFragment.this.wait_rec_list_dialog.setCancelable(false);
                            LT_CloudPlaybackFragment.this.searchCloudRec(LT_CloudPlaybackFragment.this.mPlayYear, LT_CloudPlaybackFragment.this.mPlayMonth, LT_CloudPlaybackFragment.this.mPlayDay);
                            return false;
                        }
                        return false;
                    }
                });
                return;
            default:
                return;
        }
    }

    /**
     * One recording span on the selected day: start (hour, minute, second) and end (hour2,
     * minute2, second2) in the phone's local time after clipping, plus the record it came from,
     * whose file name and UTC times drive playback.
     */
    static class TimeFrag {
        public CloudRecordInfo info;
        public int hour = 0;
        public int minute = 0;
        public int second = 0;
        public int hour2 = 0;
        public int minute2 = 0;
        public int second2 = 0;

        public TimeFrag(int aHour, int aMinute, int aSecond, int bHour, int bMinute, int bSecond, CloudRecordInfo info) {
            this.hour = aHour;
            this.minute = aMinute;
            this.second = aSecond;
            this.hour2 = bHour;
            this.minute2 = bMinute;
            this.second2 = bSecond;
            this.info = info;
        }
    }

    /**
     * Rebuilds the root layout for fullscreen or portrait. It removes every child of rootView and
     * adds back the views each mode needs, with new layout params. The flag is written both here
     * and on VideoPlayBackActivity, which the back button and updateCtrlBtnState read.
     */
    void switchScreenOrientation(boolean isfullScreen) {
        ((VideoPlayBackActivity) getActivity()).isInFullScreen = this.isInFullScreen = isfullScreen;
        this.rootView.removeAllViews();
        // Both slide targets are reset to VISIBLE, so a layout change never starts with the
        // controls hidden.
        this.isFullScreenCtrlShow = isfullScreen;
        ToggleViewOutBound.resetView(this.fullscreen_toolbar, View.VISIBLE);
        ToggleViewOutBound.resetView(this.mScalableTimebarView, View.VISIBLE);
        if (isfullScreen) {
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));
            // The current flags are saved again just before they are replaced, so leaving
            // fullscreen restores the state from this moment.
            this.mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams fs_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ConstraintLayout.LayoutParams win0Params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            this.play_win.removeAllViews();
            this.play_win.addView(this.player_channel_win0, win0Params);
            this.rootView.addView(this.play_win, fs_params);
            this.rootView.addView(this.fullscreen_toolbar);
            this.fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            this.portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));
            this.portrait_split_1.setVisibility(View.GONE);
            this.portrait_split_2.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // In fullscreen the root holds the video, the toolbar and the time bar pinned to the
            // bottom. The file list and padding area are not added back, and the zoom row is
            // hidden.
            this.rootView.addView(this.timebar_layout, params);
            this.timebar_zoom_layout.setVisibility(View.GONE);
            ((VideoPlayBackActivity) getActivity()).updateControl(true);
            // After 2000 ms the controls slide away if the screen is still in fullscreen and they
            // are still shown, using the same animation as the tap. If a tap hid them in between,
            // nothing happens.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (LT_CloudPlaybackFragment.this.isInFullScreen && LT_CloudPlaybackFragment.this.isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400L, LT_CloudPlaybackFragment.this.fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400L, LT_CloudPlaybackFragment.this.mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                LT_CloudPlaybackFragment.this.onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                LT_CloudPlaybackFragment.this.onViewAnimate = false;
                            }
                        });
                        LT_CloudPlaybackFragment.this.isFullScreenCtrlShow = false;
                    }
                }
            }, 2000L);
        } else {
            ((VideoPlayBackActivity) getActivity()).updateControl(false);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
            // Restores the system UI flags saved when fullscreen began.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));
            this.portrait_split_1.setVisibility(View.VISIBLE);
            this.portrait_split_2.setVisibility(View.VISIBLE);
            // Portrait stacks, top to bottom, the padding area below id_toolbar_normal, then the
            // video, the control row, the time bar and the file list. The list's height of 0,
            // together with its below and bottom rules, makes it fill the rest.
            RelativeLayout.LayoutParams rePaddingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rePaddingParams.addRule(RelativeLayout.BELOW, R.id.id_toolbar_normal);
            this.rootView.addView(this.realplay_padding_area, rePaddingParams);
            // Width fills the parent and the height follows the ratio h,16:9, so a 1080 px wide
            // window gets a video about 608 px high.
            ConstraintLayout.LayoutParams win0Params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
            win0Params.dimensionRatio = "h,16:9";
            this.play_win.removeAllViews();
            this.play_win.addView(this.player_channel_win0, win0Params);
            RelativeLayout.LayoutParams videoWinParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            videoWinParams.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);
            this.rootView.addView(this.play_win, videoWinParams);
            RelativeLayout.LayoutParams playCtrlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            playCtrlParams.addRule(RelativeLayout.BELOW, R.id.id_play_win);
            this.rootView.addView(this.portrait_realplay_ctrl, playCtrlParams);
            RelativeLayout.LayoutParams timebarParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timebarParams.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            this.rootView.addView(this.timebar_layout, timebarParams);
            this.timebar_zoom_layout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 0);
            listParams.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            listParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            this.rootView.addView(this.lv_cloud_files, listParams);
        }
        // The bar is told the screen changed so it can lay itself out again, and the buttons are
        // repainted for the new mode.
        this.mScalableTimebarView.setScreenChanged();
        updateCtrlBtnState();
    }

    /**
     * Repaints the control buttons from isRecording, isPaused and isAudioPlay, so it must run
     * after any of them changes. Without a storage directory the record button shows the idle icon
     * and is disabled.
     */
    void updateCtrlBtnState() {
        if (((VideoPlayBackActivity) getActivity()).isInFullScreen) {
            int normalColor = getResources().getColor(R.color.player_ctrl_btn_color);
            this.fullscreen_back.setTextColor(normalColor);
            this.fullscreen_minimize.setTextColor(normalColor);
        }
        this.portrait_ctrl_btn0.setImageResource(R.drawable.btn_snap_white);
        if (GlobalData.storage_dir0 != null) {
            this.portrait_ctrl_btn1.setEnabled(true);
            if (this.isRecording) {
                this.portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
            } else {
                this.portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
            }
        } else {
            this.portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
            this.portrait_ctrl_btn1.setEnabled(false);
        }
        if (this.isPaused) {
            this.portrait_ctrl_btn2.setImageResource(R.drawable.play);
            this.portrait_ctrl_btn2.setBottomText(R.string.btn_continue);
        } else {
            this.portrait_ctrl_btn2.setImageResource(R.drawable.pause);
            this.portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
        }
        if (this.isAudioPlay) {
            this.portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
        } else {
            this.portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
        }
    }

    /**
     * Plays the stored record that contains startTimestamp, or the first record starting after it
     * when the time falls in a gap, and seeks inside it. With tmpfile set, a record covering the
     * time is taken only if its file name matches; otherwise the search goes on. It returns
     * without any change if nothing is stored or no record qualifies.
     */
    void playAtTime(long startTimestamp, String tmpfile) {
        CloudRecordInfo needfile = null;
        Log.d(TAG, "playAtTime:开始时间：" + startTimestamp);
        LTCloudSearchDateStore.DataStore mHistoryDataStore = LTCloudSearchDateStore.getInstance().getHistory(this.mGid, this.mPlayYear, this.mPlayMonth, this.mPlayDay, false);
        if (mHistoryDataStore == null) {
            Log.w(TAG, "No store file list found.");
            return;
        }
        int file_idx = 0;
        Iterator<TimeFrag> it = mHistoryDataStore.mRecordList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            TimeFrag item = it.next();
            // Example: with records 10:00–10:30 and 11:00–11:30 and a target of 10:45, the first
            // is skipped (file_idx becomes 1) and the second is picked because it starts after
            // 10:45. The seek then clamps to 0.
            if (startTimestamp < convertUtcToLong(item.info.getBeginTimeUTC()) || startTimestamp >= convertUtcToLong(item.info.getEndTimeUTC())) {
                if (convertUtcToLong(item.info.getBeginTimeUTC()) > startTimestamp) {
                    needfile = item.info;
                    break;
                }
                file_idx++;
            } else {
                if (tmpfile == null) {
                    needfile = item.info;
                    break;
                } else if (item.info.getFileName().equals(tmpfile)) {
                    needfile = item.info;
                    break;
                }
                file_idx++;
            }
        }
        if (needfile == null) {
            return;
        }
        // mIsSeeking is set before stopping. Otherwise the player's stopped state (4) would be
        // taken as end of file and would post CLOUD_PLAY_NEXT_FILE to advance.
        this.mIsSeeking = true;
        tryStopPlay();
        this.curRecordInfo = needfile;
        // itemshift picks the scroll style: a target more than 30 rows away jumps, and nearer
        // targets animate.
        int itemshift = Math.abs(file_idx - this.mCurrPlayPosition);
        this.mCloudFiles.get(this.mCurrPlayPosition).isPlaying = false;
        this.mCurrPlayPosition = file_idx;
        this.mCloudFiles.get(file_idx).isPlaying = true;
        this.mAdapter.notifyDataSetChanged();
        if (itemshift > 30) {
            this.lv_cloud_files.scrollToPosition(this.mCurrPlayPosition);
        } else {
            this.lv_cloud_files.smoothScrollToPosition(this.mCurrPlayPosition);
        }
        // Offset inside the file. It is negative when the target lay in a gap, so it is clamped to
        // 0. Example: a target of 10:05:00 in a file from 10:00:00 gives 300000 ms.
        long needSeek = startTimestamp - convertUtcToLong(this.curRecordInfo.getBeginTimeUTC());
        if (needSeek < 0) {
            needSeek = 0;
        }
        Log.i(TAG, "Start play " + this.curRecordInfo.getFileName() + " seek:" + needSeek + " getBeginTime" + this.curRecordInfo.getBeginTime());
        this.mPlayer.setDataSourceByIPCRecordFileName(this.mGid, this.curRecordInfo.getFileName(), needSeek);
        this.mPlayer.prepare();
        this.isPaused = false;
        updateCtrlBtnState();
        Log.d(TAG, "Event:设置当前播放时间轴的时间2：" + startTimestamp);
        this.mScalableTimebarView.setCurrentTimeInMillisecond(startTimestamp);
        // The bar is locked and a TimeBarSeekTask started, so ticks don't move the bar until
        // playback reaches the target or about 4 seconds pass. PLAYBACK_TIMEBAR_SEEK_FINISH then
        // unlocks it.
        this.mScalableTimebarView.setEnabled(false);
        // The task compares times in milliseconds since the day's local midnight, the same unit
        // the tick uses. Example: a target of 02:05:00 gives 7500000.
        long starttime = getTimesMorning(this.mPlayYear, this.mPlayMonth, this.mPlayDay);
        long elapsedTime = startTimestamp - starttime;
        this.mTimeBarSeekTask = new TimeBarSeekTask(elapsedTime, EventBus.getDefault());
        // execute(4) makes the task poll 40 times at 100 ms, so the wait lasts about 4 seconds.
        this.mTimeBarSeekTask.execute(4);
    }

    /**
     * Waits in the background until the tick timer reports a position near the seek target. It
     * then posts PLAYBACK_TIMEBAR_SEEK_FINISH, from onPostExecute or from onCancelled, so seek mode
     * ends either way.
     */
    private static class TimeBarSeekTask extends AsyncTask<Integer, String, String> {
        /**
         * The latest position from the tick timer, written on the Timer thread and read on the
         * task's thread; it is -1 until the first tick.
         */
        long currTimestamp = -1;
        EventBus mEventBus;
        /**
         * The seek target in milliseconds since local midnight.
         */
        long mHistoryTimestamp;

        public TimeBarSeekTask(long historyTimestamp, EventBus eventBus) {
            this.mHistoryTimestamp = historyTimestamp;
            this.mEventBus = eventBus;
        }

        /**
         * Called about once a second by the tick timer while the task is the current
         * mTimeBarSeekTask.
         */
        public void setCurrTimestamp(long ts) {
            this.currTimestamp = ts;
            Log.d(LT_CloudPlaybackFragment.TAG, "currTimestamp:" + ts + " - mHistoryTimestamp:" + this.mHistoryTimestamp);
        }

        @Override
        public String doInBackground(Integer... integers) {
            // Poll every 100 ms until playback is within 10 s of the seek target or the timeout runs out
            for (int i = integers[0].intValue() * 10; i > 0; i--) {
                try {
                    long curr = this.currTimestamp;
                    // Example: a target of 7500000 and a current value of 7495000 differ by 5000,
                    // less than 10000, so the wait ends. A current value of 0 or below counts as
                    // not yet known.
                    if (curr <= 0 || Math.abs(this.mHistoryTimestamp - curr) >= 10000) {
                        Thread.sleep(100L);
                    } else {
                        Log.i(LT_CloudPlaybackFragment.TAG, "time change large, exit wait task.");
                        return null;
                    }
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... strings) {
        }

        @Override
        public void onPostExecute(String s) {
            Log.d(LT_CloudPlaybackFragment.TAG, "异步操作执行结束" + s);
            EventBus.getDefault().post(new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1));
        }

        /**
         * Runs instead of onPostExecute when the task was cancelled, for example in state 3. Both
         * post the same finish event, so seek mode ends either way.
         */
        protected void onCancelled() {
            Log.d(LT_CloudPlaybackFragment.TAG, "异步操作执行取消");
            EventBus.getDefault().post(new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1));
        }

        protected void onPreExecute() {
            Log.d(LT_CloudPlaybackFragment.TAG, "异步操作执行开始");
        }
    }

    /**
     * Starts or stops writing the playing stream to a local MP4 and returns true only when the
     * state changed. Without a storage directory, or when asked for the state already in place, it
     * does nothing and returns false, which lets tryStopPlay call it with false every time.
     */
    boolean ToggleRecord(boolean enabled) {
        if (GlobalData.storage_dir0 == null) {
            Log.e(TAG, "No record dir!");
            return false;
        } else if (enabled == this.isRecording) {
            Log.w(TAG, "Record state not change.");
            return false;
        } else {
            if (!this.isRecording) {
                // When starting, one millisecond timestamp names both the snapshot thumbnail in
                // DCIM_VIDEO_THUMB and the video path in DCIM_VIDEO. The media scanner broadcast
                // for that path is sent before recording begins.
                String filename = String.valueOf(System.currentTimeMillis());
                String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + filename + ".jpg";
                String dstPath = ExtraFunc.DCIM_VIDEO + "/" + filename + ".mp4";
                Bitmap bit = this.mPlayer.snapShot();
                ExtraFunc.SaveBitmapToImage(bit, null, thumbPath);
                Uri uri = Uri.fromFile(new File(dstPath));
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                getActivity().sendBroadcast(intent);
                try {
                    this.mPlayer.startRecordingContent(new File(dstPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.RecordIndicator0.Show();
            } else {
                this.mPlayer.stopRecordingContent();
                this.RecordIndicator0.Hide();
                TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished)).setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                    @Override
                    public void OnClick(int view_id) {
                    }
                });
            }
            this.isRecording = !this.isRecording;
            updateCtrlBtnState();
            return true;
        }
    }

    /**
     * Turns player callbacks into fragment state: the buffering tip, the end of a seek, the pause
     * flag and the move to the next file. It keeps its own reference to the player it was built
     * for.
     */
    class MyPlayerStateListener implements OnPlayerStateChangedListener, OnErrorListener, OnPreparedListener {
        HlsPlayer mPlayer;

        public MyPlayerStateListener(HlsPlayer player) {
            this.mPlayer = player;
        }

        @Override
        public void onPlayerStateChange(int state) {
            Log.d(LT_CloudPlaybackFragment.TAG, "play state= " + state);
            switch (state) {
                // State 2 shows the buffering tip; exceptions from the view are ignored.
                case 2:
                    try {
                        LT_CloudPlaybackFragment.this.layout_bufferingTip.setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                // State 3 hides the buffering tip and cancels any seek task. The cancel posts
                // PLAYBACK_TIMEBAR_SEEK_FINISH through onCancelled, which re-enables the time bar.
                case 3:
                    try {
                        LT_CloudPlaybackFragment.this.layout_bufferingTip.setVisibility(View.INVISIBLE);
                    } catch (Exception e2) {
                    }
                    try {
                        LT_CloudPlaybackFragment.this.mTimeBarSeekTask.cancel(true);
                    } catch (Exception e3) {
                    }
                    LT_CloudPlaybackFragment.this.isPaused = false;
                    return;
                // State 4 always marks the player paused; isPaused returns to false when the next
                // file reaches state 3.
                case 4:
                    if (!LT_CloudPlaybackFragment.this.mIsSeeking && !LT_CloudPlaybackFragment.this.mPausePlay) {
                        EventBus.getDefault().post(new EventMsg(EventMsg.CLOUD_PLAY_NEXT_FILE, 0));
                    }
                    LT_CloudPlaybackFragment.this.isPaused = true;
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onError(PlayerException e) {
            // Errors are only logged; no retry and no move to the next file follows.
            Log.e(LT_CloudPlaybackFragment.TAG, " play onError = " + e.getMessage());
        }

        /**
         * Playback starts as soon as the source is ready, with the volume taken from isAudioPlay,
         * so every setDataSource call followed by prepare starts playing.
         */
        @Override
        public void onPrepared() {
            Log.d(LT_CloudPlaybackFragment.TAG, "OnPreparedListener onPrepared");
            this.mPlayer.start();
            if (LT_CloudPlaybackFragment.this.isAudioPlay) {
                this.mPlayer.setVolume(1.0f);
            } else {
                this.mPlayer.setVolume(0.0f);
            }
        }
    }

    /**
     * Requests one month's recording flags, with the month given as yyyyMM, and merges the flagged
     * days into mConnectedDays for the date picker. Failures and non-200 answers are ignored and
     * leave the earlier days in place.
     */
    void searchDate(final String month) {
        Log.d(TAG, "searchDate:" + month);
        Map<String, Object> params = new ArrayMap<>();
        params.put("iotId", this.mGid);
        params.put("month", month);
        IoTRequest request = new IoTRequestBuilder().setScheme(Scheme.HTTPS).setPath("/vision/customer/monthrecord/query").setApiVersion("2.0.0").setAuthType("iotAuth").setParams(params).build();
        IoTAPIClient ioTAPIClient = new IoTAPIClientFactory().getClient();
        ioTAPIClient.send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request2, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest request2, IoTResponse response) {
                Log.d(LT_CloudPlaybackFragment.TAG, "searchDate() onResponse. code: " + response.getCode() + ", data: " + response.getData());
                if (200 != response.getCode()) {
                    return;
                }
                Log.d(LT_CloudPlaybackFragment.TAG, "searchDate() onResponse. code1: " + response.getCode() + ", data: " + response.getData());
                if (response.getData() == null) {
                    return;
                }
                Log.d(LT_CloudPlaybackFragment.TAG, "searchDate() onResponse. code2: " + response.getCode() + ", data: " + response.getData());
                String data = response.getData().toString();
                Object recFlag = JSONPath.eval(data, "$.recordFlags");
                String recordFlags = recFlag.toString();
                // Example: for month M and a '1' at index 4, the text M05 00:00:00 is parsed as
                // local midnight of day 5.
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                // The TreeSet keeps the millisecond keys unique and ordered, so a day returned by
                // both month requests appears once.
                Set<Long> tmpDates = new TreeSet<>();
                // Each character flags one day of the month, '1' meaning recordings exist
                for (int i = 0; i < recordFlags.length(); i++) {
                    if (recordFlags.charAt(i) == '1') {
                        try {
                            String ds = String.format("%s%02d 00:00:00", month, Integer.valueOf(i + 1));
                            Date d = s.parse(ds);
                            tmpDates.add(Long.valueOf(d.getTime()));
                            Log.i(LT_CloudPlaybackFragment.TAG, "find record date " + d.getTime() + " " + ds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                int color = LT_CloudPlaybackFragment.this.getResources().getColor(R.color.rec_date_color);
                // The first answer creates mConnectedDays with one color for all three styles;
                // later answers add their days to it.
                if (LT_CloudPlaybackFragment.this.mConnectedDays == null) {
                    LT_CloudPlaybackFragment.this.mConnectedDays = new ConnectedDays(tmpDates, color, color, color);
                    return;
                }
                tmpDates.addAll(LT_CloudPlaybackFragment.this.mConnectedDays.getDays());
                LT_CloudPlaybackFragment.this.mConnectedDays.setDays(tmpDates);
            }
        });
    }

    /**
     * Parses text of the form yyyy-MM-dd'T'HH:mm:ss'Z' as UTC and returns epoch milliseconds. Text
     * that does not parse gives 0, which comes before any real record, so comparisons treat it as
     * the earliest time. A new formatter is built on each call, so the timer thread and the main
     * thread never share one.
     */
    public static long convertUtcToLong(String dateUtc) {
        try {
            SimpleDateFormat originFmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            originFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date mDate = originFmt.parse(dateUtc);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }
}
