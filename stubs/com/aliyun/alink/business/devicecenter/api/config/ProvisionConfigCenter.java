// Stand-in for the vendor provisioning SDK's configuration holder.
package com.aliyun.alink.business.devicecenter.api.config;

public class ProvisionConfigCenter {
    private static ProvisionConfigCenter sInstance;
    private ProvisionConfigParams mParams;

    public static synchronized ProvisionConfigCenter getInstance() {
        if (sInstance == null) sInstance = new ProvisionConfigCenter();
        return sInstance;
    }

    public void setProvisionConfiguration(ProvisionConfigParams params) {
        mParams = params;
    }
}
