/*
 * Looks up the toolbar, spinner, device-info and settings views of DeviceSettingsActivity by id
 * and stores them in its fields, then clears them again on unbind. Building it with only the
 * activity searches the window's decor view and passes that to the constructor that takes an
 * explicit root view. Every field set there is set back to null in unbind, which throws if called
 * a second time.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class DeviceSettingsActivity_ViewBinding implements Unbinder {
  private DeviceSettingsActivity target;

  /**
   * The search root is the decor view, so this must run after the activity's layout is set.
   */
  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSettingsActivity_ViewBinding(DeviceSettingsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing or the view is
    // not of the given class.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.ll_dev_info = Utils.findRequiredViewAsType(source, R.id.ll_dev_info, "field 'll_dev_info'", LinearLayout.class);
    target.settings_group_content = Utils.findRequiredViewAsType(source, R.id.id_settings_group_content, "field 'settings_group_content'", LinearLayout.class);
    target.tv_device_model = Utils.findRequiredViewAsType(source, R.id.tv_device_model, "field 'tv_device_model'", TextView.class);
    target.tv_device_gid = Utils.findRequiredViewAsType(source, R.id.tv_device_gid, "field 'tv_device_gid'", TextView.class);
    target.tv_serial_number = Utils.findRequiredViewAsType(source, R.id.tv_serial_number, "field 'tv_serial_number'", TextView.class);
    // Here scroll_area must be a ScrollView in the layout, while the audio/video screen's binding
    // expects a RelativeLayout under the same id.
    target.scroll_area = Utils.findRequiredViewAsType(source, R.id.scroll_area, "field 'scroll_area'", ScrollView.class);
  }

  @Override
  public void unbind() {
    DeviceSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is dropped first, a repeated unbind hits the check above.
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.wait_spin_view = null;
    target.ll_dev_info = null;
    target.settings_group_content = null;
    target.tv_device_model = null;
    target.tv_device_gid = null;
    target.tv_serial_number = null;
    target.scroll_area = null;
  }
}
