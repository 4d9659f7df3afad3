/*
 * Alarm push time screen. startActivity packs the device and a title into extras, and onCreate
 * binds the layout, shows the title in the toolbar and finishes on the back arrow.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.time_push_set;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPushAlarmTimeSetBinding;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

/** Alarm push time of the region-intrusion alarm (custom arming); opened from RegionInvadeSetActivity2. */
public class PushTimeSetActivity extends AppCompatActivity {
    public static void startActivity(Context context, CommonDevice device, String title) {
        // Uses the same extra keys as the other time screens; getStringExtra returns null for a
        // missing title, and the toolbar then shows no text.
        context.startActivity(new Intent(context, PushTimeSetActivity.class).putExtra("device", device).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPushAlarmTimeSetBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_push_alarm_time_set);
        binding.idToolbarNormal.toolbarTitle.setText(getIntent().getStringExtra("title"));
        binding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
    }
}
