/*
 * A RelativeLayout tile that plays one device's live stream through the LinkVisual LivePlayer on a
 * zoomable texture view. setCurrentDevice picks a device from a list by index, builds a player for
 * it in initPlayer, and then attaches tap and double-tap handlers that report the tile's index to
 * an IGestureDetectListener. initPlayer shows an overlay text when there is no device, the NVR
 * channel is offline or not added, or the device is offline, and creates a player only for an
 * online device. Player state callbacks then toggle the loading spinner and the overlay. A single
 * tap on the retry text reconfigures the existing player through retryRePlay, and start, stop and
 * release pass straight to the player when one exists.
 */
package com.quarotec.androidp2pclientwithlt.new_module.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aliyun.iotx.linkvisual.media.video.HardwareDecoderable;
import com.aliyun.iotx.linkvisual.media.video.beans.PlayerStoppedDrawingMode;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.framework.common_lib.util.LogUtils;

import java.util.ArrayList;

public class LivePlayerView extends RelativeLayout {


    public LivePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
        initData();
    }

    public LivePlayerView(Context context) {
        this(context, null);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Value that start writes back into retryCount.
     */
    private static final int RE_CONNECT_TIMES = 10;

    public static final String TAG = LivePlayerView.class.getSimpleName();

    private ZoomableTextureView textureView;
    private ConstraintLayout clPlayer0;
    private TextView tvLiveViewNoVideo;
    private ProgressBar pdLiveDataLoading;
    private View viewSelect;

    private CommonDevice commonDevice;

    private LivePlayer player;
    private ArrayList<CommonDevice> mDevices;
    private int mIndex;

    private String mIotId;

    private boolean isShow4Screen = true;

    private boolean isFullScreen;

    private boolean isNvr;

    private int retryCount = RE_CONNECT_TIMES;
    /**
     * Compared with the overlay's current text on a single tap to decide whether to retry
     * playback.
     */
    private String retryString = "播放出错,点击重试";
    private Context context;

    private void initView(Context context, AttributeSet attrs) {
        // Inflated with attachToRoot true, so the returned view is this layout and the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_layout, this, true);
        textureView = view.findViewById(R.id.textureView00);
        clPlayer0 = view.findViewById(R.id.clPlayer0);
        tvLiveViewNoVideo = view.findViewById(R.id.tvLiveViewNoVideo00);
        pdLiveDataLoading = view.findViewById(R.id.pdLiveDataLoading00);
        viewSelect = view.findViewById(R.id.viewSelect);
    }

    /**
     * Only acts when a player exists. It resets the player and then reapplies the source and
     * settings: a stored quality of 2 maps to 0 and anything else to 1, with 3 reconnects,
     * hardware decoding first, black when stopped, and volume 0. Any exception is printed, and the
     * tile is left as it was.
     */
    private void retryRePlay() {
        if (player != null) {
            try {
                LogUtils.dTag(TAG, "retryRePlay---出错重连---");
                player.reset();
                int qualityIndex = commonDevice.getStreamVideoQuality();
                commonDevice.getIsMute();
                int quality = 1;
                if (qualityIndex == 2) {
                    quality = 0;
                }
                player.setIPCLiveDataSource(commonDevice.getIotId(),
                        quality);
                player.setReconnectCount(3);
                player.setDecoderStrategy(HardwareDecoderable.DecoderStrategy.HARDWARE_FIRST);
                player.setPlayerStoppedDrawingMode(PlayerStoppedDrawingMode.ALWAYS_BLACK);
                player.setVolume(0.0f);
                // start resets retryCount and calls prepare again on the reset player.
                start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private IGestureDetectListener gestureDetectListener;


    private void initData() {
    }

    /**
     * The index is captured by the listener, so callbacks report the index this tile had when
     * setCurrentDevice ran.
     */
    private void initPlayerListener(int index) {
        Log.d("split","initPlayerListener:1111111111111111111111111111111 ");
        textureView.setOnZoomableTextureListener(new ZoomableTextureView.OnZoomableTextureListener() {
            @Override
            public boolean onDoubleTap(ZoomableTextureView textureView, MotionEvent e) {
                Log.d("xtm", "===>onDoubleTap");
                if (gestureDetectListener != null) {
                    // Reports the scale before any reset below.
                    gestureDetectListener.doubleClick(index, textureView.getScale());
                }
                // A zoomed view is reset to 1.0 and returns false. An unzoomed view returns true.
                if (textureView.getScale() != 1) {
                    textureView.setZoomScale(true, 1.0f);
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onScaleChanged(ZoomableTextureView textureView, float scale) {
            }

            @Override
            public boolean onSingleTapConfirmed(ZoomableTextureView textureView, MotionEvent e) {
                Log.d("xtm", "===>onSingleTapConfirmed");
                // A retry needs a gesture listener to be set and the overlay to be visible with
                // exactly the retry text.
                if (gestureDetectListener != null) {
                    gestureDetectListener.click(index);
                    if (tvLiveViewNoVideo.getVisibility() == View.VISIBLE && retryString.equals(tvLiveViewNoVideo.getText().toString())) {
                        retryRePlay();
                    }
                }
                return false;
            }

            @Override
            public void onLongPress(ZoomableTextureView textureView, MotionEvent e) {

            }
        });
    }

    public void setSelectBgShape(boolean isCheck) {
        viewSelect.setVisibility(isCheck ? VISIBLE : GONE);
    }

    private void initPlayer(Context context, CommonDevice commonDevice, final int index) {
        Log.d("split","initPlayer=-===>"+(commonDevice == null ? null : commonDevice.getIotId()));
        // Any previous player is stopped and released first, so the tile never holds two players.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        Log.d("split","initPlayer2");
        Log.d("split", "init player,device[" + index + "]-- " + commonDevice);
        // The spinner is hidden and the overlay text reset to its default before the device is
        // checked.
        pdLiveDataLoading.setVisibility(GONE);
        tvLiveViewNoVideo.setText(getResources().getString(R.string.area_mix_line_not_add));
        Log.d("split","initPlayer3");
        // No device means the overlay is shown and no player is created.
        if (commonDevice == null) {
            Log.d("split","initPlayer4");
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            return;
        }
        // NVR channel state 2 shows the offline text and state 0 the not-added text. Other NVR
        // states go on to the online-status check.
        if(commonDevice.isNVR()&&commonDevice.getChannelState()==2)
        {
            Log.d("split","initPlayer5");
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
        }else if(commonDevice.isNVR()&&commonDevice.getChannelState()==0){
            Log.d("split","initPlayer6");
            tvLiveViewNoVideo.setVisibility(VISIBLE);
            tvLiveViewNoVideo.setText(getResources().getString(R.string.area_mix_line_not_add));
        }else {
            // Status 1 is the only value that leads to playback. Every other status shows the
            // offline text.
            if(commonDevice.getStatus()!=1){
                Log.d("split","initPlayer7");
                tvLiveViewNoVideo.setVisibility(VISIBLE);
                tvLiveViewNoVideo.setText(getResources().getString(R.string.offline));
            }else {

                //播放 数据
                Log.d("split","initPlayer8");
                stop();
                tvLiveViewNoVideo.setVisibility(GONE);
                pdLiveDataLoading.setVisibility(VISIBLE);
                // Built on the application context rather than the context passed in.
                player = new LivePlayer(context.getApplicationContext());
                player.setVideoScalingMode(2);
                player.setTextureView(textureView);
                player.setIPCLiveDataSource(commonDevice.getIotId(), 0, true, 0, true, 3000);
                player.prepare();
                player.setOnPreparedListener(new OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        Log.d("split","onPlayerStateChange:444444444444 ");
                    }
                });
                player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
                    @Override
                    public void onPlayerStateChange(int status) {
                        // Status 2 shows the spinner. Statuses 3 and 4 hide both the spinner and
                        // the overlay. Any other status leaves the views unchanged.
                        switch (status) {
                            case 2:
                                Log.d("split","onPlayerStateChange:33333333333333 ");
                                pdLiveDataLoading.setVisibility(VISIBLE);
                                tvLiveViewNoVideo.setVisibility(GONE);
                                break;
                            case 3:
                            case 4:
                                Log.d("split","onPlayerStateChange:222222222222222 ");
                                pdLiveDataLoading.setVisibility(GONE);
                                tvLiveViewNoVideo.setVisibility(GONE);
                                break;
                        }
                    }
                });
            }
        }
    }

    public LivePlayer getPlayer() {
        return player;
    }

    /**
     * An index beyond the list leaves the current device and player as they were. The gesture
     * listener is attached in either case.
     */
    public void setCurrentDevice(Context context, ArrayList<CommonDevice> data, int index, IGestureDetectListener gestureDetectListener) {
        this.context = context;
        this.mDevices = data;
        this.mIndex = index;

        Log.d("split","setCurrentDevice index:"+index+",data size:"+mDevices.size());
        if (index < data.size()) {
            commonDevice = data.get(index);
            initPlayer(context, data.get(index), index);
        }
        this.gestureDetectListener = gestureDetectListener;
        this.initPlayerListener(index);
    }

    public ZoomableTextureView getTextureView() {
        return textureView;
    }

    /**
     * Resets retryCount and restarts the existing player with prepare, but only when the current
     * device's status is 1.
     */
    public void start() {
        retryCount = RE_CONNECT_TIMES;
        Log.d("split","LivePlayerView index[" + mIndex + "]-start player是否为空:" + (player == null)+",device是否为空："+(commonDevice==null));
        if (player != null&&commonDevice.getStatus() == 1) {
            Log.d("split","LivePlayerView index[" + mIndex + "]-Player start;iotid:"+commonDevice.getIotId());
            player.prepare();
        }
    }

    /**
     * Stops playback but keeps the player, so start can prepare it again.
     */
    public void stop() {
        Log.d("split","LivePlayerView index[" + mIndex + "]-stop player是否為空:" + (player == null)+",device是否为空："+(commonDevice==null));
        if (player != null) {
            Log.d("split","LivePlayerView index["+mIndex+"]-Player stop");

            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
        }
    }

    /**
     * Callbacks carry this tile's index. doubleClick also receives the zoom scale from before the
     * double tap resets it.
     */
    public interface IGestureDetectListener {
        void click(int index);

        void doubleClick(int index, float scale);
    }
}
