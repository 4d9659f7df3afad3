package com.quarotec.androidp2pclientwithlt.BindDevice.BleBindDev;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.BaseActivity;

/**
 * Wi-Fi settings for a device picked from the Bluetooth list. Its callers only open it.
 */
public class BleBindDeviceWifiActivity extends BaseActivity {
    public static final String ARG_BLE_DEVICE = "ARG_BLE_DEVICE";

    /** The caller may pass the application context, hence the new task. */
    public static void startActivity(Context context, BluetoothDevice device) {
        Intent intent = new Intent(context, BleBindDeviceWifiActivity.class);
        intent.putExtra(ARG_BLE_DEVICE, device);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
