/*
 * Fills ten view fields of an EquipmentTransferActivity from a view tree, and sets them back to
 * null when unbind is called. The fields are the toolbar, two transfer buttons, a QR image, two
 * containers and an account input. Each lookup is required and checks the view's type, so a layout
 * without one of these ids, or with a different widget under it, fails at bind time. unbind
 * releases the same fields and may be called only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import deadline.statebutton.StateButton;

/**
 * Binds the views of EquipmentTransferActivity's layout into its fields, and clears them again on unbind.
 */
public class EquipmentTransferActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null afterwards, which is how a second
   * unbind is detected.
   */
  private EquipmentTransferActivity target;

  public EquipmentTransferActivity_ViewBinding(EquipmentTransferActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public EquipmentTransferActivity_ViewBinding(EquipmentTransferActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception thrown when the id is missing or the
    // view has another class.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.btn_next_transfer = Utils.findRequiredViewAsType(source, R.id.btn_next_transfer, "field 'btn_next_transfer'", StateButton.class);
    target.btn_start_transfer = Utils.findRequiredViewAsType(source, R.id.btn_start_transfer, "field 'btn_start_transfer'", StateButton.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.qr_code = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qr_code'", ResizableImageView.class);
    target.ll_start_transfer_remind = Utils.findRequiredViewAsType(source, R.id.ll_start_transfer_remind, "field 'll_start_transfer_remind'", LinearLayout.class);
    target.ll_start_transfer = Utils.findRequiredViewAsType(source, R.id.ll_start_transfer, "field 'll_start_transfer'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
  }

  @Override
  public void unbind() {
    EquipmentTransferActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding keeps no reference to the activity
    // after unbind.
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.btn_next_transfer = null;
    target.btn_start_transfer = null;
    target.toolbar_title = null;
    target.qr_code = null;
    target.ll_start_transfer_remind = null;
    target.ll_start_transfer = null;
    target.etAccount = null;
  }
}
