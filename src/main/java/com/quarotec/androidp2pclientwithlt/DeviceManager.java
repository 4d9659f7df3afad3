/*
 * Keeps the in-memory list of the account's devices and one helper per device. update rebuilds the
 * list under lt_locker and links channels to their parents. For each uid not seen before, it then
 * creates a helper, reads that device's properties to subscribe events and pick up the monitoring
 * mode, and asks its capabilities. Those callbacks look the device up again by uid, because the
 * list may have been rebuilt by the time they arrive. refreshCloudInfo sends one cloud-storage
 * query per top-level device through CwCloudClient.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONPath;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ipc.android.sdk.com.NetSDK_SysControlString;

/**
 * The account's devices, filled from the cloud's device list (CwUserClient.GetDevicesList). NVR
 * channels and gun-ball lenses are devices of their own (isNVRSub) and are also listed in their
 * parent's subDevicesList. Each device's pushes (status, properties, events) come in through its
 * CwPanelDeviceHelper; its capabilities (allCaps) are asked once, when it is first listed.
 */
public class DeviceManager {
    private static DeviceManager mInstance;
    /**
     * Guards the multi-step changes in update and removeDevice. Readers iterate devicesList
     * without it, which the copy-on-write list allows without ConcurrentModificationException.
     */
    public final Object lt_locker = new Object();
    public List<Device> devicesList = new CopyOnWriteArrayList<>();
    /**
     * Entries are only ever added, so a device's property read, event subscription and capability
     * query happen once per uid, even across list rebuilds or clear.
     */
    private final Map<String, CwPanelDeviceHelper> mHelpers = new HashMap<>();
    private Context mContext;

    public static synchronized DeviceManager getInstance() {
        if (mInstance == null) mInstance = new DeviceManager();
        return mInstance;
    }

    public void init(Context context) {
        // Keeps the application context so that helpers created later do not hold an Activity.
        // Before init, update falls back to AApplication.
        mContext = context.getApplicationContext();
    }

    public static class Device {
        public String uid = "", titleName = "", username = "", password = "", iccid = "", serialNum = "", SerialID = "";
        public String devModel = "", channel_status = "", allCaps = "", gunBallCaps = "", devOfflineTime = "";
        public boolean isNVR, isNVRSub, isGunBall, sharedByOther, isSettingsSupport, support4G, ipcOnlineUpdateSupport,
                isQuectelSimCardSupport, replaySpeedSupport, supportTwolens_stitch, mobleLicense, monitorModeSupport,
                wiper, dfog, ptzRestore, isLanDevice, mIsMtuSupport;
        /** -1000 online, -1001 offline, -999 not known yet. */
        public int loginState = -999;
        public int channel_num = 1, timeZone;
        /**
         * -99 marks a value that nothing has set yet.
         */
        public int netWorkType = -99, wifiQuality = -99, monitoringMode = -99, voiceIntercomType = -99, tfStatus = -99,
                pilotPowerLight = -99, tempHumidity = -99, voc = -99, cruisesSwitch = -99, pdTracking = -99,
                areaScanning = -99, guardPosition = -99, trackHumanSwitch = -99, gunballTrackMode = -99,
                streamVideoQuality = -99, electricity = -99, lensCover = -99, weakLightSwitch = -99, ptzSpeed = -99,
                work4gCard = -99;
        public long lanUserHandle;
        public List<SubDevice> subDevicesList = new ArrayList<>();
        public CwUserClient.DevServerInfo thisDevServerInfo;
        private Object prePointList;

        public Object getPrePointList() { return prePointList; }

        public void setPrePointList(Object prePointList) { this.prePointList = prePointList; }

        public static class SubDevice {
            public String uid;
            public int timeZone;
        }
    }

    /**
     * A linear scan that returns the first device with an equal uid, or null.
     */
    public Device findDeviceFromUid(String uid) {
        for (Device d : devicesList) {
            if (d.uid.equals(uid)) return d;
        }
        return null;
    }

    public void removeDevice(String uid) {
        synchronized (lt_locker) {
            Device d = findDeviceFromUid(uid);
            if (d == null) return;
            // Removes the channels first, each looked up by uid. A channel that is no longer
            // listed gives remove(null), which changes nothing.
            for (Device.SubDevice sub : d.subDevicesList) devicesList.remove(findDeviceFromUid(sub.uid));
            devicesList.remove(d);
        }
    }

    public void clear() {
        // Only empties the list. The helpers stay, so a device listed again is not set up a second
        // time.
        devicesList.clear();
    }

    /**
     * Asks the cloud-storage state of every device (an NVR by its first channel); answers come as
     * LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE.
     */
    public void refreshCloudInfo() {
        for (Device d : devicesList) {
            if (d.isNVRSub) continue;
            // An NVR is queried with its first channel's iotId, and an NVR without channels with
            // its own. The deviceId is built as productKey@deviceName from password and username,
            // which update fills that way.
            String iotId = d.isNVR && d.subDevicesList.size() > 0 ? d.subDevicesList.get(0).uid : d.uid;
            CwCloudClient.getInstance().GetCloudInfo(iotId, d.password + "@" + d.username, null);
        }
    }

