// Stand-in for the vendor provisioning SDK's provisioning status.
package com.aliyun.alink.business.devicecenter.api.add;

public class ProvisionStatus {
    private final String name;

    public ProvisionStatus(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
