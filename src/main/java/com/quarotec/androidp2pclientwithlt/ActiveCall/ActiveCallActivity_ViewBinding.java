/*
 * Binds the call screen's three buttons and its wave view from the layout into ActiveCallActivity,
 * and releases them again on unbind.
 */
package com.quarotec.androidp2pclientwithlt.ActiveCall;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LineWaveVoiceView;

public class ActiveCallActivity_ViewBinding implements Unbinder {
  private ActiveCallActivity target;

  public ActiveCallActivity_ViewBinding(ActiveCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain all four ids; a missing one stops construction with an exception naming
   * the field.
   */
  public ActiveCallActivity_ViewBinding(ActiveCallActivity target, View source) {
    this.target = target;

    target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", Button.class);
    target.iv_audio = Utils.findRequiredViewAsType(source, R.id.iv_audio, "field 'iv_audio'", Button.class);
    target.iv_phone_off = Utils.findRequiredViewAsType(source, R.id.iv_phone_off, "field 'iv_phone_off'", Button.class);
    // The view with this id must be the app's LineWaveVoiceView, not a plain View.
    target.line_wave_animation = Utils.findRequiredViewAsType(source, R.id.line_wave_animation, "field 'line_wave_animation'", LineWaveVoiceView.class);
  }

  @Override
  public void unbind() {
    ActiveCallActivity target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_voice = null;
    target.iv_audio = null;
    target.iv_phone_off = null;
    target.line_wave_animation = null;
  }
}
