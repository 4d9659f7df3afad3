/*
 * Inflates activity_share_device_notice_manage and lets ButterKnife fill the annotated fields: a
 * toolbar with a title and two buttons, a list container, an empty-state block with a tip and a
 * picture, a waiting spinner and a pull-to-refresh wrapper. No code here reads or changes those
 * views after binding.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

/** The views its committed binding fills; nothing opens this screen. */
public class ShareDeviceNoticeManageActivity extends SettingBaseActivity {
    @BindView(R.id.id_toolbar_normal3)
    RelativeLayout toolbar_normal3;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_rooms_list_container)
    LinearLayout rooms_list_container;
    @BindView(R.id.empty_view)
    RelativeLayout empty_view;
    @BindView(R.id.empty_tip)
    TextView empty_tip;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;
    @BindView(R.id.empty_pic)
    ResizableImageView empty_pic;
    @BindView(R.id.ptr_layout)
    SwipeRefreshLayout ptr_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_notice_manage);
        // Binding must follow setContentView, because each @BindView id is looked up in the layout
        // just inflated; bound any earlier, the lookups would find no views.
        ButterKnife.bind(this);
    }
}
