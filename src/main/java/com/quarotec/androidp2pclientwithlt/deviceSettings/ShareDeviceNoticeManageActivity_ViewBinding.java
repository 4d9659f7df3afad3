/*
 * Connects the view fields of ShareDeviceNoticeManageActivity to its layout through Butterknife.
 * The constructor looks up each field's view by id under a source view and casts it to the field's
 * type. Utils.findRequiredViewAsType fails if a view is missing or has the wrong type, naming the
 * field in its message. unbind clears the target reference and all ten fields, and a second call
 * throws IllegalStateException.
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

public class ShareDeviceNoticeManageActivity_ViewBinding implements Unbinder {
  private ShareDeviceNoticeManageActivity target;

  public ShareDeviceNoticeManageActivity_ViewBinding(ShareDeviceNoticeManageActivity target) {
    // Uses the window's decor view as the source so the whole activity layout is searched; the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDeviceNoticeManageActivity_ViewBinding(ShareDeviceNoticeManageActivity target,
      View source) {
    this.target = target;

    target.toolbar_normal3 = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal3, "field 'toolbar_normal3'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", SwipeRefreshLayout.class);
    target.rooms_list_container = Utils.findRequiredViewAsType(source, R.id.id_rooms_list_container, "field 'rooms_list_container'", LinearLayout.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", RelativeLayout.class);
    target.empty_tip = Utils.findRequiredViewAsType(source, R.id.empty_tip, "field 'empty_tip'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.empty_pic = Utils.findRequiredViewAsType(source, R.id.empty_pic, "field 'empty_pic'", ResizableImageView.class);
  }

  @Override
  public void unbind() {
    ShareDeviceNoticeManageActivity target = this.target;
    // The target reference is the only record of binding, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call is rejected even though the local copy is still
    // used below.
    this.target = null;

    target.toolbar_normal3 = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.ptr_layout = null;
    target.rooms_list_container = null;
    target.empty_view = null;
    target.empty_tip = null;
    target.wait_spin_view = null;
    target.empty_pic = null;
  }
}
