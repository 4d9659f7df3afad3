/*
 * Concrete binding for activity_humandetect_set2. Its constructor finds every view by id once,
 * wraps the id_toolbar_normal view in a ToolbarNormal2BindingImpl, links that binding as
 * contained, stores itself on the root and schedules a first binding pass. The layout declares no
 * variables and no observed fields, so a pass sets nothing on these views. It only clears the one
 * dirty bit in mDirtyFlags and runs the toolbar's bindings. hasPendingBindings reports work if
 * either this binding or the toolbar still has some.
 */
package com.quarotec.androidp2pclientwithlt.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.quarotec.androidp2pclientwithlt.R;

public class ActivityHumandetectSet2BindingImpl extends ActivityHumandetectSet2Binding {

  /**
   * Every bit starts set, and any nonzero value means a pass is due. The constructor's
   * invalidateAll narrows it to 0x1, the only bit this class uses, and executeBindings clears it
   * to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityHumandetectSet2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The id lookups run in the same order as the base constructor's parameters. A view added to
    // the layout needs a matching field, parameter and lookup at the same position.
    super(bindingComponent, root, 0,
        root.findViewById(R.id.btn_ok),
        root.findViewById(R.id.bycycle_seekbar),
        root.findViewById(R.id.car_seekbar),
        root.findViewById(R.id.gastank_seekbar),
        root.findViewById(R.id.human_set_bicycle),
        root.findViewById(R.id.human_set_car),
        root.findViewById(R.id.human_set_gastank),
        root.findViewById(R.id.human_set_human),
        root.findViewById(R.id.human_set_moto),
        root.findViewById(R.id.human_set_scooter),
        new ToolbarNormal2BindingImpl(bindingComponent, root.findViewById(R.id.id_toolbar_normal)),
        root.findViewById(R.id.ll_audio_file_set),
        root.findViewById(R.id.ll_audio_interval),
        root.findViewById(R.id.ll_audio_time_set),
        root.findViewById(R.id.ll_audio_times),
        root.findViewById(R.id.ll_auto_zoom),
        root.findViewById(R.id.ll_bycycle_sensitivity),
        root.findViewById(R.id.ll_car_sensitivity),
        root.findViewById(R.id.ll_defence_time),
        root.findViewById(R.id.ll_draw_rect_set),
        root.findViewById(R.id.ll_gastank_sensitivity),
        root.findViewById(R.id.ll_human_auto_zoom),
        root.findViewById(R.id.ll_moto_sensitivity),
        root.findViewById(R.id.ll_old_sensitivity),
        root.findViewById(R.id.ll_red_blue_light_set),
        root.findViewById(R.id.ll_red_blue_time_set),
        root.findViewById(R.id.ll_scooter_sensitivity),
        root.findViewById(R.id.ll_warning_push_set),
        root.findViewById(R.id.md_sense_seek_bar),
        root.findViewById(R.id.moto_seekbar),
        root.findViewById(R.id.sb_bicycle),
        root.findViewById(R.id.sb_car),
        root.findViewById(R.id.sb_enable_audio_set),
        root.findViewById(R.id.sb_enable_auto_zoom),
        root.findViewById(R.id.sb_enable_human_auto_zoom),
        root.findViewById(R.id.sb_enable_red_blue_light),
        root.findViewById(R.id.sb_enable_region_invade),
        root.findViewById(R.id.sb_gastank),
        root.findViewById(R.id.sb_human),
        root.findViewById(R.id.sb_moto),
        root.findViewById(R.id.sb_scooter),
        root.findViewById(R.id.scooter_seekbar),
        root.findViewById(R.id.scroll_container),
        root.findViewById(R.id.tv_audio_interval_choice),
        root.findViewById(R.id.tv_audio_time_choice),
        root.findViewById(R.id.tv_audio_times_choice),
        root.findViewById(R.id.tv_defence_time_choice),
        root.findViewById(R.id.tv_push_time_choice),
        root.findViewById(R.id.tv_red_blue_time_choice),
        root.findViewById(R.id.tv_seekbar_bycycle),
        root.findViewById(R.id.tv_seekbar_car),
        root.findViewById(R.id.tv_seekbar_gastank),
        root.findViewById(R.id.tv_seekbar_moto),
        root.findViewById(R.id.tv_seekbar_scooter),
        root.findViewById(R.id.tv_sensitivity_seek_bar_value),
        root.findViewById(R.id.wait_spin_view));
    // Links the toolbar binding to this one as its container.
    setContainedBinding(this.idToolbarNormal);
    // Inflation may leave a tag on the root; it is cleared before setRootTag stores this binding
    // there.
    root.setTag(null);
    setRootTag(root);
    // Marks both this binding and the toolbar dirty and asks for the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The flags are read and written under the instance lock, which hasPendingBindings and
      // executeBindings also take.
      mDirtyFlags = 0x1L;
    }
    idToolbarNormal.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (idToolbarNormal.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports true for any id and stores nothing, as the layout declares no variables.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, no observed field exists to report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(idToolbarNormal);
  }
}
