/*
 * Plays one sound at a time through a single MediaPlayer kept in a static field and reached
 * through the lazily built MediaUtil singleton. startMediaMusic first stops and releases any
 * existing player. It then builds a new one from either a String source, which is prepared
 * asynchronously, or a raw resource id, which is prepared and started at once. It reports to the
 * caller's Handler with what 0 when playback starts, 1 when it completes and 2 on an error.
 * stopMediaMusic stops and releases the player and clears the field, so each start begins from a
 * fresh player.
 */
package com.quarotec.androidp2pclientwithlt.new_module.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

/**
 *
 * 音频播放工具类
 */
public class MediaUtil {
    /**
     * Replaced on every start and set to null on stop; the instance made in the constructor is
     * released by the first start.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * volatile so that the double-checked lock in build never hands out a partly constructed
     * instance.
     */
    private static volatile MediaUtil mediaUtil;

    private MediaUtil(){
        mediaPlayer = new MediaPlayer();
    }

    public static MediaUtil build(){
        if(mediaUtil == null) {
            synchronized (MediaUtil.class) {
                if(mediaUtil == null) {
                    mediaUtil = new MediaUtil();
                }
            }
        }
        return mediaUtil;
    }

    /**
     *
     * 开始播放音频
     *
     * @param context 上下文
     * @param o 参数，路径是String，本地文件是int
     * @param handler 启动播放器的 handler
     */
    public void startMediaMusic(final Context context,
                                Object o,
                                final Handler handler) {
        //关闭其他可能正在播放的音乐
        try {
            playAllStop();
            // A String source is prepared asynchronously, and playback begins in the onPrepared
            // listener attached below.
            if (o instanceof String) {
                //参数是URL
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(String.valueOf(o));// 设置数据源
                mediaPlayer.prepareAsync();

            } else if (o instanceof Integer) {
                // Resource id 0 means no sound: message 2 is sent with a text obj instead of an
                // error code, and no new player is created.
                if ((int) o == 0) {
                    Message msg = new Message();
                    msg.what = 2;
                    msg.obj = "声音null";
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    return;
                }
                //参数是raw中的文件
                mediaPlayer = MediaPlayer.create(context, (int) o);
                mediaPlayer.start();
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            //设置准备加载
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        mp.start();
                        if (mp.isPlaying()) {
                            if (handler != null) {
                                handler.sendEmptyMessage(0);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });

            //设置播放结束
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                }
            });

            //错误监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Message msg = new Message();
                    msg.what = 2;
                    // obj carries the extra error code; returning false makes MediaPlayer also
                    // call the completion listener, so message 1 can follow message 2.
                    msg.obj = extra;
                    if (handler != null) {
                        handler.sendMessage(msg);
                    }
                    return false;
                }
            });

            //网络流媒体的缓冲监听
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

        } catch (Exception e) {
            // Failures such as a bad data source are told to the handler as a playback error (2).
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     *  停止播放音频
     */
    public void stopMediaMusic() {
        // A second call does nothing because the field is cleared after release.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     *
     * 停止播放
     */
    private void playAllStop() {
        // Takes the same class lock that build uses.
        synchronized (MediaUtil.class) {
            stopMediaMusic();
        }
    }

}
