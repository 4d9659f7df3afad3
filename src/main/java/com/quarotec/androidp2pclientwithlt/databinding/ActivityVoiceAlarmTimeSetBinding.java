/*
 * Holds the binding of the voice alarm time layout, whose only bound element is the included
 * toolbar. inflate and bind obtain it through DataBindingUtil.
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

public abstract class ActivityVoiceAlarmTimeSetBinding extends ViewDataBinding {
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  /**
   * The subclass passes 0 observed fields and a binding built on the include's root view.
   */
  protected ActivityVoiceAlarmTimeSetBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ToolbarNormal2Binding idToolbarNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idToolbarNormal = idToolbarNormal;
  }

  @NonNull
  public static ActivityVoiceAlarmTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the voice alarm time layout; the layout parameters come from root.
    return DataBindingUtil.inflate(inflater, R.layout.activity_voice_alarm_time_set, root, attachToRoot);
  }

  public static ActivityVoiceAlarmTimeSetBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
