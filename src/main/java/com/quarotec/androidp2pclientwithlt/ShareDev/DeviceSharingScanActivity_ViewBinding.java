/*
 * Connects DeviceSharingScanActivity's fields to the views of its layout through ButterKnife. The
 * constructor finds each view by id in a source view and assigns it with a checked type. unbind
 * nulls the same seven fields and drops the activity. The one-argument constructor takes the
 * window's decor view, so it must run after the activity's layout is set.
 */
package com.quarotec.androidp2pclientwithlt.ShareDev;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

/**
 * Binds the views of DeviceSharingScanActivity's layout into its fields, and clears them again on unbind.
 */
public class DeviceSharingScanActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private DeviceSharingScanActivity target;

  public DeviceSharingScanActivity_ViewBinding(DeviceSharingScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSharingScanActivity_ViewBinding(DeviceSharingScanActivity target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes the lookup throw, naming the field given in
    // the text.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ResizableImageView.class);
    target.tvShareConfirm = Utils.findRequiredViewAsType(source, R.id.tvShareConfirm, "field 'tvShareConfirm'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", EditText.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceSharingScanActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old views be collected while the activity object still
    // exists.
    target.toolbar_title = null;
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.qrCode = null;
    target.tvShareConfirm = null;
    target.etAccount = null;
    target.main_toolbar_iv_right = null;
  }
}
