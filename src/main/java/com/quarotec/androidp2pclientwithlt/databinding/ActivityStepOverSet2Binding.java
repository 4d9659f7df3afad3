/*
 * Exposes the views of the second step-over settings layout: the included toolbar's binding and
 * two rows for the audio file and the line drawing. Instances come from inflate or bind through
 * DataBindingUtil. A subclass passes the views to the constructor in parameter order.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;

public abstract class ActivityStepOverSet2Binding extends ViewDataBinding {
  /**
   * A nested binding, not a view; use its fields to reach the toolbar's own views.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LinearLayout llAudioFileSet;

  @NonNull
  public final LinearLayout llDrawLineSet;

  /**
   * The subclass passes 0 for _localFieldCount, since the layout observes nothing.
   */
  protected ActivityStepOverSet2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarNormal2Binding idToolbarNormal, LinearLayout llAudioFileSet, LinearLayout llDrawLineSet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llDrawLineSet = llDrawLineSet;
  }

  @NonNull
  public static ActivityStepOverSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the step-over layout; root only supplies layout parameters unless attachToRoot is
    // true.
    return DataBindingUtil.inflate(inflater, R.layout.activity_step_over_set2, root, attachToRoot);
  }

  public static ActivityStepOverSet2Binding bind(@NonNull View view) {
    // Binds an existing view from this layout without inflating.
    return DataBindingUtil.bind(view);
  }
}
