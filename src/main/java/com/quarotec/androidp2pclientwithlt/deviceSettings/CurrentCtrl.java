package com.quarotec.androidp2pclientwithlt.deviceSettings;

/**
 * The settings controller of the device whose settings are open, shared with the child setting screens.
 */
public class CurrentCtrl {
    private static final CurrentCtrl instance = new CurrentCtrl();
    private LanSettingCtrl mCtrl;

    public static CurrentCtrl getInstance() {
        return instance;
    }

    public LanSettingCtrl getCurrentCtrl() {
        return mCtrl;
    }

    public void setCurrentCtrl(LanSettingCtrl ctrl) {
        mCtrl = ctrl;
    }
}
