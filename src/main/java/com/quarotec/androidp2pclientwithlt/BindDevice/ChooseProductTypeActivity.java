/*
 * Drives the "add device" screen. Taps on the product-type rows and settings items open Wi-Fi
 * setup, QR scanning, LAN search or preparation screens, asking for the camera permission first
 * where a scan is involved. In parallel, a Bluetooth LE scan fills a list of nearby devices, and
 * tapping one hands that device to BleBindDeviceWifiActivity. BLE search callbacks, list clicks
 * and system Bluetooth broadcasts are all turned into Message codes posted to mHandler, which is
 * the single place that updates the BLE views. onCreate must fill LOCATION_PERMISSION (in
 * initListner) before initBle reaches the permission checks that read it, and the receiver
 * registered there is released in onDestroy.
 */
package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;
import cn.bertsir.zbar.utils.PermissionUtils;

import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener;
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigCenter;
import com.aliyun.alink.business.devicecenter.api.config.ProvisionConfigParams;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.quarotec.androidp2pclientwithlt.BaseActivity;
import com.quarotec.androidp2pclientwithlt.BindDevice.BleBindDev.BleBindDeviceWifiActivity;
import com.quarotec.androidp2pclientwithlt.BleModel.BLEDevice;
import com.quarotec.androidp2pclientwithlt.BleModel.LVDevicesAdapter;
import com.quarotec.androidp2pclientwithlt.BleModel.ble.BLEManager;
import com.quarotec.androidp2pclientwithlt.BleModel.ble.OnDeviceSearchListener;
import com.quarotec.androidp2pclientwithlt.BleModel.util.TypeConversion;
import com.quarotec.androidp2pclientwithlt.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.P2PApplication;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.DialogUtils;
import com.quarotec.androidp2pclientwithlt.qr.QRCodeActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;

import java.util.List;

public class ChooseProductTypeActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {

    public static final String TAG = "ChooseProductTypeActivity";
    /**
     * 连接成功
     */
    private static final int CONNECT_SUCCESS = 1;
    /**
     * 连接失败
     */
    private static final int CONNECT_FAILURE = 2;
    /**
     * 断开成功
     */
    private static final int DISCONNECT_SUCCESS = 3;
    /**
     * 发送成功
     */
    private static final int SEND_SUCCESS = 4;
    /**
     * 发送失败
     */
    private static final int SEND_FAILURE = 5;
    /**
     * 接收成功
     */
    private static final int RECEIVE_SUCCESS = 6;
    /**
     * 接收失败
     */
    private static final int RECEIVE_FAILURE = 7;
    /**
     * 开始搜索设备
     */
    private static final int START_DISCOVERY = 8;
    /**
     * 搜索结束
     */
    private static final int STOP_DISCOVERY = 9;
    /**
     * 发现设备
     */
    private static final int DISCOVERY_DEVICE = 10;
    /**
     * 搜索超时
     */
    private static final int DISCOVERY_OUT_TIME = 11;
    /**
     * 选择设备
     */
    private static final int SELECT_DEVICE = 12;
    /**
     * 蓝牙开启成功
     */
    private static final int BT_OPENED = 13;
    /**
     * 蓝牙关闭
     */
    private static final int BT_CLOSED = 14;

    private static final int CAMERA_OK_REQ_CODE = 2000;

    private String scanCodeStr;
    /**
     * Starts false and is only ever set to true, on the first DISCOVERY_DEVICE message; from then
     * on showBleEnableState shows the device list instead of the searching animation for the rest
     * of this activity's life.
     */
    private boolean isDiscoverDev;

