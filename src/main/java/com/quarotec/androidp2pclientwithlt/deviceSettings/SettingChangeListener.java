/*
 * Callbacks a settings controller fires when its init or one of its operations ends, with one
 * method per operation so the receiver can tell which request finished. Each passes only a success
 * flag and gives no reason for a failure.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

/**
 * Results of a LanSettingCtrl: the init, and each set it was asked for.
 */
public interface SettingChangeListener {
    void OnSettingInitResult(boolean isOk);
    void OnSetStreamQualityResult(boolean isOk);
    void OnSetVideoCaptureResult(boolean isOk);
    void OnSetAlarmLinkageResult(boolean isOk);
    void OnSetMotionSensitivityResult(boolean isOk);
    void OnSetPDSensitivityResult(boolean isOk);
    void OnSetRecordModeResult(boolean isOk);
    void OnRebootResult(boolean isOk);
    void OnRestoreResult(boolean isOk);
    void OnSetWifiConfigResult(boolean isOk);
    void OnSyncTimeResult(boolean isOk);
    void OnFormatResult(boolean isOk);
}
