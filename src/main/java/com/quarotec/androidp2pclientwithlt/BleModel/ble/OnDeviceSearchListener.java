/*
 * Callbacks of BLEManager's discovery: one per device found, and one when the timeout ends it.
 */
package com.quarotec.androidp2pclientwithlt.BleModel.ble;

import com.quarotec.androidp2pclientwithlt.BleModel.BLEDevice;

public interface OnDeviceSearchListener {
    void onDeviceFound(BLEDevice bleDevice);

    void onDiscoveryOutTime();
}
