/*
 * Gives typed access to activity_pyrotechnic_draw. It holds buttons to clear lines and confirm, a
 * DrawAreaView, and an included toolbar kept as a ToolbarNormal2Binding. It also holds two
 * SwitchButtons, sbDrawHumanRect and sbEnableDrawRect, and a tip TextView. inflate and bind go
 * through DataBindingUtil to return the binding made for this layout. The constructor only stores
 * the views its subclass found.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.new_module.textview.DrawAreaView;
import com.suke.widget.SwitchButton;

public abstract class ActivityPyrotechnicDrawBinding extends ViewDataBinding {
  @NonNull
  public final Button btnClearLines;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final DrawAreaView drawAreaView0;

  /**
   * A nested binding, not a view; toolbar views are reached through it.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  /**
   * Both switches are the same SwitchButton type and are told apart only by field name.
   */
  @NonNull
  public final SwitchButton sbDrawHumanRect;

  @NonNull
  public final SwitchButton sbEnableDrawRect;

  @NonNull
  public final TextView tipDrawLines;

  /**
   * Order matters: the two Buttons and the two SwitchButtons share types, so swapping either pair
   * still compiles and wires the wrong control.
   */
  protected ActivityPyrotechnicDrawBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnClearLines,
      Button btnOk,
      DrawAreaView drawAreaView0,
      ToolbarNormal2Binding idToolbarNormal,
      SwitchButton sbDrawHumanRect,
      SwitchButton sbEnableDrawRect,
      TextView tipDrawLines) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearLines = btnClearLines;
    this.btnOk = btnOk;
    this.drawAreaView0 = drawAreaView0;
    this.idToolbarNormal = idToolbarNormal;
    this.sbDrawHumanRect = sbDrawHumanRect;
    this.sbEnableDrawRect = sbEnableDrawRect;
    this.tipDrawLines = tipDrawLines;
  }

  /**
   * Inflates R.layout.activity_pyrotechnic_draw; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static ActivityPyrotechnicDrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_pyrotechnic_draw, root, attachToRoot);
  }

  /**
   * Expects a view inflated from activity_pyrotechnic_draw.
   */
  public static ActivityPyrotechnicDrawBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
