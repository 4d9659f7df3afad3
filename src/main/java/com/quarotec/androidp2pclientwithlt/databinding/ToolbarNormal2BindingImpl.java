/*
 * Binds the two toolbar views found under the given root. Parent bindings construct it with the
 * root of their include, and the views hold no expressions. Because of that, a rebind only resets
 * the dirty flag. It contains no further bindings to forward to.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quarotec.androidp2pclientwithlt.R;

public class ToolbarNormal2BindingImpl extends ToolbarNormal2Binding {

  private long mDirtyFlags = 0xffffffffffffffffL;

  public ToolbarNormal2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The root is the include's view when a parent binding builds this, so the ids are looked up
    // inside the toolbar only.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.main_toolbar_iv_left),
        root.findViewById(R.id.toolbar_title));
    // Replaces the root's layout tag with this binding via setRootTag.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only the local flag counts, since there is no contained binding.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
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
    // Clearing the flag is all a rebind does, since no view is set from an expression.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
