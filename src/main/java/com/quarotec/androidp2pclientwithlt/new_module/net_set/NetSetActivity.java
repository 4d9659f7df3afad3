/*
 * Shows and edits a device's IP settings (address mode, address, mask, gateway, two DNS servers)
 * and its MTU, then writes them back to the device. `initData` lays out the rows, loads the config
 * through a `PanelDevice` into `networkConfig`, and separately asks `mCtrl` for the MTU. The MTU
 * reply arrives through `Event` on EventBus. Row editors change `networkConfig` in memory and the
 * matching text view, and nothing is sent until the OK button runs `saveData`. A successful full
 * save triggers a network restart command, then returns to `HomeActivity`.
 */
package com.quarotec.androidp2pclientwithlt.new_module.net_set;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.LanDeviceManager;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNetSetBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingChangeListener;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetworkConfig;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil2;
import com.quarotec.androidp2pclientwithlt.new_module.util.VerifierUtil;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.WaitDialog;

import ipc.android.sdk.com.NetSDK_Set_Mtu;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络设置
 */
public class NetSetActivity extends BaseActivity<ActivityNetSetBinding, NetSetViewModel> {
    public static final String TAG = NetSetActivity.class.getSimpleName();

    /**
     * Extra key under which `startActivity` stores the `CommonDevice`; `initData` reads it back as
     * a Serializable.
     */
    private static final String intent_key_device = "device";
    /**
     * Extra holding an int selector. `initData` treats 0, or a missing extra, as `isLanDev` true,
     * and any other value as false.
     */
    public static final String ARG_LAN_OR_P2P = "ARG_LAN_OR_P2P";

    /**
     * Both labels are resolved once, when the class is initialized, from the application context,
     * so they use the locale in effect at that moment. `refreshUi` and the address-mode menu
     * compare and display these exact strings.
     */
    private static final String DHCP_NO_AUTO = AppUtils.getApp().getString(R.string.dhcp_no_auto);
    private static final String DHCP_AUTO = AppUtils.getApp().getString(R.string.dhcp_auto);

    /**
     * Device passed in by `startActivity`; its network type, NVR flag, channel number and iotId
     * drive every branch below.
     */
    private CommonDevice mCommonDevice;
    /**
     * Channel used for the config get, config set and restart messages; it is created in
     * `loadData` before any of them is sent.
     */
    private PanelDevice panelDevice;
    /**
     * Config last read from the device, edited in place by the row dialogs and serialized whole by
     * `saveData`; it stays null until the first read succeeds.
     */
    private NetworkConfig networkConfig;

    /**
     * Chooses how `loadMtuValue` builds `mCtrl`, not how the network config is read.
     */
    private boolean isLanDev;

