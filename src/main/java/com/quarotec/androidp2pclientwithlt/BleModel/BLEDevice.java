package com.quarotec.androidp2pclientwithlt.BleModel;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a Bluetooth scan, with its signal strength.
 */
public class BLEDevice {
    private BluetoothDevice bluetoothDevice;
    private int RSSI;

    public BLEDevice(BluetoothDevice bluetoothDevice, int RSSI) {
        this.bluetoothDevice = bluetoothDevice;
        this.RSSI = RSSI;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public int getRSSI() {
        return RSSI;
    }
}
