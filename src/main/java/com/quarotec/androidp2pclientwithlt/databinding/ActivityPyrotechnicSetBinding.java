/*
 * Gives typed access to activity_pyrotechnic_set. It holds an included toolbar kept as a
 * ToolbarNormal2Binding, two LinearLayout rows for audio-file and draw-rectangle settings, and a
 * SwitchButton for enabling the feature. inflate and bind obtain the binding through
 * DataBindingUtil. The constructor only keeps references to views found before it runs.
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
import com.suke.widget.SwitchButton;

public abstract class ActivityPyrotechnicSetBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  @NonNull
  public final LinearLayout llAudioFileSet;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final SwitchButton sbEnablePyrotechnic;

  /**
   * The two LinearLayouts share a type, so the caller must keep this order or the audio and draw
   * rows end up in each other's fields.
   */
  protected ActivityPyrotechnicSetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarNormal2Binding idToolbarNormal, LinearLayout llAudioFileSet, LinearLayout llDrawRectSet,
      SwitchButton sbEnablePyrotechnic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llDrawRectSet = llDrawRectSet;
    this.sbEnablePyrotechnic = sbEnablePyrotechnic;
  }

  /**
   * Inflates R.layout.activity_pyrotechnic_set; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static ActivityPyrotechnicSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_pyrotechnic_set, root, attachToRoot);
  }

  /**
   * Expects a view inflated from activity_pyrotechnic_set.
   */
  public static ActivityPyrotechnicSetBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
