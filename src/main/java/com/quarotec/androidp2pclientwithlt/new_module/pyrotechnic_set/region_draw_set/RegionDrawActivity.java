/*
 * Lets the user watch a device's live stream and edit a polygon alarm region, then sends that
 * region to the device. initData takes the response object held by PyrotechnicSetActivity2 by
 * reference, so it is shared with that screen. It then fills the switches and the draw view from
 * it. saveDataToDevice checks the drawn polygon with test_intersection, copies the points back
 * into that shared object, and wraps its XML in a private-protocol message. The message is sent
 * through panelDevice. onPause runs the same check and copy without sending, but only once
 * mAreaLoaded shows the stored polygon reached the view.
 */
package com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.region_draw_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityPyrotechnicDrawBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.RealStreamPlayerFragment;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_FlameAndFlumesAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.pyrotechnic_set.PyrotechnicSetActivity2;
import com.quarotec.androidp2pclientwithlt.new_module.util.PrivateProtocolUtil;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.LogUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RegionDrawActivity extends BaseActivity<ActivityPyrotechnicDrawBinding, RegionDrawViewModel> {
    public static final String TAG = RegionDrawActivity.class.getSimpleName();
    /**
     * Extra key under which startActivity stores the device and initData reads it back.
     */
    private static final String intent_key_device = "device";
    private Dialog loadingDialog;

    private CommonDevice mCommonDevice;
    private DeviceManager.Device.SubDevice subDevice1;
    private NetSDK_FlameAndFlumesAlarm smartAnalyseResponse;
    private RealStreamPlayerFragment video_player_frag;
    private DeviceManager.Device mMainDevice;
    private String uid;      // 球机设备的ID
    private PanelDevice panelDevice;
    // Set once the stored polygon is in the view; until then onPause has nothing of the user's
    // to keep.
    private boolean mAreaLoaded;

    /**
     * Puts the device in the intent as an extra; initData reads it with getSerializableExtra, so
     * the bean must travel as a Serializable.
     */
    public static void startActivity(Context activity, CommonDevice bean) {
        Intent intent = new Intent(activity, RegionDrawActivity.class);
        intent.putExtra(intent_key_device, bean);
        activity.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_pyrotechnic_draw;
    }

    @Override
    protected Class<RegionDrawViewModel> getViewModel() {
        return RegionDrawViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_set_area_alarm));

        // Reference assignment, not a copy: every point and flag written later lands in the object
        // PyrotechnicSetActivity2 holds.
        smartAnalyseResponse = PyrotechnicSetActivity2.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        video_player_frag = (RealStreamPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.video_player_frag);
        // Does not stop the rest of initData; an offline device only gets a delayed finish, and
        // the status check below keeps player and config loading from running for it.
        checkDeviceState();
        // Needs status 1 and non-empty extra capabilities; otherwise the clear button gets no
        // listener and mAreaLoaded stays false, so onPause writes nothing back.
        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            initPlayer();

            loadConfigToUI(smartAnalyseResponse);
        }

        // Created whatever the device state, with an empty init callback; saveDataToDevice sends
        // the configuration through this object.
        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, result) -> { });
    }


    private void loadConfigToUI(NetSDK_FlameAndFlumesAlarm smartAnalyseResponse) {
        mViewBinding.sbEnableDrawRect.setChecked(smartAnalyseResponse.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(smartAnalyseResponse.drawtarget);
        // Clearing does not empty the polygon; it resets it to the four-point square (0,0),
        // (100,0), (100,100), (0,100).
        mViewBinding.btnClearLines.setOnClickListener(v -> {
            List<android.graphics.Point> data = new LinkedList<>();
            data.add(new android.graphics.Point(0, 0));
            data.add(new android.graphics.Point(100, 0));
            data.add(new android.graphics.Point(100, 100));
            data.add(new android.graphics.Point(0, 100));
            mViewBinding.drawAreaView0.resetPoints(data);
        });

        // The thread only creates the list; all parsing and view setup is posted back to the UI
        // thread, so it runs on the main thread anyway.
        new Thread(() -> {
            List<android.graphics.Point> drawList = new ArrayList<>();
            runOnUiThread(() -> {
                try {
                    mViewBinding.tipDrawLines.setText(R.string.tip_draw_polygon);
                    for (NetSDK_FlameAndFlumesAlarm.Point point : smartAnalyseResponse.mPolygonPoints) {
                        // A non-numeric coordinate throws here and the catch below skips initDraw
                        // and mAreaLoaded, so onPause will not overwrite the stored points with an
                        // unloaded view.
                        int x = Integer.parseInt(point.x);
                        int y = Integer.parseInt(point.y);
                        drawList.add(new android.graphics.Point(x, y));
                    }

                    mViewBinding.drawAreaView0.initDraw(1, drawList, 10);
                    // Set only after initDraw returns, marking that the view now holds the
                    // device's polygon and may be saved back.
                    mAreaLoaded = true;
                    // The draw view calls this listener when the polygon hits its point limit; the
                    // user then sees a short toast.
                    mViewBinding.drawAreaView0.setEventListener(() -> ToastUtils.showShort(R.string.polygon_point_limit));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();
    }

    private void initPlayer(){
        try {
            // A missing device or fewer than two sub-devices throws and is only logged, leaving
            // uid null; the sub-device at index 1 supplies the uid.
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
            subDevice1 = mMainDevice.subDevicesList.get(1);
            uid = subDevice1.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<CommonDevice> list = new ArrayList<>();
        if(mCommonDevice.isGunBall()){
            list.add(mCommonDevice.getChannelList().get(1));
        }else{
            list.add(mCommonDevice);
        }
        try {
            // Gun-ball devices play through the sub-device uid found above; all others play
            // through the device's own iotId.
            if(mCommonDevice.isGunBall()){
                video_player_frag.startPlayP2p(uid, mCommonDevice.getChannelNumber(),mCommonDevice.getDeviceName(),mCommonDevice.getProductKey());
            }else{
                video_player_frag.startPlayP2p(mCommonDevice.getIotId(),mCommonDevice.getChannelNumber(),mCommonDevice.getDeviceName(),mCommonDevice.getProductKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void checkDeviceState() {
        // Any status other than 1 counts as offline: a wait dialog shows for 1500 ms on the main
        // looper, then the screen closes.
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                WaitDialog.dismiss();
                finish();
            },1500);
        }
    }


    @Override
    protected void initListener() {
        // Leaves without sending, though onPause still copies loaded edits into the shared
        // response.
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        mViewBinding.btnOk.setOnClickListener(v->{
            saveDataToDevice();
        });
    }


    private void saveDataToDevice() {
        // The switch states are written before validation, so they stay in the shared object even
        // if a check below returns early.
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.drawtarget = mViewBinding.sbDrawHumanRect.isChecked();

        //绘制区域检测
        if (smartAnalyseResponse.drawrect) {
            /* 判断是否存在自相交 */
            // 点数必须大于等于3
            if(mViewBinding.drawAreaView0.mPoints.size() < 3){
                // Fewer than three points is refused with both a dialog and a toast, and the
                // stored points are left unchanged.
                TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip),
                        getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                return;
            }

            // 得到线段
            android.graphics.Point lastPoint = null;
            // Builds closed-polygon edges: for points P0..Pn-1, edge k joins Pk and Pk-1, then a
            // closing edge joins P0 and Pn-1. Example: a square P0..P3 gives edges (P1,P0),
            // (P2,P1), (P3,P2), (P0,P3).
            List<PyrotechnicSetActivity2.Line> lineList = new LinkedList<>();
            for (android.graphics.Point drawPoint : mViewBinding.drawAreaView0.mPoints) {
                if(lastPoint != null) {
                    lineList.add(new PyrotechnicSetActivity2.Line(drawPoint.x, drawPoint.y, lastPoint.x, lastPoint.y));
                }
                lastPoint = drawPoint;
            }
            // 最后一个点和第一个点构成最后一条线
            lineList.add(new PyrotechnicSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y, lastPoint.x, lastPoint.y));

            // 判断线段与线段自相交
            int lineSize = lineList.size();
            boolean intersectionFlag = false;
            // Every edge is tested against every non-neighbouring edge, with indices wrapping so
            // edge 0's neighbours are the last edge and edge 1. Neighbours share a vertex, which
            // test_intersection would count as touching. With four edges, edge 0 is compared only
            // with edge 2. A triangle's edges are all neighbours, so it is never flagged.
            for (int i = 0; i < lineSize; i++) {
                for (int j = 0; j < lineSize; j++) {
                    PyrotechnicSetActivity2.Line l1 = lineList.get(i);
                    PyrotechnicSetActivity2.Line l2 = lineList.get(j);
                    int l1PreIndex = i-1;
                    if(l1PreIndex<0){
                        l1PreIndex = lineList.size()-1;
                    }
                    int l1NextIndex = i + 1;
                    if(l1NextIndex>lineList.size()-1){
                        l1NextIndex = 0;
                    }

                    // 排除自己与自己比较
                    if(i == j){
                        continue;
                    }
                    // l1前后的线
                    if(l1NextIndex==j || l1PreIndex == j){
                        continue;
                    }

                    Log.d(TAG, "check "+"(" + l1.x1 + "," + l1.y1 + ")" + "(" + l1.x2 + "," + l1.y2 + ")" + "(" + l2.x1 + "," + l2.y1 + ")" + "(" + l2.x2 + "," + l2.y2 + ")");
                    // The first crossing found ends both loops through the flag, and the save is
                    // refused with a tip.
                    if(test_intersection(l1.x1,l1.y1,l1.x2,l1.y2,l2.x1,l2.y1,l2.x2,l2.y2))
                    {
                        Log.d(TAG, "intersection "+"(" + l1.x1 + "," + l1.y1 + ")" + "(" + l1.x2 + "," + l1.y2 + ")" + "(" + l2.x1 + "," + l2.y1 + ")" + "(" + l2.x2 + "," + l2.y2 + ")");
                        intersectionFlag = true;
                        break;
                    }
                }
                if(intersectionFlag){
                    break;
                }
            }
            if(intersectionFlag){
                TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip),
                        getResources().getString(R.string.tip_intersection_lines));
                return;
            }
        }
        // Reached when the polygon passes or drawing is off; in the latter case the points are
        // copied unchecked, even if fewer than three. The old list is replaced by decimal-string
        // coordinates.
        smartAnalyseResponse.mPolygonPoints.clear();
        for (android.graphics.Point p : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_FlameAndFlumesAlarm.Point point = new NetSDK_FlameAndFlumesAlarm.Point();
            point.x = String.valueOf(p.x);
            point.y = String.valueOf(p.y);
            smartAnalyseResponse.mPolygonPoints.add(point);
        }


        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);

        // The XML is wrapped with the channel number, the message-type string and the flame/smoke
        // alarm set command into the text that gets sent.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONFIG_SET_MESSAGE",
                PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES, reqXml);

        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);

        // The loading dialog stays up until the send callback. Success closes the screen; failure
        // keeps it open so the user can retry.
        showLoading();
        try {
            // The message is encoded as gb2312 bytes; an unsupported-encoding error is rethrown
            // unchecked rather than reported to the user.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_ALARM_FLAMEANDFLUMES, (success, result) -> {
                hideLoading();
                if (success) {
                    Toast.makeText(RegionDrawActivity.this, getString(R.string.set_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(RegionDrawActivity.this, getString(R.string.setting_change_fail), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Same checks and point copy as saveDataToDevice, but nothing is sent. Called from onPause so
     * the edits stay in the shared response. A leaving (finishing) screen shows no tip.
     */
    private void saveCurrentArea(){
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.drawtarget = mViewBinding.sbDrawHumanRect.isChecked();

        //绘制区域检测
        if (smartAnalyseResponse.drawrect) {
            /* 判断是否存在自相交 */
            // 点数必须大于等于3
            if(mViewBinding.drawAreaView0.mPoints.size() < 3){
                // A closing screen skips the dialog, but the toast below is still shown.
                if (!isFinishing()) TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip),
                        getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                // Returning here leaves the previously stored points in the shared response
                // untouched.
                return;
            }

            // 得到线段
            android.graphics.Point lastPoint = null;
            List<PyrotechnicSetActivity2.Line> lineList = new LinkedList<>();
            for (android.graphics.Point drawPoint : mViewBinding.drawAreaView0.mPoints) {
                if(lastPoint != null) {
                    lineList.add(new PyrotechnicSetActivity2.Line(drawPoint.x, drawPoint.y, lastPoint.x, lastPoint.y));
                }
                lastPoint = drawPoint;
            }
            // 最后一个点和第一个点构成最后一条线
            lineList.add(new PyrotechnicSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y, lastPoint.x, lastPoint.y));

            // 判断线段与线段自相交
            int lineSize = lineList.size();
            boolean intersectionFlag = false;
            for (int i = 0; i < lineSize; i++) {
                for (int j = 0; j < lineSize; j++) {
                    PyrotechnicSetActivity2.Line l1 = lineList.get(i);
                    PyrotechnicSetActivity2.Line l2 = lineList.get(j);
                    int l1PreIndex = i-1;
                    if(l1PreIndex<0){
                        l1PreIndex = lineList.size()-1;
                    }
                    int l1NextIndex = i + 1;
                    if(l1NextIndex>lineList.size()-1){
                        l1NextIndex = 0;
                    }

                    // 排除自己与自己比较
                    if(i == j){
                        continue;
                    }
                    // l1前后的线
                    if(l1NextIndex==j || l1PreIndex == j){
                        continue;
                    }

                    Log.d(TAG, "check "+"(" + l1.x1 + "," + l1.y1 + ")" + "(" + l1.x2 + "," + l1.y2 + ")" + "(" + l2.x1 + "," + l2.y1 + ")" + "(" + l2.x2 + "," + l2.y2 + ")");
                    if(test_intersection(l1.x1,l1.y1,l1.x2,l1.y2,l2.x1,l2.y1,l2.x2,l2.y2))
                    {
                        Log.d(TAG, "intersection "+"(" + l1.x1 + "," + l1.y1 + ")" + "(" + l1.x2 + "," + l1.y2 + ")" + "(" + l2.x1 + "," + l2.y1 + ")" + "(" + l2.x2 + "," + l2.y2 + ")");
                        intersectionFlag = true;
                        break;
                    }
                }
                if(intersectionFlag){
                    break;
                }
            }
            if(intersectionFlag){
                if (!isFinishing()) TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip),
                        getResources().getString(R.string.tip_intersection_lines));
                return;
            }
        }
        // Only a polygon that passed the checks, or any polygon when drawing is off, replaces the
        // stored points. When the user returns to the other screen, it then sees what was last
        // drawn.
        smartAnalyseResponse.mPolygonPoints.clear();
        for (android.graphics.Point p : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_FlameAndFlumesAlarm.Point point = new NetSDK_FlameAndFlumesAlarm.Point();
            point.x = String.valueOf(p.x);
            point.y = String.valueOf(p.y);
            smartAnalyseResponse.mPolygonPoints.add(point);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including after a successful send and finish, copying the same
        // points again.
        if (mAreaLoaded) saveCurrentArea();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void showLoading() {
        // A new dialog is created on each call and replaces the reference, so hideLoading
        // dismisses only the most recent one.
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * 检测两条线段是否相交
     */
    public static boolean test_intersection
    (
        double  l1x1, double l1y1,
        double  l1x2, double l1y2,
        double  l2x1, double l2y1,
        double l2x2, double l2y2
    )
    {
        // 跨立实验+快速排斥
        if (((l1x1 > l1x2) ? l1x1 : l1x2) < ((l2x1 < l2x2) ? l2x1 : l2x2)
                || ((l1y1 > l1y2) ? l1y1 : l1y2) < ((l2y1 < l2y2) ? l2y1 : l2y2)
                || ((l2x1 > l2x2) ? l2x1 : l2x2) < ((l1x1 < l1x2) ? l1x1 : l1x2)
                || ((l2y1 > l2y2) ? l2y1 : l2y2) < ((l1y1 < l1y2) ? l1y1 : l1y2))
        {
            // Quick rejection: when one segment's largest x or y is below the other's smallest,
            // their bounding boxes are apart. Example: (0,0)-(1,1) against (2,2)-(3,3) fails
            // because max x 1 < min x 2.
            return false;
        }

        // Cross products of the vectors from l2's start to each l1 endpoint with l2's direction. A
        // positive product means both l1 endpoints lie strictly on one side of l2's line. A zero,
        // with an endpoint on the line, does not reject, so touching counts as intersecting.
        if (((l1x1 - l2x1) * (l2y2 - l2y1) - (l1y1 - l2y1) * (l2x2 - l2x1))
                * ((l1x2 - l2x1) * (l2y2 - l2y1) - (l1y2 - l2y1) * (l2x2 - l2x1)) > 0)
        {
            return false;
        }
        // The same straddle test from the other side: both l2 endpoints against l1's line.
        if (((l2x1 - l1x1) * (l1y2 - l1y1) - (l2y1 - l1y1) * (l1x2 - l1x1)) * ((l2x2 - l1x1) * (l1y2 - l1y1) - (l2y2 - l1y1)
                * (l1x2 - l1x1)) > 0)
        {
            return false;
        }
        // Example: (0,0)-(2,2) and (0,2)-(2,0). The boxes overlap. The first products are 4 and
        // -4, and the second are -4 and 4. Both multiply to -16, so the segments intersect.
        return true;
    }
}
