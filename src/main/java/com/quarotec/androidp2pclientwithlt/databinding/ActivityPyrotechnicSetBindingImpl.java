/*
 * Binds the pyrotechnic settings layout. The constructor finds the views by id and builds a
 * binding for the included toolbar. The layout declares no variables and no observed fields, so a
 * rebind only clears the dirty flag and runs the toolbar's pending bindings.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityPyrotechnicSetBindingImpl extends ActivityPyrotechnicSetBinding {

  /**
   * All bits are set until the constructor's invalidateAll narrows this to bit 0, the only flag
   * used; zero means nothing is pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityPyrotechnicSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        new ToolbarNormal2BindingImpl(bindingComponent, root.findViewById(R.id.id_toolbar_normal)),
        root.findViewById(R.id.ll_audio_file_set),
        root.findViewById(R.id.ll_draw_rect_set),
        root.findViewById(R.id.sb_enable_pyrotechnic));
    // Marks the toolbar binding as contained by this one, so the toolbar's rebind requests go
    // through this binding.
    setContainedBinding(this.idToolbarNormal);
    root.setTag(null);
    // Tags the root with this binding so DataBindingUtil.bind on the same view finds it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    idToolbarNormal.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked outside the lock, because the toolbar keeps its own flags under its own lock.
    if (idToolbarNormal.hasPendingBindings()) {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(idToolbarNormal);
  }
}
