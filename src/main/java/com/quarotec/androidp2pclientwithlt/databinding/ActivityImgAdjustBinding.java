/*
 * Gives typed access to the views of the activity_img_adjust layout: a reset button, two toolbar
 * text views and four BubbleSeekBar sliders for contrast ratio, light, saturation and sharpness.
 * Callers get an instance only through inflate or bind, which go through DataBindingUtil and
 * return the binding made for this layout. The constructor does no lookups; it only keeps the
 * views its subclass has already found.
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
import com.xw.repo.BubbleSeekBar;

public abstract class ActivityImgAdjustBinding extends ViewDataBinding {
  @NonNull
  public final Button btnReset;

  @NonNull
  public final TextView mainToolbarIvLeft;

  @NonNull
  public final BubbleSeekBar sbContrastRatioValue;

  @NonNull
  public final BubbleSeekBar sbLightValue;

  @NonNull
  public final BubbleSeekBar sbSaturationValue;

  @NonNull
  public final BubbleSeekBar sbSharpnessValue;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Protected so only the layout's own subclass builds it, passing views in exactly this parameter
   * order. The four seek bars share a type, so two swapped arguments still compile and wire the
   * wrong slider to a field.
   */
  protected ActivityImgAdjustBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnReset,
      TextView mainToolbarIvLeft,
      BubbleSeekBar sbContrastRatioValue,
      BubbleSeekBar sbLightValue,
      BubbleSeekBar sbSaturationValue,
      BubbleSeekBar sbSharpnessValue,
      TextView toolbarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReset = btnReset;
    this.mainToolbarIvLeft = mainToolbarIvLeft;
    this.sbContrastRatioValue = sbContrastRatioValue;
    this.sbLightValue = sbLightValue;
    this.sbSaturationValue = sbSaturationValue;
    this.sbSharpnessValue = sbSharpnessValue;
    this.toolbarTitle = toolbarTitle;
  }

  /**
   * Inflates R.layout.activity_img_adjust; root may be null only when attachToRoot is false.
   */
  @NonNull
  public static ActivityImgAdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_img_adjust, root, attachToRoot);
  }

  /**
   * Meant for a view inflated from activity_img_adjust.
   */
  public static ActivityImgAdjustBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
