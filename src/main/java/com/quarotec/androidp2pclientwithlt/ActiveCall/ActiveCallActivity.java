/*
 * Runs a live call screen for one device: it reads the device id, user name and password from the
 * intent and starts P2P playback in the embedded player fragment. GlobalData.isActiveCalling stays
 * true from onCreate until onDestroy. The talk button is push-to-talk: a press mutes the camera
 * sound, opens the intercom on first use and unmutes the microphone, and a release mutes the
 * microphone again and restores the chosen camera volume one second later. The audio button
 * toggles the camera volume, and both paths change the fragment's player directly.
 */
package com.quarotec.androidp2pclientwithlt.ActiveCall;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iotx.linkvisual.media.audio.AudioParams;
import com.aliyun.iotx.linkvisual.media.audio.LiveIntercomException;
import com.aliyun.iotx.linkvisual.media.audio.listener.LiveIntercomV2Listener;
import com.quarotec.androidp2pclientwithlt.BaseActivity;
import com.quarotec.androidp2pclientwithlt.CW.MyAliIntercom;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;

import org.greenrobot.eventbus.EventBus;

public class ActiveCallActivity extends BaseActivity implements View.OnClickListener{
    public static final String ARG_IOT_ID = "ARG_IOT_ID";
    public static final String ARG_USERNAME_ACTIVE_CALL = "ARG_USERNAME_ACTIVE_CALL";
    public static final String ARG_PASSWORD_ACTIVE_CALL = "ARG_PASSWORD_ACTIVE_CALL";
    private static final String TAG = "ActiveCallActivity";
    ActiveCallStreamPlayerFragment video_player_frag;
    @BindView(R.id.iv_voice) Button iv_voice;  //按下说话按钮
    @BindView(R.id.iv_audio) Button iv_audio;  //开关声音输出
    @BindView(R.id.iv_phone_off) Button iv_phone_off;   //挂断
    @BindView(R.id.line_wave_animation) LineWaveVoiceView line_wave_animation;
    private String iotId;
    private String userName;
    private String passWord;
    /** 对讲 */
    private MyAliIntercom mTalkHandle;
    /**
     * The user's own choice for camera sound, kept apart from the temporary muting while talking,
     * so a release can restore exactly this choice.
     */
    public boolean isAudioMuted = false;
    /**
     * True only while the talk button is held; the delayed restore reads it so a new press within
     * that second keeps the camera silent.
     */
    public boolean isVoice = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_call);
        ButterKnife.bind(this);
        iv_phone_off.setOnClickListener(this);
        iv_voice.setOnTouchListener(talkTouchListener);
        iv_audio.setOnClickListener(this);
        // startPlayP2p uses the fragment's views, so it can only run after setContentView has
        // inflated the fragment.
        video_player_frag = (ActiveCallStreamPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.video_player_frag);
        getData();
        // Channel 0 is passed; the fragment clamps any negative channel to 0 anyway.
        video_player_frag.startPlayP2p(iotId,0,userName,passWord);

        GlobalData.isActiveCalling = true;

        //权限申请工具
        permissionsUtil = new PermissionsUtil(this);
    }

    /**
     * getStringExtra gives null for a missing extra, and that null goes on to startPlayP2p
     * unchanged.
     */
    private void getData() {
        this.iotId = getIntent().getStringExtra(ARG_IOT_ID);
        this.userName = this.getIntent().getStringExtra(ARG_USERNAME_ACTIVE_CALL);
        this.passWord = this.getIntent().getStringExtra(ARG_PASSWORD_ACTIVE_CALL);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The intercom is stopped before the reference is dropped, so a new activity starts from a
        // fresh channel; the player itself is released by the fragment in onDestroyView.
        if (mTalkHandle != null) mTalkHandle.stop();
        this.mTalkHandle = null;
        video_player_frag.stopPlay();
        GlobalData.isActiveCalling = false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_off:
                finish();
                break;
            case R.id.iv_audio:
                // While the camera sound is muted (isAudioMuted), this tap restores volume 1. The
                // flag is flipped after the branch.
                if(isAudioMuted){
                    video_player_frag.player.setVolume(1);
                    iv_audio.setBackgroundResource(R.drawable.btn_audio);
                }else{
                    video_player_frag.player.setVolume(0);  //设置摄像头视频音量为0
                    iv_audio.setBackgroundResource(R.drawable.btn_audio_off);//更换摄像头视频的图片
                }
                //    设置对应的标志位
                isAudioMuted = !isAudioMuted;
                break;

        }
    }


    PermissionsUtil permissionsUtil = null;




    /**
     * 讲话点击监听
     */
    View.OnTouchListener talkTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Masking drops the pointer index bits, so only plain DOWN, UP and CANCEL act; a
            // second finger's pointer-down goes to default and is ignored.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case (MotionEvent.ACTION_DOWN):
                    //检查是否允许录音权限
                    String[] permissionRecord = new String[]{Manifest.permission.RECORD_AUDIO};
                    // Without the permission this press only asks for it and does not start
                    // talking, even if it is granted, because onPermissionsAllGranted does
                    // nothing; the user must press again.
                    if (!ActiveCallActivity.this.permissionsUtil.hasPermissions(permissionRecord)) {
                        ActiveCallActivity.this.permissionsUtil.requestPermissions(new PermissionsUtil.PermissionsGrantedListener() {
                            @Override
                            public void onPermissionsRefused() {
                                TipDialogs.showNormalInfoDialog(ActiveCallActivity.this,
                                        getString(R.string.tip),
                                        getString(R.string.tip_record_permission_refuse));
                            }

                            @Override
                            public void onPermissionsAllGranted() {
                            }
                        }, null, permissionRecord);
                    } else {
                        //按下等于说话，此时摄像头音量静音
                        isVoice = true;
                        video_player_frag.player.setVolume(0);  //设置摄像头视频音量为0
                        iv_audio.setBackgroundResource(R.drawable.btn_audio_off);//更换摄像头视频的图片

                        // The intercom is created on the first permitted press and kept for the
                        // rest of the call; later presses only unmute it.
                        if(mTalkHandle == null){// 首次开启对讲通道
                            Log.d(TAG, "onTouch:mTalkHandle为空1" );
                            line_wave_animation.setText(getString(R.string.wait_talk));
                            Log.d(TAG, "onTouch:mTalkHandle为空2" );
                            // The talk channel uses mono 8 kHz G.711 A-law audio.
                            mTalkHandle = new MyAliIntercom(ActiveCallActivity.this, iotId, AudioParams.AUDIOPARAM_MONO_8K_G711A);
                            mTalkHandle.setLiveIntercomV2Listener(new LiveIntercomV2Listener() {
                                @Override
                                public void onTalkReady() {
                                    Log.d(TAG, "可以开始说话了");
                                    line_wave_animation.setText(getString(R.string.talking));
                                    Toast.makeText(ActiveCallActivity.this, getString(R.string.talking), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onError(LiveIntercomException e) {
                                    Log.d(TAG, "code:" +e.getCode() + " msg:" + e.getMessage());
                                    // Only codes 2 and 3 restart the intercom; any other error is
                                    // just logged.
                                    if (e.getCode() == 2 || e.getCode() == 3) {
                                        try {
                                            Log.i(TAG,"startAliIntercomAgain");
                                            mTalkHandle.startAliIntercomAgain();
                                        } catch (Exception exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onRecordStart() {
                                    Log.d(TAG, "录音机已启动");
                                }

                                @Override
                                public void onRecordEnd() {
                                    Log.d(TAG, "录音机结束");
                                }

                                @Override
                                public void onRecordBufferReceived(byte[] buffer, int offset, int length) {
                                    // The amplitude of each recorded buffer is posted on the
                                    // default bus as TALK_AMPLITUDE_UPDATE.
                                    int value = ExtraFunc.calculateAmplitude(buffer,length);
                                    //通知更新音量大小
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.TALK_AMPLITUDE_UPDATE,value));

                                }

                            });
                            // The listener is attached before start, so the callbacks from this
                            // start reach it.
                            mTalkHandle.start();
                        }
                        // Runs on every press, including the first, so the microphone is live
                        // whether or not the channel already existed.
                        mTalkHandle.setMute(false);
                        line_wave_animation.setVisibility(View.VISIBLE);
                        line_wave_animation.startRecord();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ActiveCallonTouch:抬起2：" );
                    // If the press ended in the permission request, mTalkHandle is still null and
                    // the release does nothing, not even hide the wave view.
                    if(mTalkHandle!=null) {
                        //先把说话取消了
                        isVoice = false;
                        mTalkHandle.setMute(true);
                        //恢复摄像头声音
                        iv_audio.setBackgroundResource(isAudioMuted ? R.drawable.btn_audio_off : R.drawable.btn_audio);//更换摄像头视频的图片
                        //延时1秒恢复摄像头音量
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The player can be null here if the fragment released it during
                                // that second.
                                if (video_player_frag.player != null && !isVoice) video_player_frag.player.setVolume(isAudioMuted ? 0 : 1);  //恢复用户选择的摄像头音量
                            }
                        },1000);
                        Log.d(TAG, "当前播放器恢复音量.");
                        line_wave_animation.stopRecord();
                        line_wave_animation.setVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Button's own touch handling run too; because a Button is
            // clickable it takes the DOWN, so UP and CANCEL still reach this listener.
            return false;
        }
    };

}
