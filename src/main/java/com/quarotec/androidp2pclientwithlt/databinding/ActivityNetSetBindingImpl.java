/*
 * Concrete binding for activity_net_set. It finds each view by id in the inflated root and wraps
 * the included toolbar view in a new ToolbarNormal2BindingImpl. All of these go to the base
 * constructor in parameter order. The layout has no variables or observed fields, so binding work
 * only tracks a dirty flag and forwards to the toolbar. invalidateAll dirties both bindings,
 * hasPendingBindings checks both, and executeBindings clears its flag and then runs the toolbar's
 * bindings.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityNetSetBindingImpl extends ActivityNetSetBinding {

  /**
   * All bits set at first, then 0x1 after the constructor's invalidateAll, then 0 once
   * executeBindings runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityNetSetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Arguments must match the base constructor's order; each id corresponds to the field of the
    // same name.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.btn_ok),
        root.findViewById(R.id.et_mtu_value),
        new ToolbarNormal2BindingImpl(bindingComponent, root.findViewById(R.id.id_toolbar_normal)),
        root.findViewById(R.id.ll_dns1),
        root.findViewById(R.id.ll_dns2),
        root.findViewById(R.id.ll_gateway),
        root.findViewById(R.id.ll_ip_address),
        root.findViewById(R.id.ll_ip_config_mode),
        root.findViewById(R.id.ll_mask),
        root.findViewById(R.id.tv_dns1),
        root.findViewById(R.id.tv_dns2),
        root.findViewById(R.id.tv_gateway),
        root.findViewById(R.id.tv_ip_address),
        root.findViewById(R.id.tv_ip_config_mode),
        root.findViewById(R.id.tv_mask),
        root.findViewById(R.id.wait_spin_view));
    // Makes this binding the toolbar's container, so the toolbar's rebind requests route through
    // it.
    setContainedBinding(this.idToolbarNormal);
    // Clears the plain tag before setRootTag stores this binding on the root. invalidateAll comes
    // last, so the first rebind runs only after the binding is fully set up.
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // The toolbar is dirtied as well, so both bindings need a pass before nothing is pending.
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
    // Pending work in the toolbar alone keeps this binding reported as pending.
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
    // Runs the toolbar's bindings after this binding's own flag has been cleared.
    executeBindingsOn(idToolbarNormal);
  }
}
