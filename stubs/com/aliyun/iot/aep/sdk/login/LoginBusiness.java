// Stand-in for the vendor IoT SDK's login: opens or closes the IoT session of the in-process cloud.
package com.aliyun.iot.aep.sdk.login;

import standin.cloud.Cloud;

public class LoginBusiness {
    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        Cloud.post(() -> {
            if (Cloud.get().iotLogin(authCode)) {
                callback.onLoginSuccess();
            } else {
                callback.onLoginFailed(500, "authCode invalid");
            }
        });
    }

    public static void logout(ILogoutCallback callback) {
        Cloud.post(() -> {
            Cloud.get().iotLogout();
            callback.onLogoutSuccess();
        });
    }
}
