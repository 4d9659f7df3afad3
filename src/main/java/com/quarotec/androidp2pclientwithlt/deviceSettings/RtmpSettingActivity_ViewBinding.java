/*
 * Fills thirteen view fields of an RtmpSettingActivity from a view tree, and sets them back to
 * null on unbind. The fields cover the toolbar, a loading spinner, an enable switch, six line
 * inputs, an OK button and the group that holds the inputs. Every lookup is required and checked
 * against the field's class, so a missing id or a different widget type fails during binding
 * rather than later. The binding holds the activity only until unbind, which can be called just
 * once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SjLineEdit;
import com.suke.widget.SwitchButton;
import deadline.statebutton.StateButton;

/**
 * Binds the views of RtmpSettingActivity's layout into its fields, and clears them again on unbind.
 */
public class RtmpSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the binding as already cleared.
   */
  private RtmpSettingActivity target;

  public RtmpSettingActivity_ViewBinding(RtmpSettingActivity target) {
    // Looks through the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public RtmpSettingActivity_ViewBinding(RtmpSettingActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception raised when the view cannot be bound.
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.sb_enable = Utils.findRequiredViewAsType(source, R.id.sb_enable, "field 'sb_enable'", SwitchButton.class);
    target.le_proto_type = Utils.findRequiredViewAsType(source, R.id.le_proto_type, "field 'le_proto_type'", SjLineEdit.class);
    target.le_stream_type = Utils.findRequiredViewAsType(source, R.id.le_stream_type, "field 'le_stream_type'", SjLineEdit.class);
    target.le_server = Utils.findRequiredViewAsType(source, R.id.le_server, "field 'le_server'", SjLineEdit.class);
    target.le_server_port = Utils.findRequiredViewAsType(source, R.id.le_server_port, "field 'le_server_port'", SjLineEdit.class);
    target.le_app_name = Utils.findRequiredViewAsType(source, R.id.le_app_name, "field 'le_app_name'", SjLineEdit.class);
    target.le_stream_id = Utils.findRequiredViewAsType(source, R.id.le_stream_id, "field 'le_stream_id'", SjLineEdit.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    // The layout id is id_input_group while the field is input_group; the binding pairs them
    // explicitly.
    target.input_group = Utils.findRequiredViewAsType(source, R.id.id_input_group, "field 'input_group'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RtmpSettingActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are cleared, so no reference to the activity remains after
    // unbind.
    this.target = null;

    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.wait_spin_view = null;
    target.sb_enable = null;
    target.le_proto_type = null;
    target.le_stream_type = null;
    target.le_server = null;
    target.le_server_port = null;
    target.le_app_name = null;
    target.le_stream_id = null;
    target.btn_ok = null;
    target.input_group = null;
  }
}
