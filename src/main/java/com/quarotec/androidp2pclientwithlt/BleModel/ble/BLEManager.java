/*
 * A process-wide singleton wraps the Bluetooth adapter. initBle must run first: it stores the
 * application context and the main-thread handler that the other methods use, and returns whether
 * an adapter exists. startDiscoveryDevice registers a receiver for found devices, starts discovery
 * and schedules a timeout. stopDiscoveryDevice, called directly or by that timeout, undoes all
 * three. Found devices and the timeout go to one listener, the one passed most recently.
 */
package com.quarotec.androidp2pclientwithlt.BleModel.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.BleModel.BLEDevice;

/**
 * The phone's Bluetooth adapter: state, switching on, and a timed discovery whose finds go to an
 * OnDeviceSearchListener.
 */
@SuppressLint("MissingPermission")
public class BLEManager {
    private static final String TAG = "BLEManager";
    /**
     * Request code of the system enable dialog, which an activity can match in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 1001;
    private static BLEManager instance;

    private Context mContext;
    private BluetoothAdapter bluetoothAdapter;
    private OnDeviceSearchListener onDeviceSearchListener;
    private Handler mHandler;
    /**
     * Keeps the receiver registered at most once and unregistered only while registered;
     * unregistering a receiver that is not registered throws.
     */
    private boolean receiverRegistered;

    /**
     * Runs on the main thread when the timeout expires: it stops discovery first, then tells the
     * listener.
     */
    private final Runnable outTimeRunnable = () -> {
        stopDiscoveryDevice();
        if (onDeviceSearchListener != null) onDeviceSearchListener.onDiscoveryOutTime();
    };

    private final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) return;
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // When the intent carries no RSSI, the default Short.MIN_VALUE (-32768) is reported as
            // the strength.
            int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
            Log.d(TAG, "found: " + (device == null ? null : device.getAddress()) + " rssi " + rssi);
            if (device != null && onDeviceSearchListener != null) {
                onDeviceSearchListener.onDeviceFound(new BLEDevice(device, rssi));
            }
        }
    };

    /**
     * synchronized so that two threads cannot create two instances; nothing in this class resets
     * instance.
     */
    public static synchronized BLEManager newInstance() {
        if (instance == null) instance = new BLEManager();
        return instance;
    }

    /** False when the phone has no Bluetooth low energy. */
    public boolean initBle(Application application) {
        mContext = application;
        // Posting on the main looper makes the timeout run on the main thread, whatever thread
        // started discovery.
        mHandler = new Handler(Looper.getMainLooper());
        receiverRegistered = false;
        // Returns false before looking up the adapter when the phone lacks the low-energy feature.
        if (!application.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) return false;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
        return bluetoothAdapter != null;
    }

    public boolean isEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isDiscovery() {
        return bluetoothAdapter != null && bluetoothAdapter.isDiscovering();
    }

    /** isFast switches the adapter on directly; otherwise the system asks the user. */
    public void openBluetooth(Activity activity, boolean isFast) {
        // Does nothing if Bluetooth is already on.
        if (isEnable()) return;
        if (isFast) {
            bluetoothAdapter.enable();
        } else {
            // The user's answer comes back to the activity's onActivityResult with
            // REQUEST_ENABLE_BT.
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
    }

    public void startDiscoveryDevice(OnDeviceSearchListener listener, long timeOut) {
        // Without an adapter the call does nothing, so the listener gets neither finds nor a
        // timeout.
        if (bluetoothAdapter == null) return;
        onDeviceSearchListener = listener;
        if (!receiverRegistered) {
            mContext.registerReceiver(foundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            receiverRegistered = true;
        }
        bluetoothAdapter.startDiscovery();
        // Removing the pending timeout first makes a repeated start restart the countdown:
        // starting with 10000 ms and again 4 s later with the same value times out 14 s after the
        // first start.
        mHandler.removeCallbacks(outTimeRunnable);
        mHandler.postDelayed(outTimeRunnable, timeOut);
    }

    public void stopDiscoveryDevice() {
        mHandler.removeCallbacks(outTimeRunnable);
        // cancelDiscovery is skipped when no discovery is running.
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
        if (receiverRegistered) {
            mContext.unregisterReceiver(foundReceiver);
            receiverRegistered = false;
        }
    }
}
