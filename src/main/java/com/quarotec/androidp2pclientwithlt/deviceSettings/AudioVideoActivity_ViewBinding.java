/*
 * Ties the views of AudioVideoActivity's layout to its fields and later clears them. The
 * one-argument constructor takes the window's decor view as the search root and hands off to the
 * two-argument one, which looks up each view by id and casts it to the field's type. unbind sets
 * the same fields back to null and may be called only once.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;

public class AudioVideoActivity_ViewBinding implements Unbinder {
  private AudioVideoActivity target;

  /**
   * The content view must already be set, because every lookup searches under the decor view.
   */
  public AudioVideoActivity_ViewBinding(AudioVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AudioVideoActivity_ViewBinding(AudioVideoActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or the view has a different class, and the quoted text
    // names the field in that error.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.wait_spin_view = Utils.findRequiredViewAsType(source, R.id.wait_spin_view, "field 'wait_spin_view'", LoadingSpinView.class);
    target.scroll_area = Utils.findRequiredViewAsType(source, R.id.scroll_area, "field 'scroll_area'", RelativeLayout.class);
    target.settings_group_content = Utils.findRequiredViewAsType(source, R.id.id_settings_group_content, "field 'settings_group_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AudioVideoActivity target = this.target;
    // Because target is cleared before the fields, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.wait_spin_view = null;
    target.scroll_area = null;
    target.settings_group_content = null;
  }
}
