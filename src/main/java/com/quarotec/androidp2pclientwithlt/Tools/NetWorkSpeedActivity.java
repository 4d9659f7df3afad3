/*
 * Lets the user check the signal strength of the current Wi-Fi connection. onCreate inflates the
 * layout, binds the views, reads the "wifiName" extra into mSsid and wires up the detection and
 * back buttons. A tap on the detection button runs checkWifiState. That method reads the RSSI,
 * shows it with a strength label (plus a warning for weak signals) and stores it in PERCENT.
 * onClick then turns the needle image by that value unless PERCENT is 0.
 */
package com.quarotec.androidp2pclientwithlt.Tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

public class NetWorkSpeedActivity extends Activity implements View.OnClickListener {

    private String mSsid;
    private String mWifiPsw;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.btn_detetion)
    Button btn_detetion;
    @BindView(R.id.iv_index)
    ImageView iv_index;
    @BindView(R.id.tv_current_display)
    TextView tv_current_display;
    @BindView(R.id.tv_display_db)
    TextView tv_display_db;
    @BindView(R.id.tv_warn)
    TextView tv_warn;
    @BindView(R.id.tv_show_net_speed)
    TextView tv_show_net_speed;

    Typeface mIconfont;

    /**
     * Holds the last RSSI in dBm, so it is negative after a reading or 0 when Wi-Fi is not
     * connected. onClick treats 0 as nothing to show and takes the absolute value before rotating.
     */
    private static float PERCENT;

    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_speed);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        ButterKnife.bind(this);

        // The back button draws its text in the icon font loaded from assets, so the icon_back
        // string set in initView uses that font.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);

        ButterKnife.bind(this);

        getData();

        initView();
    }

    /**
     * Takes the SSID from the "wifiName" extra and calls finish() when there is no intent or the
     * name is null or empty.
     */
    private void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        String ssid = intent.getStringExtra("wifiName");
        if (TextUtils.isEmpty(ssid)) {
            finish();
        }
        mSsid = ssid;

    }

    private void initView() {
        btn_detetion.setOnClickListener(this);
        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(getString(R.string.wifi_detetion));
    }


    /**
     * Asks ConnectivityManager for the Wi-Fi NetworkInfo and reports whether it is connected.
     * checkWifiState uses this before reading the RSSI.
     */
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiInfo.isConnected();
    }

    public void checkWifiState() {
        if (isWifiConnect()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int rssi = wifiInfo.getRssi();
            tv_display_db.setText("(" + rssi + "db)");
            PERCENT = rssi;
            // RSSI bands in dBm: -50 < rssi < 0 is strongest, -70 < rssi <= -50 is strong, -80 <
            // rssi <= -70 is a little weak and -100 < rssi <= -80 is weak. Only the last two show
            // tv_warn. For example, -75 falls in the third band and the warning appears. A reading
            // of 0, or -100 and below, leaves the label and warning as they were.
            if (rssi > -50 && rssi < 0) {
                tv_current_display.setText(getString(R.string.detetion_current_strongest));
                tv_warn.setVisibility(View.GONE);
            } else if (rssi > -70 && rssi <= -50) {
                tv_current_display.setText(getString(R.string.detetion_current_strong));
                tv_warn.setVisibility(View.GONE);
            } else if (rssi > -80 && rssi <= -70) {
                tv_current_display.setText(getString(R.string.detetion_current_litte_weak));
                tv_warn.setVisibility(View.VISIBLE);
            } else if (rssi > -100 && rssi <= -80) {
                tv_current_display.setText(getString(R.string.detetion_current_weak));
                tv_warn.setVisibility(View.VISIBLE);
            }
        } else {
            // 0 tells onClick there is no reading, so it skips the rotation.
            PERCENT = 0;
            ToastUtils.showShort(getString(R.string.detetion_no_wifi));
        }
        // Restores the button that onClick disabled. This runs within the same click, so the
        // button is enabled again before onClick goes on.
        btn_detetion.setEnabled(true);
        btn_detetion.setText(getResources().getText(R.string.detetion_start));
    }

    /**
     * Maps a 0 to 100 value onto a 0 to 180 degree sweep of iv_index and clamps anything above 100
     * to a half turn. For example, RSSI -65 gives abs 65, and (int) 65 / 100f * 180 = 117 degrees.
     * The pivot sits at 74.8% of the image width and half its height. setFillAfter keeps the
     * needle at its end angle after the 1.5 s animation.
     */
    private void ivRotate(double PERCENT) {
        if (PERCENT > 100) {
            PERCENT = 100;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(0, ((int) PERCENT) / 100f * 180,
                Animation.RELATIVE_TO_SELF, 0.748F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setFillAfter(true);
        iv_index.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_detetion:
                btn_detetion.setEnabled(false);
                btn_detetion.setText(getResources().getText(R.string.detetion_testing));
                checkWifiState();
                // When not connected, return ends the click before any rotation.
                if (PERCENT == 0) {
                    return;
                }
                ivRotate(Math.abs(PERCENT));
                break;
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
