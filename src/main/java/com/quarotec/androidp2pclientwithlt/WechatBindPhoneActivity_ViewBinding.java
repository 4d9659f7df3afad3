/*
 * Connects each @BindView field of WechatBindPhoneActivity to its view in the layout and clears
 * those fields again on unbind. Every lookup goes through findRequiredViewAsType, so a missing id
 * or a wrong view type fails at bind time instead of surfacing later as a null field.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

import deadline.statebutton.StateButton;

public class WechatBindPhoneActivity_ViewBinding implements Unbinder {
  private WechatBindPhoneActivity target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole content the
   * activity has set.
   */
  public WechatBindPhoneActivity_ViewBinding(WechatBindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The layout must already be set when this runs, because each field is looked up and cast here
   * in turn.
   */
  public WechatBindPhoneActivity_ViewBinding(WechatBindPhoneActivity target, View source) {
    this.target = target;

    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone_code = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'et_phone_code'", EditText.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", StateButton.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", StateButton.class);
    target.pwd_eye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwd_eye'", ResizableImageView.class);
    target.pwd_limit_1 = Utils.findRequiredViewAsType(source, R.id.pwd_limit_1, "field 'pwd_limit_1'", ResizableImageView.class);
    target.pwd_limit_2 = Utils.findRequiredViewAsType(source, R.id.pwd_limit_2, "field 'pwd_limit_2'", ResizableImageView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
  }

  /**
   * Clears target before nulling the fields, so a second call throws instead of running twice.
   * Nulling each field lets the views be freed while the activity object is still reachable.
   */
  @Override
  public void unbind() {
    WechatBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.et_phone = null;
    target.et_password = null;
    target.et_phone_code = null;
    target.btn_get_phone_code = null;
    target.btn_ok = null;
    target.pwd_eye = null;
    target.pwd_limit_1 = null;
    target.pwd_limit_2 = null;
    target.tv_country = null;
  }
}
