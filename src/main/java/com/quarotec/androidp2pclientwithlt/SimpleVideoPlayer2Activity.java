/*
 * Plays the file at ARG_VIDEO_PATH in a VideoView that fills the activity, starting as soon as the
 * activity is created. The path is read once and kept in mVideoPath.
 */
package com.quarotec.androidp2pclientwithlt;

import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/** Plays a video file saved on the phone (ARG_VIDEO_PATH). */
public class SimpleVideoPlayer2Activity extends AppCompatActivity {
    String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoPath = getIntent().getStringExtra("ARG_VIDEO_PATH");
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setVideoPath(mVideoPath);
        videoView.start();
    }
}
