/*
 * Concrete binding for activity_custom_alarm_voice. The constructor looks up each view once, wraps
 * the toolbar view in a ToolbarNormal2BindingImpl, stores itself on the root and schedules a first
 * pass. With no variables or observed fields, a pass does nothing but run the toolbar's bindings.
 * mDirtyFlags holds the one bit saying whether a pass is due.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityCustomAlarmVoiceBindingImpl extends ActivityCustomAlarmVoiceBinding {

  /**
   * All ones until the constructor's invalidateAll sets it to 0x1; executeBindings resets it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityCustomAlarmVoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.btn_listen),
        root.findViewById(R.id.btn_listen1),
        root.findViewById(R.id.btn_upload),
        root.findViewById(R.id.btn_upload1),
        root.findViewById(R.id.cl_record_voice),
        root.findViewById(R.id.cl_text2_voice),
        root.findViewById(R.id.et_input_voice_text),
        root.findViewById(R.id.id_rooms_list_container),
        root.findViewById(R.id.iv_talk),
        root.findViewById(R.id.linear_timer),
        root.findViewById(R.id.ll_layout_record_voice),
        root.findViewById(R.id.ll_layout_text2_voice),
        root.findViewById(R.id.ll_reset),
        root.findViewById(R.id.ll_reset1),
        root.findViewById(R.id.ll_show_input_text),
        root.findViewById(R.id.rb_boy_voice),
        root.findViewById(R.id.spinner_voice_list),
        root.findViewById(R.id.timer),
        new ToolbarNormal2BindingImpl(bindingComponent, root.findViewById(R.id.toolbar)),
        root.findViewById(R.id.view_bottom_line_record),
        root.findViewById(R.id.view_bottom_line_text2_voice));
    setContainedBinding(this.toolbar);
    // The inflation tag is cleared first so that setRootTag can store this binding on the root.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag used; setting it also marks the toolbar dirty below and requests
      // a rebind.
      mDirtyFlags = 0x1L;
    }
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here too.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the base is 0, so no observed field can change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
