/*
 * Data-binding holder for the layout activity_custom_alarm_pyrotechnic. It declares the layout's
 * views as final fields, with toolbar held as a nested ToolbarNormal2Binding rather than a View.
 * ActivityCustomAlarmPyrotechnicBindingImpl looks each view up by id and hands them to the
 * protected constructor, which only stores them. Callers get an instance from inflate, for a new
 * view tree, or from bind, for an existing one; both go through DataBindingUtil.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;
import io.github.krtkush.lineartimer.LinearTimerView;

public abstract class ActivityCustomAlarmPyrotechnicBinding extends ViewDataBinding {
  @NonNull
  public final Button btnListen;

  @NonNull
  public final Button btnListen1;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final Button btnUpload1;

  @NonNull
  public final ConstraintLayout clRecordVoice;

  @NonNull
  public final ConstraintLayout clText2Voice;

  @NonNull
  public final EditText etInputVoiceText;

  @NonNull
  public final LinearLayout idRoomsListContainer;

  @NonNull
  public final ImageView ivTalk;

  /**
   * A LinearTimerView from the io.github.krtkush.lineartimer library, separate from the
   * Chronometer held in timer.
   */
  @NonNull
  public final LinearTimerView linearTimer;

  @NonNull
  public final LinearLayout llLayoutRecordVoice;

  @NonNull
  public final LinearLayout llLayoutText2Voice;

  @NonNull
  public final LinearLayout llReset;

  @NonNull
  public final LinearLayout llReset1;

  @NonNull
  public final LinearLayout llShowInputText;

  @NonNull
  public final RadioButton rbBoyVoice;

  @NonNull
  public final Spinner spinnerVoiceList;

  @NonNull
  public final Chronometer timer;

  /**
   * Nested binding for the included toolbar; the Impl forwards invalidation, pending checks and
   * binding execution to it.
   */
  @NonNull
  public final ToolbarNormal2Binding toolbar;

  @NonNull
  public final View viewBottomLineRecord;

  @NonNull
  public final View viewBottomLineText2Voice;

  /**
   * Arguments are positional and must arrive in this order. Swapping two of the same type, such as
   * two Buttons or two LinearLayouts, still compiles but puts the wrong view in each field.
   */
  protected ActivityCustomAlarmPyrotechnicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnListen,
      Button btnListen1,
      Button btnUpload,
      Button btnUpload1,
      ConstraintLayout clRecordVoice,
      ConstraintLayout clText2Voice,
      EditText etInputVoiceText,
      LinearLayout idRoomsListContainer,
      ImageView ivTalk,
      LinearTimerView linearTimer,
      LinearLayout llLayoutRecordVoice,
      LinearLayout llLayoutText2Voice,
      LinearLayout llReset,
      LinearLayout llReset1,
      LinearLayout llShowInputText,
      RadioButton rbBoyVoice,
      Spinner spinnerVoiceList,
      Chronometer timer,
      ToolbarNormal2Binding toolbar,
      View viewBottomLineRecord,
      View viewBottomLineText2Voice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnListen = btnListen;
    this.btnListen1 = btnListen1;
    this.btnUpload = btnUpload;
    this.btnUpload1 = btnUpload1;
    this.clRecordVoice = clRecordVoice;
    this.clText2Voice = clText2Voice;
    this.etInputVoiceText = etInputVoiceText;
    this.idRoomsListContainer = idRoomsListContainer;
    this.ivTalk = ivTalk;
    this.linearTimer = linearTimer;
    this.llLayoutRecordVoice = llLayoutRecordVoice;
    this.llLayoutText2Voice = llLayoutText2Voice;
    this.llReset = llReset;
    this.llReset1 = llReset1;
    this.llShowInputText = llShowInputText;
    this.rbBoyVoice = rbBoyVoice;
    this.spinnerVoiceList = spinnerVoiceList;
    this.timer = timer;
    this.toolbar = toolbar;
    this.viewBottomLineRecord = viewBottomLineRecord;
    this.viewBottomLineText2Voice = viewBottomLineText2Voice;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters and may be null.
   */
  @NonNull
  public static ActivityCustomAlarmPyrotechnicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_custom_alarm_pyrotechnic, root, attachToRoot);
  }

  /**
   * Expects a view tree that was already inflated from activity_custom_alarm_pyrotechnic.
   */
  public static ActivityCustomAlarmPyrotechnicBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
