/*
 * Typed binding for the pyrotechnic settings layout: the included toolbar's binding is held in a
 * final field, and the static inflate and bind methods hand the layout resource or an already
 * inflated root view to DataBindingUtil, which returns the binding.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;

public abstract class ActivityNewPyrotechnicSettingBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  protected ActivityNewPyrotechnicSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarNormal2Binding idToolbarNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarNormal = idToolbarNormal;
  }

  @NonNull
  public static ActivityNewPyrotechnicSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the inflated view is only measured against root's layout params and
    // is not added to it.
    return DataBindingUtil.inflate(inflater, R.layout.activity_new_pyrotechnic_setting, root, attachToRoot);
  }

  public static ActivityNewPyrotechnicSettingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
