/*
 * Shows and edits a device's RTMP push settings over P2P. onCreate builds the form, starts a
 * 6-second timeout and asks LanSettingCtrl for the stream config. The reply comes back as an
 * EventBus event on the main thread, where Event parses the XML into mConfig and fills the form.
 * Pressing OK checks the required fields, copies the form into mConfig and sends it with the set
 * command; the set reply shows a toast and closes the screen. The load and the save share the
 * timeoutChecker field: each new phase stops or replaces it, and every reply stops it.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.DialogTimeoutChecker;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_MediaStreamConfig;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RtmpSettingActivity extends SettingBaseActivity implements View.OnClickListener {
	public static final String TAG = "RtmpSettingActivity";

	/**
	 * Intent extra key for the device uid, read once in onCreate and handed to LanSettingCtrl;
	 * callers must put the uid under this key.
	 */
	static
	public final String ARG_UID = "ARG_UID";

	/**
	 * Created once in onCreate for this uid; both the get and the set request go through it.
	 */
	public LanSettingCtrl mCtrl;
	Typeface mIconfont;

	public String uid;

	@BindView(R.id.main_toolbar_iv_left)
	Button main_toolbar_iv_left;
	@BindView(R.id.main_toolbar_iv_right)
	Button main_toolbar_iv_right;
	@BindView(R.id.toolbar_title)
	TextView toolbar_title;
	@BindView(R.id.wait_spin_view)
	LoadingSpinView wait_spin_view;

	@BindView(R.id.sb_enable)
	SwitchButton sb_enable;
	@BindView(R.id.le_proto_type)
	SjLineEdit le_proto_type;
	@BindView(R.id.le_stream_type)
	SjLineEdit le_stream_type;
	@BindView(R.id.le_server)
	SjLineEdit le_server;
	@BindView(R.id.le_server_port)
	SjLineEdit le_server_port;
	@BindView(R.id.le_app_name)
	SjLineEdit le_app_name;
	@BindView(R.id.le_stream_id)
	SjLineEdit le_stream_id;
	@BindView(R.id.btn_ok)
	StateButton btn_ok;
	@BindView(R.id.id_input_group)
	LinearLayout input_group;

	/**
	 * Holds the checker of the current phase: the load checker first, then one new checker per
	 * save press; stopped on every reply and in onDestroy.
	 */
	DialogTimeoutChecker   timeoutChecker = null;

	/**
	 * Stays null until a get reply parses, and is reset to null if parsing fails. A save changes
	 * this object in place and sends it whole, so fields the form does not show keep the values
	 * the device sent.
	 */
	NetSDK_MediaStreamConfig mConfig = null;

	/**
	 * Protocol index, from the loaded config or picked in the protocol bottom menu, in list order:
	 * 0 is standard, 1 is compatible.
	 */
	private int mProtoIndex = 0;
	/**
	 * Stream index, from the loaded config or picked in the stream bottom menu, in list order: 0
	 * is main stream, 1 is sub stream.
	 */
	private int mStreamType = 0;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rtmp_setting);
		// Registered before the request below is sent, so the reply event has a subscriber;
		// onDestroy unregisters it.
		EventBus.getDefault().register(this);
		StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
		StatusBarUtil.setLightMode(this);
		// Must run after setContentView so the bound views exist, and before any of them is used
		// below.
		ButterKnife.bind(this);
		mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
		main_toolbar_iv_left.setTypeface(mIconfont);
		main_toolbar_iv_right.setTypeface(mIconfont);
		main_toolbar_iv_left.setText(R.string.icon_back);
		toolbar_title.setText(R.string.rtmp_settings);
		main_toolbar_iv_left.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		uid = getIntent().getStringExtra(ARG_UID);

		// The protocol field is read-only; tapping it opens a two-item bottom menu, and the picked
		// position goes to mProtoIndex.
		le_proto_type.initTextInput(R.string.proto_type)
				.setContentEditable(false)
				.getInputEdit().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<>();
				list.add(getString(R.string.proto_standard));
				list.add(getString(R.string.proto_compatible));
				TipDialogs.BottomMenu.show(RtmpSettingActivity.this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
					@Override
					public void onClick(String text, int index) {
						mProtoIndex = index;
						le_proto_type.setContent(text);
					}
				}, true, getString(R.string.cancel)).setTitle(getString(R.string.proto_type));
			}
		});
		le_proto_type.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);;

		le_stream_type.initTextInput(R.string.stream_type)
				.setContentEditable(false)
				.getInputEdit().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<>();
				list.add(getString(R.string.main_stream_settings));
				list.add(getString(R.string.sub_stream_settings));
				TipDialogs.BottomMenu.show(RtmpSettingActivity.this, list, new TipDialogs.BottomMenu.OnMenuItemClickListener() {
					@Override
					public void onClick(String text, int index) {
						mStreamType = index;
						le_stream_type.setContent(text);
					}
				}, true, getString(R.string.cancel)).setTitle(getString(R.string.stream_type));
			}
		});
		le_stream_type.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);;

		le_server.initTextInput(R.string.server_ip);
		le_server.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);;
		le_server_port.initTextInput(R.string.server_port);
		le_server_port.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);;
		le_app_name.initTextInput(R.string.rtmp_app_name);
		le_app_name.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);;
		le_stream_id.initTextInput(R.string.rtmp_streamid);
		le_stream_id.getLeftTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);;

		// Load timeout: if no reply arrives within 6000 ms, the spinner is hidden and an error
		// dialog is shown that closes the screen when dismissed.
		timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
			@Override
			public void onTimeOut(Object tag) {
				wait_spin_view.hide();
				btn_ok.setText(R.string.save);
				TipDialogs.showNormalInfoDialog(RtmpSettingActivity.this, getString(R.string.error), getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
			}
		});
		timeoutChecker.start(6000L);

		// The button shows a waiting text until the reply; a press meanwhile does nothing, because
		// mConfig is still null.
		wait_spin_view.show();
		btn_ok.setText(R.string.tip_waitting);

		mCtrl = new LanSettingCtrl(uid, -1, "", "");
		// Answered through Event with cmd CMD_GET_STREAM.
		mCtrl.P2PGetDevConfig(LanSettingCtrl.CMD_GET_STREAM, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Any exception from stopping the checker is caught and printed, so it cannot escape
		// onDestroy.
		try {
			timeoutChecker.stop();
			timeoutChecker = null;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.main_toolbar_iv_left:{
				finish();
				break;
			}
			case R.id.btn_ok:{
				// Nothing is sent before a 600 reply has been parsed into mConfig.
				if (mConfig == null)
					return;
				// Required fields are checked only while RTMP is on: the first empty one shakes
				// and the save stops before anything is sent. While off, empty fields are sent as
				// they are.
				if(sb_enable.isChecked()) {
					if (le_server.getInputString().length() == 0) {
						le_server.shake();
						return;
					}
					if (le_server_port.getInputString().length() == 0) {
						le_server_port.shake();
						return;
					}
					if (le_app_name.getInputString().length() == 0) {
						le_app_name.shake();
						return;
					}
					if (le_stream_id.getInputString().length() == 0) {
						le_stream_id.shake();
						return;
					}
				}
				// This checker replaces the load checker (or the one of an earlier save, stopped
				// first). On timeout it only dismisses the dialog, so the screen stays open and the
				// user can retry.
				timeoutChecker.stop();
				timeoutChecker = DialogTimeoutChecker.createChecker(this, wait_spin_view, new DialogTimeoutChecker.OnTimeOutListener() {
					@Override
					public void onTimeOut(Object tag) {
						wait_spin_view.hide();
						btn_ok.setText(R.string.save);
						TipDialogs.showNormalInfoDialog(RtmpSettingActivity.this, getString(R.string.error), getString(R.string.setting_change_fail), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
					}
				});
				timeoutChecker.start(6000L);

				wait_spin_view.show();
				btn_ok.setText(R.string.tip_waitting);

				mConfig.addHead(false);
				// Index to wire value: 0 maps to "0", and any other index to "1"; for example,
				// picking the compatible protocol (index 1) sends rtmp_type "1".
				mConfig.rtmp_enable = sb_enable.isChecked() ? "1" : "0";
				mConfig.rtmp_type = mProtoIndex == 0 ? "0" : "1";
				mConfig.rtmp_streamno = mStreamType == 0 ? "0" : "1";
				mConfig.rtmp_server = le_server.getInputString();
				mConfig.rtmp_port = le_server_port.getInputString();
				mConfig.rtmp_appname = le_app_name.getInputString();
				mConfig.rtmp_streamid = le_stream_id.getInputString();

				Log.i(TAG, "send:" + CurrentCtrl.getInstance().getCurrentCtrl());

				// A success reply arrives in Event as CMD_SET_STREAM; without one, only the save
				// checker above ends the wait.
				mCtrl.P2PSetDevConfig(LanSettingCtrl.CMD_SET_STREAM, mConfig.toXMLString());

				break;
			}
			default:
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        // The same handler serves both replies and tells them apart by cmd; events of other types
        // are ignored.
        if (msg._msg_type == EventMsg.LAN_SETTING_EXCHANGE_RESULT) {
			EventMsg.LanSettingExchangeResult content = (EventMsg.LanSettingExchangeResult)msg._msg_body;
			if(content.cmd == LanSettingCtrl.CMD_GET_STREAM) {
				// Stopped first so the load timeout cannot show its dialog after the reply has
				// arrived.
				timeoutChecker.stop();
				wait_spin_view.hide();
				btn_ok.setText(R.string.ok);

				try {
					mConfig = (NetSDK_MediaStreamConfig)NetSDK_MediaStreamConfig.fromXML(content.response);
					// Any value other than "0" counts as on. A null field throws here and is
					// handled by the catch below.
					sb_enable.setChecked(!mConfig.rtmp_enable.equals("0"));
					input_group.setVisibility(sb_enable.isChecked() ? View.VISIBLE : View.GONE);
					// Attached after the initial setChecked, so the loaded state sets visibility
					// through the line above; later toggles show or hide the inputs.
					sb_enable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(SwitchButton view, boolean isChecked) {
							Log.d(TAG, "onCheckedChanged:" + isChecked);
							final int visibility = isChecked ? View.VISIBLE : View.GONE;
							if(input_group.getVisibility() != visibility)
								input_group.setVisibility(visibility);
						}
					});

					// The indexes follow the loaded config, so a save without opening the menus
					// keeps it.
					mProtoIndex = mConfig.rtmp_type.equals("0") ? 0 : 1;
					mStreamType = mConfig.rtmp_streamno.equals("0") ? 0 : 1;
					// Labels use the same rule as the indexes: "0" shows the standard protocol or
					// the main stream, and any other value shows the compatible protocol or the
					// sub stream.
					le_proto_type.setContent(mConfig.rtmp_type.equals("0") ? getString(R.string.proto_standard) : getString(R.string.proto_compatible));
					le_stream_type.setContent(mConfig.rtmp_streamno.equals("0") ? getString(R.string.main_stream_settings) : getString(R.string.sub_stream_settings));
					le_server.setContent(mConfig.rtmp_server);
					le_server_port.setContent(mConfig.rtmp_port);
					le_app_name.setContent(mConfig.rtmp_appname);
					le_stream_id.setContent(mConfig.rtmp_streamid);

				} catch (Exception e) {
					e.printStackTrace();
					// A reply missing a field leaves no config, so the dialog below shows and no
					// partly filled form can be saved.
					mConfig = null;
				}

				// A parse failure reuses the load-timeout text, and its dialog also closes the
				// screen.
				if(mConfig == null) {
					Log.e(TAG, "错误: parse xml fail!!");
					TipDialogs.showNormalInfoDialog(this, getString(R.string.error), getString(R.string.tip_get_config_timeout), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
				}
			}
			else if(content.cmd == LanSettingCtrl.CMD_SET_STREAM){
				// Any reply carrying the set command is shown as success; its response body is not
				// read.
				timeoutChecker.stop();
				wait_spin_view.hide();
				btn_ok.setText(R.string.ok);
				Toast.makeText(this, R.string.tip_set_success, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
