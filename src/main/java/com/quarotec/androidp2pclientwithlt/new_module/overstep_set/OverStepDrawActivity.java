package com.quarotec.androidp2pclientwithlt.new_module.overstep_set;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.framework.common_lib.base.BaseActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityOverStepDrawBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.RealStreamPlayerFragment;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.LineBean;
import com.quarotec.androidp2pclientwithlt.new_module.stepover.bean.PointBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 越界线绘制: one boundary line over the live picture (add the default line, drag its ends, change direction, delete).
 */
public class OverStepDrawActivity extends BaseActivity<ActivityOverStepDrawBinding, OverStepSetViewModel> {
    private static final String intent_key_device = "device";
    /**
     * Read from the "device" extra in initData, so the screen must be opened through startActivity
     * for that extra to be present.
     */
    private CommonDevice mCommonDevice;
    private final List<LineBean> mLines = new ArrayList<>();

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, OverStepDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<OverStepSetViewModel> getViewModel() {
        return OverStepSetViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_over_step_draw;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_alarm));
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // Ten density-independent pixels converted to screen pixels: at a density of 3.0, r is 30
        // and r / 3 is 10.
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // The line goes into mLines before setData so the view receives it; index 0 then refers to
        // this line in showLine and in the button handlers.
        mLines.add(new LineBean(new PointBean(0, 0, r, r / 3), new PointBean(0, 0, r, r / 3), 2));
        mViewBinding.boundaryLineView.setData(mLines);
        mViewBinding.boundaryLineView.showLine(0);
        ((RealStreamPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.video_player_frag))
                .startPlayP2p(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), mCommonDevice.getDeviceName(), mCommonDevice.getProductKey());
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> finish());
        // Add and delete both act on index 0, the single line this screen works with.
        mViewBinding.btnAddLine.setOnClickListener(view -> mViewBinding.boundaryLineView.addDefaultLine(0));
        mViewBinding.btnChangeDirection.setOnClickListener(view -> mViewBinding.boundaryLineView.changeDirection());
        mViewBinding.btnDeleteLine.setOnClickListener(view -> mViewBinding.boundaryLineView.deleteBoundLine(0));
    }
}
