/*
 * Shows one switch for the device's super power-saving mode and writes it through the video
 * capture config. initData opens a LanSettingCtrl for the serial id and channel from the intent
 * and requests config 501. Event parses the reply, sets the switch from VideoEncodeMode, and only
 * after a delay attaches the switch listener. Flipping the switch rewrites VideoEncodeMode and
 * sends the capture XML with CMD_SET_MEDIA_VIDEO_CAPTURE. The reply to that command shows a toast,
 * copies the config to the current controller and closes the screen.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.deviceSettings.CurrentCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PowerSetActivity extends SettingBaseActivity implements View.OnClickListener {
    private static final String TAG = PowerSetActivity.class.getSimpleName();
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.sbEnableSuperPower)
    SwitchButton sbEnableSuperPower;

    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    private LanSettingCtrl mSettingCtrl;

    /**
     * Null until a 501 reply has been parsed. The switch listener reads it, and a set reply copies
     * it to the current controller.
     */
    private NetSDK_Media_Video_Config mVideoCfg = null;

    private String uid; //序列号
    private int mChannel;

    public static final String ARG_SERIAL_ID = "ARG_SERIAL_ID";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    private Typeface mIconfont;


    /**
     * Entry point for callers that hold the channel as text. playChannel must be a decimal integer
     * such as "1", or Integer.parseInt throws NumberFormatException before the activity starts.
     */
    public static void startActivity(Context context, String serialID, String playChannel) {
        Intent intent = new Intent(context, PowerSetActivity.class);
        intent.putExtra(ARG_SERIAL_ID, serialID);
        // Stored as an int, as initData reads it.
        intent.putExtra(ARG_PLAY_CHANNEL, Integer.parseInt(playChannel));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_power_manager);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        initView();
        initData();

        main_toolbar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    private void initView() {
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        toolbar_title.setText(getResources().getString(R.string.battery_mode));

        main_toolbar_iv_left.setText(R.string.icon_back);

    }

    private void initData() {
        uid = getIntent().getStringExtra(ARG_SERIAL_ID);
        // A missing channel extra gives -1, which is passed to the controller unchanged.
        mChannel = getIntent().getIntExtra(ARG_PLAY_CHANNEL, -1);
        // Without a serial id no controller is created and no request is sent. The spinner is then
        // never shown, and the switch keeps its layout state with no listener attached.
        if (uid != null) {
            wait_spin_view.show();
            mSettingCtrl = new LanSettingCtrl(uid,mChannel, "", "");
            mSettingCtrl.P2PGetDevConfig(501, "");
        }
    }


    private void registerSwitchListener() {
        sbEnableSuperPower.setOnCheckedChangeListener((view, isChecked) -> {
            if (mVideoCfg == null) {
                Toast.makeText(this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                return;
            }
            mVideoCfg.addHead(false);
            // On maps to encode mode "3" and off maps to "0", matching loadConfigToUI, which
            // treats only 3 as on.
            mVideoCfg.capture.VideoEncodeMode = sbEnableSuperPower.isChecked() ? "3" : "0";
            wait_spin_view.show();
            // The command goes through this screen's own controller, but the set reply is stored
            // on the controller held by CurrentCtrl.
            mSettingCtrl.P2PSetDevConfig(PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, mVideoCfg.getCaptureXMLString());
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {
        if (event._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult msgBody = (EventMsg.LanSettingExchangeResult) event._msg_body;
                if (msgBody.cmd == 501) {
                    if (msgBody.response != null) {
                        NetSDK_Media_Video_Config config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(msgBody.response);
                        mVideoCfg = config;
                        if (mVideoCfg != null) {
                            loadConfigToUI(config);
                        }
                        // The listener is attached 800 ms after the switch was set from the
                        // config, so the setChecked call in loadConfigToUI does not send a set
                        // command back to the device. If parsing or loadConfigToUI throws, this
                        // step and the spinner hide below are skipped and the exception is only
                        // printed.
                        new Handler().postDelayed(()->{
                                registerSwitchListener();
                        }, 800l);
                    }
                    // The spinner is hidden even when the response is null, and in that case no
                    // listener is attached.
                    wait_spin_view.hide();
                } else if (msgBody.cmd == PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE) {
                    Toast.makeText(this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config=mVideoCfg;
                    wait_spin_view.hide();
                    // A confirmed set closes the screen, so the user goes back to the previous
                    // page instead of seeing the switch again.
                    finish();
                    Log.d(TAG, "CMD_SET_MEDIA_VIDEO_CAPTURE finish");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadConfigToUI(NetSDK_Media_Video_Config config) {
        if (config != null) {
            String videoEncodeMode = config.capture.VideoEncodeMode;
            if (!TextUtils.isEmpty(videoEncodeMode)) {
                // Example: "3" checks the switch and "0" or "1" unchecks it. A non-numeric string
                // throws NumberFormatException, which the catch in Event handles.
                int mode = Integer.parseInt(videoEncodeMode);
                sbEnableSuperPower.setChecked(mode == 3);
            }
        }
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no later reply reaches this destroyed activity
        // through EventBus.
        EventBus.getDefault().unregister(this);

    }
}
