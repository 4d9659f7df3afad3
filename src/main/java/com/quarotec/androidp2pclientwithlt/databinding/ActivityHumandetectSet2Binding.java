/*
 * Data-binding holder for the layout activity_humandetect_set2, exposing its views as final fields
 * that the protected constructor sets once. The fields fall into groups: per-target rows with
 * SwitchButtons, and for five of the targets a BubbleSeekBar with a TextView. Other groups are
 * feature rows with enable switches, TextViews whose ids end in _choice, a ScrollView, a
 * LoadingSpinView, and the toolbar as a nested binding. ActivityHumandetectSet2BindingImpl finds
 * each view by id and passes them in, and inflate and bind reach instances through
 * DataBindingUtil.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.suke.widget.SwitchButton;
import com.xw.repo.BubbleSeekBar;

public abstract class ActivityHumandetectSet2Binding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  /**
   * Five seek bars are per target: bycycleSeekbar, carSeekbar, gastankSeekbar, motoSeekbar and
   * scooterSeekbar. The sixth, mdSenseSeekBar, stands alone with the id md_sense_seek_bar.
   */
  @NonNull
  public final BubbleSeekBar bycycleSeekbar;

  @NonNull
  public final BubbleSeekBar carSeekbar;

  @NonNull
  public final BubbleSeekBar gastankSeekbar;

  /**
   * There are six humanSet rows, one per target including Human, against five per-target seek
   * bars; the Human target has no seek bar field of its own here.
   */
  @NonNull
  public final LinearLayout humanSetBicycle;

  @NonNull
  public final LinearLayout humanSetCar;

  @NonNull
  public final LinearLayout humanSetGastank;

  @NonNull
  public final LinearLayout humanSetHuman;

  @NonNull
  public final LinearLayout humanSetMoto;

  @NonNull
  public final LinearLayout humanSetScooter;

  /**
   * Nested binding for the included toolbar, not a View; the Impl forwards invalidation and
   * binding execution to it.
   */
  @NonNull
  public final ToolbarNormal2Binding idToolbarNormal;

  /**
   * There are seventeen rows with ids starting ll_. Five of them share a target name with a seek
   * bar (bycycle, car, gastank, moto, scooter), and llOldSensitivity is a separate row.
   */
  @NonNull
  public final LinearLayout llAudioFileSet;

  @NonNull
  public final LinearLayout llAudioInterval;

  @NonNull
  public final LinearLayout llAudioTimeSet;

  @NonNull
  public final LinearLayout llAudioTimes;

  @NonNull
  public final LinearLayout llAutoZoom;

  @NonNull
  public final LinearLayout llBycycleSensitivity;

  @NonNull
  public final LinearLayout llCarSensitivity;

  @NonNull
  public final LinearLayout llDefenceTime;

  @NonNull
  public final LinearLayout llDrawRectSet;

  @NonNull
  public final LinearLayout llGastankSensitivity;

  @NonNull
  public final LinearLayout llHumanAutoZoom;

  @NonNull
  public final LinearLayout llMotoSensitivity;

  @NonNull
  public final LinearLayout llOldSensitivity;

  @NonNull
  public final LinearLayout llRedBlueLightSet;

  @NonNull
  public final LinearLayout llRedBlueTimeSet;

  @NonNull
  public final LinearLayout llScooterSensitivity;

  @NonNull
  public final LinearLayout llWarningPushSet;

  @NonNull
  public final BubbleSeekBar mdSenseSeekBar;

  @NonNull
  public final BubbleSeekBar motoSeekbar;

  /**
   * One SwitchButton from the com.suke.widget library for each target row: bicycle, car, gastank,
   * human, moto and scooter.
   */
  @NonNull
  public final SwitchButton sbBicycle;

  @NonNull
  public final SwitchButton sbCar;

  /**
   * The five sbEnable switches (audio set, auto zoom, human auto zoom, red-blue light, region
   * invade) are separate from the six per-target switches.
   */
  @NonNull
  public final SwitchButton sbEnableAudioSet;

  @NonNull
  public final SwitchButton sbEnableAutoZoom;

  @NonNull
  public final SwitchButton sbEnableHumanAutoZoom;

  @NonNull
  public final SwitchButton sbEnableRedBlueLight;

  @NonNull
  public final SwitchButton sbEnableRegionInvade;

  @NonNull
  public final SwitchButton sbGastank;

  @NonNull
  public final SwitchButton sbHuman;

  @NonNull
  public final SwitchButton sbMoto;

  @NonNull
  public final SwitchButton sbScooter;

  /**
   * Fields are in alphabetical order, which places this per-target seek bar apart from the other
   * four.
   */
  @NonNull
  public final BubbleSeekBar scooterSeekbar;

  @NonNull
  public final ScrollView scrollContainer;

  /**
   * Six TextViews have ids ending in _choice: audio interval, audio time, audio times, defence
   * time, push time and red-blue time.
   */
  @NonNull
  public final TextView tvAudioIntervalChoice;

  @NonNull
  public final TextView tvAudioTimeChoice;

  @NonNull
  public final TextView tvAudioTimesChoice;

  @NonNull
  public final TextView tvDefenceTimeChoice;

  @NonNull
  public final TextView tvPushTimeChoice;

  @NonNull
  public final TextView tvRedBlueTimeChoice;

  /**
   * Five per-target seek bar labels, spelled as their seek bars are (bycycle). They are followed
   * by tvSensitivitySeekBarValue, which has no target in its name.
   */
  @NonNull
  public final TextView tvSeekbarBycycle;

  @NonNull
  public final TextView tvSeekbarCar;

  @NonNull
  public final TextView tvSeekbarGastank;

  @NonNull
  public final TextView tvSeekbarMoto;

  @NonNull
  public final TextView tvSeekbarScooter;

  @NonNull
  public final TextView tvSensitivitySeekBarValue;

  /**
   * LoadingSpinView comes from this app's ext package.
   */
  @NonNull
  public final LoadingSpinView waitSpinView;

  /**
   * The 56 arguments after _localFieldCount are positional and must stay in this order. Swapping
   * two of one type, such as two LinearLayouts or two SwitchButtons, still compiles but puts the
   * wrong view in each field.
   */
  protected ActivityHumandetectSet2Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnOk,
      BubbleSeekBar bycycleSeekbar,
      BubbleSeekBar carSeekbar,
      BubbleSeekBar gastankSeekbar,
      LinearLayout humanSetBicycle,
      LinearLayout humanSetCar,
      LinearLayout humanSetGastank,
      LinearLayout humanSetHuman,
      LinearLayout humanSetMoto,
      LinearLayout humanSetScooter,
      ToolbarNormal2Binding idToolbarNormal,
      LinearLayout llAudioFileSet,
      LinearLayout llAudioInterval,
      LinearLayout llAudioTimeSet,
      LinearLayout llAudioTimes,
      LinearLayout llAutoZoom,
      LinearLayout llBycycleSensitivity,
      LinearLayout llCarSensitivity,
      LinearLayout llDefenceTime,
      LinearLayout llDrawRectSet,
      LinearLayout llGastankSensitivity,
      LinearLayout llHumanAutoZoom,
      LinearLayout llMotoSensitivity,
      LinearLayout llOldSensitivity,
      LinearLayout llRedBlueLightSet,
      LinearLayout llRedBlueTimeSet,
      LinearLayout llScooterSensitivity,
      LinearLayout llWarningPushSet,
      BubbleSeekBar mdSenseSeekBar,
      BubbleSeekBar motoSeekbar,
      SwitchButton sbBicycle,
      SwitchButton sbCar,
      SwitchButton sbEnableAudioSet,
      SwitchButton sbEnableAutoZoom,
      SwitchButton sbEnableHumanAutoZoom,
      SwitchButton sbEnableRedBlueLight,
      SwitchButton sbEnableRegionInvade,
      SwitchButton sbGastank,
      SwitchButton sbHuman,
      SwitchButton sbMoto,
      SwitchButton sbScooter,
      BubbleSeekBar scooterSeekbar,
      ScrollView scrollContainer,
      TextView tvAudioIntervalChoice,
      TextView tvAudioTimeChoice,
      TextView tvAudioTimesChoice,
      TextView tvDefenceTimeChoice,
      TextView tvPushTimeChoice,
      TextView tvRedBlueTimeChoice,
      TextView tvSeekbarBycycle,
      TextView tvSeekbarCar,
      TextView tvSeekbarGastank,
      TextView tvSeekbarMoto,
      TextView tvSeekbarScooter,
      TextView tvSensitivitySeekBarValue,
      LoadingSpinView waitSpinView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.bycycleSeekbar = bycycleSeekbar;
    this.carSeekbar = carSeekbar;
    this.gastankSeekbar = gastankSeekbar;
    this.humanSetBicycle = humanSetBicycle;
    this.humanSetCar = humanSetCar;
    this.humanSetGastank = humanSetGastank;
    this.humanSetHuman = humanSetHuman;
    this.humanSetMoto = humanSetMoto;
    this.humanSetScooter = humanSetScooter;
    this.idToolbarNormal = idToolbarNormal;
    this.llAudioFileSet = llAudioFileSet;
    this.llAudioInterval = llAudioInterval;
    this.llAudioTimeSet = llAudioTimeSet;
    this.llAudioTimes = llAudioTimes;
    this.llAutoZoom = llAutoZoom;
    this.llBycycleSensitivity = llBycycleSensitivity;
    this.llCarSensitivity = llCarSensitivity;
    this.llDefenceTime = llDefenceTime;
    this.llDrawRectSet = llDrawRectSet;
    this.llGastankSensitivity = llGastankSensitivity;
    this.llHumanAutoZoom = llHumanAutoZoom;
    this.llMotoSensitivity = llMotoSensitivity;
    this.llOldSensitivity = llOldSensitivity;
    this.llRedBlueLightSet = llRedBlueLightSet;
    this.llRedBlueTimeSet = llRedBlueTimeSet;
    this.llScooterSensitivity = llScooterSensitivity;
    this.llWarningPushSet = llWarningPushSet;
    this.mdSenseSeekBar = mdSenseSeekBar;
    this.motoSeekbar = motoSeekbar;
    this.sbBicycle = sbBicycle;
    this.sbCar = sbCar;
    this.sbEnableAudioSet = sbEnableAudioSet;
    this.sbEnableAutoZoom = sbEnableAutoZoom;
    this.sbEnableHumanAutoZoom = sbEnableHumanAutoZoom;
    this.sbEnableRedBlueLight = sbEnableRedBlueLight;
    this.sbEnableRegionInvade = sbEnableRegionInvade;
    this.sbGastank = sbGastank;
    this.sbHuman = sbHuman;
    this.sbMoto = sbMoto;
    this.sbScooter = sbScooter;
    this.scooterSeekbar = scooterSeekbar;
    this.scrollContainer = scrollContainer;
    this.tvAudioIntervalChoice = tvAudioIntervalChoice;
    this.tvAudioTimeChoice = tvAudioTimeChoice;
    this.tvAudioTimesChoice = tvAudioTimesChoice;
    this.tvDefenceTimeChoice = tvDefenceTimeChoice;
    this.tvPushTimeChoice = tvPushTimeChoice;
    this.tvRedBlueTimeChoice = tvRedBlueTimeChoice;
    this.tvSeekbarBycycle = tvSeekbarBycycle;
    this.tvSeekbarCar = tvSeekbarCar;
    this.tvSeekbarGastank = tvSeekbarGastank;
    this.tvSeekbarMoto = tvSeekbarMoto;
    this.tvSeekbarScooter = tvSeekbarScooter;
    this.tvSensitivitySeekBarValue = tvSensitivitySeekBarValue;
    this.waitSpinView = waitSpinView;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; when it is false, root may be
   * null and only supplies layout parameters.
   */
  @NonNull
  public static ActivityHumandetectSet2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_humandetect_set2, root, attachToRoot);
  }

  /**
   * For a view tree that was already inflated from activity_humandetect_set2.
   */
  public static ActivityHumandetectSet2Binding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
