/*
 * The product-type choices, the Bluetooth device list and its search controls are all looked up
 * under one root, so they must share a layout. The constructor that takes only the activity gets
 * that root from the window's decor view, and unbind may run only once.
 */
package com.quarotec.androidp2pclientwithlt.BindDevice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Binds the views of ChooseProductTypeActivity's layout into its fields, and clears them again on unbind.
 */
public class ChooseProductTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell a first call from a repeat.
   */
  private ChooseProductTypeActivity target;

  public ChooseProductTypeActivity_ViewBinding(ChooseProductTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChooseProductTypeActivity_ViewBinding(ChooseProductTypeActivity target, View source) {
    this.target = target;

    // Only the toolbar's two buttons and its title are bound here, not the toolbar container
    // itself.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ll_camera_wifi = Utils.findRequiredViewAsType(source, R.id.ll_camera_wifi, "field 'll_camera_wifi'", LinearLayout.class);
    target.ll_camera_double_wifi = Utils.findRequiredViewAsType(source, R.id.ll_camera_double_wifi, "field 'll_camera_double_wifi'", LinearLayout.class);
    target.ll_camera_4G_wifi = Utils.findRequiredViewAsType(source, R.id.ll_camera_4G_wifi, "field 'll_camera_4G_wifi'", LinearLayout.class);
    target.ll_camera_cable = Utils.findRequiredViewAsType(source, R.id.ll_camera_cable, "field 'll_camera_cable'", LinearLayout.class);
    target.ll_ble_dev_list = Utils.findRequiredViewAsType(source, R.id.ll_ble_dev_list, "field 'll_ble_dev_list'", LinearLayout.class);
    target.ll_search_ble_dev = Utils.findRequiredViewAsType(source, R.id.ll_search_ble_dev, "field 'll_search_ble_dev'", LinearLayout.class);
    // The field lvDevices comes from the id lv_devices: the names differ, so a search for one will
    // not find the other.
    target.lvDevices = Utils.findRequiredViewAsType(source, R.id.lv_devices, "field 'lvDevices'", ListView.class);
    target.iv_search_ble = Utils.findRequiredViewAsType(source, R.id.iv_search_ble, "field 'iv_search_ble'", ImageView.class);
    target.llCheckBleEnable = Utils.findRequiredViewAsType(source, R.id.llCheckBleEnable, "field 'llCheckBleEnable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChooseProductTypeActivity target = this.target;
    // Setting target to null straight after this check makes every later unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twelve fields bound above is set to null here, so the activity keeps no views
    // after unbind.
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.ll_camera_wifi = null;
    target.ll_camera_double_wifi = null;
    target.ll_camera_4G_wifi = null;
    target.ll_camera_cable = null;
    target.ll_ble_dev_list = null;
    target.ll_search_ble_dev = null;
    target.lvDevices = null;
    target.iv_search_ble = null;
    target.llCheckBleEnable = null;
  }
}
