/*
 * Fills DeviceSharingManageActivity1's fields with views from its layout: a toolbar, a room list
 * container, an empty-state block, a bottom button and a pull-to-refresh layout. It clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root for the
 * two-argument one. Every field bound there is reset to null in unbind, which may run only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

import deadline.statebutton.StateButton;

public class DeviceSharingManageActivity1_ViewBinding implements Unbinder {
  private DeviceSharingManageActivity1 target;

  /**
   * setContentView must have run already, because views are searched under the decor view.
   */
  public DeviceSharingManageActivity1_ViewBinding(DeviceSharingManageActivity1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSharingManageActivity1_ViewBinding(DeviceSharingManageActivity1 target,
      View source) {
    this.target = target;

    // This screen's toolbar is found under id_toolbar_normal3, not under id_toolbar_normal as in
    // the other settings bindings.
    target.toolbar_normal3 = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal3, "field 'toolbar_normal3'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.rooms_list_container = Utils.findRequiredViewAsType(source, R.id.id_rooms_list_container, "field 'rooms_list_container'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.empty_tip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'empty_tip'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    // The views in the layout must have exactly these classes (ResizableImageView, StateButton,
    // SwipeRefreshLayout), or the lookup fails and names the field.
    target.empty_pic = Utils.findRequiredViewAsType(source, R.id.empty_pic, "field 'empty_pic'", ResizableImageView.class);
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", StateButton.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceSharingManageActivity1 target = this.target;
    // A null target means unbind has already run, and throwing here keeps it to a single call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal3 = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.rooms_list_container = null;
    target.empty_view = null;
    target.empty_tip = null;
    target.wait_spin_view = null;
    target.empty_pic = null;
    target.btn_bottom = null;
    target.ptr_layout = null;
  }
}
