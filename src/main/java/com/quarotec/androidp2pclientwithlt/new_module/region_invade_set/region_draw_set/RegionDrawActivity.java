/*
 * Lets the user edit the polygon area for a device's person-detection alarm over a live P2P video
 * preview, then send it to the device. initData reads the device from the intent, closes the
 * screen for offline devices and starts playback. It puts the alarm config held in
 * RegionInvadeSetActivity2's static field into the two switches and the draw view.
 * saveDataToDevice checks the polygon, copies the points back into that same config object,
 * serialises it to XML, wraps it in a private-protocol message and sends it through the
 * PanelDevice. onPause runs the same check and copy without sending.
 */
package com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.region_draw_set;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.databinding.ActivityRegionDrawBinding;
import com.quarotec.androidp2pclientwithlt.deviceSettings.RealStreamPlayerFragment;
import com.quarotec.androidp2pclientwithlt.new_module.bean.CommonDevice;
import com.quarotec.androidp2pclientwithlt.new_module.bean.NetSDK_PersonDetectAlarm;
import com.quarotec.androidp2pclientwithlt.new_module.region_invade_set.RegionInvadeSetActivity2;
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

public class RegionDrawActivity extends BaseActivity<ActivityRegionDrawBinding, RegionDrawViewModel> {

    public final static String TAG = RegionDrawActivity.class.getSimpleName();
    /**
     * Intent extra key that startActivity writes and initData reads back with
     * getSerializableExtra, so the device travels as a Serializable.
     */
    private static final String intent_key_device = "device";

    private CommonDevice mCommonDevice;
    private RealStreamPlayerFragment video_player_frag;
    /**
     * Holds the same instance as RegionInvadeSetActivity2.smartAnalyseResponse, so every switch or
     * point written here changes the object that activity holds.
     */
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    /**
     * Filled by initPlayer; uid is the second sub-device's uid, used for gun-ball playback, and
     * stays null if the lookup throws.
     */
    private DeviceManager.Device mMainDevice;
    private DeviceManager.Device.SubDevice subDevice1;
    private String uid;
    /**
     * Created from the iotId in initData and used as the transport when saveDataToDevice sends the
     * config.
     */
    private PanelDevice panelDevice;
    // Set once the stored polygon is in the view; until then onPause has nothing of the user's
    // to keep.
    private boolean mAreaLoaded;
    private Dialog loadingDialog;

