/*
 * Plays a device's live stream into a TextureView that is the fragment's whole view. startPlayP2p
 * releases any earlier player, attaches a new LivePlayer to that texture and starts it from its
 * prepared callback. stopPlay and onDestroyView release it, so at most one player is held at a
 * time.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;

/**
 * 实时视频: the live picture of one device channel under the drawing and image settings screens.
 */
public class RealStreamPlayerFragment extends Fragment {
    public static final String TAG = "RealStreamPlayerFragment";
    public LivePlayer player;
    private TextureView render_view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        render_view = new TextureView(inflater.getContext());
        return render_view;
    }

    /**
     * Must be called after onCreateView, which creates render_view, and while the fragment is
     * attached, since requireContext throws otherwise.
     */
    public void startPlayP2p(String uid, int channel, String deviceName, String productKey) {
        Log.d(TAG, "startPlayP2p uid:" + uid + ",channel:" + channel + ",name:" + deviceName);
        stopPlay();
        player = new LivePlayer(requireContext());
        player.setTextureView(render_view);
        // Playback starts only once preparation has finished.
        player.setOnPreparedListener(player::start);
        player.setIPCLiveDataSource(uid, 0);
        player.prepare();
    }

    public void stopPlay() {
        if (player != null) {
            player.release();
            // Nulled so that a repeated stopPlay does nothing.
            player = null;
        }
    }

    @Override
    public void onDestroyView() {
        stopPlay();
        super.onDestroyView();
    }
}
