/*
 * addDevice and clear change the backing list and then refresh the ListView. getView fills the
 * platform's two-line row layout from the BLEDevice at that position.
 */
package com.quarotec.androidp2pclientwithlt.BleModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of found devices: name and address with the signal strength, one row per address.
 */
public class LVDevicesAdapter extends BaseAdapter {
    private Context context;
    /**
     * Keeps the order in which devices were first added; getItem and getView index into it.
     */
    private List<BLEDevice> list = new ArrayList<>();

    public LVDevicesAdapter(Context context) {
        this.context = context;
    }

    public void addDevice(BLEDevice bleDevice) {
        for (BLEDevice d : list) {
            // A device whose address is already listed is dropped and keeps its first RSSI; no
            // refresh happens then.
            if (d.getBluetoothDevice().getAddress().equals(bleDevice.getBluetoothDevice().getAddress())) return;
        }
        list.add(bleDevice);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different device after clear and a new
        // scan.
        return position;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when the ListView passes one back; only a null convertView inflates a
        // new row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BLEDevice d = list.get(position);
        // getName can return null; the address then takes its place on the first line.
        String name = d.getBluetoothDevice().getName();
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(name == null ? d.getBluetoothDevice().getAddress() : name);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(d.getBluetoothDevice().getAddress() + "  " + d.getRSSI() + "dBm");
        return convertView;
    }
}
