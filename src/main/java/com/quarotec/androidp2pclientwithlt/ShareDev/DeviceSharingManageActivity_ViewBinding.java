/*
 * Connects DeviceSharingManageActivity's fields to the views of its layout through ButterKnife.
 * The constructor finds each view by id in a source view, casts it to the field's type and assigns
 * it. unbind sets each of those fields back to null and drops the reference to the activity. The
 * one-argument constructor uses the window's decor view as the source, so the activity's layout
 * must already be set when it runs.
 */
package com.quarotec.androidp2pclientwithlt.ShareDev;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

/**
 * Binds the views of DeviceSharingManageActivity's layout into its fields, and clears them again on unbind.
 */
public class DeviceSharingManageActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private DeviceSharingManageActivity target;

  public DeviceSharingManageActivity_ViewBinding(DeviceSharingManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceSharingManageActivity_ViewBinding(DeviceSharingManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has a
    // different type, and the quoted text names the field in that error.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.tv_new_share = Utils.findRequiredViewAsType(source, R.id.tv_new_share, "field 'tv_new_share'", TextView.class);
    target.tv_share_people_num = Utils.findRequiredViewAsType(source, R.id.tv_share_people_num, "field 'tv_share_people_num'", TextView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", SwipeRefreshLayout.class);
    target.rooms_list_container = Utils.findRequiredViewAsType(source, R.id.id_rooms_list_container, "field 'rooms_list_container'", LinearLayout.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
  }

  @Override
  public void unbind() {
    DeviceSharingManageActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be freed while the activity object lives on.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.toolbar_title = null;
    target.main_toolbar_iv_right = null;
    target.tv_new_share = null;
    target.tv_share_people_num = null;
    target.ptr_layout = null;
    target.rooms_list_container = null;
    target.wait_spin_view = null;
  }
}
