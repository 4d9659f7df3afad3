/*
 * Shows a floating call prompt over other apps when a device places an active call. All state
 * lives in static fields, so only one prompt view exists at a time. createWindow adds the overlay
 * on first use, holds a screen wake lock, parses the call JSON for the device id and name, starts
 * a ring and arms a 23 s countdown. The prompt ends on reject, on accept (which opens HomeActivity
 * and posts the device id on EventBus) or on time-out. Each of these removes the window, releases
 * the wake lock and cancels the timer.
 */
package com.quarotec.androidp2pclientwithlt.WindowManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class FloatWindowManager {

    public static final String TAG = "FloatWindowManager";

    /**
     * Cached by getWindowManager on first use. The drag handler reads it directly.
     */
    private static WindowManager mWindowManager;

    private static Context mContext;

    private static View floatView;

    /**
     * Created with the first window and kept after removal. createWindow resets its gravity and
     * position each time it adds a new view.
     */
    private static WindowManager.LayoutParams floatViewWindowParams;

    private static ImageView btnClose;

    private static ImageView btnAccept;

    private static String mIotId;

    private static TextView tv_call_dev_name;
    private static DeviceManager.Device mDevice;

    private static CwUserClient.OwnerActiveCallOffLineResponse activeCallOffLineResponse;
    private static CwUserClient.OwnerActiveCallResponse activeCallResponse;
    private static String mExtraMap;
    private static String mUserName;
    private static String mPassWord;

    public static Timer timer;

    public static MediaPlayer mMediaPlayer;
    public static PowerManager.WakeLock mWakelock;

    /**
     * Open window windowManager
     */
    public static void createWindow(Context context, String extraMap, int callType) {
        mExtraMap = extraMap;
        mContext = context;
        // phoneModel stays 0, so each new window is placed at y = 0 under top gravity.
        int phoneModel = 0;
        WindowManager windowManager = getWindowManager(context);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        //The call prompt window has not been opened, open a new window for display
        if (floatView == null) {
            floatView = LayoutInflater.from(context).inflate(R.layout.activity_window_manager, null);
            initView(floatView);
            initListener();
            if (floatViewWindowParams == null) {
                int windowType = -1;
                // The overlay type depends on API level: TYPE_APPLICATION_OVERLAY from Android O
                // on, TYPE_TOAST before it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    windowType = WindowManager.LayoutParams.TYPE_TOAST;
                }
                // Size comes from the display: 95% of the width and 20% of the height. A 1080 x
                // 1920 display gives 1026 x 384 px. FLAG_NOT_FOCUSABLE keeps key input going to
                // whatever is underneath.
                floatViewWindowParams = new WindowManager.LayoutParams(
                        (int) (width * 0.95f), (int) (height * 0.2f),
                        windowType,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            floatViewWindowParams.gravity = Gravity.TOP;
            floatViewWindowParams.x = 0;
            floatViewWindowParams.y = phoneModel;

            windowManager.addView(floatView, floatViewWindowParams);
        }

        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the prompt appears. Both buttons and the
        // time-out release this lock; a call arriving while the prompt shows releases the earlier one.
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
        }
        mWakelock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP, "target");
        mWakelock.acquire();

        // callType 0 parses the offline-call response and reads the id from its ext part. Any
        // other value parses the online-call response.
        if (callType == 0) {
            activeCallOffLineResponse = JSON.parseObject(mExtraMap, CwUserClient.OwnerActiveCallOffLineResponse.class);
            mIotId = activeCallOffLineResponse.getExt().getIotId();
        } else {
            activeCallResponse = JSON.parseObject(mExtraMap, CwUserClient.OwnerActiveCallResponse.class);
            mIotId = activeCallResponse.getIotId();
            activeCallResponse.getNoticeMusic();
        }

        // Stops any earlier ring and releases its player before a new player is created.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mMediaPlayer = MediaPlayer.create(context, R.raw.alarm);
        mMediaPlayer.start();

        if (callType == 0) {
            String content = activeCallOffLineResponse.getContent();
            // The device name is the part of content before the first occurrence of the marker
            // phrase. content must contain that phrase, since indexOf returns -1 otherwise and
            // substring throws.
            String deviceName = content.substring(0, content.indexOf("接收到主动呼叫"));
            tv_call_dev_name.setText(deviceName);
        } else {
            // For online calls the shown name is the titleName of the device that DeviceManager
            // finds for the parsed id.
            mDevice = DeviceManager.getInstance().findDeviceFromUid(mIotId);
            String titleName = mDevice.titleName;
            tv_call_dev_name.setText(titleName);
        }

        countDownTwenty();
    }

    /**
     * 23秒倒计时后，主动呼叫弹窗消失
     */
    private static void countDownTwenty(){
        // Ticks every second. Integer division removes the window on the first tick with under a
        // second left, about 22 to 23 s after scheduling. That path also releases the wake lock and
        // the ring player and clears GlobalData.isActiveCalling. A timer still running from an
        // earlier call is cancelled first.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();

        timer.schedule(new TimerTask() {
            Date date = new Date();
            long startTime = date.getTime();
            long endTime = startTime + 23000;

            @Override
            public void run() {
                long time = endTime - (new Date()).getTime();
                // For example, 22999 ms left gives 22 and nothing happens, while 999 ms left gives
                // 0 and triggers the cleanup below.
                long seconds = time / 1000;
                if (seconds <= 0) {
                    mWakelock.release();
                    if (mMediaPlayer != null) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    removeWindow(mContext);
                    GlobalData.isActiveCalling = false;
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }


    public static void updateWindow(Context context) {
    }

    /**
     * Must run after initView, since it attaches listeners to the buttons and floatView set up
     * there.
     */
    private static void initListener() {
        /**
         * 拒绝主动呼叫
         */
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeWindow(view.getContext());
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                mWakelock.release();
                timer.cancel();
            }
        });

        /**
         * 接受主动呼叫
         */
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                EventBus.getDefault().post(EventMsg.NewMsg(66338, mIotId));
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                removeWindow(view.getContext());
                mWakelock.release();
                timer.cancel();
            }
        });

        // Drags the prompt. ACTION_DOWN records the window position and the raw finger position,
        // and ACTION_MOVE adds the finger's offset. A window at (0, 0) touched at (200, 300) and
        // dragged to (250, 340) moves to (50, 40).
        floatView.setOnTouchListener(new View.OnTouchListener() {
            private double x;
            private double y;
            private double px;
            private double py;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        x = floatViewWindowParams.x;
                        y = floatViewWindowParams.y;
                        px = event.getRawX();
                        py = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        floatViewWindowParams.x = (int) (x + event.getRawX() - px);
                        floatViewWindowParams.y = (int) (y + event.getRawY() - py);
                        mWindowManager.updateViewLayout(floatView, floatViewWindowParams);
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Looks up the close, accept and name views in floatView, which createWindow inflates just
     * before calling this.
     */
    private static void initView(View view) {
        btnClose = (ImageView) floatView.findViewById(R.id.iv_phone_off);
        btnAccept = (ImageView) floatView.findViewById(R.id.iv_phone_on);
        tv_call_dev_name = (TextView) floatView.findViewById(R.id.tv_call_dev_name);
    }

    /**
     * Delete window
     *
     * @param mContext
     */
    public static void removeWindow(Context mContext) {
        // The null check makes a second call do nothing. Clearing floatView makes isWindowShowing
        // false and lets the next createWindow inflate a fresh view.
        if (floatView != null) {
            WindowManager windowManager = getWindowManager(mContext);
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    /**
     * The first caller's context supplies the service, and later calls reuse the cached instance.
     */
    private static WindowManager getWindowManager(Context mContext) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Is current window opened
     */
    public static boolean isWindowShowing() {
        return floatView != null;
    }
}
