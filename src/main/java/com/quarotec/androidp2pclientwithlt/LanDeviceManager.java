package com.quarotec.androidp2pclientwithlt;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网设备: the devices logged in over the LAN, each with its lanUserHandle, and their LAN streams.
 */
public class LanDeviceManager {
    private static final LanDeviceManager instance = new LanDeviceManager();
    public final List<DeviceManager.Device> lanDeviceList = new ArrayList<>();
    private long nextDecodeChn = 1;

    public static LanDeviceManager getInstance() {
        return instance;
    }

    /** No LAN search runs here: the simulated devices are reached through the cloud only. */
    public void init(Context context) {
    }

    public DeviceManager.Device getLanDevice(String uid) {
        for (DeviceManager.Device d : lanDeviceList) if (uid != null && uid.equals(d.uid)) return d;
        return null;
    }

    public DeviceManager.Device findDevice(String uid) {
        return getLanDevice(uid);
    }

    /** Opens the stream of a LAN device on the channel; 0 when it is open, -1 when the device is not on the LAN. */
    public int startPlay(String gid, int stream, LanDeviceRealplayerActivity.LanPlayChannel chn) {
        if (getLanDevice(gid) == null) return -1;
        chn.mDecodeChn = nextDecodeChn++;
        return 0;
    }

    public void stopPlay(LanDeviceRealplayerActivity.LanPlayChannel chn) {
        if (chn != null) chn.mDecodeChn = -1;
    }
}
