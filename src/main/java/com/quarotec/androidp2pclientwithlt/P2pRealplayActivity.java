/*
 * Builds the live view for one page of an NVR's channels. It reads the NVR's uid and the wanted
 * channel from the intent and looks the NVR up in DeviceManager. It then turns up to four of the
 * NVR's sub-devices into CommonDevice entries for RealplayBaseActivity.showLive. The wanted
 * channel's place within that page is passed as the selection.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

import java.util.ArrayList;

/**
 * Live view of the channels of an NVR (or of a gun-ball device, see P2pRealplayGunBallActivity): the four that hold
 * ARG_PLAY_CHANNEL, that one selected.
 */
public class P2pRealplayActivity extends RealplayBaseActivity {
    String mTitle, mUid, mUsername, mPassword, mNvrStatus;
    int mChannel, mTotalChannel;
    boolean isNVR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("ARG_PLAY_TITLE");
        mUid = intent.getStringExtra("ARG_SERIAL_ID");
        mUsername = intent.getStringExtra("ARG_PLAY_USERNAME");
        mPassword = intent.getStringExtra("ARG_PLAY_PASSWORD");
        mChannel = intent.getIntExtra("ARG_PLAY_CHANNEL", 0);
        mTotalChannel = intent.getIntExtra("ARG_TOTAL_CHANNEL", 1);
        isNVR = intent.getBooleanExtra("ARG_IS_NVR", false);
        mNvrStatus = intent.getStringExtra("ARG_NVR_STATUS");
        DeviceManager.Device nvr = DeviceManager.getInstance().findDeviceFromUid(mUid);
        // as the list counts the NVR online: one of two channels or fewer needs its licence
        boolean licensed = nvr != null && (nvr.channel_num > 2 || nvr.mobleLicense);
        ArrayList<CommonDevice> channels = new ArrayList<>();
        // Rounds the channel down to the start of its page of four: channel 6 gives 6 / 4 * 4 = 4,
        // so channels 4 to 7 are shown and 6 - 4 = 2 is selected.
        int first = mChannel / 4 * 4;
        // Stops at the page end, at ARG_TOTAL_CHANNEL or at the NVR's sub-device count, whichever
        // comes first. If no NVR is found the loop does not run and the page is empty.
        for (int i = first; nvr != null && i < first + 4 && i < mTotalChannel && i < nvr.subDevicesList.size(); i++) {
            DeviceManager.Device ch = DeviceManager.getInstance().findDeviceFromUid(nvr.subDevicesList.get(i).uid);
            CommonDevice device = new CommonDevice();
            device.setIotId(nvr.subDevicesList.get(i).uid);
            // A channel is online only when the NVR is licensed and the channel's own Device is
            // found with loginState -1000; in every other case it gets 3.
            device.setStatus(licensed && ch != null && ch.loginState == -1000 ? 1 : 3);
            device.nvr = true;
            // channelState follows the status: 1 for an online tile, 2 for any other.
            device.channelState = device.getStatus() == 1 ? 1 : 2;
            channels.add(device);
        }
        showLive(mTitle, channels, mChannel - first);
    }
}