    /** Rebuilds the list from the cloud's answer, keeping the objects (and what pushes set) of known devices. */
    void update(List<CwUserClient.DevServerInfo> items) {
        // Built apart and swapped in at the end, so devices missing from the answer drop out of
        // the list.
        List<Device> list = new ArrayList<>();
        synchronized (lt_locker) {
            for (CwUserClient.DevServerInfo s : items) {
                Device d = findDeviceFromUid(s.iotId);
                // A known device keeps its object, so values set earlier from pushes or capability
                // queries, such as allCaps or monitoringMode, survive the rebuild.
                if (d == null) {
                    d = new Device();
                    d.uid = s.iotId;
                    d.SerialID = s.iotId;
                }
                d.thisDevServerInfo = s;
                d.titleName = s.nickName == null ? "" : s.nickName;
                d.username = s.deviceName;
                d.password = s.productKey;
                // Status 1 is the only value read as online; any other status counts as offline.
                d.loginState = s.status == 1 ? -1000 : -1001;
                d.sharedByOther = s.owned == 0;
                d.isSettingsSupport = s.owned == 1;
                // For example, "NET_WIFI" gives 1. An unknown or null netType gives -99, and only
                // cellular (2) sets support4G.
                d.netWorkType = "NET_ETHERNET".equals(s.netType) ? 0 : "NET_WIFI".equals(s.netType) ? 1 : "NET_CELLULAR".equals(s.netType) ? 2 : -99;
                d.support4G = d.netWorkType == 2;
                d.timeZone = s.timeZone;
                d.devModel = s.productModel == null ? "" : s.productModel;
                d.mobleLicense = s.mobleLicense;
                d.isNVRSub = s.parentIotId != null;
                d.isGunBall = "GUNBALL".equals(s.categoryKey);
                // A gun-ball counts as an NVR, so its lenses are linked as channels.
                d.isNVR = d.isGunBall || "NVR".equals(s.categoryKey);
                // Children are reset here because the loop below links them again from this
                // answer.
                d.subDevicesList = new ArrayList<>();
                d.channel_status = "";
                list.add(d);
            }
            // Runs after every device is built, so a channel listed before its parent still finds
            // it. Each channel adds one entry and one status character to its parent in answer
            // order, "1" online or "2" offline; for example, one online and one offline channel
            // give "12".
            for (Device d : list) {
                if (!d.isNVRSub) continue;
                for (Device p : list) {
                    if (p.uid.equals(d.thisDevServerInfo.parentIotId)) {
                        Device.SubDevice sub = new Device.SubDevice();
                        sub.uid = d.uid;
                        sub.timeZone = d.timeZone;
                        p.subDevicesList.add(sub);
                        p.channel_status += d.loginState == -1000 ? "1" : "2";
                    }
                }
            }
            for (Device d : list) {
                // channel_num counts the linked channels and can be 0. Other devices keep their
                // value, which is 1 on a new device.
                if (d.isNVR) d.channel_num = d.subDevicesList.size();
            }
            devicesList.clear();
            devicesList.addAll(list);
        }
        // Runs outside the lock, and only for uids that have no helper yet.
        for (Device d : list) {
            if (!mHelpers.containsKey(d.uid)) {
                CwPanelDeviceHelper helper = new CwPanelDeviceHelper(mContext != null ? mContext : AApplication.getInstance(), d.uid);
                mHelpers.put(d.uid, helper);
                String uid = d.uid;
                // reading the properties inits the panel device, whose events can then be subscribed
                helper.getProperties((ok, o) -> {
                    helper.RegisterEvents();
                    // A failed read, or a reply without MonitoringMode, leaves the device
                    // unchanged; events are subscribed either way.
                    Object mode = ok ? JSONPath.eval(JSON.parse(o.toString()), "$.data.MonitoringMode.value") : null;
                    Device dev = findDeviceFromUid(uid);
                    if (mode == null || dev == null) return;
                    dev.monitorModeSupport = true;
                    // The value is read as an int, so for example "2" and 2 both give 2.
                    dev.monitoringMode = Integer.parseInt(mode.toString());
                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_SINGLE_ALARM_MONITOR_CHANGE, new EventMsg.MultiArgument(uid, dev.monitoringMode, null)));
                });
                // the device's own capability string, asked as the settings ask it
                new LanSettingCtrl(uid, -1, "", "").GetAbility(r -> {
                    Device dev = findDeviceFromUid(uid);
                    // A null result leaves allCaps and the other capability fields as they were.
                    if (r == null || dev == null) return;
                    NetSDK_SysControlString f = (NetSDK_SysControlString) NetSDK_SysControlString.fromXML(r);
                    dev.allCaps = f.Functions == null ? "" : f.Functions;
                    dev.supportTwolens_stitch = f.has(NetSDK_SysControlString.FUNCTION_TWOLENS_STICH);
                    dev.mIsMtuSupport = f.has(NetSDK_SysControlString.FUNCTION_MTU);
                });
            }
        }
    }
}