    /**
     * Static launcher; the device must be set here because initData dereferences it without a null
     * check.
     */
    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, RegionDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<RegionDrawViewModel> getViewModel() {
        return RegionDrawViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.area_mix_line_set_area_alarm));
        smartAnalyseResponse = RegionInvadeSetActivity2.smartAnalyseResponse;

        video_player_frag = (RealStreamPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.video_player_frag);

        Intent intent = getIntent();
        mCommonDevice = (CommonDevice) intent.getSerializableExtra(intent_key_device);

        // For an offline device this only schedules finish after 1.5 s, so initData keeps running
        // and still creates the PanelDevice.
        checkDeviceState();

        if (mCommonDevice.getStatus() == 1) { //1在线， 其他离线
            //在线情况下才请求以下参数
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                initPlayer();
                //显示配置
                loadConfigToUI(smartAnalyseResponse);
            }
        }

        panelDevice = new PanelDevice(mCommonDevice.getIotId());
        panelDevice.init(this, (success, result) -> { });
    }

    /**
     * Sets both switches from the config, wires the clear button and loads the stored polygon into
     * the draw view.
     */
    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        mViewBinding.sbEnableDrawRect.setChecked(smartAnalyseResponse.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(smartAnalyseResponse.draw_human_enable);
        // Clearing resets the view to the four corners of the 0–100 square, (0,0), (100,0),
        // (100,100), (0,100), not to an empty list.
        mViewBinding.btnClearLines.setOnClickListener(view -> {
            List<Point> list = new LinkedList<>();
            list.add(new Point(0, 0));
            list.add(new Point(100, 0));
            list.add(new Point(100, 100));
            list.add(new Point(0, 100));
            mViewBinding.drawAreaView0.resetPoints(list);
        });

        // The worker thread only posts to the UI thread, so parsing and initDraw both run on the
        // main thread.
        new Thread(() -> {
            List<Point> list = new ArrayList<>();
            runOnUiThread(() -> {
                try {
                    mViewBinding.tipDrawLines.setText(R.string.tip_draw_polygon);
                    // Coordinates are stored as strings; a non-numeric value throws, the catch
                    // below swallows it, and mAreaLoaded stays false, so onPause cannot overwrite
                    // the stored points with a half-built area.
                    for (NetSDK_PersonDetectAlarm.Point point : smartAnalyseResponse.mPolygonPoints) {
                        int x = Integer.parseInt(point.x);
                        int y = Integer.parseInt(point.y);
                        list.add(new Point(x, y));
                    }
                    // mode 1: polygon, at most 10 points
                    mViewBinding.drawAreaView0.initDraw(1, list, 10);
                    // Set only after initDraw has taken the list, which is what lets onPause start
                    // copying the view back.
                    mAreaLoaded = true;
                    // Called by the draw view when the user tries to add a point past the limit of
                    // 10.
                    mViewBinding.drawAreaView0.setEventListener(() -> {
                        ToastUtils.showShort(R.string.polygon_point_limit);
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();


    }

    /**
     * Looks up the device by iotId and takes subDevicesList entry 1; a missing device or a shorter
     * list throws, is caught, and leaves uid null.
     */
    private void initPlayer() {
        try {
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(mCommonDevice.getIotId());
            subDevice1 = mMainDevice.subDevicesList.get(1);
            uid = subDevice1.uid;
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<CommonDevice> listDevices = new ArrayList<>();
        if (mCommonDevice.isGunBall()) {
            listDevices.add(mCommonDevice.getChannelList().get(1));
        } else {
            listDevices.add(mCommonDevice);
        }
        // Gun-ball devices play through the sub-device uid; others use their own iotId. Both pass
        // the channel number, device name and product key.
        try {
            //start play p2p
            if (mCommonDevice.isGunBall()) {
                //P2P播放 uid，id，设备名称
                video_player_frag.startPlayP2p(uid, mCommonDevice.getChannelNumber(), mCommonDevice.getDeviceName(), mCommonDevice.getProductKey());
            } else {
                //P2P播放 uid，id，设备名称
                video_player_frag.startPlayP2p(mCommonDevice.getIotId(), mCommonDevice.getChannelNumber(), mCommonDevice.getDeviceName(), mCommonDevice.getProductKey());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Status 1 means online; any other value shows the offline text and closes the screen 1500 ms
     * later on the main looper.
     */
    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, getString(R.string.offline));
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            },1500);
        }
    }

    @Override
    protected void initListener() {
        //返回
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(view -> {
            finish();
        });
        //点击保存按钮
        mViewBinding.btnOk.setOnClickListener(view -> {
            saveDataToDevice();
        });
    }

    /**
     * Both switch values are written to the shared config before validation, so they stay changed
     * even when a check below returns early.
     */
    private void saveDataToDevice() {
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.draw_human_enable =  mViewBinding.sbDrawHumanRect.isChecked();
        // The polygon is checked only while area drawing is enabled; with it off, the points are
        // copied and sent unchecked.
        if (smartAnalyseResponse.drawrect) {
            if (mViewBinding.drawAreaView0.mPoints.size() < 3) {
                TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(RegionDrawActivity.this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // Builds one edge per consecutive pair (current, previous). Points P0..P3 give
                // P1-P0, P2-P1 and P3-P2, and the closing edge added below makes four.
                List<RegionInvadeSetActivity2.Line> lines = new LinkedList<>();
                Point prePoint = null;
                for (Point point : mViewBinding.drawAreaView0.mPoints) {
                    if (prePoint != null) {
                        RegionInvadeSetActivity2.Line line = new RegionInvadeSetActivity2.Line(point.x, point.y, prePoint.x, prePoint.y);
                        lines.add(line);
                    }
                    prePoint = point;
                }
                // prePoint is the last point here and is non-null because at least three points
                // passed the size check; this edge closes the ring back to the first point.
                RegionInvadeSetActivity2.Line lastLine = new RegionInvadeSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y,
                        prePoint.x, prePoint.y);
                lines.add(lastLine);
                boolean hasIntersection = false;
                // Compares every ordered pair of edges except an edge with itself and its two ring
                // neighbours, with indexes wrapping. With four edges, edge 0 is tested only
                // against edge 2. With three points every pair is adjacent, so a triangle always
                // passes.
                for (int i = 0; i < lines.size(); i++) {
                    for (int j = 0; j < lines.size(); j++) {
                        RegionInvadeSetActivity2.Line lineA = lines.get(i);
                        RegionInvadeSetActivity2.Line lineB = lines.get(j);

                        int prev_i = i - 1;
                        if (prev_i < 0) prev_i = lines.size() - 1;
                        int next_i = i + 1;
                        if (next_i > lines.size() - 1) next_i = 0;
                        if (i == j) continue;
                        // Adjacent edges share an endpoint, which test_intersection would report
                        // as touching, so they must be skipped.
                        if (next_i == j || prev_i == j) continue;//相邻边不判断
                        Log.d(TAG, ("check (" + lineA.x1 + "," + lineA.y1 + ")(" + lineA.x2 + "," + lineA.y2 + ")(" + lineB.x1 + "," + lineB.y1 + ")(" + lineB.x2 + "," + lineB.y2 + ")"));
                        hasIntersection = test_intersection(lineA.x1, lineA.y1, lineA.x2, lineA.y2, lineB.x1, lineB.y1, lineB.x2, lineB.y2);
                        if (hasIntersection) {
                            Log.d(TAG, ("intersection (" + lineA.x1 + "," + lineA.y1 + ")(" + lineA.x2 + "," + lineA.y2 + ")(" + lineB.x1 + "," + lineB.y1 + ")(" + lineB.x2 + "," + lineB.y2 + ")"));
                            break;
                        }
                    }
                    // Leaves the outer loop on the first crossing found, so only that pair is
                    // logged.
                    if (hasIntersection) break;
                }

                if (hasIntersection) {
                    TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_intersection_lines));
                    return;
                }

            }
        }
        // Replaces the stored points with the view's points as decimal strings, in drawing order.
        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point point : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_PersonDetectAlarm.Point point2 = new NetSDK_PersonDetectAlarm.Point();
            point2.x = String.valueOf(point.x);
            point2.y = String.valueOf(point.y);
            smartAnalyseResponse.mPolygonPoints.add(point2);
        }

        smartAnalyseResponse.addHead(false);
        String reqXml = smartAnalyseResponse.toXMLString();
        LogUtils.dTag(TAG, "====reqXml:" + reqXml);
        // Wraps the XML with the channel number, the SYSTEM_CONFIG_SET_MESSAGE type and
        // CMD_SET_ALARM_PD.
        String messagesBody = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(),
                "SYSTEM_CONFIG_SET_MESSAGE", PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, reqXml);
        LogUtils.dTag(TAG, "send messagesBody:" + messagesBody);
        showLoading();
        try {
            // Sent as GB2312 bytes. The callback hides the loading dialog, then closes the screen
            // on success or stays open on failure so the user can retry. An encoding failure is
            // rethrown unchecked.
            PrivateProtocolUtil.p2PSendXml(panelDevice, messagesBody.getBytes("gb2312"), PrivateProtocolUtil.Define.CMD_SET_ALARM_PD, (success, data) -> {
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
     * Same validation and copy as saveDataToDevice, but nothing is sent. On invalid input it shows
     * the tip (not on a leaving, finishing screen) and leaves the stored points unchanged.
     */
    private void saveCurrentArea() {
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.draw_human_enable =  mViewBinding.sbDrawHumanRect.isChecked();
        if (smartAnalyseResponse.drawrect) {
            if (mViewBinding.drawAreaView0.mPoints.size() < 3) {
                // When the activity is finishing, only the toast is shown, because a dialog cannot
                // be attached to a closing window.
                if (!isFinishing()) TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(RegionDrawActivity.this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                return;
            } else {
                List<RegionInvadeSetActivity2.Line> lines = new LinkedList<>();
                Point prePoint = null;
                for (Point point : mViewBinding.drawAreaView0.mPoints) {
                    if (prePoint != null) {
                        RegionInvadeSetActivity2.Line line = new RegionInvadeSetActivity2.Line(point.x, point.y, prePoint.x, prePoint.y);
                        lines.add(line);
                    }
                    prePoint = point;
                }
                RegionInvadeSetActivity2.Line lastLine = new RegionInvadeSetActivity2.Line(mViewBinding.drawAreaView0.mPoints.get(0).x, mViewBinding.drawAreaView0.mPoints.get(0).y,
                        prePoint.x, prePoint.y);
                lines.add(lastLine);
                boolean hasIntersection = false;
                for (int i = 0; i < lines.size(); i++) {
                    for (int j = 0; j < lines.size(); j++) {
                        RegionInvadeSetActivity2.Line lineA = lines.get(i);
                        RegionInvadeSetActivity2.Line lineB = lines.get(j);

                        int prev_i = i - 1;
                        if (prev_i < 0) prev_i = lines.size() - 1;
                        int next_i = i + 1;
                        if (next_i > lines.size() - 1) next_i = 0;
                        if (i == j) continue;
                        if (next_i == j || prev_i == j) continue;//相邻边不判断
                        Log.d(TAG, ("check (" + lineA.x1 + "," + lineA.y1 + ")(" + lineA.x2 + "," + lineA.y2 + ")(" + lineB.x1 + "," + lineB.y1 + ")(" + lineB.x2 + "," + lineB.y2 + ")"));
                        hasIntersection = test_intersection(lineA.x1, lineA.y1, lineA.x2, lineA.y2, lineB.x1, lineB.y1, lineB.x2, lineB.y2);
                        if (hasIntersection) {
                            Log.d(TAG, ("intersection (" + lineA.x1 + "," + lineA.y1 + ")(" + lineA.x2 + "," + lineA.y2 + ")(" + lineB.x1 + "," + lineB.y1 + ")(" + lineB.x2 + "," + lineB.y2 + ")"));
                            break;
                        }
                    }
                    if (hasIntersection) break;
                }

                if (hasIntersection) {
                    if (!isFinishing()) TipDialogs.showNormalInfoDialog(RegionDrawActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.tip_intersection_lines));
                    return;
                }

            }
        }
        // Only reached when the area is valid or drawing is off, so the config object always holds
        // the last valid polygon.
        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point point : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_PersonDetectAlarm.Point point2 = new NetSDK_PersonDetectAlarm.Point();
            point2.x = String.valueOf(point.x);
            point2.y = String.valueOf(point.y);
            smartAnalyseResponse.mPolygonPoints.add(point2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the edits in the shared config when the screen is left without saving, once the
        // stored area has been loaded into the view.
        if (mAreaLoaded) saveCurrentArea();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Creates a new dialog on every call; hideLoading dismisses only the one stored last.
     */
    private void showLoading() {
        loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.qr_scan_wait));
        loadingDialog.show();
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns true when segment AB meets segment CD, including endpoint contact and collinear
     * overlap, because products of exactly 0 are not rejected. Example: (0,0)-(10,10) against
     * (0,10)-(10,0) gives d1 = -100·100 and d2 = 100·-100, both negative, so the result is true.
     */
    public static boolean test_intersection(double ax, double ay, double bx, double by, double cx, double cy, double dx, double dy) {
        double lastX1 = ax > bx ? ax : bx;
        double minX2 = cx < dx ? cx : dx;
        double lastY1 = ay > by ? ay : by;
        double minY2 = cy < dy ? cy : dy;

        // Bounding-box rejection: AB lies entirely left of or below CD.
        if (lastX1 < minX2) return false;
        if (lastY1 < minY2) return false;

        // The same test with the segments swapped: CD lies entirely left of or below AB.
        lastX1 = cx > dx ? cx : dx;
        minX2 = ax < bx ? ax : bx;

        lastY1 = cy > dy ? cy : dy;
        minY2 = ay < by ? ay : by;

        if (lastX1 < minX2) return false;
        if (lastY1 < minY2) return false;

        double difAy = by - ay;
        double difCx = cx - ax;
        double difCy = cy - ay;
        double difDx = dx - ax;
        double difDy = dy - ay;
        double difAx = bx - ax;
        // Cross products of C and D, taken relative to A along AB; a positive product means both
        // lie on the same side of AB, so the segments cannot cross.
        double d1 = (difCx * difAy - difCy * difAx)
                * (difDx * difAy - difDy * difAx);
        if (d1 > 0) {
            return false;
        }

        difAy = dy - cy;
        difAx = dx - cx;
        difCx = ax - cx;
        difCy = ay - cy;
        difDx = bx - cx;
        difDy = by - cy;
        // The same side test for A and B against line CD; both tests must give a product of 0 or
        // less for a crossing.
        double d2 = (difCx * difAy - difCy * difAx)
                * (difDx * difAy - difDy * difAx);
        if (d2 > 0) {
            return false;
        }

        return true;

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_region_draw;
    }

}
