package com.quarotec.androidp2pclientwithlt;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hosts the playback of one device: the cloud recordings (LT_CloudPlaybackFragment, shown first)
 * or the device's SD-card records (LTSDCardPlaybackFragment), one at a time since both listen on
 * the default bus. The fragments read this activity's intent and turn fullscreen on rotation.
 */
public class VideoPlayBackActivity extends AppCompatActivity implements View.OnClickListener {
    public boolean isInFullScreen = false;
    View mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_back);
        mToolbar = findViewById(R.id.id_toolbar_normal);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("ARG_PLAY_TITLE"));
        findViewById(R.id.main_toolbar_iv_left).setOnClickListener(this);
        findViewById(R.id.btn_cloud_record).setOnClickListener(this);
        findViewById(R.id.btn_sd_card_record).setOnClickListener(this);
        if (savedInstanceState == null) {
            showPlayback(true);
        }
    }

    void showPlayback(boolean cloud) {
        getSupportFragmentManager().beginTransaction().replace(R.id.playback_container,
                cloud ? new LT_CloudPlaybackFragment() : new LTSDCardPlaybackFragment()).commit();
    }

    /** The fragments call this when they enter (true) or leave fullscreen. */
    public void updateControl(boolean fullscreen) {
        mToolbar.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (isInFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_cloud_record:
                showPlayback(true);
                break;
            case R.id.btn_sd_card_record:
                showPlayback(false);
                break;
        }
    }
}
