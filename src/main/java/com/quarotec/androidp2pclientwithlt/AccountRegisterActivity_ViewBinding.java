/*
 * Finds the account registration screen's views by id and assigns them to
 * AccountRegisterActivity's fields; unbind sets the same fields back to null. Built with only the
 * activity, it searches from the window's decor view. Binding fails as soon as a listed id is
 * absent or holds the wrong view class, so the layout and these types must stay in step.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

import deadline.statebutton.StateButton;

public class AccountRegisterActivity_ViewBinding implements Unbinder {
  private AccountRegisterActivity target;

  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountRegisterActivity_ViewBinding(AccountRegisterActivity target, View source) {
    this.target = target;

    // Resource id id_toolbar_normal fills the field toolbar_normal: the two names differ, so
    // renaming one leaves the other unchanged.
    target.toolbar_normal = Utils.findRequiredViewAsType(source, R.id.id_toolbar_normal, "field 'toolbar_normal'", RelativeLayout.class);
    target.main_toolbar_iv_left = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_left, "field 'main_toolbar_iv_left'", Button.class);
    target.main_toolbar_iv_right = Utils.findRequiredViewAsType(source, R.id.main_toolbar_iv_right, "field 'main_toolbar_iv_right'", Button.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // The four input fields are bound as EditText, so the layout may use EditText or any subclass
    // of it.
    target.et_username = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_captchar = Utils.findRequiredViewAsType(source, R.id.et_captchar, "field 'et_captchar'", EditText.class);
    target.register_phone_remind = Utils.findRequiredViewAsType(source, R.id.register_phone_remind, "field 'register_phone_remind'", LinearLayout.class);
    target.btn_get_phone_code = Utils.findRequiredViewAsType(source, R.id.btn_get_phone_code, "field 'btn_get_phone_code'", StateButton.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", StateButton.class);
    target.rl_area_manager = Utils.findRequiredViewAsType(source, R.id.rl_area_manager, "field 'rl_area_manager'", RelativeLayout.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_international_or_china = Utils.findRequiredViewAsType(source, R.id.tv_international_or_china, "field 'tv_international_or_china'", TextView.class);
    // pwd_eye requires the app's own ResizableImageView in the layout.
    target.pwd_eye = Utils.findRequiredViewAsType(source, R.id.pwd_eye, "field 'pwd_eye'", ResizableImageView.class);
  }

  @Override
  public void unbind() {
    AccountRegisterActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the order they were bound, all fifteen set by the constructor.
    target.toolbar_normal = null;
    target.main_toolbar_iv_left = null;
    target.main_toolbar_iv_right = null;
    target.toolbar_title = null;
    target.et_username = null;
    target.et_password = null;
    target.et_phone = null;
    target.et_captchar = null;
    target.register_phone_remind = null;
    target.btn_get_phone_code = null;
    target.btn_register = null;
    target.rl_area_manager = null;
    target.tv_country = null;
    target.tv_international_or_china = null;
    target.pwd_eye = null;
  }
}
