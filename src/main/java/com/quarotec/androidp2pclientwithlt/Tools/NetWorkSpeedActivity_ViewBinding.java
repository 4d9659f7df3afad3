/*
 * Connects NetWorkSpeedActivity's fields to the views of its layout through ButterKnife. The
 * constructor finds each of the ten views by id in a source view, checks its type and assigns it.
 * unbind nulls the same fields and drops the activity. The one-argument constructor uses the
 * window's decor view, so the layout must be set before it runs.
 */
package com.quarotec.androidp2pclientwithlt.Tools;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;

/**
 * Binds the views of NetWorkSpeedActivity's layout into its fields, and clears them again on unbind.
 */
public class NetWorkSpeedActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private NetWorkSpeedActivity target;

  public NetWorkSpeedActivity_ViewBinding(NetWorkSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetWorkSpeedActivity_ViewBinding(NetWorkSpeedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view has a different type,
    // naming the quoted field in the error.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.btn_detetion = Utils.findRequiredViewAsType(source, R.id.btn_detetion, "field 'btn_detetion'", Button.class);
    target.iv_index = Utils.findRequiredViewAsType(source, R.id.iv_index, "field 'iv_index'", ImageView.class);
    target.tv_current_display = Utils.findRequiredViewAsType(source, R.id.tv_current_display, "field 'tv_current_display'", TextView.class);
    target.tv_display_db = Utils.findRequiredViewAsType(source, R.id.tv_display_db, "field 'tv_display_db'", TextView.class);
    target.tv_warn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tv_warn'", TextView.class);
    target.tv_show_net_speed = Utils.findRequiredViewAsType(source, R.id.tv_show_net_speed, "field 'tv_show_net_speed'", TextView.class);
  }

  @Override
  public void unbind() {
    NetWorkSpeedActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must be
    // added to the other.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.btn_detetion = null;
    target.iv_index = null;
    target.tv_current_display = null;
    target.tv_display_db = null;
    target.tv_warn = null;
    target.tv_show_net_speed = null;
  }
}
