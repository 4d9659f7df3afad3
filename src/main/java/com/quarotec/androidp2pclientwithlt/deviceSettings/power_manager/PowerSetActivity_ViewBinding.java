/*
 * Fills six fields of a PowerSetActivity, one of them a SwitchButton from com.suke.widget, by
 * looking each view up by id in a source view, and nulls them all on unbind.
 * findRequiredViewAsType fails when an id is absent or its view is of another type, and names the
 * field in its message.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings.power_manager;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.suke.widget.SwitchButton;

/**
 * Binds the views of PowerSetActivity's layout into its fields, and clears them again on unbind.
 */
public class PowerSetActivity_ViewBinding implements Unbinder {
  private PowerSetActivity target;

  public PowerSetActivity_ViewBinding(PowerSetActivity target) {
    // The decor view is the search root, so the activity must have set its content before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PowerSetActivity_ViewBinding(PowerSetActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    // The view behind sbEnableSuperPower must be that SwitchButton class or a subclass of it; a
    // stock Android switch would fail the type check.
    target.sbEnableSuperPower = Utils.findRequiredViewAsType(source, R.id.sbEnableSuperPower, "field 'sbEnableSuperPower'", SwitchButton.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  @Override
  public void unbind() {
    PowerSetActivity target = this.target;
    // Guards against a second unbind, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.sbEnableSuperPower = null;
    target.wait_spin_view = null;
  }
}
