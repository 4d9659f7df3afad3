/*
 * Tests the Wi-Fi signal check screen reached from the Tools list. wifi() sets Robolectric's
 * connectivity and Wi-Fi shadows to a network named HomeWifi, connected or not, with a given RSSI.
 * The main test opens the screen through the Tools list so the intent carries the Wi-Fi name, then
 * runs a check at -75 dBm. It reads the band text, the warning and the needle's rotation target,
 * then disconnects and expects a toast and no new animation. A screen started without a name
 * closes itself.
 */
package com.quarotec.androidp2pclientwithlt.Tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ToolsListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;

public class NetWorkSpeedActivityTest extends AppTestSupport {
    static void wifi(boolean connected, int rssi) {
        Application app = RuntimeEnvironment.getApplication();
        // Both the simple and the detailed state are set so that either NetworkInfo query reports
        // the same connection.
        NetworkInfo.State st = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, st));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setSSID("HomeWifi");
        // The RSSI and SSID reach the app only through this connection info.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void testsTheSignalShowsItsBandAndTurnsTheNeedleThenToastsWhenDisconnected() throws Exception {
        // Accepting the agreement lets the app finish its start-up before the Tools screen opens.
        GlobalData.isAgreementOk = true;
        idle(500);
        wifi(true, -75);
        // the Tools screen lists the test and passes the connected Wi-Fi's name
        ToolsListActivity tools = Robolectric.buildActivity(ToolsListActivity.class).setup().get();
        // The Tools screen's list is the first child of its content view, and item 0 is the signal
        // test.
        ListView list = (ListView) ((ViewGroup) tools.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent i = shadowOf(tools).getNextStartedActivity();
        assertEquals("HomeWifi", i.getStringExtra("wifiName"));
        NetWorkSpeedActivity a = Robolectric.buildActivity(NetWorkSpeedActivity.class, i).setup().get();
        a.findViewById(R.id.btn_detetion).performClick();
        assertEquals("(-75db)", ((TextView) a.findViewById(R.id.tv_display_db)).getText().toString());
        assertEquals(a.getString(R.string.detetion_current_litte_weak), ((TextView) a.findViewById(R.id.tv_current_display)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_warn).getVisibility());
        assertTrue(a.findViewById(R.id.btn_detetion).isEnabled());
        // RotateAnimation has no getter for its target angle, so the private mToDegrees field is
        // read by reflection. The expected value for -75 dBm is 135 degrees.
        Field to = RotateAnimation.class.getDeclaredField("mToDegrees");
        to.setAccessible(true);
        assertEquals(135f, to.getFloat(a.findViewById(R.id.iv_index).getAnimation()), 0.01f);

        // disconnected: a toast, and the needle does not replay the last reading
        a.findViewById(R.id.iv_index).clearAnimation();
        wifi(false, 0);
        a.findViewById(R.id.btn_detetion).performClick();
        idle(100);
        // the toast library shows its own view: the text sits in its message view
        assertEquals(a.getString(R.string.detetion_no_wifi),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        assertNull(a.findViewById(R.id.iv_index).getAnimation());
    }

    @Test
    public void noWifiNameClosesTheScreen() {
        // An intent without the wifiName extra makes the screen finish during setup.
        assertTrue(Robolectric.buildActivity(NetWorkSpeedActivity.class, new Intent()).setup().get().isFinishing());
    }
}