    /**
     * Loaded from assets in onCreate so that the toolbar buttons can show icon glyphs held in
     * string resources such as R.string.icon_back.
     */
    Typeface mIconfont;
    /**
     * Built once by banNotRemindDialog in onCreate; shown from onRequestPermissionsResult when a
     * camera request is denied, so it must exist before any camera row can be tapped.
     */
    private Dialog mDialog;
    View view;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.ll_camera_wifi)
    LinearLayout ll_camera_wifi;

    @BindView(R.id.ll_camera_double_wifi)
    LinearLayout ll_camera_double_wifi;

    @BindView(R.id.ll_camera_4G_wifi)
    LinearLayout ll_camera_4G_wifi;

    @BindView(R.id.ll_camera_cable)
    LinearLayout ll_camera_cable;

    @BindView(R.id.ll_ble_dev_list)
    LinearLayout ll_ble_dev_list;

    @BindView(R.id.ll_search_ble_dev)
    LinearLayout ll_search_ble_dev;

    @BindView(R.id.lv_devices)
    ListView lvDevices;

    @BindView(R.id.iv_search_ble)
    ImageView iv_search_ble;

    @BindView(R.id.llCheckBleEnable)
    LinearLayout llCheckBleEnable;

    /**
     * Filled by initListner according to the SDK level; checkBlePermission and showGrantedView
     * read it, so it stays null until initListner has run.
     */
    private String[] LOCATION_PERMISSION;
    /**
     * Reminder dialog created by showPermissionRmind only while a BLE permission request is
     * pending; it is null before that, which is why every dismiss of it is guarded by a null
     * check.
     */
    private Dialog mBleDialog;
    /**
     * Registered in onCreate through initBLEBroadcastReceiver and unregistered in onDestroy; the
     * pair must stay balanced or unregisterReceiver throws.
     */
    private BLEBroadcastReceiver bleBroadcastReceiver;

    private LVDevicesAdapter lvDevicesAdapter;

    /**
     * Written by the list item click just before SELECT_DEVICE is posted, and read by mHandler
     * when that message is handled.
     */
    private BluetoothDevice curBluetoothDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_dev_nav);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Must run before any @BindView field is touched; every line below dereferences those
        // views.
        ButterKnife.bind(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.add_device));

        main_toolbar_iv_left.setOnClickListener(this);

        ll_camera_wifi.setOnClickListener(this);
        ll_camera_double_wifi.setOnClickListener(this);
        ll_camera_4G_wifi.setOnClickListener(this);
        ll_camera_cable.setOnClickListener(this);

        // The camera dialog and the permission array are prepared here, before initBle, because
        // initBle can go straight into checkBlePermission, which needs LOCATION_PERMISSION.
        banNotRemindDialog();
        initListner();

        initBLEBroadcastReceiver();
        initBle();
    }

    /**
     * Creates the list adapter before any discovery can deliver devices. If BLEManager reports no
     * BLE support, it shows a toast and sets up nothing else. Otherwise it lays out the views for
     * the current adapter state and checks permissions only when Bluetooth is already on; the off
     * case is handled later through the BT_OPENED broadcast path.
     */
    private void initBle() {
        lvDevicesAdapter = new LVDevicesAdapter(this);
        lvDevices.setAdapter(lvDevicesAdapter);

        if (!BLEManager.newInstance().initBle(getApplication())) {
            Log.d(TAG, "该设备不支持低功耗蓝牙");
            Toast.makeText(this, getString(R.string.ble_search_dev_not_support_low_power), Toast.LENGTH_SHORT).show();
        } else {
            showBleEnableState();
            if (BLEManager.newInstance().isEnable()) {
                checkBlePermission();
            }
        }
    }

    private void initListner() {
        RequestOptions options = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.DATA);
        Glide.with(ChooseProductTypeActivity.this).asGif().load(R.drawable.browser_preview_tmp).apply(options).into(iv_search_ble);

        // The click does not start the next screen directly: it stores the chosen device in
        // curBluetoothDevice and posts SELECT_DEVICE, so mHandler does the navigation.
        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            BLEDevice device = (BLEDevice) lvDevicesAdapter.getItem(position);
            curBluetoothDevice = device.getBluetoothDevice();
            Message msg = new Message();
            msg.what = SELECT_DEVICE;
            mHandler.sendMessage(msg);
        });

        // Before Android 12 (S), BLE scanning needs only the location permissions; from 12 on, the
        // runtime Bluetooth scan, advertise and connect permissions are added to the same array.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        } else {
            LOCATION_PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT};
        }
    }

    /**
     * Listens for discovery start/finish and adapter on/off changes; BLEBroadcastReceiver converts
     * each of these into a handler message.
     */
    private void initBLEBroadcastReceiver() {
        bleBroadcastReceiver = new BLEBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleBroadcastReceiver, filter);
    }

    /**
     * Bridge from BLEManager's search callbacks to mHandler: a found device travels in msg.obj as
     * a BLEDevice, and a timeout is sent as DISCOVERY_OUT_TIME with no payload.
     */
    private OnDeviceSearchListener onDeviceSearchListener = new OnDeviceSearchListener() {
        @Override
        public void onDeviceFound(BLEDevice bleDevice) {
            Log.d(TAG, "onDeviceFound: ");

            Message msg = new Message();
            msg.what = DISCOVERY_DEVICE;
            msg.obj = bleDevice;
            mHandler.sendMessage(msg);
        }

        @Override
        public void onDiscoveryOutTime() {
            Log.d(TAG, "onDeviceFound: ");

            Message msg = new Message();
            msg.what = DISCOVERY_OUT_TIME;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Handler响应函数
     */
    private Handler mHandler = new Handler() {
        // mHandler is created in a field initializer, so the no-argument Handler binds to the
        // looper of the thread constructing the activity, and messages from the listener, receiver
        // and list clicks are all handled there. Only DISCOVERY_DEVICE, SELECT_DEVICE, BT_OPENED
        // and BT_CLOSED change the screen; DISCOVERY_OUT_TIME matches no case and falls through
        // the switch.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    Log.d(TAG, "连接成功");
                    break;
                case CONNECT_FAILURE:
                    Log.d(TAG, "连接失败");
                    break;
                case DISCONNECT_SUCCESS:
                    Log.d(TAG, "断开成功");
                    break;

                case SEND_SUCCESS:
                    // The send and receive-success cases require msg.obj to be a byte[]; anything
                    // else makes the cast throw. The whole array length is passed to the hex
                    // conversion.
                    byte[] bytesSend = (byte[]) msg.obj;
                    String hexStrSend = TypeConversion.bytes2HexString(bytesSend, bytesSend.length);
                    break;
                case SEND_FAILURE:
                    byte[] bytessFailure = (byte[]) msg.obj;
                    String hexStrFailure = TypeConversion.bytes2HexString(bytessFailure, bytessFailure.length);
                    break;
                case RECEIVE_SUCCESS:
                    byte[] bytesSuccess = (byte[]) msg.obj;
                    String hexStrSuccess = TypeConversion.bytes2HexString(bytesSuccess, bytesSuccess.length);
                    break;
                case RECEIVE_FAILURE:
                    // RECEIVE_FAILURE carries a String in msg.obj rather than bytes.
                    String strFailure = (String) msg.obj;
                    break;
                case START_DISCOVERY:
                    Log.d(TAG, "开始搜索设备...");
                    break;
                case STOP_DISCOVERY:
                    Log.d(TAG, "停止搜索设备...");
                    break;
                // Every found device switches the screen from the searching animation to the list,
                // adds the device to the adapter and marks isDiscoverDev so that later refreshes
                // keep the list visible.
                case DISCOVERY_DEVICE:
                    Log.d(TAG, "已搜索到设备...");
                    ll_ble_dev_list.setVisibility(View.VISIBLE);
                    ll_search_ble_dev.setVisibility(View.GONE);
                    BLEDevice bleDevice = (BLEDevice) msg.obj;
                    lvDevicesAdapter.addDevice(bleDevice);
                    isDiscoverDev = true;
                    break;
                case SELECT_DEVICE:
                    // Started with the application instance, not this activity, together with the
                    // device stored by the last list click.
                    BleBindDeviceWifiActivity.startActivity(P2PApplication.getInstance(), curBluetoothDevice);
                    Log.d(TAG, "选择设备成功...");
                    break;
                // Bluetooth turning on refreshes the panes and closes the permission reminder if
                // one was shown.
                case BT_OPENED:
                    showBleEnableState();
                    if (mBleDialog != null) {
                        mBleDialog.dismiss();
                    }
                    break;
                case BT_CLOSED:
                    showBleEnableState();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;

            case R.id.ll_camera_wifi:
                // Both Wi-Fi rows set the same global config type. They differ only in
                // judge_frequency (true for single Wi-Fi, false for dual) and in the "wifi_type"
                // extra ("1" or "2") read by WifiInfoInputActivity.
                GlobalData.wifi_config_type = 4;
                GlobalData.judge_frequency = true;
                Intent intentWifi = new Intent(this, WifiInfoInputActivity.class);
                intentWifi.putExtra("wifi_type", "1");
                ActivityUtils.startActivity(intentWifi);
                // The storage permission request is made after the next screen has already been
                // started.
                permission();
                break;

            case R.id.ll_camera_double_wifi:
                GlobalData.wifi_config_type = 4;
                GlobalData.judge_frequency = false;
                Intent intentDoulbe = new Intent(this, WifiInfoInputActivity.class);
                intentDoulbe.putExtra("wifi_type", "2");
                ActivityUtils.startActivity(intentDoulbe);
                permission();
                break;

            case R.id.ll_camera_4G_wifi:
                // isAddType records which row triggered the camera request, so that
                // onRequestPermissionsResult can continue with the matching scanner mode once the
                // user answers.
                isAddType = 1;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK_REQ_CODE);
                } else {
                    QRCodeActivity.startActivity(this, 1);
                }
                break;

            case R.id.ll_camera_cable:
                isAddType = 2;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK_REQ_CODE);
                } else {
                    PrepareEquipmentActivity.startActivity(this, 2);
                }
                break;
        }
    }

    private int isPress = -1;
    /**
     * -1 until a camera row is tapped; 1 means the 4G row and 2 means the cable row.
     * onRequestPermissionsResult treats every value other than 1 as 2.
     */
    private int isAddType = -1;

    @Override
    public void onRootClick(View view) {
        // The tag must be an Integer, or this cast throws. Tags 0 and 1 set the LAN search filter
        // to tag+1 and pass the tag as ARG_PRODUCT_TYPE; tag 2 opens the QR scanner with -1 once
        // the camera is allowed; any other tag does nothing.
        switch ((int)view.getTag()) {
            case 0:
                GlobalData.P2P_LAN_SEARCH_FILTER_TYPE = 1;
                Intent result = new Intent(this, BindDevNavActivity.class);
                result.putExtra("ARG_PRODUCT_TYPE", 0);
                ActivityUtils.startActivity(result);
                break;

            case 1:
                GlobalData.P2P_LAN_SEARCH_FILTER_TYPE = 2;
                Intent result1 = new Intent(this, BindDevNavActivity.class);
                result1.putExtra("ARG_PRODUCT_TYPE", 1);
                ActivityUtils.startActivity(result1);
                break;

            case 2:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_OK_REQ_CODE);
                } else {
                    QRCodeActivity.startActivity(this, -1);
                }
                break;
        }
    }

    /**
     * Chooses which of three BLE panes is visible. With Bluetooth on, the "enable Bluetooth" hint
     * is hidden and isDiscoverDev picks the device list over the searching panel. With Bluetooth
     * off, only the hint is shown.
     */
    private void showBleEnableState() {
        if (BLEManager.newInstance().isEnable()) {
            llCheckBleEnable.setVisibility(View.GONE);
            iv_search_ble.setVisibility(View.VISIBLE);
            if (this.isDiscoverDev) {
                ll_ble_dev_list.setVisibility(View.VISIBLE);
                ll_search_ble_dev.setVisibility(View.GONE);
            } else {
                ll_ble_dev_list.setVisibility(View.GONE);
                ll_search_ble_dev.setVisibility(View.VISIBLE);
            }
        } else {
            iv_search_ble.setVisibility(View.GONE);
            llCheckBleEnable.setVisibility(View.VISIBLE);
            ll_search_ble_dev.setVisibility(View.GONE);
            ll_ble_dev_list.setVisibility(View.GONE);
        }
    }

    /**
     * Turns system Bluetooth broadcasts into handler messages so that view changes happen in
     * mHandler, never directly in onReceive.
     */
    private class BLEBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
                Message msg = new Message();
                msg.what = START_DISCOVERY;
                mHandler.sendMessage(msg);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                Message msg = new Message();
                msg.what = STOP_DISCOVERY;
                mHandler.sendMessage(msg);
            } else if (TextUtils.equals(action, BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // The fallback 0 equals neither STATE_OFF nor STATE_ON, so a missing extra is
                // ignored, as are the intermediate TURNING_ON and TURNING_OFF states.
                int blueToothStatus = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                if (blueToothStatus == BluetoothAdapter.STATE_OFF) {
                    Message msg = new Message();
                    msg.what = BT_CLOSED;
                    mHandler.sendMessage(msg);
                } else if (blueToothStatus == BluetoothAdapter.STATE_ON) {
                    Message msg = new Message();
                    msg.what = BT_OPENED;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new scan starts each time the screen returns to the foreground, for example after the
        // user enables Bluetooth or comes back from the binding screen, but only while Bluetooth
        // is on and BLUETOOTH_SCAN is reported granted.
        if (BLEManager.newInstance().isEnable()) {
            if (XXPermissions.isGranted(getApplication(), Manifest.permission.BLUETOOTH_SCAN)) {
                searchBtDevice();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(bleBroadcastReceiver);
    }

    /**
     * Restarts discovery from scratch: any running scan is stopped first and the list is emptied,
     * so each call shows only devices found in the new scan.
     */
    private void searchBtDevice() {
        if (BLEManager.newInstance() == null) {
            return;
        }
        if (BLEManager.newInstance().isDiscovery()) {
            BLEManager.newInstance().stopDiscoveryDevice();
        }
        if (lvDevicesAdapter != null) {
            lvDevicesAdapter.clear();
        }
        // 10 * 1000 = 10000 ms; when it runs out, BLEManager reports onDiscoveryOutTime through
        // onDeviceSearchListener.
        BLEManager.newInstance().startDiscoveryDevice(onDeviceSearchListener, 10 * 1000);
    }

    /**
     * Does nothing when Bluetooth is already on. Otherwise, if every permission in
     * LOCATION_PERMISSION is granted, it asks BLEManager to turn Bluetooth on and closes the
     * reminder; if not, it offers the app settings page.
     */
    private void showGrantedView() {
        if (BLEManager.newInstance() == null || BLEManager.newInstance().isEnable()) {
            return;
        }
        if (XXPermissions.isGranted(this, LOCATION_PERMISSION)) {
            BLEManager.newInstance().openBluetooth(this, false);
            if (mBleDialog != null) {
                mBleDialog.dismiss();
            }
        } else {
            showPermissionDeniedDialog(this);
        }
    }

    /**
     * The positive button leads to the app's system settings; the negative button only closes the
     * dialog.
     */
    private void showPermissionDeniedDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.reject_ble_permission))
                .setPositiveButton(getResources().getString(R.string.go_authorization), (dialog, which) -> {
                    openAppSettings(context);
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {

                });

        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Opens the system details page for this package through a "package:" URI, where the user can
     * grant permissions by hand.
     */
    private void openAppSettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }

    /**
     * When the permissions are missing, the top reminder dialog is shown first and the runtime
     * request follows. Both the granted and the denied callbacks dismiss the reminder. Runtime
     * requests exist only from Android 6.0 (M), so below that only the reminder is shown here.
     */
    private void checkBlePermission() {
        if (XXPermissions.isGranted(getApplication(), LOCATION_PERMISSION)) {
            showGrantedView();
        } else {
            showPermissionRmind();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XXPermissions.with(this).permission(LOCATION_PERMISSION).request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        Log.d(TAG, "onGranted:蓝牙权限同意");
                        showGrantedView();
                        if (mBleDialog != null) {
                            mBleDialog.dismiss();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        Log.d(TAG, "onGranted:蓝牙权限拒绝");
                        if (mBleDialog != null) {
                            mBleDialog.dismiss();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_OK_REQ_CODE) {
            try {
                // Each request under this code asks for CAMERA alone, so only the first result is
                // checked; an empty array, which happens when the request is interrupted, counts
                // as a denial and shows mDialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isAddType == 1) {
                        QRCodeActivity.startActivity(this, 1);
                    } else {
                        // Reached for isAddType 2 and also for -1, the value it has when the
                        // request came from settings tag 2 before any camera row was tapped.
                        QRCodeActivity.startActivity(this, 2);
                    }
                } else {
                    mDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the camera-permission dialog from a custom layout, filling its title, text and button
     * from string resources; it is only shown later by onRequestPermissionsResult.
     */
    private void banNotRemindDialog() {
        view = LayoutInflater.from(this).inflate(R.layout.dialog_ban_promission, null);
        Button button = view.findViewById(R.id.btn_confirm);
        TextView tv_remind = view.findViewById(R.id.tv_remind);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_remind.setText(getString(R.string.apply_promission));
        tv_content.setText(getString(R.string.camera_promission));
        button.setText(getString(R.string.go_authorization));
        mDialog = new Dialog(this);
        mDialog.setContentView(view);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uri.fromParts builds the same "package:<name>" URI that openAppSettings parses,
                // so both paths open this app's details page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                mDialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own background and shape show
        // instead of the default dialog frame.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back and outside touches cannot close the dialog; only the confirm button, which also
        // opens settings, dismisses it.
        mDialog.setCancelable(false);
    }

    /**
     * Starts the QR scanner with the given mode. Empty results are ignored, and results without
     * "@" get a "device not exist" toast. Accepted results are trimmed and passed to
     * BindDevFinalActivity as the device ID, together with fixed default login values.
     */
    private void startScanID(int videoType) {
        QrManager.getInstance().init(ExtraFunction.buildQrScanConfig(this.getString(R.string.scan_qrcode_exist), this.getString(R.string.tip_put_qr_code_in_box), this.getString(R.string.tip_select_qr_image), false, true)).startScan1(videoType, this, new QrManager.OnScanResultCallback() {
            public void onScanSuccess(ScanResult result) {
                if (!TextUtils.isEmpty(result.getContent())) {
                    if (!result.getContent().contains("@")) {
                        Toast.makeText(ChooseProductTypeActivity.this, ChooseProductTypeActivity.this.getString(R.string.err_device_not_exist), Toast.LENGTH_SHORT).show();
                    } else {
                        String str = result.getContent();
                        // 去掉二维码链接前缀，只保留设备ID
                        int index = str.lastIndexOf("index.html?bing=");
                        if (index >= 0) {
                            StringBuilder sb = new StringBuilder(str);
                            sb.replace(0, index + "index.html?bing=".length(), "");
                            str = sb.toString();
                        }

                        Intent intent = new Intent(ChooseProductTypeActivity.this, BindDevFinalActivity.class);
                        intent.putExtra(BindDevFinalActivity.ARG_BIND_GID, str);
                        intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_USERNAME, "admin");
                        intent.putExtra(BindDevFinalActivity.ARG_BIND_DEV_PWD, "123456");
                        ActivityUtils.startActivity(intent);
                    }
                }

            }

            public void onOpenInputDialog(AppCompatActivity act) {
            }
        });
    }

    /**
     * Sets up provisioning: default config params, then a DeviceInfo carrying the given product
     * key and a forced broadcast link type is handed to AddDeviceBiz. addDevice registers the
     * progress listener, and only after a 5000 ms delay are the fixed Wi-Fi credentials supplied
     * through toggleProvision.
     */
    void StartSmartLink(String productKey)
    {
        Log.d("SmartLink", "productKey:"+ productKey);
        // 初始化配网参数
        ProvisionConfigParams params = new ProvisionConfigParams();
        // 设置配网参数
        ProvisionConfigCenter.getInstance().setProvisionConfiguration(params);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.deviceName = "";
        deviceInfo.productId = "";
        //随意设置
        deviceInfo.id = "Hi";
        deviceInfo.linkType = "ForceAliLinkTypeBroadcast";
        AddDeviceBiz.getInstance().setDevice(deviceInfo);
        addDevice();

        // Created on the calling thread and bound to its looper, so the delayed provisioning call
        // runs on that same thread.
        Handler handler = new Handler();
        // 延时5秒后设置WiFi密码并启动配网
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("SmartLink", "Set new password");
                AddDeviceBiz.getInstance().toggleProvision("ANJ001中文", "321654987", 60);
            }
        }, 5000);
    }

    /**
     * Starts the add-device flow with a listener that only writes each stage to the "SmartLink"
     * log: pre-check, prepare, provisioning, status and final result. Nothing on the screen reacts
     * to these stages.
     */
    private void addDevice() {
        AddDeviceBiz.getInstance().startAddDevice(this, new IAddDeviceListener() {
            @Override
            public void onPreCheck(boolean passed, DCErrorCode errorcode) {
                Log.d("SmartLink", "onPreCheck:" + passed);
            }

            @Override
            public void onProvisionPrepare(int type) {
                Log.d("SmartLink", "prepareType:" + type);
            }

            @Override
            public void onProvisioning() {
                Log.d("SmartLink", "onProvisioning:");
            }

            @Override
            public void onProvisionStatus(ProvisionStatus status) {
                Log.d("SmartLink", "provisionStatus:" + status);
            }

            @Override
            public void onProvisionedResult(boolean isSuccess, DeviceInfo deviceInfo, DCErrorCode errorCode) {
                Log.d("SmartLink", "onProvisionedResult:" + isSuccess);
            }
        });
    }

    /**
     * Requests the STORAGE permission group. The rationale callback always asks again, a grant
     * needs no further action, and any denial shows a "no permission" toast.
     */
    public void permission() {
        PermissionUtils.permission(this, "STORAGE").rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                shouldRequest.again(true);

            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {

            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                Toast.makeText(ChooseProductTypeActivity.this, getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }).request();
    }

    /**
     * Each call creates a new loading dialog with the BLE permission text, moves it to the top of
     * the window by setting the gravity to TOP, shows it and keeps it in mBleDialog, replacing any
     * earlier reference.
     */
    private void showPermissionRmind() {
        mBleDialog = DialogUtils.createLoadingDialog(ChooseProductTypeActivity.this, getResources().getString(R.string.ble_permission_remind));
        Window window = mBleDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.TOP;
        mBleDialog.getWindow().setAttributes(attributes);
        mBleDialog.show();
    }
}
