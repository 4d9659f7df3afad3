// Stand-in for the vendor provisioning SDK: broadcast provisioning; no device can hear it here, so it ends in a timeout.
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public class AddDeviceBiz {
    private static AddDeviceBiz sInstance;
    private DeviceInfo mDevice;
    private IAddDeviceListener mListener;

    public static synchronized AddDeviceBiz getInstance() {
        if (sInstance == null) sInstance = new AddDeviceBiz();
        return sInstance;
    }

    public void setDevice(DeviceInfo device) {
        mDevice = device;
    }

    public void startAddDevice(Context context, IAddDeviceListener listener) {
        mListener = listener;
        listener.onPreCheck(true, null);
        listener.onProvisionPrepare(1);
    }

    public void toggleProvision(String ssid, String password, int timeoutSec) {
        IAddDeviceListener listener = mListener;
        listener.onProvisioning();
        listener.onProvisionStatus(new ProvisionStatus("BROADCASTING"));
        // This stub always ends in failure with PROVISION_TIMEOUT after timeoutSec seconds, while
        // the real SDK can report success once a device joins.
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onProvisionedResult(false, mDevice,
                new DCErrorCode("PROVISION_TIMEOUT", "no device joined " + ssid)), timeoutSec * 1000L);
    }
}
