/*
 * Gives typed access to activity_over_step_draw: an included toolbar held as a
 * ToolbarNormal2Binding, a BoundaryLineView, and the buttons btnAddLine, btnChangeDirection and
 * btnDeleteLine. inflate and bind reach the binding through DataBindingUtil. The constructor only
 * stores what its subclass has looked up.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.BoundaryLineView;

public abstract class ActivityOverStepDrawBinding extends ViewDataBinding {
  /**
   * The toolbar is reached as a nested binding, not a view.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final BoundaryLineView boundaryLineView;

  @NonNull
  public final Button btnAddLine;

  @NonNull
  public final Button btnChangeDirection;

  @NonNull
  public final Button btnDeleteLine;

  /**
   * The three Buttons share a type, so the subclass must pass them in this exact order or they
   * land in the wrong fields without a compile error.
   */
  protected ActivityOverStepDrawBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarNormal2Binding idToolbarNormal, BoundaryLineView boundaryLineView, Button btnAddLine, Button btnChangeDirection, Button btnDeleteLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarNormal = idToolbarNormal;
    this.boundaryLineView = boundaryLineView;
    this.btnAddLine = btnAddLine;
    this.btnChangeDirection = btnChangeDirection;
    this.btnDeleteLine = btnDeleteLine;
  }

  /**
   * Inflates R.layout.activity_over_step_draw; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static ActivityOverStepDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_over_step_draw, root, attachToRoot);
  }

  /**
   * Expects a view inflated from activity_over_step_draw.
   */
  public static ActivityOverStepDrawBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
