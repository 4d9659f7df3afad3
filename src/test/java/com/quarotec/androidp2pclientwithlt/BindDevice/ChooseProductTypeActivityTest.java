/*
 * Robolectric tests of the product-type chooser. Before each test, Bluetooth LE is declared
 * present, and a test may turn it off again. The tests check which screen and extras each product
 * entry starts, and that the camera request leads to the QR scanner when granted and to a settings
 * hint when denied. They also check the Bluetooth-off prompt, the permission reminder, and the
 * scanned device list, where a pick opens Wi-Fi binding over BLE.
 */
package com.quarotec.androidp2pclientwithlt.BindDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.BindDevice.BleBindDev.BleBindDeviceWifiActivity;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.qr.QRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ChooseProductTypeActivityTest extends AppTestSupport {
    Application app;
    BluetoothAdapter adapter;

    @Before
    public void agree() {
        GlobalData.isAgreementOk = true;
        idle(500);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // The adapter is kept so each test can switch Bluetooth on or off and look up remote
        // devices through it.
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    ActivityController<ChooseProductTypeActivity> open() {
        ActivityController<ChooseProductTypeActivity> c = Robolectric.buildActivity(ChooseProductTypeActivity.class).setup();
        // 100 ms of idle lets work that the screen posts during setup run before a test checks its
        // views.
        idle(100);
        return c;
    }

    @Test
    public void eachProductTypeOpensItsNextScreen() {
        // With the camera already granted, no permission request comes in between, and each click
        // starts its screen directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ChooseProductTypeActivity a = open().get();
        a.findViewById(R.id.ll_camera_wifi).performClick();
        // The Wi-Fi entries are read back from the application shadow, and the 4G and cable
        // entries from the activity shadow.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(WifiInfoInputActivity.class.getName(), i.getComponent().getClassName());
        // Single-band Wi-Fi sends wifi_type "1", turns frequency checking on and sets config type
        // 4; the dual-band entry below sends "2" and turns checking off.
        assertEquals("1", i.getStringExtra("wifi_type"));
        assertTrue(GlobalData.judge_frequency);
        assertEquals(4, GlobalData.wifi_config_type);

        a.findViewById(R.id.ll_camera_double_wifi).performClick();
        i = shadowOf(app).getNextStartedActivity();
        assertEquals("2", i.getStringExtra("wifi_type"));
        assertFalse(GlobalData.judge_frequency);

        a.findViewById(R.id.ll_camera_4G_wifi).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra(QRCodeActivity.ARG_MODE, 0));

        // With the camera granted, the cable entry goes to equipment preparation with add type 2;
        // the next test shows that without the grant it asks first and then opens the scanner in
        // mode 2.
        a.findViewById(R.id.ll_camera_cable).performClick();
        i = shadowOf(a).getNextStartedActivity();
        assertEquals(PrepareEquipmentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra(PrepareEquipmentActivity.ARG_ADD_TYPE, 0));
    }

    @Test
    public void cameraRequestGrantOpensScannerAndRefusalPointsToSettings() {
        ChooseProductTypeActivity a = open().get();
        a.findViewById(R.id.ll_camera_cable).performClick();
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, req.requestedPermissions[0]);

        // A denial must bring up a dialog with the camera permission text and keep it showing; a
        // later grant on the same request then opens the scanner.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(a.getString(R.string.camera_promission),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(2, i.getIntExtra(QRCodeActivity.ARG_MODE, 0));
    }

    @Test
    public void bluetoothOffShowsTheEnablePromptUntilSwitchedOn() {
        // Bluetooth is off before the screen opens, so the enable prompt replaces the device
        // search.
        shadowOf(adapter).setEnabled(false);
        ChooseProductTypeActivity a = open().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llCheckBleEnable).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_search_ble_dev).getVisibility());
        shadowOf(adapter).setEnabled(true);
        // The screen is told through the system's STATE_CHANGED broadcast carrying STATE_ON, and
        // then gets 100 ms to swap the two views.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle(100);
        assertEquals(View.GONE, a.findViewById(R.id.llCheckBleEnable).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_ble_dev).getVisibility());
    }

    @Test
    public void asksPermissionsThenListsFoundDevicesAndAPickOpensTheWifiBinding() {
        shadowOf(adapter).setEnabled(true);
        ActivityController<ChooseProductTypeActivity> c = open();
        ChooseProductTypeActivity a = c.get();
        // the top reminder is up while the system asks for location and Bluetooth
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // All five permissions are granted on the application, and then the XXPermissions fragment
        // receives a result with empty arrays; the reminder dialog must close afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT);
        a.getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // back from the system dialog the scan starts; a found device replaces the searching view
        c.pause().resume();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_ble_dev).getVisibility());
        // A found device is delivered as an ACTION_FOUND broadcast that carries the device and an
        // RSSI of -60 as a short.
        BluetoothDevice dev = adapter.getRemoteDevice("00:11:22:33:44:55");
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, dev).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        idle(100);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_ble_dev_list).getVisibility());
        ListView lv = a.findViewById(R.id.lv_devices);
        // One broadcast must give exactly one list entry.
        assertEquals(1, lv.getAdapter().getCount());

        // Clicking position 0 picks that device; the started intent must carry it and have the
        // new-task flag set.
        lv.performItemClick(null, 0, 0);
        idle(100);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(BleBindDeviceWifiActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(dev, i.getParcelableExtra(BleBindDeviceWifiActivity.ARG_BLE_DEVICE));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void phoneWithoutBluetoothLowEnergyIsToldSo() {
        // Turning the LE feature off overrides the setUp declaration, and opening the screen must
        // then show the not-supported toast.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        ChooseProductTypeActivity a = open().get();
        assertEquals(a.getString(R.string.ble_search_dev_not_support_low_power), ShadowToast.getTextOfLatestToast());
    }
}
