/*
 * Shows one live stream in a zoomable texture view, either through a LivePlayer over P2P or
 * through LanDeviceManager on the LAN, where SJPlayController frame callbacks are drawn into the
 * same view. Each start arms a 10-second timeout shown in the wait text. The first sign of a
 * stream (player state 3, or the first YUV frame) posts SIMPLAY_PLAY_STREAM_COM on the private
 * bus, which stops the timeout and clears the text. A timeout stops playback and makes the text
 * tappable to retry with the stored arguments. isP2p, set by the last start call, decides which
 * path stopPlay tears down and which one a retry restarts.
 */
package com.quarotec.androidp2pclientwithlt.ActiveCall;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.quarotec.androidp2pclientwithlt.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.LanDeviceRealplayerActivity;
import com.quarotec.androidp2pclientwithlt.P2PApplication;
import com.quarotec.androidp2pclientwithlt.R;
import com.sjplaycontroller.SJPlayController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ua.polohalo.zoomabletextureview.ZoomableTextureView;

public class ActiveCallStreamPlayerFragment extends Fragment implements SJPlayController.DataCBListener,View.OnClickListener {
    public static final String TAG = "ActiveCallStreamPlayerFragment";
    View mView;
    ZoomableTextureView render_view0;
    TextView tv_wait_stream;
    EventBus mEvBus;
    /**
     * Stored only so a LAN retry can call startPlayLan with the same value.
     */
    long lUser;
    String mGid;
    String mUsername;
    String mPassword;
    LanDeviceRealplayerActivity.LanPlayChannel mLanChn;
    /**
     * Set by whichever start method ran last; stopPlay and the retry in onClick branch on it.
     */
    boolean isP2p = false;
    int mChannel = 0;
    /**
     * Null whenever no wait is running; stopPlay and the stream-come event set it back to null.
     */
    DialogTimeoutChecker timeoutChecker = null;
    /**
     * Package-visible because the activity sets its volume directly; it is null before the first
     * P2P start and after onDestroyView.
     */
    LivePlayer player = null;
    /**
     * Set by each start; only the first YUV callback clears it, so that callback posts its events
     * once per start.
     */
    boolean mIsWaitingStream = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        this.mView = inflater.inflate(R.layout.fragment_active_call_stream_player, container, false);

        render_view0 = this.mView.findViewById(R.id.render_view0);
        tv_wait_stream = mView.findViewById(R.id.tv_wait_stream);

        // This is a private bus, so SIMPLAY_PLAY_TIMEOUT and SIMPLAY_PLAY_STREAM_COM stay inside
        // this fragment. PD_STREAM_COME is posted on the default bus instead.
        mEvBus = EventBus.builder().build();
        mEvBus.register(this);

