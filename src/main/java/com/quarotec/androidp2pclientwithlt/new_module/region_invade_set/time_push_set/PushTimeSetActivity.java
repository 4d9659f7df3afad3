package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

/** Alarm push time of the region-intrusion alarm (custom arming); opened from RegionInvadeSetActivity2. */
public class PushTimeSetActivity extends AppCompatActivity {
    private CommonDevice mCommonDevice;
    private String mTitle;

    public static void startActivity(Context context, CommonDevice device, String title) {
        context.startActivity(new Intent(context, PushTimeSetActivity.class).putExtra("device", device).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra("device");
        mTitle = getIntent().getStringExtra("title");
        setTitle(mTitle);
    }
}
