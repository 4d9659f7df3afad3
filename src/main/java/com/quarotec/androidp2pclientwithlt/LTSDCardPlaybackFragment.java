/*
 * Plays back a device's stored recordings for one chosen day. It builds a VodPlayer on the shown
 * texture view, gathers the day's recording segments and alarm events, draws them on a scalable
 * timebar, and seeks when the user drags the bar or taps an alarm. Most control passes through
 * EventBus: _GetRecordList posts PLAYBACK_GET_REC_LIST, whose handler starts SearchRecord and the
 * alarm queries, and SearchRecord posts PLAYBACK_GET_REC_LIST_FINISHED, whose handler calls
 * _StartPlay. Player callbacks, the stream watchdog and the seek timer also report back as
 * EventMsg values, handled in Event on the main thread. Every time conversion shares the day
 * fields, timeZone and offSetTime, so these must be set before any search or seek.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnRenderedFirstFrameListener;
import com.aliyun.iotx.linkvisual.media.video.player.VodPlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.CW.EventListResp;
import com.quarotec.androidp2pclientwithlt.CW.VodRecordInfo;
import com.quarotec.androidp2pclientwithlt.CW.VodRecordResp;
import com.quarotec.androidp2pclientwithlt.adapters.PlaybackAlarmListAdapter;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;
import com.quarotec.androidp2pclientwithlt.utils.DateUtils;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.SystemInfoUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToggleViewOutBound;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.settings.lists.connected_days.ConnectedDays;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.ljfxyj2008.scaletimebar.RecordDataExistTimeSegment;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.res.values.CircleDimen;

import ipc.android.sdk.com.NetSDK_RecordList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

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
import org.w3c.dom.NodeList;

/**
 * One switch on the view id handles the fullscreen buttons and the six control buttons. The
 * timebar zoom and speed buttons use their own anonymous listeners instead.
 */