        render_view0.setViewMode(1);
        return mView;
    }
    //开始P2P播放
    public int startPlayP2p(String gid, int channel, String username, String password){
        isP2p = true;
        mGid = gid;
        // A negative channel becomes 0, e.g. -1 gives 0; mChannel is kept for the retry in
        // onClick.
        mChannel =channel >= 0 ? channel : 0;
        mUsername = username;
        mPassword = password;
        // The timeout starts before the player is set up, so a failing setup still ends in the
        // timeout message.
        startPlayTimeCheck();
        // The player is created once and kept across retries. Each start sets the texture view
        // (stopPlay clears it) and the data source again and prepares.
        if(player == null){
            player = new LivePlayer(P2PApplication.getInstance());
            //设置播放状态监听器
            MyPlayerStateListener listener = new MyPlayerStateListener(this.player);
            //设置画面缩放模式
            player.setVideoScalingMode(1);
            player.setOnPlayerStateChangedListener(listener);
            player.setOnErrorListener(listener);
            player.setBufferedFrameCount(2);
            player.setOnPreparedListener(listener);
        }
        player.setTextureView(render_view0);
        // The shared GlobalData.ltApiLocker makes data source setup and prepare run as one step
        // against other code that holds the same lock.
        synchronized (GlobalData.ltApiLocker){
            player.setIPCLiveDataSource(mGid, 1, true, 0, true, 1000);
            player.prepare();
        }
        Log.d(TAG, "p2p stream start");
        return 0;
    }

    //开始局域网播放
    public int startPlayLan(String gid, long lUser){
        isP2p = false;
        mGid = gid;
        this.lUser= lUser;
        startPlayTimeCheck();
        // The channel's mDecodeChn is what OnYuvDataCB compares against to decide which frames to
        // draw.
        mLanChn = new LanDeviceRealplayerActivity.LanPlayChannel(render_view0,null);
        LanDeviceManager.getInstance().startPlay(gid, 1, mLanChn);
        Log.d(TAG, "Lan stream start lUser:" + lUser);
        return 0;
    }
    //开启计时监听
    void startPlayTimeCheck(){
        mIsWaitingStream = true;
        // The listener is cleared so the wait text cannot start a retry while a wait is still
        // running.
        tv_wait_stream.setOnClickListener(null);
        tv_wait_stream.setText(R.string.pd_wait_stream);
        timeoutChecker = DialogTimeoutChecker.createChecker(getActivity(), tv_wait_stream, new DialogTimeoutChecker.OnTimeOutListener() {
            //超时处理方法
            @Override
            public void onTimeOut(Object data) {
                //取流超时
                mEvBus.post(EventMsg.NewMsg(EventMsg.SIMPLAY_PLAY_TIMEOUT,""));
            }
        });
        //开启超时监测，时长10秒
        timeoutChecker.start(10000);
    }
    //停止播放
    public boolean stopPlay(){
        Log.i(TAG, "Stop play");
        // Any exception while stopping the checker is caught and printed, so stopping playback
        // below still runs.
        try {
            //停止计时监听
            if(timeoutChecker!=null)
                timeoutChecker.stop();
            timeoutChecker = null;
        } catch (Exception ex) {ex.printStackTrace(); }


        // Only the path of the last start is torn down; setting mLanChn to null also makes
        // OnYuvDataCB stop drawing LAN frames.
        if(isP2p) {
            if ( player != null) {
                // The player is stopped and cleared but not released, so startPlayP2p can reuse it
                // on a retry.
                player.stop();
                player.clearTextureView();
            }
        } else {
            if ( mLanChn != null) {
                LanDeviceManager.getInstance().stopPlay(mLanChn);
                mLanChn = null;
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mEvBus.unregister(this);
        if (player != null) {
            player.clearTextureView();
            // Released and set to null, so a later startPlayP2p would build a new player and the
            // activity's delayed volume restore skips it.
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEvBus.unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment for SJPlayController frame callbacks on every resume; onPause
        // takes it off again.
        SJPlayController.getInstance().SetDataCbListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        SJPlayController.getInstance().SetDataCbListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // A retry first stops whatever is left, then restarts the same mode with the stored
            // arguments.
            case R.id.tv_wait_stream:
                stopPlay();
                if(isP2p)
                    startPlayP2p(mGid,mChannel, mUsername, mPassword);
                else
                    startPlayLan(mGid, lUser);
                break;
        }
    }
    /**
     * MAIN mode delivers posts from the timeout and from frame callbacks on the UI thread, where
     * the text view may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.SIMPLAY_PLAY_TIMEOUT://超时的情况
                stopPlay();
                tv_wait_stream.setText(R.string.tip_get_stream_timeout);
                tv_wait_stream.setOnClickListener(this);//可以点击重试
                break;
            case EventMsg.SIMPLAY_PLAY_STREAM_COM://开始出流
                Log.i(TAG, "stream come");
                try {
                    // Both player state 3 and the first YUV frame can post this event; a second
                    // one finds timeoutChecker null, and the exception is caught and printed.
                    timeoutChecker.stop();
                    timeoutChecker = null;
                } catch (Exception ex) {ex.printStackTrace(); }
                tv_wait_stream.setText("");
                tv_wait_stream.setOnClickListener(null);
                break;
        }
    }
    @Override
    public void OnYuvDataCB(int dwDecHandle, int frametype, long dwProcUserHandle, int width, int rangeflag, int height, int stride) {
        Log.d(TAG, "OnYuvDataCB");

        if(mIsWaitingStream){
            mIsWaitingStream = false;
            mEvBus.post(EventMsg.NewMsg(EventMsg.SIMPLAY_PLAY_STREAM_COM,""));
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PD_STREAM_COME,""));
        }
        {
            // The 16-byte buffer holds the 8-byte proc user handle in native byte order, followed
            // by zeros, and its array is what Render receives.
            ByteBuffer ivi_header = ByteBuffer.allocate(16);
            ivi_header.order(ByteOrder.nativeOrder());
            ivi_header.putLong(dwProcUserHandle);
            try{
                // In P2P mode mLanChn is null, so no frame is drawn here; in LAN mode only frames
                // whose decode handle matches this channel are drawn.
                if(mLanChn != null && mLanChn.mDecodeChn == dwDecHandle) {
                    /*只渲染局域网播放通道的回调数据*/
                    render_view0.Render(ivi_header.array(), 1, width, height, stride);
                }
            }catch (Exception ex){ex.printStackTrace(); }
        }
    }

    /*PCM回调*/
    @Override
    public void OnPcmDataCB(int dwProcUserHandle, int start, byte[] data, int stride, int dwPlayHandle, int rangeflag, int dwDataTrsIndex) {

    }
    /*音频编码数据回调*/
    @Override
    public void OnAudioEncDataCB(int dwDecHandle, byte[] data, int stride) {


    }
    /**
     * 播放状态监听器
     */
    class MyPlayerStateListener implements OnPlayerStateChangedListener, OnErrorListener, OnPreparedListener {
        /**
         * Kept so onPrepared can start the same player this listener was attached to.
         */
        LivePlayer mPlayer;

        public MyPlayerStateListener(LivePlayer p) {
            mPlayer = p;
        }


        @Override
        public void onPlayerStateChange(int state) {
            Log.d(TAG, "play state= " + state);
            // 状态3时通知已开始出流
            if (state == 3) {
                // The private bus ends the wait in this fragment, and PD_STREAM_COME on the
                // default bus reaches subscribers outside it.
                mEvBus.post(EventMsg.NewMsg(EventMsg.SIMPLAY_PLAY_STREAM_COM,""));
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.PD_STREAM_COME,""));
            }
        }


        @Override
        public void onPrepared() {
            Log.d(TAG, "OnPreparedListener onPrepared");
            // Playback starts as soon as the player is prepared, at volume 1. This matches the
            // activity starting with isAudioMuted false.
            mPlayer.start();
            mPlayer.setVolume(1.0f);// 默认开启语音
        }


        @Override
        public void onError(PlayerException e) {
            // 该播放异常只做为提示，不必停止播放。
            Log.e(TAG, " play onError = " + e.getMessage());
        }
    }
}
