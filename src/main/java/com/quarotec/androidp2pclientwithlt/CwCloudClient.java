/*
 * Caches each device's cloud-storage state and announces changes to it. GetCloudInfo sends the
 * query through CwUserClient.call, whose answer lambda turns the JSON data into a DeviceCloudInfo.
 * On success the result is stored under the requested iotId, then the event is posted, and only
 * then is the caller's listener told. A failure goes straight to the listener and leaves the cache
 * as it was.
 */
package com.quarotec.androidp2pclientwithlt;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.alibaba.fastjson.JSONObject;

/**
 * Cloud-storage state of the devices. The last answer for each iotId is kept, and each new one is
 * announced with LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE (body: the iotId).
 */
public class CwCloudClient {
    private static CwCloudClient mInstance;
    private final Map<String, DeviceCloudInfo> mHistory = new ConcurrentHashMap<>();

    public static synchronized CwCloudClient getInstance() {
        if (mInstance == null) mInstance = new CwCloudClient();
        return mInstance;
    }

    public static class DeviceCloudInfo extends CwUserClient.CwResponse implements Serializable {
        String iotId;
        /** 1 = cloud storage bought. */
        int cloudStatus;

        public String getIotId() { return iotId; }

        public int getCloudStatus() { return cloudStatus; }
    }

    public DeviceCloudInfo GetCloudInfoFromHistory(String iotId) {
        // Returns null for a null iotId, because ConcurrentHashMap.get rejects null keys, and also
        // for a device that was never queried.
        return iotId == null ? null : mHistory.get(iotId);
    }

    public void GetCloudInfo(String iotId, String deviceId, CwUserClient.SubscriberListener l) {
        CwUserClient.getInstance().call("/vision/customer/cloudstorage/get", CwUserClient.params("iotId", iotId, "deviceId", deviceId),
                new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse response) {
                        // Keyed by the iotId that was asked, not the one in the answer. A null
                        // iotId would make this put throw, because ConcurrentHashMap allows no
                        // null keys.
                        mHistory.put(iotId, (DeviceCloudInfo) response);
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE, iotId));
                        if (l != null) l.onSuccess(response);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (l != null) l.onFail(code, msg);
                    }
                }, data -> {
                    DeviceCloudInfo info = new DeviceCloudInfo();
                    info.iotId = ((JSONObject) data).getString("iotId");
                    info.cloudStatus = ((JSONObject) data).getIntValue("cloudStatus");
                    return info;
                });
    }
}
