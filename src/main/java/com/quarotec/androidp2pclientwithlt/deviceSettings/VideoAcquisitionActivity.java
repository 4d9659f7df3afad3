/*
 * Shows the device's video capture switches for anti-flicker and night face mode, and keeps them
 * in step with the camera over the LAN setting channel. onCreate picks or installs the current
 * LanSettingCtrl, asks it for config 501 and shows the spinner. The reply arrives through EventBus
 * in Event, is parsed into m_video_config and is pushed to the switches by loadConfigToUI.
 * Toggling a switch edits one field of that config object and sends the capture XML back with
 * CMD_SET_MEDIA_VIDEO_CAPTURE. The set reply hides the spinner and hands the edited config to the
 * current controller, and the EventBus registration made in onCreate is undone in onDestroy.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.BaseActivity;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import ipc.android.sdk.com.NetSDK_Media_Video_Config;
import ipc.android.sdk.com.NetSDK_Ptz_Direction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoAcquisitionActivity extends BaseActivity implements View.OnClickListener, SettingsItem.OnRootClickListener {
    public static final String ARG_DEV_TYPE = "ARG_DEV_TYPE";
    public static final String ARG_PLAY_CHANNEL = "ARG_PLAY_CHANNEL";
    public static final String ARG_UID = "ARG_UID";
    private static final String TAG = "VideoAcquisitionActivity";
    private static final int VIDEO_ACQUISITION = 1;
    private static EventMsg.LanSettingExchangeResult result;

    private int mChannel;
    private int mType;

    Typeface mIconfont;

    /**
     * Last capture config parsed from a 501 reply, and null until that reply arrives. Both switch
     * listeners edit this one object in place before serialising it, so each set command is built
     * from the latest state of both fields.
     */
    NetSDK_Media_Video_Config m_video_config;
    private NetSDK_Ptz_Direction m_ptz_direction;
    private LanSettingCtrl mCtrl;
    private LanSettingCtrl mSettingCtrl;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.id_settings_group_content)
    LinearLayout settings_group_content;

    private SettingsItem siAcquisition;
    private SettingsItem siANightSeeFace;
    SettingsItem siPtzLevel;
    SettingsItem siPtzVert;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;




    private String mUid = "";
    Handler mHandle = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_acquisition);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        mIconfont = Typeface.createFromAsset(this.getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.video_acquisition));
        Intent intent = getIntent();
        mUid = intent.getStringExtra(ARG_UID);
        mCtrl = new LanSettingCtrl(mUid, -1, "", "");
        mType = intent.getIntExtra(ARG_DEV_TYPE, -1);
        mChannel = intent.getIntExtra(ARG_PLAY_CHANNEL, -1);
        // A device type in the intent means the screen was opened for a specific device, so a
        // fresh controller bound to that uid and channel becomes the current one. With no type
        // (-1) the screen relies on a controller already installed in CurrentCtrl. The 501 request
        // and every later set command then go through whichever controller is current.
        if (mType != -1) {
            mSettingCtrl = new LanSettingCtrl(mUid, mChannel, "", "");
            CurrentCtrl.getInstance().setCurrentCtrl(mSettingCtrl);
            mSettingCtrl.P2PGetDevConfig(501, null);
        } else {
            CurrentCtrl.getInstance().getCurrentCtrl().P2PGetDevConfig(501, null);
        }


        siAcquisition = new SettingsItem(this)
                .initMine(0, getString(R.string.resistance_to_flash), "", false, true)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setOnRootClickListener(this, -1);

        siANightSeeFace = new SettingsItem(this)
                .initMine(0, getString(R.string.night_see_face), "", false, true)
                .setRootPaddingTopBottom(12, 12)
                .showLeftIcon(false)
                .setLeftIconSize(28, 28)
                .setTextContentSize(15)
                .setOnRootClickListener(this, -1);


        // The anti-flicker row is built and wired either way but is only added in develop mode,
        // while the night face row is always added.
        if (GlobalData.developMode) {
            settings_group_content.addView(siAcquisition);
        }
        settings_group_content.addView(siANightSeeFace);

        // The spinner stays up until loadConfigToUI handles the 501 reply, or until a set reply
        // arrives.
        wait_spin_view.show();

        siAcquisition.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                // Before the 501 reply there is no config to send; the reply then sets the switch.
                if (m_video_config == null)
                    return;
                // The device field takes the string "1" for on and "0" for off. loadConfigToUI
                // reads it back with "1" meaning on and any other value meaning off.
                if(isChecked)
                    m_video_config.capture.ForctAntiflicker = "1";
                else
                    m_video_config.capture.ForctAntiflicker = "0";
                m_video_config.addHead(false);
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, m_video_config.getCaptureXMLString());
                // Shown again while the set command is pending, and hidden by the
                // CMD_SET_MEDIA_VIDEO_CAPTURE branch in Event.
                wait_spin_view.show();
            }
        });
        siANightSeeFace.getSwitchButton().setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (m_video_config == null)
                    return;
                if(isChecked)
                    m_video_config.capture.ispadvmode = "1";
                else
                    m_video_config.capture.ispadvmode = "0";
                m_video_config.addHead(false);
                CurrentCtrl.getInstance().getCurrentCtrl().P2PSetDevConfig(PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE, m_video_config.getCaptureXMLString());
                wait_spin_view.show();
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_toolbar_iv_left) {
            finish();
        }
    }

    /**
     * Runs on the main thread, so it may update views directly. Only LAN_SETTING_EXCHANGE_RESULT
     * events are handled and other message types are ignored. A cast or parse exception is printed
     * and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg event) {

        if (event._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
            try {
                EventMsg.LanSettingExchangeResult msgBody = (EventMsg.LanSettingExchangeResult) event._msg_body;
                Log.d(TAG, "Event:1111111111111111111111:" + msgBody.cmd);
                if (msgBody.cmd == 501) {
                    // Each 501 reply replaces m_video_config with a freshly parsed object rather
                    // than merging into the old one.
                    m_video_config = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(msgBody.response);
                    Log.d("VideoAcquisitionActivity", "Event:osd配置信息------------》" + msgBody.response);
                    loadConfigToUI();

                }
                else if (msgBody.cmd == PrivateProtocolUtil.Define.CMD_SET_MEDIA_VIDEO_CAPTURE) {
                    wait_spin_view.hide();
                    // Stores the config this screen just changed on the current controller, so the
                    // controller holds the values last sent.
                    CurrentCtrl.getInstance().getCurrentCtrl().m_video_config = m_video_config;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    void loadConfigToUI() {
        try {
            NetSDK_Media_Video_Config.Capture capture = m_video_config.capture;
            Log.d(TAG,"loadConfigToUI:m_video_config.capture：ispadvmode："+capture.ispadvmode);
            // A null or empty value in either field counts as a failed fetch, so a timeout toast
            // is shown and the switches keep their state. Example: ForctAntiflicker "1" with an
            // empty ispadvmode still returns here, even though only the night mode value is
            // missing.
            if (TextUtils.isEmpty(capture.ForctAntiflicker) || TextUtils.isEmpty(capture.ispadvmode)) {
                ToastUtils.showShort(R.string.tip_get_config_timeout);
                wait_spin_view.hide();
                return;
            }

            // Only the exact string "1" turns a switch on. "0", "2" or any other non-empty value
            // turns it off.
            if (capture.ForctAntiflicker.equals("1"))
                siAcquisition.setSwitchButton().setChecked(true);
            else
                siAcquisition.setSwitchButton().setChecked(false);


            if (capture.ispadvmode.equals("1"))
                siANightSeeFace.setSwitchButton().setChecked(true);
            else
                siANightSeeFace.setSwitchButton().setChecked(false);

            wait_spin_view.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering stops Event from being delivered to a destroyed activity. Removing the rows
     * detaches the SettingsItem views that were built in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        settings_group_content.removeAllViews();
    }

    @Override
    public void onRootClick(View v) {
        ((Integer) v.getTag()).intValue();
    }
}
