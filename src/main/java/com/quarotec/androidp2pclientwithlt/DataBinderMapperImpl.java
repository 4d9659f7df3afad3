/*
 * Decides which data-binding class to build for a layout inflated in this module. A static table
 * maps each of seventeen R.layout ids to a local code from 1 to 17. getDataBinder looks up that
 * code, checks that the root view's tag equals the expected "layout/<name>_0" string, and then
 * constructs the matching *BindingImpl. getLayoutId works in the other direction, turning a tag
 * string into an R.layout id through a second table. convertBrIdToString resolves binding-variable
 * ids, and collectDependencies lists the mappers of two other modules this one relies on.
 */
package com.quarotec.androidp2pclientwithlt;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmPyrotechnicBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityCustomAlarmVoiceBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityDefenderAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityHumandetectSet2BindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityImgAdjustBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityLightAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNetSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNewHumandetectSettingBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityNewPyrotechnicSettingBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOverStepDrawBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPushAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicDrawBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityRegionDrawBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityStepOverSet2BindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityVoiceAlarmTimeSetBindingImpl;
import com.quarotec.androidp2pclientwithlt.databinding.ToolbarNormal2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes run from 1 upward with no gaps, and 0 is left unused because SparseIntArray.get
   * returns 0 for an absent key, which getDataBinder reads as a layout this mapper does not
   * handle. Adding a layout means adding a new code here, a put in the static block, a switch
   * case, and a tag entry in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMALARMPYROTECHNIC = 1;

  private static final int LAYOUT_ACTIVITYCUSTOMALARMVOICE = 2;

  private static final int LAYOUT_ACTIVITYDEFENDERALARMTIMESET = 3;

  private static final int LAYOUT_ACTIVITYHUMANDETECTSET2 = 4;

  private static final int LAYOUT_ACTIVITYIMGADJUST = 5;

  private static final int LAYOUT_ACTIVITYLIGHTALARMTIMESET = 6;

  private static final int LAYOUT_ACTIVITYNETSET = 7;

  private static final int LAYOUT_ACTIVITYNEWHUMANDETECTSETTING = 8;

  private static final int LAYOUT_ACTIVITYNEWPYROTECHNICSETTING = 9;

  private static final int LAYOUT_ACTIVITYOVERSTEPDRAW = 10;

  private static final int LAYOUT_ACTIVITYPUSHALARMTIMESET = 11;

  private static final int LAYOUT_ACTIVITYPYROTECHNICDRAW = 12;

  private static final int LAYOUT_ACTIVITYPYROTECHNICSET = 13;

  private static final int LAYOUT_ACTIVITYREGIONDRAW = 14;

  private static final int LAYOUT_ACTIVITYSTEPOVERSET2 = 15;

  private static final int LAYOUT_ACTIVITYVOICEALARMTIMESET = 16;

  /**
   * This is the highest code, and the capacity of 17 given to both lookup tables matches this
   * count.
   */
  private static final int LAYOUT_TOOLBARNORMAL2 = 17;

  /**
   * The table is keyed by R.layout id and holds the local code as its value. It is filled once in
   * the static block when the class is initialised and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_alarm_pyrotechnic, LAYOUT_ACTIVITYCUSTOMALARMPYROTECHNIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_alarm_voice, LAYOUT_ACTIVITYCUSTOMALARMVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_defender_alarm_time_set, LAYOUT_ACTIVITYDEFENDERALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_humandetect_set2, LAYOUT_ACTIVITYHUMANDETECTSET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_img_adjust, LAYOUT_ACTIVITYIMGADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_alarm_time_set, LAYOUT_ACTIVITYLIGHTALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_set, LAYOUT_ACTIVITYNETSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_humandetect_setting, LAYOUT_ACTIVITYNEWHUMANDETECTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_pyrotechnic_setting, LAYOUT_ACTIVITYNEWPYROTECHNICSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_over_step_draw, LAYOUT_ACTIVITYOVERSTEPDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_alarm_time_set, LAYOUT_ACTIVITYPUSHALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pyrotechnic_draw, LAYOUT_ACTIVITYPYROTECHNICDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pyrotechnic_set, LAYOUT_ACTIVITYPYROTECHNICSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_draw, LAYOUT_ACTIVITYREGIONDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_step_over_set2, LAYOUT_ACTIVITYSTEPOVERSET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_alarm_time_set, LAYOUT_ACTIVITYVOICEALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_normal2, LAYOUT_TOOLBARNORMAL2);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, so the whole block is skipped and null is returned. For
    // example, R.layout.activity_net_set gives 7, which selects the LAYOUT_ACTIVITYNETSET case,
    // and that case accepts only the tag "layout/activity_net_set_0".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before any binding object is built. A known layout whose root view has
      // no tag is an error that throws, unlike an unknown layout, which quietly returns null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMALARMPYROTECHNIC: {
          // Only the exact string with the "_0" suffix is accepted. Any other tag for a known
          // layout throws IllegalArgumentException with the received value in the message instead
          // of falling through to null.
          if("layout/activity_custom_alarm_pyrotechnic_0".equals(tag)) {
            return new ActivityCustomAlarmPyrotechnicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_alarm_pyrotechnic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMALARMVOICE: {
          if("layout/activity_custom_alarm_voice_0".equals(tag)) {
            return new ActivityCustomAlarmVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_alarm_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFENDERALARMTIMESET: {
          if("layout/activity_defender_alarm_time_set_0".equals(tag)) {
            return new ActivityDefenderAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_defender_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHUMANDETECTSET2: {
          if("layout/activity_humandetect_set2_0".equals(tag)) {
            return new ActivityHumandetectSet2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_humandetect_set2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMGADJUST: {
          if("layout/activity_img_adjust_0".equals(tag)) {
            return new ActivityImgAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_img_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTALARMTIMESET: {
          if("layout/activity_light_alarm_time_set_0".equals(tag)) {
            return new ActivityLightAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETSET: {
          if("layout/activity_net_set_0".equals(tag)) {
            return new ActivityNetSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWHUMANDETECTSETTING: {
          if("layout/activity_new_humandetect_setting_0".equals(tag)) {
            return new ActivityNewHumandetectSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_humandetect_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWPYROTECHNICSETTING: {
          if("layout/activity_new_pyrotechnic_setting_0".equals(tag)) {
            return new ActivityNewPyrotechnicSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_pyrotechnic_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERSTEPDRAW: {
          if("layout/activity_over_step_draw_0".equals(tag)) {
            return new ActivityOverStepDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_over_step_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHALARMTIMESET: {
          if("layout/activity_push_alarm_time_set_0".equals(tag)) {
            return new ActivityPushAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPYROTECHNICDRAW: {
          if("layout/activity_pyrotechnic_draw_0".equals(tag)) {
            return new ActivityPyrotechnicDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pyrotechnic_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPYROTECHNICSET: {
          if("layout/activity_pyrotechnic_set_0".equals(tag)) {
            return new ActivityPyrotechnicSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pyrotechnic_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONDRAW: {
          if("layout/activity_region_draw_0".equals(tag)) {
            return new ActivityRegionDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTEPOVERSET2: {
          if("layout/activity_step_over_set2_0".equals(tag)) {
            return new ActivityStepOverSet2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_step_over_set2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEALARMTIMESET: {
          if("layout/activity_voice_alarm_time_set_0".equals(tag)) {
            return new ActivityVoiceAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_alarm_time_set is invalid. Received: " + tag);
        }
        // The toolbar layout follows the same tag-then-construct pattern as the activity layouts
        // above.
        case  LAYOUT_TOOLBARNORMAL2: {
          if("layout/toolbar_normal2_0".equals(tag)) {
            return new ToolbarNormal2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_normal2 is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only for layout ids absent from the table, since each known id either
    // returns a binding or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked. No case builds a binding from
    // several root views, so this method returns null whenever it does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of getDataBinder's tag check, mapping a tag string to an R.layout id. A
    // null or unregistered tag gives 0, the same miss value the forward table uses.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here triggers its static initialiser, so the string table is
    // built on the first call rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so any id other than 0 yields null, and 0
    // yields "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a fresh list holding two new mapper instances, and the capacity of 2
    // matches the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.framework.common_lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * This holder class is initialised, and its one-entry table built, only when convertBrIdToString
   * first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys must match, character for character, the strings getDataBinder compares against. A
     * key spelled differently here would make getLayoutId and getDataBinder disagree about the
     * same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

    static {
      sKeys.put("layout/activity_custom_alarm_pyrotechnic_0", R.layout.activity_custom_alarm_pyrotechnic);
      sKeys.put("layout/activity_custom_alarm_voice_0", R.layout.activity_custom_alarm_voice);
      sKeys.put("layout/activity_defender_alarm_time_set_0", R.layout.activity_defender_alarm_time_set);
      sKeys.put("layout/activity_humandetect_set2_0", R.layout.activity_humandetect_set2);
      sKeys.put("layout/activity_img_adjust_0", R.layout.activity_img_adjust);
      sKeys.put("layout/activity_light_alarm_time_set_0", R.layout.activity_light_alarm_time_set);
      sKeys.put("layout/activity_net_set_0", R.layout.activity_net_set);
      sKeys.put("layout/activity_new_humandetect_setting_0", R.layout.activity_new_humandetect_setting);
      sKeys.put("layout/activity_new_pyrotechnic_setting_0", R.layout.activity_new_pyrotechnic_setting);
      sKeys.put("layout/activity_over_step_draw_0", R.layout.activity_over_step_draw);
      sKeys.put("layout/activity_push_alarm_time_set_0", R.layout.activity_push_alarm_time_set);
      sKeys.put("layout/activity_pyrotechnic_draw_0", R.layout.activity_pyrotechnic_draw);
      sKeys.put("layout/activity_pyrotechnic_set_0", R.layout.activity_pyrotechnic_set);
      sKeys.put("layout/activity_region_draw_0", R.layout.activity_region_draw);
      sKeys.put("layout/activity_step_over_set2_0", R.layout.activity_step_over_set2);
      sKeys.put("layout/activity_voice_alarm_time_set_0", R.layout.activity_voice_alarm_time_set);
      sKeys.put("layout/toolbar_normal2_0", R.layout.toolbar_normal2);
    }
  }
}