    /**
     * Runs `mRun`; unlike `uiHandler`, its callbacks are not removed in `onDestroy`.
     */
    Handler mHandle = new Handler();
    // Holds the editors and the full save back until the network config has been read.
    private boolean isPause = true;
    // Requests the MTU value once if it has not been received yet
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            // `m_mtu_set` is only assigned in `Event`, so this checks whether a 1120 reply has
            // already been parsed.
            if (m_mtu_set == null) {
                mCtrl.P2PSystemControl(1120, "");
            }
        }
    };

    /**
     * Mtu 保存
     */
    private NetSDK_Set_Mtu m_mtu_set;
    /**
     * Control channel used only for the MTU: command 1120 reads it and 1121 writes it. It is built
     * in `loadMtuValue`, so `saveData` relies on `initData` having run.
     */
    private LanSettingCtrl mCtrl;

    /**
     * `local` becomes the `ARG_LAN_OR_P2P` extra; pass 0 for `isLanDev` true.
     */
    public static void startActivity(Context context, CommonDevice commonDevice, int local) {
        Intent intent = new Intent(context, NetSetActivity.class);
        intent.putExtra(intent_key_device, commonDevice);
        intent.putExtra(ARG_LAN_OR_P2P, local);
        context.startActivity(intent);
    }

    /**
     * Delays the post-save step by three seconds. `saveData` clears it before each new post, and
     * `onDestroy` clears it so a pending step cannot run after the screen is gone.
     */
    private Handler uiHandler = new Handler();

    @Override
    protected Class<NetSetViewModel> getViewModel() {
        return NetSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_net_set;
    }

    @Override
    protected void initData() {
        // Registered first so that a 1120 reply posted soon after `loadMtuValue` sends its request
        // can still reach `Event`.
        EventBus.getDefault().register(this);

        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.net_set));
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Missing extra defaults to 0, so an intent built without it is treated as `isLanDev`.
        isLanDev = getIntent().getIntExtra(ARG_LAN_OR_P2P, 0) == 0;

        // Row visibility is decided before any data arrives. The config read and the MTU request
        // below then start independently, and either can finish first.
        showDefaultView();
        checkDeviceState();
        loadData();

        loadMtuValue();
    }

    /**
     * Rows for the static IP settings are visible only for network type 0 or 1 on a device that is
     * not an NVR; all other cases hide them. The MTU field and the OK button are not touched here.
     */
    private void showDefaultView() {
        if (mCommonDevice.getNetworkType() == 0 || mCommonDevice.getNetworkType() == 1) {
            if (mCommonDevice.isNVR()) {
                mViewBinding.llIpConfigMode.setVisibility(View.GONE);
                mViewBinding.llIpAddress.setVisibility(View.GONE);
                mViewBinding.llMask.setVisibility(View.GONE);
                mViewBinding.llGateway.setVisibility(View.GONE);
                mViewBinding.llDns1.setVisibility(View.GONE);
                mViewBinding.llDns2.setVisibility(View.GONE);
            } else {
                mViewBinding.llIpConfigMode.setVisibility(View.VISIBLE);
                mViewBinding.llIpAddress.setVisibility(View.VISIBLE);
                mViewBinding.llMask.setVisibility(View.VISIBLE);
                mViewBinding.llGateway.setVisibility(View.VISIBLE);
                mViewBinding.llDns1.setVisibility(View.VISIBLE);
                mViewBinding.llDns2.setVisibility(View.VISIBLE);
            }
        } else {
            mViewBinding.llIpConfigMode.setVisibility(View.GONE);
            mViewBinding.llIpAddress.setVisibility(View.GONE);
            mViewBinding.llMask.setVisibility(View.GONE);
            mViewBinding.llGateway.setVisibility(View.GONE);
            mViewBinding.llDns1.setVisibility(View.GONE);
            mViewBinding.llDns2.setVisibility(View.GONE);
        }
    }

    /**
     * An empty extra-capabilities string is taken as an unsupported device: a wait dialog shows
     * the message and the screen closes after 1500 ms. `initData` still goes on to `loadData` and
     * `loadMtuValue` during that delay.
     */
    private void checkDeviceState() {
        if (TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            WaitDialog.show(this, getString(R.string.device_not_support));
            Handler handler = new Handler(Looper.getMainLooper());
            // Posted on a new main-looper handler rather than `uiHandler`, so `onDestroy` does not
            // cancel it.
            handler.postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    /**
     * The spinner is shown here and hidden by `realLoadData`'s callback. If `PanelDevice`
     * initialization fails, a timeout toast is shown and the screen finishes instead.
     */
    private void loadData() {
        mViewBinding.waitSpinView.show();
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        if (panelDevice.isInit()) {
            realLoadData();
        } else {
            // Only an uninitialized `PanelDevice` needs this round trip; the callback leads to the
            // same `realLoadData` as the already-initialized branch.
            panelDevice.init(NetSetActivity.this, (success, data) -> {
                if (success) {
                    realLoadData();
                } else {
                    ToastUtil.showShort(getString(R.string.get_timeout));
                    finish();
                }
            });
        }
    }

    /**
     * Asks the device for its network config and, on success, enables editing by clearing
     * `isPause`.
     */
    private void realLoadData() {
        // Body of the get request is empty; only the message type and command identify the
        // request.
        String reqXml = "";

        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_GET_MESSAGE"
                , PrivateProtocolUtil.Define.CMD_GET_NETWORK_CONFIG_BASE
                , reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);

        // The reply is decoded elsewhere and handed back as `data`, which is cast straight to
        // `NetworkConfig`.
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext()
                , ""
                , panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_GET_NETWORK_CONFIG_BASE
                , (success, data) -> {
                    if (success) {
                        networkConfig = (NetworkConfig) data;
                        refreshUi(networkConfig);
                        // Cleared only after `refreshUi`, so the editors unlock once the views
                        // show the device's values. On failure it stays true and OK falls back to
                        // the MTU-only save.
                        isPause = false;
                    }
                    // Hidden on both outcomes so a failed read does not leave the spinner up.
                    mViewBinding.waitSpinView.hide();
                });
    }

    /**
     * Type 0 fills the mode, address, mask and gateway from `lanConfig`, and type 1 from
     * `wifiConfig`. Any exception, for example a null DHCP string, is printed and stops filling
     * the remaining views.
     */
    private void refreshUi(NetworkConfig mNetworkConfig) {
        try {
            if (mCommonDevice.getNetworkType() == 0) {
                // Only "0" maps to `DHCP_NO_AUTO`. "1", or any other value, shows `DHCP_AUTO`.
                mViewBinding.tvIpConfigMode.setText(mNetworkConfig.lanConfig.DHCP.equals("0") ? DHCP_NO_AUTO : DHCP_AUTO);
                mViewBinding.tvIpAddress.setText(mNetworkConfig.lanConfig.IPAddress + "");
                mViewBinding.tvMask.setText(mNetworkConfig.lanConfig.Netmask + "");
                mViewBinding.tvGateway.setText(mNetworkConfig.lanConfig.Gateway + "");
            } else if (mCommonDevice.getNetworkType() == 1) {
                mViewBinding.tvIpConfigMode.setText(mNetworkConfig.wifiConfig.DHCP.equals("0") ? DHCP_NO_AUTO : DHCP_AUTO);
                mViewBinding.tvIpAddress.setText(mNetworkConfig.wifiConfig.IPAddress + "");
                mViewBinding.tvMask.setText(mNetworkConfig.wifiConfig.Netmask + "");
                mViewBinding.tvGateway.setText(mNetworkConfig.wifiConfig.Gateway + "");
            }
            // DNS and MTU come from `lanConfig` for every network type, matching how the DNS
            // editors and `saveData` write them.
            mViewBinding.tvDns1.setText(mNetworkConfig.lanConfig.DNS1 + "");
            mViewBinding.tvDns2.setText(mNetworkConfig.lanConfig.DNS2 + "");
            // Pre-fills the MTU field from the config. A later 1120 reply handled in `Event`
            // overwrites it with the value read through `mCtrl`.
            String mtu = mNetworkConfig.lanConfig.MTU;
            mViewBinding.etMtuValue.setText(mtu + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds `mCtrl` and queues the one-time MTU read. Must run before any OK press, since both
     * save paths call `mCtrl`.
     */
    public void loadMtuValue() {
        if (!isLanDev) {
            // Looks the device up by iotId in `LanDeviceManager` and uses its `lanUserHandle` for
            // the control channel.
            DeviceManager.Device device = LanDeviceManager.getInstance().findDevice(mCommonDevice.getIotId());
            // Every callback here is empty; MTU results come back through EventBus to `Event`
            // instead of this listener.
            mCtrl = new LanSettingCtrl(device.lanUserHandle, new SettingChangeListener() {
                @Override
                public void OnFormatResult(boolean result) {

                }

                @Override
                public void OnRebootResult(boolean result) {

                }

                @Override
                public void OnRestoreResult(boolean result) {

                }

                @Override
                public void OnSetAlarmLinkageResult(boolean result) {

                }

                @Override
                public void OnSetMotionSensitivityResult(boolean result) {

                }

                @Override
                public void OnSetPDSensitivityResult(boolean result) {

                }

                @Override
                public void OnSetRecordModeResult(boolean result) {

                }

                @Override
                public void OnSetStreamQualityResult(boolean result) {

                }

                @Override
                public void OnSetVideoCaptureResult(boolean result) {

                }

                @Override
                public void OnSetWifiConfigResult(boolean result) {

                }

                @Override
                public void OnSettingInitResult(boolean result) {

                }

                @Override
                public void OnSyncTimeResult(boolean result) {

                }
            });
        } else {
            // Other branch builds the controller from the iotId, with -1 and two empty strings for
            // the remaining arguments.
            mCtrl = new LanSettingCtrl(mCommonDevice.getIotId(),
                    -1, "",
                    "");
        }
        // A delay of 0 still defers `mRun` until after the current message, so `initData` finishes
        // first.
        mHandle.postDelayed(mRun, 0);
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());

        // Every row editor returns early while `isPause` is true, so none can edit a config that
        // has not been read.
        mViewBinding.llIpConfigMode.setOnClickListener(v -> {
            if (isPause) {
                return;
            }
            ArrayList<String> info = new ArrayList<>();
            info.add(DHCP_NO_AUTO);
            info.add(DHCP_AUTO);
            // Menu order sets the stored value. Index 0 (`DHCP_NO_AUTO`) becomes "0" and index 1
            // (`DHCP_AUTO`) becomes "1", which is the same mapping `refreshUi` uses when reading.
            BottomMenu.show(NetSetActivity.this, info, (text, index) -> {
                mViewBinding.tvIpConfigMode.setText(text + "");
                if (networkConfig != null) {
                    if (mCommonDevice.getNetworkType() == 0) {
                        // Picking automatic mode writes "1" into the in-memory config, so the
                        // static-field editors below lock immediately, before anything is saved.
                        networkConfig.lanConfig.DHCP = index + "";
                    } else if (mCommonDevice.getNetworkType() == 1) {
                        networkConfig.wifiConfig.DHCP = index + "";
                    }
                }
            });
        });

        mViewBinding.llIpAddress.setOnClickListener(v -> {
            if (isPause) {
                return;
            }
            // When DHCP is "1" (automatic) for the current network type, static fields are not
            // editable.
            if (mCommonDevice.getNetworkType() == 0
                    && networkConfig != null
                    && networkConfig.lanConfig.DHCP.equals("1")) {
                return;
            } else if (mCommonDevice.getNetworkType() == 1
                    && networkConfig != null
                    && networkConfig.wifiConfig.DHCP.equals("1")) {
                return;
            }

            // Pre-filled with the current value from the section chosen by network type; other
            // types get an empty field.
            InputDialog dialog = InputDialog.show(NetSetActivity.this, getString(R.string.ip_addr_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                if (mCommonDevice.getNetworkType() == 0) {
                    dialog.setInputText(networkConfig.lanConfig.IPAddress);
                } else if (mCommonDevice.getNetworkType() == 1) {
                    dialog.setInputText(networkConfig.wifiConfig.IPAddress);
                }
            }
            // Empty input and input rejected by `VerifierUtil.isIPAddr` only raise a toast. The
            // view and the config change together, and only for accepted input.
            dialog.setOnOkButtonClickListener((baseDialog, button, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvIpAddress.setText(inputStr + "");
                        if (networkConfig != null) {
                            if (mCommonDevice.getNetworkType() == 0) {
                                networkConfig.lanConfig.IPAddress = inputStr + "";
                            } else if (mCommonDevice.getNetworkType() == 1) {
                                networkConfig.wifiConfig.IPAddress = inputStr + "";
                            }
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Same flow as the address editor: locked while `isPause` or automatic mode is set, and
        // the mask is validated with the same address check.
        mViewBinding.llMask.setOnClickListener(v -> {
            if (isPause) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0
                    && networkConfig != null
                    && networkConfig.lanConfig.DHCP.equals("1")) {
                return;
            } else if (mCommonDevice.getNetworkType() == 1
                    && networkConfig != null
                    && networkConfig.wifiConfig.DHCP.equals("1")) {
                return;
            }

            InputDialog dialog = InputDialog.show(NetSetActivity.this, getString(R.string.net_mask_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                if (mCommonDevice.getNetworkType() == 0) {
                    dialog.setInputText(networkConfig.lanConfig.Netmask);
                } else if (mCommonDevice.getNetworkType() == 1) {
                    dialog.setInputText(networkConfig.wifiConfig.Netmask);
                }
            }
            dialog.setOnOkButtonClickListener((baseDialog, button, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvMask.setText(inputStr + "");
                        if (networkConfig != null) {
                            if (mCommonDevice.getNetworkType() == 0) {
                                networkConfig.lanConfig.Netmask = inputStr + "";
                            } else if (mCommonDevice.getNetworkType() == 1) {
                                networkConfig.wifiConfig.Netmask = inputStr + "";
                            }
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Gateway editor following the same lock, pre-fill and validation rules as the address and
        // mask rows.
        mViewBinding.llGateway.setOnClickListener(v -> {
            if (isPause) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0
                    && networkConfig != null
                    && networkConfig.lanConfig.DHCP.equals("1")) {
                return;
            } else if (mCommonDevice.getNetworkType() == 1
                    && networkConfig != null
                    && networkConfig.wifiConfig.DHCP.equals("1")) {
                return;
            }

            InputDialog inputDialog = InputDialog.show(NetSetActivity.this, getString(R.string.gateway_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                if (mCommonDevice.getNetworkType() == 0) {
                    inputDialog.setInputText(networkConfig.lanConfig.Gateway);
                } else if (mCommonDevice.getNetworkType() == 1) {
                    inputDialog.setInputText(networkConfig.wifiConfig.Gateway);
                }
            }
            inputDialog.setOnOkButtonClickListener((baseDialog, button, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvGateway.setText(inputStr + "");
                        if (networkConfig != null) {
                            if (mCommonDevice.getNetworkType() == 0) {
                                networkConfig.lanConfig.Gateway = inputStr + "";
                            } else if (mCommonDevice.getNetworkType() == 1) {
                                networkConfig.wifiConfig.Gateway = inputStr + "";
                            }
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Lock check looks at the active section's DHCP flag, but the value is read from and
        // written to `lanConfig` for every network type.
        mViewBinding.llDns1.setOnClickListener(v -> {
            if (isPause) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0
                    && networkConfig != null
                    && networkConfig.lanConfig.DHCP.equals("1")) {
                return;
            } else if (mCommonDevice.getNetworkType() == 1
                    && networkConfig != null
                    && networkConfig.wifiConfig.DHCP.equals("1")) {
                return;
            }

            InputDialog inputDialog = InputDialog.show(NetSetActivity.this, getString(R.string.dns1_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                // Always pre-fills from `lanConfig`, consistent with how `refreshUi` displays
                // DNS1.
                inputDialog.setInputText(networkConfig.lanConfig.DNS1);
            }
            inputDialog.setOnOkButtonClickListener((baseDialog, button, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvDns1.setText(inputStr + "");
                        if (networkConfig != null) {
                            networkConfig.lanConfig.DNS1 = inputStr + "";
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Second DNS server: same rules as DNS1, stored in `lanConfig.DNS2`.
        mViewBinding.llDns2.setOnClickListener(v -> {
            if (isPause) {
                return;
            }
            if (mCommonDevice.getNetworkType() == 0
                    && networkConfig != null
                    && networkConfig.lanConfig.DHCP.equals("1")) {
                return;
            } else if (mCommonDevice.getNetworkType() == 1
                    && networkConfig != null
                    && networkConfig.wifiConfig.DHCP.equals("1")) {
                return;
            }

            InputDialog inputDialog = InputDialog.show(NetSetActivity.this, getString(R.string.dns2_config_title), null, getString(R.string.ok), getString(R.string.cancel));
            if (networkConfig != null) {
                inputDialog.setInputText(networkConfig.lanConfig.DNS2);
            }
            inputDialog.setOnOkButtonClickListener((baseDialog, button, inputStr) -> {
                if (TextUtils.isEmpty(inputStr)) {
                    ToastUtil.showShort(getString(R.string.input_cant_empty));
                } else {
                    if (VerifierUtil.isIPAddr(inputStr)) {
                        mViewBinding.tvDns2.setText(inputStr + "");
                        if (networkConfig != null) {
                            networkConfig.lanConfig.DNS2 = inputStr + "";
                        }
                    } else {
                        ToastUtil.showShort(getString(R.string.input_content_error));
                    }
                }
                return false;
            });
        });

        // Only save entry point; which path it takes depends on `isPause` at the time of the
        // press.
        mViewBinding.btnOk.setOnClickListener(v -> {
            saveData();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops `Event` from touching views of a destroyed screen.
        EventBus.getDefault().unregister(this);

        // Cancels the delayed post-save step. The `checkDeviceState` handler and `mHandle` are
        // separate and not cleared here.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Delivered on the main thread, so the MTU view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // Other message types are ignored. A body of the wrong class throws a
        // `ClassCastException`, which the catch below absorbs.
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult _msg_body =
                        (EventMsg.LanSettingExchangeResult) msg._msg_body;
                switch (_msg_body.cmd) {
                    //获取Mtu
                    case 1120:
                        // Assigned before the empty check, so even an empty reply makes
                        // `m_mtu_set` non-null.
                        m_mtu_set = new NetSDK_Set_Mtu();
                        m_mtu_set = (NetSDK_Set_Mtu) NetSDK_Set_Mtu.fromXML(_msg_body.response);
                        // Empty MTU text is treated as a read timeout; the field keeps whatever
                        // `refreshUi` put there.
                        if (TextUtils.isEmpty(m_mtu_set.MtuValue)) {
                            Toast.makeText(NetSetActivity.this,
                                    getString(R.string.tip_get_config_timeout),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Overrides the value from `refreshUi` if the config read finished first.
                        mViewBinding.etMtuValue.setText(String.valueOf(m_mtu_set.MtuValue));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * While isPause is true (no config read yet), only the MTU is sent, through mCtrl with command
     * 1121, and the network config is left untouched. Otherwise the MTU goes first, then the whole config is
     * sent with command 320. A valid MTU is required either way, so the field stays in sync with
     * what the device was last given.
     */
    private void saveData() {
        // Config-less path: reachable when the config read failed or has not finished yet.
        if (isPause) {
            int value;
            try {
                // Empty or non-numeric text becomes -1 and so fails the range check. For example,
                // "1450" passes, while "" and "1501" are rejected.
                value = Integer.parseInt(mViewBinding.etMtuValue.getText().toString());
            } catch (NumberFormatException e) {
                value = -1;
            }
            // Accepted range is 1400 to 1500 inclusive, checked the same way on both paths.
            if (value < 1400 || value > 1500) {
                Toast.makeText(NetSetActivity.this, getString(R.string.tip_out_of_range), Toast.LENGTH_SHORT).show();
                return;
            }
            // Toast appears as soon as the command is handed to `mCtrl`; no reply is awaited on
            // this path.
            Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
            mCtrl.P2PSystemControl(1121, new NetSDK_Set_Mtu(value).toXmlString());
            return;
        }

        // Guards the case where `isPause` is false but no config was stored.
        if (networkConfig == null) {
            ToastUtil.showShort(getString(R.string.setting_time_out));
            return;
        }

        int value;
        try {
            value = Integer.parseInt(mViewBinding.etMtuValue.getText().toString());
        } catch (NumberFormatException e) {
            value = -1;
        }
        if (value < 1400 || value > 1500) {
            Toast.makeText(NetSetActivity.this, getString(R.string.tip_out_of_range), Toast.LENGTH_SHORT).show();
            return;
        }

        // MTU is sent through `mCtrl` before the config, and not rolled back if the config write
        // later fails.
        mCtrl.P2PSystemControl(1121, new NetSDK_Set_Mtu(value).toXmlString());
        // Copies the validated MTU into the config so the serialized XML carries the same value.
        networkConfig.lanConfig.MTU = value + "";
        // Whole config is serialized, including edits to both sections and any fields this screen
        // never shows.
        String reqXml = networkConfig.toXMLString();
        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE"
                , PrivateProtocolUtil.Define.CMD_SET_NETWORK_CONFIG_BASE
                , reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);

        // Spinner stays up until the delayed step below hides it, about three seconds after the
        // reply.
        mViewBinding.waitSpinView.show();
        PrivateProtocolUtil2.p2PSendXml(getApplicationContext()
                , ""
                , panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_SET_NETWORK_CONFIG_BASE
                , (success, data) -> {
                    // Drops an earlier pending step, so repeated saves leave only the latest
                    // reply's handler queued.
                    uiHandler.removeCallbacksAndMessages(null);
                    uiHandler.postDelayed(() -> {

                        // Network restart runs only after a successful set; on failure the spinner
                        // is just hidden and the screen stays open.
                        if (success) {
                            LogUtils.dTag(TAG, "----------》Thread:" + Thread.currentThread().getName());
                            restartDeviceNetwork();
                        }
                        mViewBinding.waitSpinView.hide();
                    }, 3000);
                });
    }

    /**
     * Sends command 1027 as a system-control message with an empty body. On success it shows a
     * toast, opens `HomeActivity` and finishes this screen; on failure nothing happens.
     */
    private void restartDeviceNetwork() {
        String reqXml = "";
        LogUtils.dTag(TAG, "reqXml:" + reqXml);

        // Uses the same channel number and message builder as the config get and set, differing
        // only in message type and command.
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONTROL_MESSAGE"
                , 1027
                , reqXml);

        LogUtils.dTag(TAG, "messages:" + messages);

        PrivateProtocolUtil2.p2PSendXml(getApplicationContext()
                , ""
                , panelDevice, messages.getBytes(), 1027
                , (success, data) -> {
                    if (success) {
                        Toast.makeText(this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                        //跳转到列表
                        startActivity(new Intent(this, HomeActivity.class));
                        // Finishing after starting `HomeActivity` removes this screen from the
                        // back stack, so Back does not return to the just-applied settings.
                        finish();
                    }
                });
    }
}
