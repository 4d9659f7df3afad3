/*
 * Exposes the back view and the title text of the normal toolbar layout. It is created either on
 * its own through inflate or bind, or by a parent binding for an included toolbar.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;

public abstract class ToolbarNormal2Binding extends ViewDataBinding {
  /**
   * Declared as a TextView although the name suggests an icon.
   */
  @NonNull
  public final TextView mainToolbarIvLeft;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * The views must be given in this order: back view, then title.
   */
  protected ToolbarNormal2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView mainToolbarIvLeft,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public static ToolbarNormal2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates the toolbar layout on its own, outside any parent binding.
    return DataBindingUtil.inflate(inflater, R.layout.toolbar_normal2, root, attachToRoot);
  }

  public static ToolbarNormal2Binding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
