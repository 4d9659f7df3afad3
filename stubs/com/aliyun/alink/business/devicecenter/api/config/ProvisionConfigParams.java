// Stand-in for the vendor provisioning SDK's configuration parameters.
package com.aliyun.alink.business.devicecenter.api.config;

public class ProvisionConfigParams {
}
