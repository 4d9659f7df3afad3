/*
 * Connects the cloud playback fragment's view fields to views under a root by id and later
 * releases them. The constructor finds each required id, checks its type and assigns the field in
 * alphabetical field order; unbind nulls the same fields and clears the target. The constructor
 * runs once the view exists, unbind once when it goes away, and a repeated unbind throws.
 */
package com.quarotec.androidp2pclientwithlt;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aliyun.iotx.linkvisual.media.video.views.ZoomableTextureView;
import com.ljfxyj2008.scaletimebar.ScalableTimebarView;
import com.quarotec.androidp2pclientwithlt.ext.ImgButton;
import com.quarotec.androidp2pclientwithlt.ext.RecordIndicator;

public class LT_CloudPlaybackFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; its null value is the cleared state.
   */
  private LT_CloudPlaybackFragment target;

  /**
   * A missing id or a view of another type makes the lookup throw with the quoted field name;
   * fields assigned before the failure stay assigned.
   */
  public LT_CloudPlaybackFragment_ViewBinding(LT_CloudPlaybackFragment target, View source) {
    this.target = target;

    target.RecordIndicator0 = Utils.findRequiredViewAsType(source, R.id.RecordIndicator0, "field 'RecordIndicator0'", RecordIndicator.class);
    target.btn_zoom_in = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btn_zoom_in'", LinearLayout.class);
    target.btn_zoom_out = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btn_zoom_out'", LinearLayout.class);
    target.fullscreen_back = Utils.findRequiredViewAsType(source, R.id.fullscreen_back, "field 'fullscreen_back'", Button.class);
    target.fullscreen_minimize = Utils.findRequiredViewAsType(source, R.id.fullscreen_minimize, "field 'fullscreen_minimize'", Button.class);
    target.fullscreen_toolbar = Utils.findRequiredViewAsType(source, R.id.fullscreen_toolbar, "field 'fullscreen_toolbar'", RelativeLayout.class);
    // icon_realplay is an ImageView here but a TextView in the SD-card binding, so each layout
    // supplies its own type for this id.
    target.icon_realplay = Utils.findRequiredViewAsType(source, R.id.icon_realplay, "field 'icon_realplay'", ImageView.class);
    target.layout_bufferingTip = Utils.findRequiredViewAsType(source, R.id.layout_bufferingTip, "field 'layout_bufferingTip'", LinearLayout.class);
    // The cloud file list comes from lv_cloud_files, where the SD-card binding uses lv_alarm_list.
    target.lv_cloud_files = Utils.findRequiredViewAsType(source, R.id.lv_cloud_files, "field 'lv_cloud_files'", RecyclerView.class);
    target.mScalableTimebarView = Utils.findRequiredViewAsType(source, R.id.id_timebar, "field 'mScalableTimebarView'", ScalableTimebarView.class);
    target.play_win = Utils.findRequiredViewAsType(source, R.id.id_play_win, "field 'play_win'", ConstraintLayout.class);
    target.player_channel_win0 = Utils.findRequiredViewAsType(source, R.id.player_channel_win_layout, "field 'player_channel_win0'", RelativeLayout.class);
    // Five portrait control buttons, btn0 to btn4, are required here, one fewer than the SD-card
    // binding.
    target.portrait_ctrl_btn0 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn0, "field 'portrait_ctrl_btn0'", ImgButton.class);
    target.portrait_ctrl_btn1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn1, "field 'portrait_ctrl_btn1'", ImgButton.class);
    target.portrait_ctrl_btn2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn2, "field 'portrait_ctrl_btn2'", ImgButton.class);
    target.portrait_ctrl_btn3 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn3, "field 'portrait_ctrl_btn3'", ImgButton.class);
    target.portrait_ctrl_btn4 = Utils.findRequiredViewAsType(source, R.id.id_portrait_ctrl_btn4, "field 'portrait_ctrl_btn4'", ImgButton.class);
    target.portrait_realplay_ctrl = Utils.findRequiredViewAsType(source, R.id.id_portrait_realplay_ctrl, "field 'portrait_realplay_ctrl'", LinearLayout.class);
    // The two split containers exist only in this binding.
    target.portrait_split_1 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_1, "field 'portrait_split_1'", LinearLayout.class);
    target.portrait_split_2 = Utils.findRequiredViewAsType(source, R.id.id_portrait_split_2, "field 'portrait_split_2'", LinearLayout.class);
    target.realplay_padding_area = Utils.findRequiredViewAsType(source, R.id.id_realplay_padding_area, "field 'realplay_padding_area'", RelativeLayout.class);
    target.render_view0 = Utils.findRequiredViewAsType(source, R.id.render_view0, "field 'render_view0'", ZoomableTextureView.class);
    // rootView maps to root_view, another id whose name differs from its field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.timebar_layout = Utils.findRequiredViewAsType(source, R.id.timebar_layout, "field 'timebar_layout'", LinearLayout.class);
    // Several fields drop or change the id's prefix, as id_time_show becoming tv_time_show, so
    // search by id, not by field name.
    target.timebar_zoom_layout = Utils.findRequiredViewAsType(source, R.id.id_timebar_zoom_layout, "field 'timebar_zoom_layout'", LinearLayout.class);
    // Only one time label is bound here; the SD-card binding also has tv_play_time_show and
    // tv_speed.
    target.tv_time_show = Utils.findRequiredViewAsType(source, R.id.id_time_show, "field 'tv_time_show'", TextView.class);
  }

  @Override
  public void unbind() {
    // Keeps a local reference so the fields can be nulled after the target is reset.
    LT_CloudPlaybackFragment target = this.target;
    // Repeated calls throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set by the constructor, so the fragment holds no stale views; a field
    // added to the constructor needs a matching line here.
    target.RecordIndicator0 = null;
    target.btn_zoom_in = null;
    target.btn_zoom_out = null;
    target.fullscreen_back = null;
    target.fullscreen_minimize = null;
    target.fullscreen_toolbar = null;
    target.icon_realplay = null;
    target.layout_bufferingTip = null;
    target.lv_cloud_files = null;
    target.mScalableTimebarView = null;
    target.play_win = null;
    target.player_channel_win0 = null;
    target.portrait_ctrl_btn0 = null;
    target.portrait_ctrl_btn1 = null;
    target.portrait_ctrl_btn2 = null;
    target.portrait_ctrl_btn3 = null;
    target.portrait_ctrl_btn4 = null;
    target.portrait_realplay_ctrl = null;
    target.portrait_split_1 = null;
    target.portrait_split_2 = null;
    target.realplay_padding_area = null;
    target.render_view0 = null;
    target.rootView = null;
    target.timebar_layout = null;
    target.timebar_zoom_layout = null;
    target.tv_time_show = null;
  }
}
