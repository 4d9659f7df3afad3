/*
 * Shows a one-item list whose entry opens NetWorkSpeedActivity and passes it the name of the Wi-Fi
 * network the phone is connected to.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quarotec.androidp2pclientwithlt.Tools.NetWorkSpeedActivity;

/** The tools: the Wi-Fi signal test, for the Wi-Fi the phone is on. */
public class ToolsListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        // A single string, so position is always 0 and the click handler does not check it.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{getString(R.string.wifi_detetion)}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            Intent intent = new Intent(this, NetWorkSpeedActivity.class);
            // getSSID returns a readable name wrapped in double quotes; every quote is stripped,
            // so "Home" becomes Home.
            intent.putExtra("wifiName", wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
            startActivity(intent);
        });
        setContentView(listView);
    }
}
