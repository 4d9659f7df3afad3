/*
 * Serializable device record passed between screens as an Intent extra. An NVR keeps one
 * CommonDevice per channel in channelList, and playback is started from iotId, channelNumber,
 * deviceName and productKey.
 */
package com.quarotec.androidp2pclientwithlt.new_module.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息, handed to the new_module screens as the "device" extra. channelNumber is 1-based; status 1 = online;
 * an NVR's channels are in channelList (channelState 0 offline, 2 no video).
 */
public class CommonDevice implements Serializable {
    public String iotId, extraCapabilities, deviceName, productKey;
    public int status, channelNumber, networkType, streamVideoQuality, channelState, isMute;
    public boolean nvr, gunBall;
    /**
     * Only isSupport starts true; the other flags start false and the numbers 0 until they are
     * set.
     */
    public boolean isSupport = true;
    /**
     * Starts as an empty list, so a freshly constructed device never has a null channelList.
     */
    public List<CommonDevice> channelList = new ArrayList<>();

    public String getIotId() { return iotId; }
    public void setIotId(String v) { iotId = v; }
    public int getStatus() { return status; }
    public void setStatus(int v) { status = v; }
    public int getChannelNumber() { return channelNumber; }
    public void setChannelNumber(int v) { channelNumber = v; }
    public String getExtraCapabilities() { return extraCapabilities; }
    public void setExtraCapabilities(String v) { extraCapabilities = v; }
    public int getNetworkType() { return networkType; }
    public void setNetworkType(int v) { networkType = v; }
    public boolean isNVR() { return nvr; }
    public boolean isGunBall() { return gunBall; }
    public String getDeviceName() { return deviceName; }
    public String getProductKey() { return productKey; }
    public List<CommonDevice> getChannelList() { return channelList; }
    public int getStreamVideoQuality() { return streamVideoQuality; }
    public int getIsMute() { return isMute; }
    public int getChannelState() { return channelState; }
}
