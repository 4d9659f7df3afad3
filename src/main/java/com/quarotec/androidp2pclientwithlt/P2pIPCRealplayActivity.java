/*
 * Opens the live view for one camera picked from a device list in the intent. onCreate copies the
 * extras into fields, builds a single CommonDevice from the chosen entry and hands it to
 * RealplayBaseActivity.showLive, which lays out one tile. Only the list, the position and the
 * entry's uid, title and online flag feed the tile; the other extras are only stored in fields
 * here.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Live view of a camera, the one at ARG_POSITION of the list ARG_DEVICE_LIST, online as the list shows it. */
public class P2pIPCRealplayActivity extends RealplayBaseActivity {
    String mUsername, mPassword, mDeviceMsg, mSup4G;
    int mPosition, mEchoCancellation, mCloudState;
    List<HomeDeviceListAdapter2.DeviceInfo> mDeviceList;
    CwCloudClient.DeviceCloudInfo mCloudInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUsername = intent.getStringExtra("ARG_PLAY_USERNAME");
        mPassword = intent.getStringExtra("ARG_PLAY_PASSWORD");
        mPosition = intent.getIntExtra("ARG_POSITION", 0);
        // The list extra is required: without it mDeviceList is null and the get below throws.
        mDeviceList = (List<HomeDeviceListAdapter2.DeviceInfo>) intent.getSerializableExtra("ARG_DEVICE_LIST");
        mEchoCancellation = intent.getIntExtra("ARG_ECHO_CANCELLATION", 0);
        mDeviceMsg = intent.getStringExtra("ARG_DEVICE_MSG");
        mCloudState = intent.getIntExtra("ARG_DEVICE_CLOUD_STATE", -1);
        mCloudInfo = (CwCloudClient.DeviceCloudInfo) intent.getSerializableExtra("ARG_DEVICE_CLOUD_INFO");
        mSup4G = intent.getStringExtra("ARG_SUP4G");
        // ARG_POSITION defaults to 0 and must be a valid index into the list.
        HomeDeviceListAdapter2.DeviceInfo info = mDeviceList.get(mPosition);
        CommonDevice device = new CommonDevice();
        device.setIotId(info.uid);
        // Status 1 marks the device online and 3 offline, the same codes P2pRealplayActivity uses.
        device.setStatus(info.isOnline ? 1 : 3);
        // The list is one element long and the selection is 0, so showLive sets one column and
        // draws no selection border.
        showLive(info.title, new ArrayList<>(Collections.singletonList(device)), 0);
    }
}