public class LTSDCardPlaybackFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "LTSDCardPlayback";
    /**
     * Keys for extras that onViewCreated reads from the host activity's Intent, not from fragment
     * arguments.
     */
    public static final String ARG_PLAY_TITLE = "ARG_PLAY_TITLE";
    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_USERNAME = "ARG_PLAY_USERNAME";
    public static final String ARG_PLAY_PASSWORD = "ARG_PLAY_PASSWORD";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_D_FOUR_ZERO = "ARG_D_FOUR_ZERO";
    public static final String ARG_REPLAY_SPEED = "ARG_REPLAY_SPEED";
    public static final String ARG_TIME_ZONE = "ARG_TIME_ZONE";
    public static final String ARG_WANT_PLAY_TIME = "ARG_WANT_PLAY_TIME";
    /**
     * Loading dialog that covers the whole record-search chain. It is created before each
     * _GetRecordList and dismissed when PLAYBACK_GET_REC_LIST_FINISHED is handled.
     */
    DialogFragment wait_rec_list_dialog = null;

    Typeface mIconfont;
    @BindView(R.id.lv_alarm_list)
    RecyclerView lv_alarm_list;

    /**
     * One object per channel, registered for all four player callbacks. It turns player events
     * into PlayChannel flags and EventBus messages, and keeps the player so onPrepared can start
     * it.
     */
    class MyVodPlayerStateListener implements
            OnPlayerStateChangedListener,
            OnErrorListener,
            OnPreparedListener,
            OnRenderedFirstFrameListener {
        VodPlayer mPlayer = null;
        PlayChannel mChn = null;

        public MyVodPlayerStateListener(VodPlayer vodPlayer, PlayChannel chn) {
            mPlayer = vodPlayer;
            mChn = chn;
        }

        @Override
        public void onPlayerStateChange(int state) {
            Log.d(TAG, "play state= " + state);
            // Only states 3 and 4 change anything. Every other state is logged and ignored.
            switch (state) {
                // State 3 counts as playing. Cancelling the watchdog makes its onCancelled post
                // state 1, which hides the buffering tip. Cancelling a pending seek timer posts
                // the seek-finish message, which re-enables the bar. The empty catches absorb the
                // case where either task is null.
                case 3:
                    try {
                        mChn.mWaitStreamTask.cancel(true);
                    } catch (Exception e) {
                    }
                    try {
                        mTimeBarSeekTask.cancel(true);
                    } catch (Exception E) {
                    }
                    mChn.isLivePlay = true;
                    mChn.isPaused = false;
                    break;
                // State 4 marks the channel paused and not live. This stops the tick timer's
                // position updates, and SeekTobyUser sees state 4 and restarts playback instead of
                // seeking.
                case 4:
                    mChn.isPaused = true;
                    mChn.isLivePlay = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(PlayerException e) {
            Log.e(TAG, mChn.myIndex + " play onError = " + e.getMessage());
            Log.e(TAG, mChn.myIndex + " play getCode = " + e.getCode() + " sub:" + e.getSubCode());
            // Only error code 8 with sub-code 1100 triggers recovery: state -2 makes Event restart
            // playback at the timebar cursor. Other errors are only logged.
            if (e.getCode() == 8 && e.getSubCode() == 1100) {
                EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -2);
                EventBus.getDefault().post(msg);
            }
        }


        @Override
        public void onPrepared() {
            Log.d(TAG, "OnPreparedListener onPrepared");
            //自动播放
            mPlayer.start();
            mPlayer.setVolume(1.0f);
            mChn.isAudioPlay = true;
        }


        @Override
        public void onRenderedFirstFrame() {
            Log.d(TAG, "onRenderedFirstFrame");
        }
    }

    /**
     * Stream watchdog started by _StartPlay with 10 seconds. If nothing cancels it, it posts state
     * -1 and Event restarts playback, so a stream that never arrives is retried every 10 seconds.
     * When the player reaches state 3 the task is cancelled, which posts state 1.
     */
    private static class WaitStreamTask extends AsyncTask<Integer, String, String> {

        PlayChannel mPlayChannel = null;

        public WaitStreamTask(PlayChannel playChn) {
            mPlayChannel = playChn;
        }


        @Override
        protected String doInBackground(Integer... integers) {
            int second = integers[0];
            // One sleep per second lets cancel(true) interrupt the wait. Once the task is
            // cancelled, AsyncTask calls onCancelled instead of onPostExecute, so the timeout
            // message is never posted after a successful start.
            while (second-- > 0) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    return null;
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "WaitStreamTask 异步操作执行结束，获取流超时"+s);
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, -1);
            EventBus.getDefault().post(msg);
        }


        @Override
        protected void onCancelled() {
            Log.d(TAG, "WaitStreamTask 异步操作执行取消");
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 1);
            EventBus.getDefault().post(msg);
        }


        @Override
        protected void onPreExecute() {
            Log.d(TAG, "WaitStreamTask 异步操作执行开始");
            // Runs on the UI thread when execute is called. State 0 makes Event show the buffering
            // tip.
            EventMsg msg = new EventMsg(EventMsg.VIDEO_PLAY_STATE_CHANGE, 0);
            EventBus.getDefault().post(msg);
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * Timer for a user seek. While mTimeBarSeekTask is non-null, Event ignores
     * PLAYBACK_TIME_CHANGED, so the cursor is not pulled back to the old position. Finishing and
     * cancelling both post PLAYBACK_TIMEBAR_SEEK_FINISH, which re-enables the bar and clears the
     * field.
     */
    private static class TimeBarSeekTask extends AsyncTask<Integer, String, String> {

        public TimeBarSeekTask(long historyTimestamp) {
            mHistoryTimestamp = historyTimestamp;
        }


        /**
         * Seek target in ms from the day start, as computed in SeekTobyUser. It is kept here only
         * for logging.
         */
        long mHistoryTimestamp;

        long currTimestamp = -1;

        /**
         * Called from the tick timer thread once a second with the play position relative to the
         * day start. The value is only stored and logged.
         */
        public void setCurrTimestamp(long s) {
            currTimestamp = s;

            Log.d(TAG, "currTimestamp:" + currTimestamp + " - mHistoryTimestamp:" + mHistoryTimestamp);
        }

        @Override
        protected String doInBackground(Integer... integers) {

            // The argument is in seconds and is split into 100 ms sleeps. SeekTobyUser passes 8,
            // which gives 80 sleeps, about 8 seconds, unless the player reaches state 3 first and
            // cancels it.
            int count = integers[0] * 10;

            while (count-- > 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                    return null;
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            Log.d(TAG, "异步操作执行结束" + s);
            EventMsg msg = new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1);
            EventBus.getDefault().post(msg);
        }


        @Override
        protected void onCancelled() {
            Log.d(TAG, "异步操作执行取消");
            EventMsg msg = new EventMsg(EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH, 1);
            EventBus.getDefault().post(msg);
        }


        @Override
        protected void onPreExecute() {
            Log.d(TAG, "异步操作执行开始");
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }
    }

    /**
     * Sorts newest first: the comparator returns 1 when o1 is earlier, so larger timestamps move
     * to the front. It runs after every batch from either alarm source is appended, so both
     * sources end up in one time order.
     */
    void sortAlarmList()
    {
        Collections.sort(mAlarmList, new Comparator<PlaybackAlarmListAdapter.AlarmItem>() {
            @Override
            public int compare(PlaybackAlarmListAdapter.AlarmItem o1, PlaybackAlarmListAdapter.AlarmItem o2) {
                if(o1.timestamp < o2.timestamp)
                {
                    return 1;
                }
                else if(o1.timestamp == o2.timestamp)
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
        });
    }
    /**
     * Per-window playback state: the render view, player, device helper, stream watchdog, and the
     * play, record, audio and pause flags. Only channel 0 is created, in onViewCreated.
     */
    public class PlayChannel {

        public int myIndex = 0;
        public ZoomableTextureView mRenderView = null;
        public long mStartRecTime = 0;
        public boolean mIsRecording = false;
        public boolean isLivePlay = false;
        public boolean isAudioPlay = false;
        public boolean isPaused = false;
        public String playTitle = "";
        public String playUid = "";
        public String username = "";
        public String password = "";
        public int mSpeedShowTimes = 0;
        public VodPlayer player = null;
        public CwPanelDeviceHelper deviceHelper = null;
        WaitStreamTask mWaitStreamTask = null;
        public float scaleFactor = 1.f;
        public int moveSpacingX = 0;
        public int moveSpacingY = 0;
        public long FirstClickTime = 0;
        boolean mSpeedSet = false;
        int mSpeed = 1;
        LinearLayout mBufferingTipLayout = null;

        PlayChannel(ZoomableTextureView glv, int chnIndex, LinearLayout BufferingTipLayout) {
            mRenderView = glv;
            myIndex = chnIndex;
            mBufferingTipLayout = BufferingTipLayout;
            reset();
        }

        /**
         * Returns view-transform and play flags to their defaults. It is called by the constructor
         * and by _StopPlay. It leaves player, deviceHelper, mIsRecording and isPaused untouched,
         * so _StopPlay clears recording itself before calling it.
         */
        public void reset() {
            mSpeedShowTimes = 0;
            scaleFactor = 1.f;
            moveSpacingX = 0;
            moveSpacingY = 0;
            preMoveSpacingX = 0;
            preMoveSpacingY = 0;
            beginScaleFactor = 1.f;
            beginScaleSpacing = 0.f;
            beginMovePosX = 0.f;
            beginMovePosY = 0.f;
            isScaleIng = false;
            FirstClickTime = 0;
            isLivePlay = false;
            isAudioPlay = false;
            mSpeedSet = false;
            mSpeed = 1;
        }


        int preMoveSpacingX, preMoveSpacingY;
        float beginScaleFactor;
        float beginScaleSpacing;
        float beginMovePosX;
        float beginMovePosY;
        boolean isScaleIng;

    }

    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.RecordIndicator0)
    RecordIndicator RecordIndicator0;
    @BindView(R.id.fullscreen_toolbar)
    RelativeLayout fullscreen_toolbar;
    @BindView(R.id.id_play_win)
    ConstraintLayout play_win;
    @BindView(R.id.id_realplay_padding_area)
    RelativeLayout realplay_padding_area;
    @BindView(R.id.fullscreen_back)
    Button fullscreen_back;
    @BindView(R.id.fullscreen_minimize)
    Button fullscreen_minimize;
    @BindView(R.id.id_time_show)
    TextView tv_time_show;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.id_play_time_show)
    TextView tv_play_time_show;
    @BindView(R.id.player_channel_win_layout)
    RelativeLayout player_channel_win0;
    @BindView(R.id.id_portrait_realplay_ctrl)
    LinearLayout portrait_realplay_ctrl;
    @BindView(R.id.render_view0)
    ZoomableTextureView render_view0;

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
    @BindView(R.id.id_portrait_ctrl_btn5)
    ImgButton portrait_ctrl_btn5;
    @BindView(R.id.id_timebar)
    ScalableTimebarView mScalableTimebarView;

    @BindView(R.id.btn_speed_up)
    LinearLayout btn_speed_up;
    @BindView(R.id.btn_zoom_in)
    LinearLayout btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    LinearLayout btn_zoom_out;


    /**
     * Channel index put into every LAN request. It is 0 for a single device, or the non-negative
     * ARG_PLAY_CHANNEL extra, which also sets isNVR.
     */
    int mPlayChannel = 0;

    /**
     * Index into mSpeedArray. The speed button cycles 1, 2, 4, 8, 16 and then wraps to 1.
     * _StartPlay sets the index back to 0.
     */
    int mPlaySpeedIndex = 0;
    int[] mSpeedArray = new int[]{
            1, 2, 4, 8, 16
    };
    @BindView(R.id.icon_realplay)
    TextView icon_realplay;
    Thread mUpdateTimeThread = null;
    long mStartPlayTime = 0;
    PlayChannel mPlayChn = null;
    private String account;
    @BindView(R.id.layout_bufferingTip)
    LinearLayout layout_bufferingTip;
    /**
     * timeFormat is switched to GMT in onViewCreated. dayFormat keeps the phone's default zone for
     * the date label.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    boolean isInFullScreen = false;
    /**
     * Segments that SearchRecord collects across its chained requests. Times are in ms, already
     * shifted by offSetTime. The list is cleared before each new search and handed to the timebar
     * on PLAYBACK_GET_REC_LIST_FINISHED.
     */
    List<RecordDataExistTimeSegment> recordDataList = new ArrayList<>();
    /**
     * Days that have recordings, built from the 1021 date responses and extended page by page. The
     * date picker marks these days.
     */
    ConnectedDays mConnectedDays;

    @BindView(R.id.timebar_layout)
    LinearLayout timebar_layout;
    @BindView(R.id.id_timebar_zoom_layout)
    LinearLayout timebar_zoom_layout;

    private Calendar mCalenderSelect;
    Timer mTickTimer;
    /**
     * Selected day and start time. mPlayMonth is 1 to 12, because getTimesMorning and
     * makeAlarmReqXml expect calendar months, not Calendar.MONTH values.
     */
    int mPlayYear = 0, mPlayMonth = 0, mPlayDay = 0;
    int mPlayHour = 0, mPlayMinute = 0, mPlaySecond = 0;
    long mSeekMinTimestamp = 0;
    /**
     * End of the latest record segment found. SeekTobyUser ignores seeks at or after it, and it is
     * reset to 0 before each search.
     */
    long mSeekMaxTimestamp = 0;
    TimeBarSeekTask mTimeBarSeekTask = null;
    /**
     * Set when a seek had to restart a stopped player. It suppresses the stream-timeout toast for
     * the restarts that follow.
     */
    boolean isRequestPlayAgain = false;

    boolean isPlaying = false;
    /**
     * Counts date-list responses. Next-page requests stop once it reaches 16.
     */
    int mTryGetDateListCount = 0;
    PanelDevice mPanelDevice = null;
    /**
     * Backing list shared with mAdapter. It is filled by alarmSubscriber (non-NVR) and by LAN
     * alarm responses, each followed by a sort and notifyDataSetChanged.
     */
    List<PlaybackAlarmListAdapter.AlarmItem> mAlarmList = new LinkedList<>();
    /**
     * Phone-to-device clock offset in ms for the selected day: DateUtils.offsetPhoneAndIpc returns
     * seconds, multiplied by 1000. It is subtracted from every device timestamp before it reaches
     * the timebar, and it reappears as begin - offSetTime when a bar position is turned back into
     * a seek offset.
     */
    private long offSetTime;
    private long ipcTime;
    PlaybackAlarmListAdapter mAdapter;
    private Date utcTime;
    /**
     * Read from ARG_TIME_ZONE for NVR, or from the DeviceManager record otherwise. It stays 0 if
     * that lookup throws. getTimesMorning subtracts (timeZone - 720) minutes.
     */
    private int timeZone;
    private DeviceManager.Device mLtDevice;
    boolean isNVR = false;
    /**
     * System UI flags to restore when leaving fullscreen.
     */
    int mUserVisibility;
    /**
     * Cleared in onStop. Follow-up date and alarm page requests check it and stop once the
     * fragment is no longer visible.
     */
    boolean mIsActivityVisible = true;

    public LTSDCardPlaybackFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_ltsdcard_playback,container,false);
        // Views are bound before registering, so Event can touch them as soon as a message
        // arrives.
        ButterKnife.bind(this,view);

        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
        try {
            // The catch covers the case where onViewCreated never created the timer.
            mTickTimer.cancel();
            mTickTimer.purge();
            mTickTimer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // Captures the current system UI flags before any fullscreen switch overrides them.
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();

        //图标字体设置
        mIconfont = Typeface.createFromAsset(getActivity().getAssets(),
                P2PDefines.ALIBABA_ICON_FONT_PATH);
        icon_realplay.setTypeface(mIconfont);
        fullscreen_back.setTypeface(mIconfont);
        fullscreen_minimize.setTypeface(mIconfont);
        fullscreen_back.setText(R.string.icon_back);
        fullscreen_minimize.setText(R.string.icon_exit_fullscreen);
        //全屏导航栏快捷点击
        fullscreen_back.setOnClickListener(this);
        fullscreen_minimize.setOnClickListener(this);
        //竖屏控制按钮
        portrait_ctrl_btn0.setOnClickListener(this);
        portrait_ctrl_btn1.setOnClickListener(this);
        portrait_ctrl_btn2.setOnClickListener(this);
        portrait_ctrl_btn3.setOnClickListener(this);
        portrait_ctrl_btn4.setOnClickListener(this);
        portrait_ctrl_btn5.setOnClickListener(this);
        //时间轴
        tv_time_show.setOnClickListener(this);
        mScalableTimebarView.setOnBarScaledListener(onBarScaledListener);
        mScalableTimebarView.setOnBarMoveListener(onBarMoveListener);
        new FrameLayout.LayoutParams(DensityUtils.dp2px(getActivity(), 38),
                DensityUtils.dp2px(getActivity(), 38)).gravity = Gravity.CENTER;

        render_view0.setOnClickListener(glviewClickListener);
        // The channel must exist before the tick timer below starts, because the timer
        // dereferences mPlayChn every second.
        mPlayChn = new PlayChannel(render_view0, 0, layout_bufferingTip);
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(P2PApplication.getInstance());
        tv_play_time_show.setText(R.string.playback);

        mAdapter = new PlaybackAlarmListAdapter(getActivity(),mAlarmList);
        lv_alarm_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv_alarm_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(mAlarmItemClick);

        // Play parameters come from the host activity's Intent, so this fragment depends on that
        // activity and its extras.
        final Intent intent = getActivity().getIntent();
        mPlayChn.playTitle = intent.getStringExtra(ARG_PLAY_TITLE);
        mPlayChn.playUid = intent.getStringExtra(ARG_SERIAL_ID);
        mPlayChn.username = intent.getStringExtra(ARG_PLAY_USERNAME);
        mPlayChn.password = intent.getStringExtra(ARG_PLAY_PASSWORD);
        if (intent.getBooleanExtra(ARG_REPLAY_SPEED, false)) {

            btn_speed_up.setVisibility(View.VISIBLE);

        }
        int channelIndex = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);

        // A negative or missing channel means a single device. Any other value selects that
        // channel and switches the date, alarm and record-search logic to the NVR paths.
        if (channelIndex < 0) {
            mPlayChannel = 0;
            isNVR = false;
        } else {
            isNVR = true;
            mPlayChannel = channelIndex;
        }

        mStartPlayTime = System.currentTimeMillis();
        mPanelDevice = new PanelDevice(mPlayChn.playUid);

        if (isNVR) {
            timeZone = intent.getIntExtra(ARG_TIME_ZONE,-1);
        } else {
            // If the device is not found, the exception leaves timeZone at 0 and all day
            // boundaries are computed from that.
            try {
                mLtDevice = DeviceManager.getInstance().findDeviceFromUid(mPlayChn.playUid);
                timeZone = mLtDevice.timeZone;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG,"onCreate:时区："+timeZone);

        long  nWantPlayTimestamp = intent.getLongExtra(ARG_WANT_PLAY_TIME,-1);

        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT0:00"));
        updateCtrlBtnState();

        mCalenderSelect = Calendar.getInstance();
        // A requested time starts playback 3 seconds earlier. For example, an alarm at 10:15:30
        // phone time selects that date and a start of 10:15:27. Without a requested time, today is
        // shown from 00:00:00.
        if(nWantPlayTimestamp > 0)
        {
            mCalenderSelect.setTimeInMillis(nWantPlayTimestamp - 3000);
            mPlayHour = mCalenderSelect.get(Calendar.HOUR_OF_DAY);
            mPlayMinute = mCalenderSelect.get(Calendar.MINUTE);
            mPlaySecond = mCalenderSelect.get(Calendar.SECOND);
        }
        else
        {
            mCalenderSelect.setTime(new Date());
            mPlayHour = 0;
            mPlayMinute = 0;
            mPlaySecond = 0;
        }

        mPlayYear = mCalenderSelect.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep mPlayMonth in 1 to 12.
        mPlayMonth = mCalenderSelect.get(Calendar.MONTH) + 1;
        mPlayDay = mCalenderSelect.get(Calendar.DAY_OF_MONTH);

        tv_time_show.setText("GMT " + dayFormat.format(mCalenderSelect.getTime()));


        // Bounds of the selected day in epoch ms, as computed by getTimesMorning.
        long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) ;
        long end = begin + P2PDefines.ONE_DAY_IN_MS ;

        offSetTime = DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L;
        long adjest = begin - offSetTime;
        // The bar spans that day shifted by offSetTime and ends one second before the next day
        // start, with the cursor at the day start. An offset of 3600000 moves all three values one
        // hour earlier.
        mScalableTimebarView.initTimebarLengthAndPosition(adjest, end - 1000 - offSetTime, adjest);

        mIsActivityVisible = true;
        // The dialog is shown before the search starts, so it covers the whole request chain until
        // PLAYBACK_GET_REC_LIST_FINISHED.
        wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());

        // Creates the player if needed, then posts PLAYBACK_GET_REC_LIST, which starts the
        // searches. Playback itself starts only after the record search finishes.
        _GetRecordList(mPlayChn);

        mTickTimer = new Timer();
        // Runs on a Timer thread every second from the start. It does nothing until a player
        // exists and state 3 has set isLivePlay.
        mTickTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mPlayChn.player == null) {
                    return;
                }
                if (!mPlayChn.isLivePlay) {
                    return;
                }
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Absolute play time is the player's begin time in seconds times 1000, plus
                    // its position in ms, minus offSetTime, which puts it on the bar's scale. For
                    // example, begin 1700000000, position 5000 and offset 0 give 1700000005000.
                    long currentPlayTime = mPlayChn.player.getBeginTime() * 1000L + mPlayChn.player.getCurrentPosition() - offSetTime;
                    calendar.setTimeInMillis(currentPlayTime);

                    // Posted instead of touching the bar directly, because this runs off the main
                    // thread and Event runs on it.
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_TIME_CHANGED, currentPlayTime));

                    if (mTimeBarSeekTask != null) {
                        long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                        mTimeBarSeekTask.setCurrTimestamp(calendar.getTimeInMillis() - begin);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 1000);

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScalableTimebarView.scaleByPressingButton(true);
            }
        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mScalableTimebarView.scaleByPressingButton(false);
            }
        });

        tv_speed.setText("1X "+getResources().getString(R.string.speed_up));

        btn_speed_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances to the next speed and wraps after the last one. For example, index 4
                // (16x) goes back to 0 (1x).
                if (mPlaySpeedIndex < mSpeedArray.length - 1) {
                    mPlaySpeedIndex++;
                } else {
                    mPlaySpeedIndex = 0;
                }

                int newSpeed = mSpeedArray[mPlaySpeedIndex];

                // The player must already exist. The button is only shown when ARG_REPLAY_SPEED is
                // true.
                mPlayChn.player.setPlaybackSpeed(newSpeed);
                tv_speed.setText(String.format("%dX "+getResources().getString(R.string.speed_up), newSpeed));
                tv_speed.setVisibility(View.VISIBLE);

                try {
                    // Removing the pending hide first means the speed label stays visible for 2
                    // seconds after the latest press, not the first.
                    mHandler.removeCallbacks(mDelayHideSpeedViewTask);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                mHandler.postDelayed(mDelayHideSpeedViewTask, 2000);
            }
        });
        // Button captions are shown only for the zh-CN and en-US language-country pairs. Every
        // other locale hides the caption views.
        if ((ExtraFunc.getPhoneLanguage() + "-" + ExtraFunc.getPhoneCountry()).equals("zh-CN")
                || (ExtraFunc.getPhoneLanguage() + "-" + ExtraFunc.getPhoneCountry()).equals("en-US")) {
            portrait_ctrl_btn0.setBottomText(R.string.btn_capture);
            portrait_ctrl_btn1.setBottomText(R.string.btn_record);
            portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
            portrait_ctrl_btn3.setBottomText(R.string.btn_audio);
            portrait_ctrl_btn4.setBottomText(R.string.video_scale_mode);
            portrait_ctrl_btn5.setBottomText(R.string.date);
        } else {
            portrait_ctrl_btn0.goneTextView();
            portrait_ctrl_btn1.goneTextView();
            portrait_ctrl_btn2.goneTextView();
            portrait_ctrl_btn3.goneTextView();
            portrait_ctrl_btn4.goneTextView();
            portrait_ctrl_btn5.goneTextView();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Each step is inside one try, so a player or task that was never created ends
            // teardown early without crashing.
            _StopPlay(mPlayChn);
            if (mPlayChn.player != null) {
                mPlayChn.player.clearTextureView();
                mPlayChn.player.release();
                mPlayChn.player = null;
            }
            if (mPlayChn.mWaitStreamTask != null) {
                mPlayChn.mWaitStreamTask.cancel(true);
            }
            mPlayChn.mWaitStreamTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The catch covers a thread field that is still null.
            mUpdateTimeThread.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().unregister(this);
        Log.w(TAG, "onDestroy");
    }

    /**
     * Rebuilds the layout for the current orientation on every start, and resumes playback if
     * onStop saved a position.
     */
    @Override
    public void onStart() {
        super.onStart();


        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            switchScreenOrientation(true);
        }
        else
        {
            switchScreenOrientation(false);
        }
        mIsActivityVisible = true;
        // needRestorePlay is set only by onStop. The saved player position is passed back as the
        // seek time.
        if (needRestorePlay) {
            needRestorePlay = false;
            _StartPlay(mPlayChn, mRestorePosition);
        }

        try {
            mUpdateTimeThread.interrupt();
            mUpdateTimeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            Thread.sleep(500);
                            long nowTime = System.currentTimeMillis();
                            long elapsedTime = nowTime - mStartPlayTime;
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the player position and stops the player while the fragment is not visible. If the
     * player is null, the exception skips both and nothing is restored later.
     */
    @Override
    public void onStop() {
        super.onStop();

        mIsActivityVisible = false;
        PlayChannel playChn = mPlayChn;


        try {
            mRestorePosition = playChn.player.getCurrentPosition();
            needRestorePlay = true;
            playChn.player.stop();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks the device helper's QueryRecordList service for recordings between two epoch-second
     * bounds (Type 2, up to 512 entries). Each entry becomes a timebar segment in ms shifted by
     * offSetTime. For non-NVR devices, if entries were found and the latest end is more than 60
     * seconds before endTimeSec, it calls itself from maxTimestamp + 1. In every other case,
     * including failure or a null list, it posts PLAYBACK_GET_REC_LIST_FINISHED.
     */
    void SearchRecord(long beginTimeSec, long endTimeSec) {
        Log.d(TAG, "Search record " + beginTimeSec + "->" + endTimeSec);

        CwInvokeServiceParams args = new CwInvokeServiceParams();
        args.setIdentifier("QueryRecordList");
        args.setIotId(mPlayChn.playUid);
        args.addArg("Type", Integer.valueOf(2));
        args.addArg("QuerySize", Integer.valueOf(512));
        args.addArg("BeginTime", beginTimeSec);
        args.addArg("EndTime", endTimeSec);

        // deviceHelper must already exist. _GetRecordList creates it before posting the message
        // that leads here.
        mPlayChn.deviceHelper.invokeService(args.toJsonString(), new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                Log.d(TAG, "QueryRecordList restult: " + b + ", o --> " + o);
                if (!b) {
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    return;
                }

                Gson gson = new GsonBuilder().serializeNulls().create();
                // Gson maps the service result's string form onto VodRecordResp.
                VodRecordResp resp = gson.fromJson(o.toString(), VodRecordResp.class);
                List<VodRecordInfo> list = resp.getVodRecordList();

                if (list != null) {
                    long maxTimestamp = beginTimeSec;
                    long lastTimestamp = 0;

                    boolean bGetData = false;

                    for (VodRecordInfo record : list) {

                        // Entries that ended before the window are skipped, so a recording that
                        // ended before the day began adds nothing.
                        if (record.getEndTime() < beginTimeSec) {
                            continue;
                        }

                        if (record.getEndTime() > maxTimestamp) {
                            maxTimestamp = record.getEndTime();
                        }
                        Log.d(TAG, "onComplete:阿里录像开始时间："+record.getBeginTime()+"；结束时间："+record.getEndTime());
                        RecordDataExistTimeSegment segment = new RecordDataExistTimeSegment(record.getBeginTime() * 1000L - offSetTime,
                                record.getEndTime() * 1000L - offSetTime);
                        Log.d(TAG, "time seg: " + segment.getStartTimeInMillisecond() + "-->" + segment.getEndTimeInMillisecond());

                        // A segment starting within 5 seconds of the previous segment's end is
                        // stretched back to meet it, so small gaps do not split the bar. For
                        // example, a previous end of 1000000 and a new start of 1003000 give a
                        // start of 1000000.
                        if (Math.abs(segment.getStartTimeInMillisecond() - lastTimestamp) < 5000) {
                            segment.setStartTimeInMillisecond(lastTimestamp);
                        }
                        lastTimestamp = segment.getEndTimeInMillisecond();

                        // Types 1 and 2 are drawn red and every other type green.
                        if (record.getType() == 1 || record.getType() == 2) {
                            segment.setColor(getResources().getColor(R.color.colorRecordRed));
                        } else {
                            segment.setColor(getResources().getColor(R.color.colorRecordGreen));
                        }

                        recordDataList.add(segment);

                        if (segment.getEndTimeInMillisecond() > mSeekMaxTimestamp) {
                            mSeekMaxTimestamp = segment.getEndTimeInMillisecond();
                        }

                        bGetData = true;
                    }

                    if(isNVR)
                    {
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                    }
                    else
                    {
                        Log.d(TAG, "Search record maxEndTimeSec:" + maxTimestamp);
                        // Pages until the records reach within 60 seconds of the window end. For
                        // example, with a window of 86399 seconds, records ending at second 43200
                        // trigger a query from 43201, while records ending at second 86370 finish
                        // the chain. A page with no usable entry also finishes, so an empty reply
                        // cannot loop.
                        if (bGetData && (maxTimestamp < endTimeSec - 60)) {
                            SearchRecord(maxTimestamp + 1, endTimeSec);
                        } else {

                            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                        }
                    }

                } else {
                    Log.w(TAG, "requestRecordList list: null");
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST_FINISHED, 1));
                }
            }
        });
    }

    /**
     * Tapping an alarm with click type 0 seeks to its timestamp, which is already shifted by
     * offSetTime and so on the bar's scale. The catch covers a position that no longer exists in
     * mAlarmList.
     */
    PlaybackAlarmListAdapter.ItemClickListener mAlarmItemClick = new PlaybackAlarmListAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, int clickType) {
            Log.d(TAG,"onItemClick "+position +" "+clickType);


            try
            {
                PlaybackAlarmListAdapter.AlarmItem alarmItem = mAlarmList.get(position);

                if (clickType == 0) {//播放

                    SeekTobyUser(alarmItem.timestamp);

                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Single EventBus entry point, on the main thread. Results from the service callback, the tick
     * timer, the AsyncTasks and the LAN responses all reach the views through this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg) {
        switch (eventMsg._msg_type) {
            case EventMsg.PLAYBACK_TIME_CHANGED: {
                // While a seek is pending, position ticks are dropped, so the cursor stays where
                // the user released it until the seek settles.
                if (mTimeBarSeekTask != null) {
                    //还在seek
                    Log.d(TAG, " wait mTimeBarSeekTask finish");
                    return;
                }
                long currentPlayTime = (long) eventMsg._msg_body;
                long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long end = begin + P2PDefines.ONE_DAY_IN_MS;
                    mScalableTimebarView.setCurrentTimeInMillisecond(currentPlayTime);
                break;
            }
            // End of the record search: the dialog is dismissed and the collected segments are
            // drawn. Playback then starts at the chosen time of day, unless nothing was found.
            case EventMsg.PLAYBACK_GET_REC_LIST_FINISHED: {

                hideGetRecListDialog(wait_rec_list_dialog);

                mScalableTimebarView.addRecordDataExistTimeClipsList(recordDataList);//在录像列表中标记有录像的部分

                if (recordDataList.size() == 0)//判断录像的列表是否有录像，没有录像则提示“未发现视频数据”，有录像则开始播放视频
                {
                    Log.d(TAG, "未发现视频数据");
                    TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip), getString(R.string.tip_record_not_found));
                    return;
                }

                // Start offset in ms from the day start. For example, 10:15:27 gives (36000 + 900
                // + 27) * 1000 = 36927000. The int product stays in range, because its maximum is
                // 86399000.
                long timestamp = (mPlayHour * 3600 + mPlayMinute * 60 + mPlaySecond) * 1000;
                //播放开始
                Log.d(TAG, "获取播放列表结束，开始播放视频：" + timestamp);
                _StartPlay(mPlayChn, timestamp);

                break;
            }
            case EventMsg.PLAYBACK_SLOW_SPEED: {
                int timestamp = (Integer) eventMsg._msg_body;

                break;
            }

            // Starts every query for the selected day. It clears old dates and alarms, sends the
            // LAN date request (command 1021) over the panel device, and initialises the device
            // first if needed. NVR devices also begin the LAN alarm search, and non-NVR devices
            // query events through CwUserClient. Finally it clears segments and runs SearchRecord
            // in epoch seconds.
            case EventMsg.PLAYBACK_GET_REC_LIST:
            {
                mConnectedDays = null;
                mTryGetDateListCount = 0;//尝试获取录像日期的次数直接从0开始
                mScalableTimebarView.setRecordDataExistTimeClipsList(new ArrayList<RecordDataExistTimeSegment>());
                mAlarmList.clear();
                if (mPanelDevice.isInit()) {
                    Log.i(TAG, "mPanelDevice Init before");

                    NetSDK_RecordList recordList = new NetSDK_RecordList();
                    String xmlDz = recordList.makeDateReqXml();
                    LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xmlDz).getBytes());

                    if(isNVR)
                    {
                        pageNum = 0;
                        requestNum = 0;
                        // Handle "-1" with page 0 opens a new alarm search. The device's reply
                        // carries the SearchHandle used for later pages.
                        String xml = makeAlarmReqXml("-1","0");
                        LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                    }
                }
                else {
                    Log.i(TAG, "mPanelDevice Init start");
                    mPanelDevice.init(P2PApplication.getInstance(), new IPanelCallback() {
                        @Override
                        public void onComplete(boolean b, Object o) {
                            Log.d(TAG, "panelDevice.init:" + b);
                            // After a successful init, the date request and the LAN alarm search
                            // are both sent and the page counters are reset. A failed init only
                            // logs.
                            if (b) {
                                NetSDK_RecordList recordList = new NetSDK_RecordList();
                                String xmlDz = recordList.makeDateReqXml();
                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xmlDz).getBytes());

                                pageNum = 0;
                                requestNum = 0;
                                String xml = makeAlarmReqXml("-1","0");
                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                            }
                        }
                    });
                }

                if(!isNVR)
                {
                    //请求告警录像列表
                    pageNum = 0;

                    long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                    // Alarm window in ms: from the day start up to 1 ms before the next day start.
                    long end = begin + P2PDefines.ONE_DAY_IN_MS - 1 ;

                    CwUserClient.getInstance().QueryEventAlarmList(mPlayChn.playUid, begin, end, alarmSubscriber);
                }


                Calendar c1 = Calendar.getInstance();
                c1.setTime(new Date());

                mSeekMinTimestamp = 0;
                mSeekMaxTimestamp = 0;

                recordDataList.clear();
                long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay);
                long end = begin + P2PDefines.ONE_DAY_IN_MS - 1;

                // SearchRecord takes epoch seconds, so both bounds are divided by 1000.
                SearchRecord((int) (begin / 1000), (int) (end / 1000));

                break;
            }

            // Sent when the seek timer finishes or is cancelled. It restores bar input and clears
            // the timer, so position ticks move the cursor again.
            case EventMsg.PLAYBACK_TIMEBAR_SEEK_FINISH: {
                Log.d(TAG, "Seek finished.");

                mScalableTimebarView.setEnabled(true);
                mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                try {
                    mTimeBarSeekTask.cancel(true);
                    mTimeBarSeekTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            case EventMsg.VIDEO_PLAY_STATE_CHANGE: {
                int state;
                // Bodies that are not an int are ignored.
                try {
                    state = (int) eventMsg._msg_body;
                }catch (Exception e)
                {
                    return;
                }
                Log.d(TAG, "VIDEO_PLAY_STATE_CHANGE:" + state);
                // isPlaying is cleared for every state and only state 1 sets it back.
                isPlaying = false;

                switch (state) {
                    case 1:
                        mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                        isPlaying = true;
                        break;

                    // Stream timeout: playback restarts at the bar cursor, seek = cursor - (day
                    // start - offSetTime). For example, a cursor one hour after the shifted day
                    // start gives 3600000. The new _StartPlay arms a fresh watchdog, so retries
                    // repeat until a stream arrives.
                    case -1: {
                        mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                        if (!isRequestPlayAgain) {
                            ToastUtils.showShort(R.string.tip_playback_get_stream_timeout);
                        }
                        long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) - offSetTime;
                        long seekTimeMs = mScalableTimebarView.getCurrentTimeInMillisecond() - begin;
                        Log.d(TAG, "播放器取流超时 seekTimeMs:" + seekTimeMs);
                        _StartPlay(mPlayChn, seekTimeMs);
                        break;
                    }

                    case 0:
                        mPlayChn.mBufferingTipLayout.setVisibility(View.VISIBLE);
                        break;

                    // Recovery for the player error handled in onError: the same restart as a
                    // timeout, without the toast.
                    case -2: {
                        mPlayChn.mBufferingTipLayout.setVisibility(View.GONE);
                        long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) - offSetTime;
                        long seekTimeMs = mScalableTimebarView.getCurrentTimeInMillisecond() - begin;
                        Log.d(TAG, "播放器出错，重新seek播放 seekTimeMs:" + seekTimeMs);
                        _StartPlay(mPlayChn, seekTimeMs);
                        break;
                    }
                    default:
                        break;
                }

                updateCtrlBtnState();
                break;
            }

            case EventMsg.LAN_SETTING_EXCHANGE_RESULT:{

                EventMsg.LanSettingExchangeResult result = (EventMsg.LanSettingExchangeResult) (eventMsg._msg_body);
                // Only replies to command 1021 are handled. Search mode 10 carries recording
                // dates, and search mode 11 carries alarm pages.
                if (result.cmd == 1021) {
                    NetSDK_RecordList recordList = NetSDK_RecordList.fromXML(result.response);

                    if (recordList.searchMode == 10) {
                        Log.d(TAG, "rec date resp:" + result.response);
                        //设置能搜索的日期

                        Set<Long> dateList = new TreeSet<>();
                        List<NetSDK_RecordList.RecDate> dates = recordList.getDateList();
                        for (NetSDK_RecordList.RecDate date : dates) {
                            Log.i(TAG, "find record date " + date.UtcTime + " " + date.DateStr);
                            dateList.add(date.UtcTime * 1000L);
                        }
                        if (mConnectedDays == null) {
                            int color = getResources().getColor(R.color.rec_date_color);
                            mConnectedDays = new ConnectedDays(dateList, color, color, color);
                        } else {
                            mConnectedDays.getDays().addAll(dateList);
                        }


                        if (!mIsActivityVisible) {
                            Log.d(TAG, "Activity is stop, no date request again!");
                        } else {
                            mTryGetDateListCount++;

                            // Requests the next page after 300 ms while this is not the last page
                            // and fewer than 16 responses have arrived. For example, with
                            // PageTotal 3, pages 0 and 1 each request the next page and page 2
                            // stops.
                            if (recordList.Page != recordList.PageTotal - 1) {
                                //尝试第下一页数据
                                if (mTryGetDateListCount < 16) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.d(TAG, "Try get next date list page!" + (recordList.Page + 1));
                                            NetSDK_RecordList nextPage = new NetSDK_RecordList();
                                            String nextDateReq = nextPage.makeDateReqXml(recordList.Page + 1);
                                            LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, nextDateReq).getBytes());
                                        }
                                    }, 300);
                                }
                            }
                        }
                    }
                    else if(recordList.searchMode == 11)
                    {
                        Log.d(TAG,"alarm resp:"+result.response);
                        // Alarm pages are parsed as DOM XML. The root holds Page, SearchHandle and
                        // AlarmCount, and the children are Item elements. A missing or non-numeric
                        // attribute throws and ends the search in the catch.
                        try {
                            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
                            DocumentBuilder db=dbf.newDocumentBuilder();
                            ByteArrayInputStream bais=new ByteArrayInputStream(result.response.getBytes());
                            Document document=db.parse(bais);
                            Element root=document.getDocumentElement();
                            String page = root.getAttribute("Page");

                            String SearchHandle = root.getAttribute("SearchHandle");

                            String s_AlarmCount = root.getAttribute("AlarmCount");
                            int mAlarmCount = Integer.parseInt(s_AlarmCount);
                            int mSearchHandle = Integer.parseInt(SearchHandle);
                            // A negative handle or a zero count ends the search. Because of these
                            // returns, the retry branch below is only reached with a negative
                            // count.
                            if(mSearchHandle < 0)
                            {
                                Log.d(TAG,"invalid:"+mSearchHandle);
                                return;
                            }
                            else if(mAlarmCount == 0)
                            {
                                Log.d(TAG,"AlarmCount == 0, finish");
                                return;
                            }

                            if (!mIsActivityVisible) {
                                Log.d(TAG, "Activity is stop, no alarm request again!");
                                return;
                            }

                            requestNum ++;

                            // A negative count is retried with the same handle and page after 500
                            // ms. The retries stop once requestNum reaches 60.
                            if(mAlarmCount <= 0) {
                                if (requestNum < 60) {
                                    Log.d(TAG, "Delay search alarm");
                                    //延时再发一次
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (pageNum < 96) {
                                                String xml = makeAlarmReqXml(SearchHandle, String.valueOf(pageNum));
                                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                                            }
                                        }
                                    }, 500);
                                }
                                else
                                {
                                    Log.d(TAG, "requestNum reach limit times");
                                }
                                return;
                            }


                            List<RecordDataExistTimeSegment> clipsList = new ArrayList<>();
                            NodeList nodeList =  root.getElementsByTagName("Item");
                            for(int i=0;i<nodeList.getLength();i++)
                            {
                                Element e = (Element) nodeList.item(i);
                                String alarmTime = e.getAttribute("Time");
                                String alarmType = e.getAttribute("Alarm");
                                String duration = e.getAttribute("Du");
                                // Time is parsed as "yyyyMMdd HH:mm:ss" in the phone's default
                                // zone, then shifted by offSetTime like every other bar time.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
                                Date time = dateFormat.parse(alarmTime);
                                int type;
                                int color;
                                String alarmImg;
                                // "md" and "pd" get their own types and colors. Any other tag
                                // becomes PAT_UNKNOW_ALARM, drawn red with the generic image.
                                if(alarmType.equals("md")) {
                                    type = P2PDefines.PAT_MOTION_DETECT;
                                    color = getResources().getColor(R.color.colorRecordRed);
                                    alarmImg = "res:///"+R.drawable.motion_alarm_img;
                                }
                                else if(alarmType.equals("pd"))
                                {
                                    type = P2PDefines.PAT_HUMAN_DETECT;
                                    color = getResources().getColor(R.color.colorRecordPink);
                                    alarmImg = "res:///"+R.drawable.motion_alarm_img;
                                }
                                else {
                                    type = P2PDefines.PAT_UNKNOW_ALARM;
                                    color = getResources().getColor(R.color.colorRecordRed);
                                    alarmImg = "res:///"+R.drawable.notify_image;
                                }


                                PlaybackAlarmListAdapter.AlarmItem item = new PlaybackAlarmListAdapter.AlarmItem();
                                item.snapshotImg = alarmImg;
                                item.alarmType = type;
                                item.timestamp = time.getTime() - offSetTime;
                                item.fileDuration = Integer.parseInt(duration);
                                mAlarmList.add(item);

                                long begin = item.timestamp;
                                // Du is in seconds. For example, "15" gives a segment 15000 ms
                                // long after the alarm time.
                                long end = item.timestamp + 1000 * item.fileDuration;
                                RecordDataExistTimeSegment segment = new RecordDataExistTimeSegment(begin,end);
                                segment.setColor(color);
                                // Layer 1 draws alarm segments over the record segments added on
                                // PLAYBACK_GET_REC_LIST_FINISHED.
                                segment.setDrawLayer(1);
                                clipsList.add(segment);

                            }


                            sortAlarmList();
                            mAdapter.notifyDataSetChanged();
                            //绘制时间轴列表
                            mScalableTimebarView.addRecordDataExistTimeClipsList(clipsList);

                            // Requests the next page with the handle from this reply, up to page
                            // 95, so at most 96 pages.
                            pageNum++;
                            if(pageNum < 96) {
                                String xml = makeAlarmReqXml(SearchHandle, String.valueOf(pageNum));
                                LanSettingCtrl.P2PSendXml(mPanelDevice, LanSettingCtrl.generateAJNormalConfigString(mPlayChannel, "SYSTEM_CONTROL_MESSAGE", 1021, xml).getBytes());
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * Page cursor and retry counter for the LAN alarm search. Both are reset whenever a new search
     * is started.
     */
    int pageNum = 0;
    int requestNum = 0;

    Runnable mDelayHideSpeedViewTask = new Runnable() {
        @Override
        public void run() {
            tv_speed.setVisibility(View.GONE);
        }
    };
    /**
     * Created at field initialisation, so it binds to the looper of the thread constructing the
     * fragment. It posts mDelayHideSpeedViewTask.
     */
    Handler mHandler = new Handler();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // 返回按钮
            case R.id.fullscreen_back:
                // In fullscreen, back forces portrait, and onConfigurationChanged then rebuilds
                // the layout. Otherwise it finishes the activity.
                if(((VideoPlayBackActivity)getActivity()).isInFullScreen)
                {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else
                {
                    getActivity().finish();
                }
                break;
            case R.id.id_portrait_ctrl_btn0://截图功能
            {
                // The current time in ms names both the image and its thumbnail, and the
                // media-scan broadcast makes the saved image visible to other apps.
                long ms = System.currentTimeMillis();
                String savePath = ExtraFunc.DCIM_VIDEO + "/" + ms + ".jpg";
                String thumbPath = ExtraFunc.DCIM_VIDEO_THUMB + "/" + ms + ".jpg";
                if (mPlayChn.mRenderView != null) {
                    Bitmap bitmap = mPlayChn.player.snapShot();
                    if (bitmap != null) {
                        ExtraFunc.SaveBitmapToImage(bitmap, savePath, thumbPath);

                        Uri uri = Uri.fromFile(new File(savePath));
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        getActivity().sendBroadcast(intent);

                        TipDialogs.NotificationMsg notif = TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_snap_success));
                        notif.setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                            @Override
                            public void OnClick(int which) {

                            }
                        });
                    } else {
                        Log.w(TAG, "snap fail!");
                    }
                }
                break;
            }

            case R.id.id_portrait_ctrl_btn1://录制功能
            {
                // Stopping warns when the clip lasted under 5 seconds, measured from
                // mStartRecTime.
                if (mPlayChn.mIsRecording) {
                    RecordIndicator0.Hide();
                    mPlayChn.player.stopRecordingContent();
                    mPlayChn.mIsRecording = false;

                    if (System.currentTimeMillis() - mPlayChn.mStartRecTime < 5000) {
                        ToastUtils.showShort(R.string.record_duration_too_short);
                    }

                    TipDialogs.NotificationMsg notif = TipDialogs.NotificationMsg.show(getActivity(), R.drawable.logo_color, getString(R.string.app_name), getString(R.string.tip_record_finished));
                    notif.setOnNotificationClickListener(new TipDialogs.NotificationMsg.OnNotificationClickListener() {
                        @Override
                        public void OnClick(int which) {

                        }
                    });
                } else {
                    // Starting saves a thumbnail from a snapshot under the same ms name as the
                    // mp4. The recording flag and indicator change only if startRecordingContent
                    // reports success.
                    boolean bSuccess = false;
                    String timeStamp = String.valueOf(System.currentTimeMillis());
                    String thumbnails = ExtraFunc.DCIM_VIDEO_THUMB + "/" + timeStamp + ".jpg";
                    Bitmap thumb = mPlayChn.player.snapShot();
                    if (thumb != null) {
                        ExtraFunc.SaveBitmapToImage(thumb, null, thumbnails);
                    }

                    String savePath = ExtraFunc.DCIM_VIDEO + "/" + timeStamp + ".mp4";
                    Uri uri = Uri.fromFile(new File(savePath));
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                    getActivity().sendBroadcast(intent);

                    try {
                        bSuccess = mPlayChn.player.startRecordingContent(new File(savePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mPlayChn.mStartRecTime = System.currentTimeMillis();

                    if (!bSuccess) {
                        Log.e(TAG, "Open record fail..");
                    } else {
                        mPlayChn.mIsRecording = true;
                        RecordIndicator0.Show();
                    }
                }
                updateCtrlBtnState();
                break;
            }

            case R.id.id_portrait_ctrl_btn2://暂停和播放
            {
                // Pause and resume act only in state 3.
                if (mPlayChn.player.getPlayState() != 3) {
                    return;
                }
                if (!mPlayChn.isPaused) {
                    mRestorePosition = mPlayChn.player.getCurrentPosition();
                    mPlayChn.player.pause();
                    mPlayChn.isPaused = true;
                    updateCtrlBtnState();
                } else {
                    mPlayChn.isPaused = false;
                    _StopPlay(mPlayChn);
                    _StartPlay(mPlayChn, mRestorePosition);
                }
                break;
            }

            case R.id.id_portrait_ctrl_btn3://音频启动和停止
            {
                PlayChannel chn = mPlayChn;
                try {
                    // Toggles between volume 0 and 1. The flag flips only if setVolume did not
                    // throw.
                    if (chn.isAudioPlay) {
                        chn.player.setVolume(0.f);
                    } else {
                        chn.player.setVolume(1.f);
                    }
                    chn.isAudioPlay = !chn.isAudioPlay;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updateCtrlBtnState();
                break;
            }
            case R.id.id_portrait_ctrl_btn5://日期选择
            {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view = inflater.inflate(R.layout.dialog_select_date_layout, null);

                // The picker starts on the current day and marks the days collected in
                // mConnectedDays.
                final CalendarView calendarView = (CalendarView) view.findViewById(R.id.calendar_view);

                calendarView.setCalendarOrientation(LinearLayoutManager.HORIZONTAL);
                calendarView.clearConnectedDays();
                if (mConnectedDays != null) {
                    calendarView.addConnectedDays(mConnectedDays);
                }

                Day day = new Day(mCalenderSelect);
                calendarView.getSelectionManager().toggleDay(day);

                MessageDialog.show((AppCompatActivity) getActivity(), getString(R.string.select_date), "", getString(R.string.ok), getString(R.string.cancel)).setCustomView(view)

                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                List<Calendar> selectedDates = calendarView.getSelectedDates();
                                // Only the first selected date is used. The time resets to
                                // 00:00:00, so playback of the new day starts at its beginning.
                                if (selectedDates.size() > 0) {
                                    mCalenderSelect = selectedDates.get(0);
                                    Log.d(TAG, selectedDates.get(0).toString());

                                    PlayChannel chn = mPlayChn;
                                    mPlayYear = selectedDates.get(0).get(Calendar.YEAR);
                                    mPlayMonth = selectedDates.get(0).get(Calendar.MONTH) + 1;
                                    mPlayDay = selectedDates.get(0).get(Calendar.DAY_OF_MONTH);
                                    mPlayHour = 0;
                                    mPlayMinute = 0;
                                    mPlaySecond = 0;

                                    // The old stream must stop before the new list starts.
                                    // _GetRecordList then posts the message that starts the new
                                    // day's searches.
                                    _StopPlay(chn);
                                    _GetRecordList(chn);
                                    long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) ;
                                    long end = begin + P2PDefines.ONE_DAY_IN_MS ;
                                    recordDataList.clear();
                                    // The bar is re-ranged to the new day, shifted by that day's
                                    // offset from DateUtils.offsetPhoneAndIpc, with the cursor at
                                    // the day start.
                                    mScalableTimebarView.initTimebarLengthAndPosition(begin - DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L,
                                            end - DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L,
                                            begin - DateUtils.offsetPhoneAndIpc(mPlayYear, mPlayMonth, mPlayDay, timeZone) * 1000L);
                                    tv_time_show.setText("GMT " + dayFormat.format(selectedDates.get(0).getTime()));
                                    wait_rec_list_dialog = newGetRecListDialog((AppCompatActivity) getActivity());
                                }

                                return false;
                            }
                        });
                break;
            }
        }
    }

    ScalableTimebarView.OnBarMoveListener onBarMoveListener = new ScalableTimebarView.OnBarMoveListener() {

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
        }

        // A drag ends with a seek to the absolute bar time under the cursor.
        @Override
        public void OnBarMoveFinish(long startTime, long endTime, long currentTime) {
            Log.d("xtm","OnBarMoveFinish() currentTime:" + currentTime);
            SeekTobyUser(currentTime);
        }
    };

    ScalableTimebarView.OnBarScaledListener onBarScaledListener = new ScalableTimebarView.OnBarScaledListener() {

        @Override
        public void onBarScaled(long startTime, long endTime, long currentTime) {

            Log.d(TAG, "onBarScaled()");
        }

        @Override
        public void onBarScaleFinish(long startTime, long endTime, long currentTime) {

            Log.d(TAG, "onBarScaleFinish()");

        }
    };


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the orientation from the current resources and rebuilds the layout only for
        // landscape or portrait.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            switchScreenOrientation(true);
        }
        else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            switchScreenOrientation(false);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Rebuilds rootView from scratch: all children are removed and only the views this layout
     * needs are re-added with new LayoutParams. Fullscreen shows the video, the top toolbar and
     * the bottom timebar. Portrait shows the padding area, video, control row, timebar and alarm
     * list. Any view not re-added is gone from that layout.
     */
    void switchScreenOrientation(boolean toFullScreen)
    {
        ((VideoPlayBackActivity)getActivity()).isInFullScreen = toFullScreen;

        rootView.removeAllViews();

        isFullScreenCtrlShow = toFullScreen;

        // Resets the toolbar and timebar to visible, so controls hidden by an earlier auto-hide
        // come back after a switch.
        ToggleViewOutBound.resetView(fullscreen_toolbar, View.VISIBLE);
        ToggleViewOutBound.resetView(mScalableTimebarView, View.VISIBLE);
        if(toFullScreen)//全屏
        {

            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.black));
            // Saves the current flags just before overriding them, so leaving fullscreen restores
            // what was there.
            mUserVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            RelativeLayout.LayoutParams fullScreenRLlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );

            ConstraintLayout.LayoutParams fullScreenClp = new ConstraintLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            play_win.removeAllViews();
            play_win.addView(player_channel_win0, fullScreenClp);
            rootView.addView(play_win, fullScreenRLlp);

            rootView.addView(fullscreen_toolbar);
            fullscreen_toolbar.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_bottom));
            portrait_realplay_ctrl.setBackground(getResources().getDrawable(R.drawable.full_screen_topbar_gradient_to_top));

            RelativeLayout.LayoutParams timebarLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            timebarLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(timebar_layout, timebarLp);

            timebar_zoom_layout.setVisibility(View.GONE);

            ((VideoPlayBackActivity)getActivity()).updateControl(true);

            // Auto-hides the controls 2 seconds after entering fullscreen, but only if the user
            // has not already hidden them. isFullScreenCtrlShow keeps this timer and the tap
            // toggle in step.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (((VideoPlayBackActivity)getActivity()).isInFullScreen && isFullScreenCtrlShow) {
                        ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                        ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                            @Override
                            public void onToggleStart() {
                                onViewAnimate = true;
                            }

                            @Override
                            public void onToggleEnd() {
                                onViewAnimate = false;
                            }
                        });
                        isFullScreenCtrlShow = false;
                    }
                }
            }, 2000);

        }
        else //半屏
        {
            ((VideoPlayBackActivity)getActivity()).updateControl(false);
            SystemInfoUtil.setNavigationBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.white));
            getActivity().getWindow().getDecorView().setSystemUiVisibility(mUserVisibility);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            portrait_realplay_ctrl.setBackgroundColor(getResources().getColor(R.color.colorToolbarBg));

            RelativeLayout.LayoutParams paddingAreaRlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            paddingAreaRlp.addRule(RelativeLayout.BELOW, R.id.id_toolbar_normal);
            rootView.addView(realplay_padding_area, paddingAreaRlp);
            ConstraintLayout.LayoutParams normalRLp = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    0
            );
            // "h,16:9" derives the height from the width. For example, a width of 1080 px gives a
            // height of 607.5 px.
            normalRLp.dimensionRatio = "h,16:9";

            play_win.removeAllViews();
            play_win.addView(player_channel_win0, normalRLp);

            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            rllp.addRule(RelativeLayout.BELOW, R.id.id_realplay_padding_area);

            rootView.addView(play_win, rllp);

            RelativeLayout.LayoutParams portraitControlRLlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            portraitControlRLlp.addRule(RelativeLayout.BELOW, R.id.id_play_win);
            rootView.addView(portrait_realplay_ctrl, portraitControlRLlp);

            RelativeLayout.LayoutParams timebarRlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            timebarRlp.addRule(RelativeLayout.BELOW, R.id.id_portrait_realplay_ctrl);
            rootView.addView(timebar_layout, timebarRlp);


            RelativeLayout.LayoutParams alarmRlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0
            );
            // Height 0 with both rules stretches the list from below the timebar to the bottom
            // edge.
            alarmRlp.addRule(RelativeLayout.BELOW, R.id.timebar_layout);
            alarmRlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rootView.addView(lv_alarm_list, alarmRlp);


            timebar_zoom_layout.setVisibility(View.VISIBLE);

            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Log.d(TAG, "onGlobalLayout");
                    // Redraws the timebar after each layout pass, so it paints at its new width.
                    mScalableTimebarView.invalidate();
                }
            });
        }




        // Tells the timebar that its size context changed.
        mScalableTimebarView.setScreenChanged();

        updateCtrlBtnState();
    }

    boolean onViewAnimate = false;
    boolean isFullScreenCtrlShow = true;
    /**
     * Taps on the video toggle the toolbar and timebar only in fullscreen. In portrait they are
     * ignored.
     */
    private View.OnClickListener glviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(((VideoPlayBackActivity)getActivity()).isInFullScreen)
            {
                if (isFullScreenCtrlShow) {
                    ToggleViewOutBound.hideToTop(400, fullscreen_toolbar, null);
                    ToggleViewOutBound.hideToBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                        @Override
                        public void onToggleStart() {
                            onViewAnimate = true;
                        }

                        @Override
                        public void onToggleEnd() {
                            onViewAnimate = false;
                        }
                    });
                } else {
                    ToggleViewOutBound.showFromTop(400, fullscreen_toolbar, null);
                    ToggleViewOutBound.showFromBottom(400, mScalableTimebarView, new ToggleViewOutBound.ToggleProgress() {
                        @Override
                        public void onToggleStart() {
                            onViewAnimate = true;
                        }

                        @Override
                        public void onToggleEnd() {
                            onViewAnimate = false;
                        }
                    });
                }
                isFullScreenCtrlShow = !isFullScreenCtrlShow;
            }
        }
    };


    /**
     * Brings button colors, enablement and icons in line with the current flags. It is called
     * after most state changes. Snapshot and record are enabled only while state 3 has set
     * isLivePlay and GlobalData.storage_dir0 is set.
     */
    void updateCtrlBtnState() {
        Log.d(TAG,"updateCtrlBtnState");
        if (((VideoPlayBackActivity)getActivity()).isInFullScreen) {
            int light = getResources().getColor(R.color.player_ctrl_btn_color);
            fullscreen_back.setTextColor(light);
            fullscreen_minimize.setTextColor(light);
            //设置背景颜色和点击颜色
            int textColor = Color.parseColor("#33efefef");
            int textcolorpressed = Color.parseColor("#8A8A8A");
            portrait_ctrl_btn0.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn1.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn2.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn3.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn4.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn5.setColors(textColor, textcolorpressed);
        } else {
            //设置背景颜色和点击颜色
            int textColor = Color.parseColor("#33efefef");
            int textcolorpressed = Color.parseColor("#ffffff");
            portrait_ctrl_btn0.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn1.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn2.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn3.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn4.setColors(textColor, textcolorpressed);
            portrait_ctrl_btn5.setColors(textColor, textcolorpressed);
        }

        portrait_ctrl_btn0.setImageResource(R.drawable.btn_snap_white);
        if (mPlayChn.isLivePlay && GlobalData.storage_dir0 != null) {
            portrait_ctrl_btn0.setEnabled(true);
            portrait_ctrl_btn1.setEnabled(true);
            if (mPlayChn.mIsRecording) {
                portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_ing_white);
            } else {
                portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
            }
        } else {
            portrait_ctrl_btn1.setImageResource(R.drawable.btn_rec_white);
            portrait_ctrl_btn0.setEnabled(false);
            portrait_ctrl_btn1.setEnabled(false);
        }
        if (mPlayChn.isPaused) {
            portrait_ctrl_btn2.setImageResource(R.drawable.play);
            portrait_ctrl_btn2.setBottomText(R.string.btn_continue);
        } else {
            portrait_ctrl_btn2.setImageResource(R.drawable.pause);
            portrait_ctrl_btn2.setBottomText(R.string.btn_pause);
        }
        if (mPlayChn.isAudioPlay) {
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_enable_icon);
        } else {
            portrait_ctrl_btn3.setImageResource(R.drawable.btn_sound_disable_icon);
        }
    }


    /**
     * Stops a channel completely: cancelling the watchdog posts state 1, an active recording is
     * closed with the short-clip warning, the player stops, and reset clears flags. Exceptions are
     * swallowed, so callers always continue.
     */
    void _StopPlay(PlayChannel chn) {
        if (chn.mWaitStreamTask != null) {
            chn.mWaitStreamTask.cancel(true);
        }
        chn.mWaitStreamTask = null;

        try {
            if (chn.mIsRecording) {
                chn.player.stopRecordingContent();
                chn.mIsRecording = false;
                RecordIndicator0.Hide();
                if (System.currentTimeMillis() - chn.mStartRecTime < 5000) {
                    ToastUtils.showShort(R.string.record_duration_too_short);
                }
            }
            if (chn.player != null) {
                chn.player.stop();
            }

            chn.reset();
        } catch (Exception e) {

        }
        Log.d(TAG, "play stopped");
    }

    /**
     * Starts playback of the selected day at seekTime ms after its start. It arms a 10-second
     * watchdog, clears pause and hands the player the day's bounds in epoch seconds. onPrepared
     * then starts playback. chn.player must already exist, which _GetRecordList guarantees. For
     * example, seekTime 36927000 starts at 10:15:27.
     */
    void _StartPlay(PlayChannel chn, long seekTime) {
        mPlaySpeedIndex = 0;
        chn.mWaitStreamTask = new WaitStreamTask(chn);
        chn.mWaitStreamTask.execute(10);
        long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) ;
        long end = begin + P2PDefines.ONE_DAY_IN_MS - 1 ;
        chn.isPaused = false;
        chn.player.setDataSourceByIPCRecordTime(chn.playUid, (int) (begin / 1000),
                (int) (end / 1000), seekTime);
        chn.player.prepare();
    }

    /**
     * Prepares a channel for a new day and starts the search chain. The device helper is recreated
     * on each call, while the player is built only once, with its listeners, texture view and a
     * decoder strategy taken from the stored preference. Posting PLAYBACK_GET_REC_LIST comes last,
     * because the handler's SearchRecord uses the helper created here.
     */
    void _GetRecordList(PlayChannel chn) {
        try {
            _StopPlay(chn);

            Log.i(TAG, "plaback start!!" + mPlayChn.playUid+" "+mPlayChn.username);
            chn.deviceHelper = new CwPanelDeviceHelper(P2PApplication.getInstance(), mPlayChn.playUid);

            if (chn.player == null) {
                chn.player = new VodPlayer(P2PApplication.getInstance());
                MyVodPlayerStateListener stateListener = new MyVodPlayerStateListener(chn.player, chn);

                chn.player.setVideoScalingMode(1);
                chn.player.setDecoderStrategy(PreferencesStoreCw.GetEncode(P2PApplication.getInstance(), account) ?
                        HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST : HardwareDecoderable.DecoderStrategy.FORCE_SOFTWARE);
                chn.player.setOnPreparedListener(stateListener);
                chn.player.setOnRenderedFirstFrameListener(stateListener);
                chn.player.setOnPlayerStateChangedListener(stateListener);
                chn.player.setOnErrorListener(stateListener);
                chn.player.setOnErrorListener(stateListener);
                chn.player.clearTextureView();
                chn.player.setTextureView(chn.mRenderView);
            }

            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PLAYBACK_GET_REC_LIST, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateCtrlBtnState();
    }

    /**
     * Saved player position plus a restore flag, shared by onStop and onStart. The pause button
     * also reuses the position.
     */
    long mRestorePosition = 0;
    boolean needRestorePlay = false;


    /**
     * Seeks to an absolute bar time. Recording stops first, and times at or after the last record
     * end are ignored. The bar is frozen until the seek timer reports back. A player in state 4 is
     * restarted with _StartPlay; otherwise it seeks in place and shows the buffering tip.
     */
    void SeekTobyUser(long currentTime) {
        if (mPlayChn.mIsRecording) {
                    mPlayChn.player.stopRecordingContent();
                    mPlayChn.mIsRecording = false;
                    RecordIndicator0.Hide();
            updateCtrlBtnState();
        }

        PlayChannel chn = mPlayChn;

        if (currentTime >= mSeekMaxTimestamp) {
            Log.d(TAG, "seek out range, ignore");
            return;
        }


        mScalableTimebarView.setCurrentTimeInMillisecond(currentTime);
        mScalableTimebarView.setEnabled(false);

        if (chn.player.getPlayState() != 4) {
            long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) - offSetTime;
            // Converts bar time to an offset from the day start. For example, with day start M and
            // offset O, a pick at M - O + 7200000 gives 7200000, two hours into the day.
            long seekTimeMs = currentTime - begin;
            Log.d("xtm","seekTimeMs:"+seekTimeMs);

            chn.isPaused = false;
            chn.player.seekTo(seekTimeMs);

            //开始异步任务计时
            mTimeBarSeekTask = new TimeBarSeekTask(seekTimeMs);
            mTimeBarSeekTask.execute(8);

            chn.mBufferingTipLayout.setVisibility(View.VISIBLE);
        } else {
            Log.i(TAG, "Not playing, retry play:" + chn.player.getPlayState());
            isRequestPlayAgain = true;

            long begin = getTimesMorning(mPlayYear, mPlayMonth, mPlayDay) - offSetTime;
            long seekTimeMs = currentTime - begin;
            Log.d(TAG, "seekTimeMs:" + seekTimeMs);

            _StartPlay(chn, seekTimeMs);
        }


        updateCtrlBtnState();
    }

   /**
    * Returns the start of the given date in epoch ms. The fields are set before the zone is
    * switched to UTC, so they are read as a UTC date, and (timeZone - 720) minutes are then
    * subtracted. For example, timeZone 1200 subtracts 480 minutes, 28800000 ms, from that UTC
    * midnight.
    */
   public long getTimesMorning(int mYear, int mMonth, int mDay){
        Calendar c = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("UTC");

        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, mMonth-1);
        c.set(Calendar.DAY_OF_MONTH, mDay);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.setTimeZone(tz);

        return c.getTimeInMillis() - ((timeZone - 720) * 60 * 1000);
    }

    /**
     * Same UTC midnight as getTimesMorning, without the timeZone adjustment.
     */
    public long getTimesMorning2(int mYear, int mMonth, int mDay) {
        Calendar c = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("UTC");

        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, mMonth - 1);
        c.set(Calendar.DAY_OF_MONTH, mDay);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.setTimeZone(tz);

        return c.getTimeInMillis();
    }

    /**
     * Builds and immediately shows the non-dimming loading dialog at 80% width. The body gets a
     * white rounded background with a thin gray stroke, inset by half the dialog radius. The
     * fragment is returned so the caller can dismiss it later.
     */
    public static DialogFragment newGetRecListDialog(final AppCompatActivity activity) {
        DialogFragment fragment = new CircleDialog.Builder()
                .setDimEnable(false)
                .setWidth(0.8f)
                .setBodyView(R.layout.wait_get_record_list, view -> {
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(Color.WHITE);
                    background.setCornerRadius(CircleDimen.DIALOG_RADIUS);
                    background.setStroke(1, activity.getResources().getColor(R.color.gray_9));
                    Drawable[] layers = new Drawable[]{background};
                    LayerDrawable layerDrawable = new LayerDrawable(layers);
                    int margin = CircleDimen.DIALOG_RADIUS / 2;
                    layerDrawable.setLayerInset(0, margin, margin, margin, margin);
                    view.setBackground(layerDrawable);
                })
                .create();
        fragment.show(activity.getSupportFragmentManager(), "tag");
        return fragment;
    }

    public static void hideGetRecListDialog(DialogFragment fragment) {
        try {
            // Exceptions, including a null fragment, are logged and ignored.
            fragment.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the LAN alarm search request: one REQUEST_PARAM element with SearchMode 11, the
     * handle, the page, and the selected day from 00:00:00 to 23:59:59 as "yyyyMMdd HH:mm:ss". For
     * example, month 3 and day 7 end the start time in "0307 00:00:00". The output has no XML
     * declaration, and the method returns "" if building fails.
     */
    public String makeAlarmReqXml(String searchHandle, String pageNum) {
        String startTime = String.format("%04d%02d%02d 00:00:00", mPlayYear, mPlayMonth, mPlayDay);
        String endTime = String.format("%04d%02d%02d 23:59:59", mPlayYear, mPlayMonth, mPlayDay);
        Log.d(TAG,"makeAlarmReqXml:开始时间："+startTime+";结束时间："+endTime);

        String string = "";
        try {
            DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = db.newDocument();
            Element e0 = doc.createElement("REQUEST_PARAM");
            doc.appendChild(e0);

            e0.setAttribute("SearchMode", "11");
            e0.setAttribute("SearchHandle", searchHandle);
            e0.setAttribute("StartTime", startTime);//开始时间
            e0.setAttribute("EndTime", endTime);//结束时间
            e0.setAttribute("Page", pageNum);

            TransformerFactory tf = TransformerFactory.newInstance();

            Transformer t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);

            t.transform(new DOMSource(doc), new StreamResult(pw));
            string = sw.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * Turns the CwUserClient event list into alarm items for non-NVR devices. Each event type sets
     * the label and image. Times come from LT_CloudPlaybackFragment.convertUtcToLong minus
     * offSetTime, and every item gets a fixed duration of 10. The sort and refresh run even if
     * parsing throws partway, so any items already added stay visible. Failures are ignored.
     */
    CwUserClient.SubscriberListener alarmSubscriber = new CwUserClient.SubscriberListener() {
        @Override
        public void onSuccess(CwUserClient.CwResponse cwResponse) {
            CwUserClient.GetEventListResponse response = (CwUserClient.GetEventListResponse) cwResponse;
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                List<EventListResp.EventListDTO> notifyList = response.data.getEventList();
                for (EventListResp.EventListDTO item : notifyList) {
                    int type = item.getEventType();
                    String name = item.getEventDesc();
                    long time = LT_CloudPlaybackFragment.convertUtcToLong(item.getEventTimeUTC());

                    String snapshot = "res:///" + R.drawable.ringing_bell_icon;
                    if (type == P2PDefines.PAT_MOTION_DETECT) {
                        name = getString(R.string.motion_detect);
                        snapshot = "res:///" + R.drawable.motion_alarm_img;
                    } else if (type == P2PDefines.PAT_NEW_HUMAN_DETECT) {
                        name = getString(R.string.human_set_human_detetion);
                        snapshot = "res:///" + R.drawable.motion_alarm_img;
                    } else if (type == P2PDefines.PAT_ACTIVE_CALL) {
                        name = getString(R.string.alarm_default);
                    } else if (type == P2PDefines.PAT_FIRE_DETE) {
                        name = getString(R.string.fire_dete);
                        snapshot = "res:///" + R.drawable.fire_detect;
                    } else {
                        name = getString(R.string.alarm_default);
                    }

                    PlaybackAlarmListAdapter.AlarmItem alarmItem = new PlaybackAlarmListAdapter.AlarmItem();
                    alarmItem.snapshotImg = snapshot;
                    alarmItem.alarmTypeName = name;
                    alarmItem.timestamp = time - offSetTime;
                    alarmItem.fileDuration = 10;
                    mAlarmList.add(alarmItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG,"onSuccess:"+e.getMessage());
            }

            sortAlarmList();
            mAdapter.notifyDataSetChanged();
        }
        @Override
        public void onFail(int i, String s) {

        }
    };
}
