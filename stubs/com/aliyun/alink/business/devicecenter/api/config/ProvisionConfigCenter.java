// Stand-in for the vendor provisioning SDK's configuration holder: the app's parameters are empty, so nothing is kept.
package com.aliyun.alink.business.devicecenter.api.config;

public class ProvisionConfigCenter {
    private static ProvisionConfigCenter sInstance;

    public static synchronized ProvisionConfigCenter getInstance() {
        if (sInstance == null) sInstance = new ProvisionConfigCenter();
        return sInstance;
    }

    public void setProvisionConfiguration(ProvisionConfigParams params) {
    }
}
