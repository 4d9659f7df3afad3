/*
 * Looks up each view of the about screen's layout by id and stores it in the matching
 * AboutActivity field, then clears those fields again on unbind. The one-argument constructor
 * searches the activity's whole decor view, and the two-argument form takes any root view. unbind
 * may run only once: a second call throws because target is already null.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.DraweeView;

import deadline.statebutton.StateButton;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null marks the binding as cleared.
   */
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view is the window's root, so every id in the content layout is found under it.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_app_name = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tv_app_name'", TextView.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logoImageView, "field 'logoImageView'", DraweeView.class);
    // btn_upgrade is bound as a TextView, so the layout view with this id must be a TextView or a
    // subclass of it, or binding fails.
    target.btn_upgrade = Utils.findRequiredViewAsType(source, R.id.btn_upgrade, "field 'btn_upgrade'", TextView.class);
    target.rl_contact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rl_contact'", RelativeLayout.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
    target.tv_user_announce = Utils.findRequiredViewAsType(source, R.id.tv_user_announce, "field 'tv_user_announce'", TextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    target.iv_upgrade = Utils.findRequiredViewAsType(source, R.id.iv_upgrade, "field 'iv_upgrade'", ImageView.class);
    target.tv_upgrade_info = Utils.findRequiredViewAsType(source, R.id.tv_upgrade_info, "field 'tv_upgrade_info'", TextView.class);
    target.ll_app_current_server = Utils.findRequiredViewAsType(source, R.id.ll_app_current_server, "field 'll_app_current_server'", LinearLayout.class);
    target.show_app_current_server = Utils.findRequiredViewAsType(source, R.id.show_app_current_server, "field 'show_app_current_server'", TextView.class);
    // The layout view with this id must be a StateButton from the statebutton library.
    target.btn_upgrade_pgy = Utils.findRequiredViewAsType(source, R.id.btn_upgrade_pgy, "field 'btn_upgrade_pgy'", StateButton.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call fail the check above.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so they can be released
    // once the layout is gone.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.tv_app_name = null;
    target.tv_app_version = null;
    target.logoImageView = null;
    target.btn_upgrade = null;
    target.rl_contact = null;
    target.tv_contact = null;
    target.tv_user_announce = null;
    target.tv_privacy = null;
    target.iv_upgrade = null;
    target.tv_upgrade_info = null;
    target.ll_app_current_server = null;
    target.show_app_current_server = null;
    target.btn_upgrade_pgy = null;
  }
}
