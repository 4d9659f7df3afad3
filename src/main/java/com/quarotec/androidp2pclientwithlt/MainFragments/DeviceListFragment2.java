/*
 * Shows the account's devices as a list and sends taps on each row to live view, playback, alarms,
 * sharing, settings, cloud and data-plan screens. loadDeviceInfo builds rows in mDeviceInfoList
 * from DeviceManager's devicesList. updateNewData2FilterDataSet then copies the rows that match
 * the SearchView text into mFilterDeviceInfoList, which setData hands to the adapter and which the
 * row positions in onItemClick refer to. Refreshes come from EventBus messages handled on the main
 * thread in Event, mainly the device-list result, plus swipe-to-refresh and flags checked in
 * onResume. A FileObserver on the thumbnail folder reloads Fresco caches and posts a thumbnail
 * event for each finished write.
 */
package com.quarotec.androidp2pclientwithlt.MainFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.QrConfig;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.quarotec.androidp2pclientwithlt.AlarmListActivity;
import com.quarotec.androidp2pclientwithlt.BindDevice.ChooseProductTypeActivity;
import com.quarotec.androidp2pclientwithlt.CloudStorageActivity;
import com.quarotec.androidp2pclientwithlt.CwCloudClient;
import com.quarotec.androidp2pclientwithlt.CwPanelDeviceHelper;
import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.CwUserClientData;
import com.quarotec.androidp2pclientwithlt.DeviceManager;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.FlowManageMentActivity;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.P2PApplication;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.P2pIPCRealplayActivity;
import com.quarotec.androidp2pclientwithlt.P2pIPCRealplayDfourZeroActivity;
import com.quarotec.androidp2pclientwithlt.P2pRealplayActivity;
import com.quarotec.androidp2pclientwithlt.P2pRealplayGunBallActivity;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.ShareDev.DeviceSharingManageActivity;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.VideoPlayBackActivity;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.components.PTZNewCtrlView;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.DeviceSettingsActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.LanSettingCtrl;
import com.quarotec.androidp2pclientwithlt.deviceSettings.NvrInfoActivity;
import com.quarotec.androidp2pclientwithlt.deviceSettings.NvrSubIpcAlarmSetActivity;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.LittleScaleAnimation;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.Gson;
import com.xnumberkeyboard.android.OnNumberKeyboardListener;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import deadline.statebutton.StateButton;

import ipc.android.sdk.com.NetSDK_SysControlString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with EventBus only between onCreateView and onDestroyView, so Event runs only while a
 * view exists. The row lists, the wait dialog and the last-action fields are shared by click
 * handlers, event cases and network callbacks that may finish after the user has moved on.
 */
public class DeviceListFragment2 extends Fragment implements HomeDeviceListAdapter2.OnClickListener, Serializable
{
    public static final String TAG = "DeviceListFragment2";
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();
    @BindView(R.id.lv_deviceList)
    RecyclerView lv_deviceList;
    @BindView(R.id.tip_empty_list)
    RelativeLayout mEmptyView;
    @BindView(R.id.main_toolbar_iv_left)
    ResizableImageView main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    ResizableImageView main_toolbar_iv_right;
    @BindView(R.id.ptr_frame_layout)
    SwipeRefreshLayout ptr_frame_layout;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    private View mView = null;
    Unbinder unbinder;
    HomeDeviceListAdapter2 mAdapter;
    /**
     * Built once in onCreate and reused by the cloud, rename and unbind flows; onDestroyView
     * dismisses it and sets it to null.
     */
    ProgressDialog wait_dialog = null;
    /**
     * The rename, delete-check and password menu paths record the action title here, with the row
     * position in last_action_param.
     */
    String last_action_name = "";
    Object last_action_param = -1;
    Object last_action_param1 = null;
    /**
     * Used here only to clear saved preset thumbnails after a camera is unbound.
     */
    private PTZNewCtrlView ptzNewCtrlView;

    /**
     * Watches ExtraFunc.SAVE_PATH for finished writes. It stays null when GlobalData.storage_dir0
     * was null in onCreate, which is why stopWatching in onDestroyView sits inside a try.
     */
    MFileObserver mRecObserver;
    boolean isFirstGetList = false;
    @BindView(R.id.btn_in_empty_add)
    StateButton btn_in_empty_add;
    @BindView(R.id.searchView)
    SearchView searchView;
    /**
     * Non-NVR devices from the last loadDeviceInfo run, in DeviceManager order.
     */
    List<DeviceManager.Device> mDevList = new ArrayList<>();
    /**
     * Full row data rebuilt by loadDeviceInfo, with the most recently bound device at index 0.
     * Copy-on-write lists let worker threads started in Event iterate a snapshot while the main
     * thread clears and refills the list.
     */
    CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> mDeviceInfoList = new CopyOnWriteArrayList<>();
    /**
     * Rows of mDeviceInfoList whose titles contain the search text, ignoring case. Positions
     * passed to onItemClick, the rename and delete dialogs and buyCloudService index this list.
     */
    CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> mFilterDeviceInfoList = new CopyOnWriteArrayList<>();
    PreferencesStore.LoginConfig loginbackInfo;
    /**
     * Rows with two or fewer channels. The whole list is written to SharedPreferences as JSON
     * after each addition.
     */
    CopyOnWriteArrayList<HomeDeviceListAdapter2.DeviceInfo> devAlarmList = new CopyOnWriteArrayList<>();
    /**
     * Set by buyCloudService just before it launches cloud playback, from the first channel for
     * NVRs that have channels and from the device otherwise.
     */
    private int mTimeZone;
    /**
     * Product keys added by getAllProduct. Cleared in onDestroyView so the next onCreateView does
     * not append the same keys a second time.
     */
    ArrayList<String> iotsList = new ArrayList<>();
    ArrayList<String> iotIdList = new ArrayList<>();
    /**
     * One uid per row, in the same order as mDeviceInfoList. An index found here therefore indexes
     * that list, not the filtered one.
     */
    ArrayList<String> iotIdAllList = new ArrayList<>();
    /**
     * True between onResume and onStop. SHARE_DEV_CHANGE refreshes the list only while this is
     * set.
     */
    boolean inFront = false;
    /**
     * Created with the fragment on the main thread, so runnables posted from panel callbacks run
     * on the UI thread. Pending posts are removed in onDestroyView.
     */
    Handler mHandle = new Handler();
    /**
     * The openId and accessToken are read from the stored login info in onCreateView and put into
     * the cloud-storage and data-plan page queries.
     */
    String openId = "";
    String accessToken;
    /**
     * Account flag from PreferencesStore. The data-plan and open-cloud menu entries appear only
     * when it is true.
     */
    private boolean accountConfigs;
    /**
     * Log tag used by the refresh-related event cases and by loadDeviceInfo.
     */
    public static final String MyTag = "SHUA_XIN";
    private List<HomeDeviceListAdapter2.DeviceInfo> mDeviceG4List = new ArrayList<>();
    /**
     * Device of the row last opened for live view. Its allCaps list decides between the stitched
     * two-lens player and the standard IPC player.
     */
    private DeviceManager.Device mMainDevice;
    private String bind_str;
    private DeviceManager.Device.SubDevice subDevice1;

    private String newDevName = "";
    private TextView tvNumber1, tvNumber2, tvNumber3, tvNumber4;
    private TextView tvDelVerification;
    private TextView tvCancel;
    private LinearLayout llVerificationCodeError;
    private XNumberKeyboardView numberKeyboardView;
    /**
     * Digits typed so far in the delete verification dialog. The keyboard listener keeps it
     * between 0 and 4.
     */
    int inputCount = 0;
    private AlertDialog alertDialog;
    private QrConfig options;

    private String chn_nvr_status;
    private int limitCloud=0;
    private LanSettingCtrl mCtrl;
    /**
     * Last measured gap between the root view height and the visible window frame. Only a change
     * of this gap runs the keyboard check in onGlobalLayout.
     */
    private int oldDiff = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public DeviceListFragment2() {
        // Required empty public constructor
    }

    /**
     * Stores both strings in the argument bundle so they survive fragment re-creation. onCreate
     * reads them back into mParam1 and mParam2.
     */
    public static DeviceListFragment2 newInstance(String param1, String param2) {
        DeviceListFragment2 fragment = new DeviceListFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads back the factory arguments when present, prepares the app and thumbnail folders,
        // and builds the objects that later flows reuse.
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate:"+TAG);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Folders and the save-folder observer are set up only when storage_dir0 is known;
        // otherwise mRecObserver stays null for the life of the fragment.
        if (GlobalData.storage_dir0 != null) {
            // createOrExistsDir also returns true for a folder that already exists, so the error
            // is logged only when creation really fails.
            if (!FileUtils.createOrExistsDir(GlobalData.storage_dir0 + P2PDefines.APP_DIR)) {
                Log.e(TAG, "Create dir fail " + GlobalData.storage_dir0 + P2PDefines.APP_DIR);
            }
            if (!FileUtils.createOrExistsDir(ExtraFunc.DCIM_THUMB_TMP)) {
                Log.e(TAG, "Create dir fail " + ExtraFunc.DCIM_THUMB_TMP);
            }

            // Each finished write in the save folder reaches MFileObserver.onEvent, which reloads
            // the image in Fresco and posts DEVICE_THUMB_CHANGED.
            mRecObserver = new MFileObserver(ExtraFunc.SAVE_PATH);
            mRecObserver.startWatching();
        }
        // The progress dialog needs the activity as its context, which is available here because
        // onCreate runs after onAttach.
        wait_dialog = new ProgressDialog(getActivity());
        wait_dialog.setMessage(getString(R.string.tip_waitting));
        ptzNewCtrlView = new PTZNewCtrlView(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registering here is paired with the unregister in onDestroyView. EventBus throws if the
        // same subscriber registers twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        mView = inflater.inflate(R.layout.fragment_device_list_fragment2, container, false);
        unbinder = ButterKnife.bind(this, mView);

        /**
         * 自动加入分享设备
         */
        CwUserClient.getInstance().AutoAddSharingDevices( (AppCompatActivity) ActivityUtils.getTopActivity());
        // Product keys load in the background into iotsList; the list UI does not wait for them.
        getAllProduct();

        PreferencesStore.CAppConfig app_cfg = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
        // The adapter starts on mDeviceInfoList with the saved homePageIconMode. Later event cases
        // replace its data with mFilterDeviceInfoList through setData.
        mAdapter = new HomeDeviceListAdapter2(getActivity(), app_cfg.homePageIconMode, mDeviceInfoList, this,null);
        lv_deviceList.setAdapter(mAdapter);
        lv_deviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fixed size, no nested scrolling and a cache of up to 200 item views keep bound rows
        // around instead of rebinding them on scroll. A private view pool means recycled holders
        // are not shared with other lists.
        lv_deviceList.setHasFixedSize(true);
        lv_deviceList.setNestedScrollingEnabled(false);
        lv_deviceList.setItemViewCacheSize(200);
        RecyclerView.RecycledViewPool recycledViewPool=new RecyclerView.RecycledViewPool();
        lv_deviceList.setRecycledViewPool(recycledViewPool);

        // Runs on every layout pass of the window and infers whether the soft keyboard is open
        // from how much of the window is hidden.
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final View decorView = getActivity().getWindow().getDecorView();
                if (decorView == null) {
                    return;
                }

                int currentDiff = 0;
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                // Example: a 2400 px root view with a 1500 px visible frame gives 900, above the
                // 200 px threshold, so the keyboard counts as open. A 2400 px frame gives 0, and
                // the search field loses focus.
                currentDiff = decorView.getRootView().getHeight() - rect.height();
                boolean visible = currentDiff > 200;
                // Acting only on a change stops clearFocus being called on every layout pass while
                // the keyboard state is unchanged.
                if (currentDiff != oldDiff) {
                    // Soft keyboard hidden: drop the search focus.
                    if(!visible){
                        searchView.clearFocus();
                    }

                    oldDiff = currentDiff;
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d(TAG, "onQueryTextSubmit: " + query);
                // Returning false leaves submit to the SearchView's default handling, since
                // filtering already happens on each change of text.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d(TAG, "onQueryTextChange: " + newText);
                // The filtered list is emptied and refilled on every keystroke from the full list,
                // so the adapter always shows the matches for the current text only.
                mFilterDeviceInfoList.clear();
                if (TextUtils.isEmpty(newText)) {
                    // Clear search word.
                    for (int index = 0; index < mDeviceInfoList.size(); index++) {
                        mFilterDeviceInfoList.add(mDeviceInfoList.get(index));
                    }
                    mAdapter.setData(mFilterDeviceInfoList);
                } else {
                    // Show filtered data.
                    for (int index = 0; index < mDeviceInfoList.size(); index++) {
                        HomeDeviceListAdapter2.DeviceInfo deviceInfo = mDeviceInfoList.get(index);
                        // Matching is a case-insensitive substring test. Example: "cam" keeps
                        // "Front Camera" and drops "Garage NVR".
                        if (deviceInfo.title.toLowerCase().contains(newText.toLowerCase())) {
                            mFilterDeviceInfoList.add(deviceInfo);
                        }
                    }
                    mAdapter.setData(mFilterDeviceInfoList);
                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

        // The scanner options are built only once for each fragment instance, even when the view
        // is created again.
        if (options==null){
            options = new QrConfig.Builder()
                    .create();
        }

        //---------------------------------------添加-------------------------------------------//
        btn_in_empty_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(new Intent(getActivity(), ChooseProductTypeActivity.class));
            }
        });

        // The flag makes the onResume that follows show the spinner, request the list and clear
        // the flag, so every new view starts with a fresh list.
        GlobalData.refresh_device_list_mark = true;   // Force to refresh device list.
        subDevice1 = new DeviceManager.Device.SubDevice();

        accessToken = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getAccessToken;
        accountConfigs = PreferencesStore.getAccountConfigs(getActivity());
        ptr_frame_layout.setColorSchemeResources(R.color.blue_0);
        // A pull first runs the automatic adding of shared devices, then logs which thread it runs
        // on.
        ptr_frame_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                /**
                 * 刷新界面自动加载设备
                 */
                CwUserClient.getInstance().AutoAddSharingDevices((AppCompatActivity) ActivityUtils.getTopActivity());
                if (Looper.myLooper() == Looper.getMainLooper()){
                    Log.d(TAG,"Refresh in main thread");
                } else {
                    Log.d(TAG,"Refresh not in main thread");
                }
                // Only login type 0 asks the server for the list; its NET_GET_DEV_LIST_RESULT
                // stops the spinner. For any other login type no request is made, and the spinner
                // just stops after three seconds.
                if (GlobalData.last_login_type == 0) {
                    CwUserClient.getInstance().GetDevicesList(false);
                } else {
                    // The Handler is created on the main thread inside onRefresh, so
                    // setRefreshing(false) also runs there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptr_frame_layout.setRefreshing(false);
                        }
                    }, 3000);
                }

            }
        });

        // The left toolbar button calls open on the host activity, so this fragment must be hosted
        // by HomeActivity or the cast throws.
        main_toolbar_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity)getActivity()).open();
            }
        });

        main_toolbar_iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add-device screen opens only when a 300 ms scale-up to 1.14 times has
                // finished, not at the moment of the tap.
                LittleScaleAnimation.animate(v, 300L, 1.14f, new LittleScaleAnimation.LittleScaleInterface() {
                    @Override
                    public void onAnimationEnd(View v) {
                        ActivityUtils.startActivity(new Intent(getActivity(), ChooseProductTypeActivity.class));
                    }
                });
            }
        });
        openId = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
        return mView;
    }

    /**
     * Opens live view for the row whose uid equals iotId; the 66338 event case calls it. An iotId
     * not found in iotIdAllList does nothing. The player gets the full unfiltered list with the
     * row's position in it. Devices whose allCaps contain the two-lens stitch function open
     * P2pIPCRealplayDfourZeroActivity, and all others open P2pIPCRealplayActivity, with the same
     * extras.
     */
    private void IntentP2pIPCRealplayActivity(String iotId) {
        if (iotIdAllList.contains(iotId)) {
            int index = iotIdAllList.indexOf(iotId);
            // iotIdAllList is in the order of the unfiltered rows, so the index is taken in
            // mDeviceInfoList, whatever search filter is applied.
            HomeDeviceListAdapter2.DeviceInfo info = mDeviceInfoList.get(index);
            mMainDevice = DeviceManager.getInstance().findDeviceFromUid(info.uid);
            if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_TWOLENS_STICH)) {
                Intent intent = new Intent(getActivity(), P2pIPCRealplayDfourZeroActivity.class);
                intent.putExtra("ARG_PLAY_USERNAME", info.username);
                intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                intent.putExtra("ARG_POSITION", index);
                intent.putExtra("ARG_DEVICE_LIST", mDeviceInfoList);
                intent.putExtra("ARG_ECHO_CANCELLATION", info.echoCancellation);
                intent.putExtra("ARG_DEVICE_MSG", "1");
                ActivityUtils.startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), P2pIPCRealplayActivity.class);
                intent.putExtra("ARG_PLAY_USERNAME", info.username);
                intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                intent.putExtra("ARG_POSITION", index);
                intent.putExtra("ARG_DEVICE_LIST", mDeviceInfoList);
                intent.putExtra("ARG_ECHO_CANCELLATION", info.echoCancellation);
                intent.putExtra("ARG_DEVICE_MSG", "1");
                ActivityUtils.startActivity(intent);
            }
        }
    }

    @Override
    public void onViewCreated(View parent, Bundle savedInstanceState) {
        // The first-usage flag is cleared and saved on the first view creation; later views find
        // it false and skip the write.
        PreferencesStore.CAppConfig app_cfg = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
        if (app_cfg.isFirstUsage) {
            app_cfg.isFirstUsage = false;
            PreferencesStore.SetAppConfig(P2PApplication.getInstance(), app_cfg);
        }
    }

    void refreshDeviceList() {
        // Passes false, unlike the PIN_TO_TOP_REFRESH case, which passes true. Callers turn the
        // spinner on first, and the NET_GET_DEV_LIST_RESULT case turns it off.
        CwUserClient.getInstance().GetDevicesList(false);
    }
    @Override
    public void onResume() {
        // inFront is set before any refresh so that share events arriving from now on can trigger
        // one; at most two list requests start here.
        super.onResume();
        inFront = true;
        if (GlobalData.reload_device_list_mark) {
            GlobalData.reload_device_list_mark=false;
        }

        // Set in onCreateView, so the first resume of every new view loads the list once and then
        // clears the flag.
        if (GlobalData.refresh_device_list_mark) {
            ptr_frame_layout.setRefreshing(true);
            refreshDeviceList();
            GlobalData.refresh_device_list_mark = false;
        }

            // A stored value of "1" starts one refresh and is rewritten as "0", so the refresh is
            // not repeated on later resumes.
            bind_str = PreferencesStoreCw.GetBindDevSucRefresh(getContext());
            if(!TextUtils.isEmpty(bind_str)){
                if(bind_str.equals("1")){
                    ptr_frame_layout.setRefreshing(true);
                    refreshDeviceList();
                    PreferencesStoreCw.SaveBindDevSucRefresh(getContext(),"0");
                }
            }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Cleared here so share events arriving while the fragment is hidden do not start network
        // refreshes.
        inFront = false;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The exception is ignored because mRecObserver is null when storage_dir0 was unknown in
        // onCreate.
        try {
            mRecObserver.stopWatching();
        } catch (Exception e) {
        }
        // Releases the ButterKnife view references. Bound fields must not be used after this
        // point.
        unbinder.unbind();
        unbinder = null;
        try{
            wait_dialog.dismiss();
            wait_dialog = null;

            if (mHandle!=null){
                // Drops pending panel-result posts so they do not run against the destroyed view.
                mHandle.removeCallbacksAndMessages(null);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Pairs with the register in onCreateView, so Event receives nothing while no view exists.
        EventBus.getDefault().unregister(this);
        // Emptied so the getAllProduct call in the next onCreateView starts from an empty list.
        iotsList.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG,"onAttach:"+TAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d(TAG,"onDetach:"+TAG);
    }

    private String mParam1;
    private String mParam2;

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Handles EventBus messages on the main thread by _msg_type. The _msg_body is cast in each
     * case to what that message carries: a row position, a uid, a file name, a result object or a
     * MultiArgument. Most cases end by notifying the adapter or rebuilding the rows; types not
     * listed do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            case EventMsg.ACTION_CHANGE_DEV_NAME:
                // The body is a row position in mFilterDeviceInfoList, posted by the rename menu
                // entry.
                showChangeDevNameDialogDeviceList((Integer) msg._msg_body);
                break;
            case EventMsg.ACTION_DELETE_DEVICE:
                // The body is a row position in mFilterDeviceInfoList, posted by the delete menu
                // entry; the verification dialog opens for that row.
                showDeleteDeviceDialog((Integer) msg._msg_body);
                break;
            case EventMsg.ACTION_MODIFY_P2P_PWD:
                Log.w(TAG, "unsupport!");
                break;
            // Posted by MFileObserver with the file name relative to SAVE_PATH. The list redraws
            // at once; three seconds later the code only checks and logs whether Fresco holds that
            // bitmap in memory.
            case EventMsg.DEVICE_THUMB_CHANGED: {
                String path = (String) msg._msg_body;
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Uri uri = Uri.parse("file://" + ExtraFunc.SAVE_PATH + path);
                        Log.i(TAG, path + " are you in cache? " + Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
                        Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
                    }
                }, 3000);
                break;
            }
            // The body is a device uid. A worker thread copies channel count, channel status and
            // the cached cloud flag from DeviceManager into the first filtered row with that uid.
            // notifyDataSetChanged below does not wait for that thread.
            case EventMsg.LT_SINGLE_NVR_CHN_CHANGE:
                try {
                    String deviceUid =  (String) msg._msg_body;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Iterating a copy-on-write list walks a snapshot, so the main thread
                            // may clear the list meanwhile without this loop throwing.
                            for (HomeDeviceListAdapter2.DeviceInfo deviceInfo : mFilterDeviceInfoList) {
                                if (deviceInfo.uid.equals(deviceUid)) {
                                    DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(deviceUid);
                                    deviceInfo.channelNum = device.channel_num;
                                    deviceInfo.ch_status = device.channel_status;

                                    CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(deviceUid);
                                    if (cloudInfo != null){
                                        deviceInfo.isBuyCloudStorage = (cloudInfo.getCloudStatus() == 1);
                                    }
                                    break;
                                }
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d(TAG,"LT_SINGLE_NVR_CHN_CHANGE");
                mAdapter.notifyDataSetChanged();
                break;
            // A login-state change rebuilds all rows from DeviceManager, applies the current
            // search again and redraws.
            case EventMsg.LT_DEVICE_STATE_CHANGE:
                try {
                    Log.d(MyTag,"Event: state change");
                    loadDeviceInfo();
                    updateNewData2FilterDataSet();
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The body is a cloud iotId. A worker thread finds the device that owns it and updates
            // that row's isBuyCloudStorage from the cached cloud status.
            case EventMsg.LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String uid = (String) msg._msg_body;
                            CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(uid);
                            // Map the cloud iotId (first channel for NVRs) back to its list entry.
                            String principal = "";
                            // An NVR's cloud iotId is its first sub-device uid, while a camera's
                            // is its own uid. NVR sub-devices are skipped because loadDeviceInfo
                            // gives them no row.
                            for (DeviceManager.Device device : DeviceManager.getInstance().devicesList) {
                                if (!device.isNVRSub) {
                                    String candidate = "";
                                    if (device.isNVR) {
                                        try {
                                            // The catch covers an NVR with no sub-devices, leaving
                                            // candidate empty for that device.
                                            candidate = device.subDevicesList.get(0).uid;
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        candidate = device.uid;
                                    }
                                    if (candidate.equals(uid)) {
                                        principal = device.uid;
                                        break;
                                    }
                                }
                            }

                            // Only the first filtered row whose uid equals the owning device uid
                            // changes; status 1 counts as bought and any other value as not
                            // bought.
                            for (HomeDeviceListAdapter2.DeviceInfo info : mFilterDeviceInfoList) {
                                if (info.uid.equals(principal)) {
                                    if (cloudInfo.getCloudStatus() == 1) {
                                        info.isBuyCloudStorage = true;
                                    } else {
                                        info.isBuyCloudStorage = false;
                                    }
                                    break;
                                }
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                break;
            // Rebuilds mDeviceInfoList only. The filtered list and the adapter keep their data
            // until a later event applies the search again.
            case EventMsg.LT_UPDATE_CLOUD_LIST:
                Log.d(MyTag,"Event: cloud_list");
                loadDeviceInfo();
                break;
            // The body is a MultiArgument with the uid in arg0 and the new mode in arg1. A row
            // shared by another account keeps its current mode.
            case EventMsg.LT_SINGLE_ALARM_MONITOR_CHANGE:
                Log.d(TAG,"LT_UPDATE_DEVICE_LIST_ITEM");
                try {
                    EventMsg.MultiArgument argument = (EventMsg.MultiArgument) msg._msg_body;
                    String uid = (String) argument.arg0;
                    // The (int) cast unboxes arg1, so arg1 must hold an Integer; any other type
                    // throws and is caught below.
                    int mode = (int) argument.arg1;
                    for (HomeDeviceListAdapter2.DeviceInfo info : mFilterDeviceInfoList) {
                        if (info.uid.equals(uid)) {
                            if (!info.sharedByOther)
                                info.monitorMode = mode;
                            break;
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventMsg.LT_ALARM_COMMING: {
                break;
            }
            // Share changes trigger a list request only while the fragment is in front.
            case EventMsg.SHARE_DEV_CHANGE:
                if (inFront) {
                    refreshDeviceList();
                }
                break;
            case EventMsg.NET_GET_DEV_LIST_RESULT:
                // An observer is added each time a result arrives. It shows the empty-list view
                // whenever the adapter reports no rows and hides it otherwise.
                mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        if (mAdapter.getItemCount() > 0) {
                            mEmptyView.setVisibility(View.GONE);
                        }

                        else {
                            mEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                });

                // The body is a SuccessOrNot. The spinner stops for success and for failure alike.
                EventMsg.SuccessOrNot ret = (EventMsg.SuccessOrNot) msg._msg_body;
                ptr_frame_layout.setRefreshing(false);
                try {
                    if (!ret.result) {
                        // Reason -1 shows a load-failure dialog. Reason 401 clears both saved
                        // login tokens, closes all activities and opens the login screen, and its
                        // break leaves the switch so the rows are not rebuilt. Any other reason
                        // falls through to the rebuild.
                        if (ret.reason == -1) {
                            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.tip),
                                    getString(R.string.tip_get_device_list_fail));
                        } else if (ret.reason == 401) {
                            try {
                                PreferencesStoreCw.SaveLoginToken(getActivity(), "");
                                PreferencesStoreCw.SaveOwnerLoginToken(getActivity(), "");
                                ActivityUtils.finishAllActivities();
                                ExtraFunction.StartDefaultLoginActivity(getContext());
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every result except 401 rebuilds the rows, applies the current search, gives the
                // adapter the filtered list, and then asks DeviceManager to refresh cloud info.
                loadDeviceInfo();
                updateNewData2FilterDataSet();
                mAdapter.setData(mFilterDeviceInfoList);
                DeviceManager.getInstance().refreshCloudInfo();
                break;
            // Starts the spinner and requests the list; the result case stops the spinner.
            case EventMsg.AUTO_UPDATE_DEVICE_LIST:
                ptr_frame_layout.setRefreshing(true);
                refreshDeviceList();
                break;
            // The body is an iotId. An empty one returns without action; otherwise live view opens
            // for the row with that uid.
            case 66338: {
                String iotId = (String) msg._msg_body;
                if (TextUtils.isEmpty(iotId)) {
                    return;
                }
                IntentP2pIPCRealplayActivity(iotId);
                break;
            }
            // Requests a new list and redraws the current rows without waiting for the reply.
            case EventMsg.LOAD_DEV_FINISH:
                CwUserClient.getInstance().GetDevicesList(false);
                mAdapter.notifyDataSetChanged();
                break;
            // Shows the spinner and requests the list with true as the argument, unlike the other
            // refresh paths, which pass false.
            case EventMsg.PIN_TO_TOP_REFRESH:
                try {
                    ptr_frame_layout.setRefreshing(true);
                    CwUserClient.getInstance().GetDevicesList(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Rebuilds mFilterDeviceInfoList from mDeviceInfoList using the SearchView's current text, so
     * a reload keeps the user's filter. An empty query keeps every row in order. It does not
     * notify the adapter; every caller does that itself.
     */
    private void updateNewData2FilterDataSet() {
        mFilterDeviceInfoList.clear();

        CharSequence searchKey = searchView.getQuery();
        if (TextUtils.isEmpty(searchKey)) {
            // Show all device.
            for (int index = 0; index < mDeviceInfoList.size(); index++) {
                HomeDeviceListAdapter2.DeviceInfo deviceInfo = mDeviceInfoList.get(index);
                mFilterDeviceInfoList.add(deviceInfo);
            }
        } else {
            // Show the filted device list.
            for (int index = 0; index < mDeviceInfoList.size(); index++) {
                HomeDeviceListAdapter2.DeviceInfo deviceInfo = mDeviceInfoList.get(index);
                // Both sides are lowercased: the query "Door" matches the title "Back door".
                if (deviceInfo.title.toLowerCase().contains(searchKey.toString().toLowerCase())) {
                    mFilterDeviceInfoList.add(deviceInfo);
                }
            }
        }
    }
    /**
     * Time of the last row tap that was accepted, used by the one-second guard in onItemClick.
     */
    long lastItemClickTime = 0;
    @Override
    public void onItemClick(View view, int pos, int mode) {
        long currTime = System.currentTimeMillis();
        // Example: a tap 600 ms after the last accepted one returns here. A tap 1200 ms later goes
        // through and becomes the new reference time.
        if ((currTime - lastItemClickTime) < 1000)
            return;

        lastItemClickTime = currTime;

        // The channel index travels as ARG_PLAY_CHANNEL, together with the total channel count and
        // the channel status, so the player can open that channel.
        if (mode >= 0 && mode < 64) {
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
            Intent intent = new Intent(getActivity(), P2pRealplayActivity.class);
            intent.putExtra("ARG_PLAY_TITLE", info.title);
            intent.putExtra("ARG_SERIAL_ID", info.uid);
            intent.putExtra("ARG_PLAY_USERNAME", info.username);
            intent.putExtra("ARG_PLAY_PASSWORD", info.password);
            intent.putExtra("ARG_PLAY_CHANNEL", mode);
            intent.putExtra("ARG_TOTAL_CHANNEL", info.channelNum);
            intent.putExtra("ARG_IS_NVR", info.isNVR);
            intent.putExtra("ARG_NVR_STATUS",info.ch_status);
            ActivityUtils.startActivity(intent);
        } else if (mode == -1) {
            String sup4GIccid = null;
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
            DeviceManager.Device dev_mine = DeviceManager.getInstance().findDeviceFromUid(info.uid);
            // getIccid returns null for devices without SIM support or when the stored value
            // cannot be trimmed.
            sup4GIccid = getIccid(dev_mine);

            if (info.isNVR) {
                Intent intent = new Intent(getActivity(), P2pRealplayActivity.class);
                intent.putExtra("ARG_PLAY_TITLE", info.title);
                intent.putExtra("ARG_SERIAL_ID", info.uid);
                intent.putExtra("ARG_PLAY_USERNAME", info.username);
                intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                intent.putExtra("ARG_PLAY_CHANNEL", 0);
                intent.putExtra("ARG_TOTAL_CHANNEL", info.channelNum);
                intent.putExtra("ARG_IS_NVR", info.isNVR);
                ActivityUtils.startActivity(intent);
            } else {
                mMainDevice = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                try {
                    // The cached cloud info may be null. Reading its status then throws, and the
                    // catch below opens the same player with cloud state -1 and no cloud-info
                    // extra.
                    CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(info.uid);
                    if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_TWOLENS_STICH)){
                        Intent intent = new Intent(getActivity(), P2pIPCRealplayDfourZeroActivity.class);
                        intent.putExtra("ARG_PLAY_USERNAME", info.username);
                        intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                        intent.putExtra("ARG_POSITION", pos);
                        // The player gets the whole filtered list plus this row's position in it.
                        intent.putExtra("ARG_DEVICE_LIST", mFilterDeviceInfoList);
                        intent.putExtra("ARG_ECHO_CANCELLATION", info.echoCancellation);
                        intent.putExtra("ARG_DEVICE_MSG", "1");
                        intent.putExtra("ARG_DEVICE_CLOUD_STATE", cloudInfo.getCloudStatus());
                        intent.putExtra("ARG_DEVICE_CLOUD_INFO", cloudInfo);
                        // The SIM extra is added only for non-NVR devices whose DeviceManager
                        // record reports SIM support.
                        if (!info.isNVR && dev_mine.isQuectelSimCardSupport) {
                            intent.putExtra("ARG_SUP4G", sup4GIccid);
                        }
                        ActivityUtils.startActivity(intent);
                    }else{
                        Intent intent = new Intent(getActivity(), P2pIPCRealplayActivity.class);
                        intent.putExtra("ARG_PLAY_USERNAME", info.username);
                        intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                        intent.putExtra("ARG_POSITION", pos);
                        intent.putExtra("ARG_DEVICE_LIST", mFilterDeviceInfoList);
                        intent.putExtra("ARG_ECHO_CANCELLATION", info.echoCancellation);
                        intent.putExtra("ARG_DEVICE_MSG", "1");
                        intent.putExtra("ARG_DEVICE_CLOUD_STATE", cloudInfo.getCloudStatus());
                        intent.putExtra("ARG_DEVICE_CLOUD_INFO", cloudInfo);
                        if (!info.isNVR && dev_mine.isQuectelSimCardSupport) {
                            intent.putExtra("ARG_SUP4G", sup4GIccid);
                        }
                        Log.d(TAG,"onItemClick:能力集-------------》"+mMainDevice.allCaps);
                        ActivityUtils.startActivity(intent);
                    }
                }catch (Exception e){
                    // Fallback used when cloud info is missing or reading it failed: the same
                    // choice of activity by allCaps, with ARG_DEVICE_CLOUD_STATE set to -1.
                    e.printStackTrace();
                    if (mMainDevice.allCaps.contains(NetSDK_SysControlString.FUNCTION_TWOLENS_STICH)) {
                        Intent intent = new Intent(getActivity(), P2pIPCRealplayDfourZeroActivity.class);
                        intent.putExtra("ARG_PLAY_USERNAME", info.username);
                        intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                        intent.putExtra("ARG_POSITION", pos);
                        intent.putExtra("ARG_DEVICE_LIST", mFilterDeviceInfoList);
                        intent.putExtra("ARG_ECHO_CANCELLATION", info.echoCancellation);
                        intent.putExtra("ARG_DEVICE_MSG", "1");
                        intent.putExtra("ARG_DEVICE_CLOUD_STATE", -1);
                        if (!info.isNVR && dev_mine.isQuectelSimCardSupport) {
                            intent.putExtra("ARG_SUP4G", sup4GIccid);
                        }
                        ActivityUtils.startActivity(intent);
                    }else {
                        Intent intent = new Intent(getActivity(), P2pIPCRealplayActivity.class);
                        intent.putExtra("ARG_PLAY_USERNAME", info.username);
                        intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                        intent.putExtra("ARG_POSITION", pos);
                        intent.putExtra("ARG_DEVICE_LIST", mFilterDeviceInfoList);
                        intent.putExtra("ARG_DEVICE_CLOUD_STATE", -1);
                        intent.putExtra("ARG_ECHO_CANCELLATION", info.echoCancellation);
                        intent.putExtra("ARG_DEVICE_MSG", "1");
                        if (!info.isNVR && dev_mine.isQuectelSimCardSupport) {
                            intent.putExtra("ARG_SUP4G", sup4GIccid);
                        }
                        ActivityUtils.startActivity(intent);
                    }
                }
            }
        } else if (mode == 100) {
            // Opens the alarm list for the row, then clears its alarmNotifyShow flag and redraws
            // so the row shows the change at once.
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
            DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(info.uid);
            Intent intent = new Intent(getContext(), AlarmListActivity.class);
            intent.putExtra("ARG_GID", info.uid);
            // Replay speed support is copied from the DeviceManager record, not from the row data.
            if (dev.replaySpeedSupport) {
                intent.putExtra("ARG_REPLAY_SPEED", true);
            } else {
                intent.putExtra("ARG_REPLAY_SPEED", false);
            }
            intent.putExtra("ARG_USERNAME", info.username);
            intent.putExtra("ARG_PWD", info.password);
            intent.putExtra("ARG_TITLE", info.title);
            intent.putExtra("ARG_IS_BUY_CLOUD", info.isBuyCloudStorage);
            intent.putExtra("ARG_IS_SHARED_BY_OTHER", info.sharedByOther);
            ActivityUtils.startActivity(intent);
            info.alarmNotifyShow = false;
            mAdapter.notifyDataSetChanged();
        } else if (mode == 101) {
            // Opens sharing management for the row's uid.
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
            Intent intent = new Intent(getContext(), DeviceSharingManageActivity.class);
            intent.putExtra("ARG_GID", info.uid);
            ActivityUtils.startActivity(intent);
        } else if (mode == 102) {
            // Builds a popup menu whose entries depend on the device. The click handler matches
            // the tapped title against string resources, so each entry is known only by its
            // localised text.
            Context wrapper = new ContextThemeWrapper(view.getContext(), R.style.popupMenuStyle);
            PopupMenu popupMenu = new PopupMenu(wrapper, view);
            Menu menu = popupMenu.getMenu();
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);

            menu.add(getString(R.string.rename));
            try {
                DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                // The deploy_removal entry appears only for online NVRs that are not gun-ball
                // devices, and not for devices shared by others without settings support.
                if (info.isNVR && info.isOnline && !(device.sharedByOther && !device.isSettingsSupport) && !device.isGunBall) {
                    menu.add(getString(R.string.deploy_removal));
                }

                // The data-plan entry appears only for the user's own non-NVR devices with 4G
                // support, and only when accountConfigs is true.
                if (!info.isNVR && !info.sharedByOther) {
                    if (device.support4G && accountConfigs) {
                        menu.add(getString(R.string.flow_recharge));
                    }
                }

                // Settings appear only for online devices the user owns. Cameras get the entry
                // unless the owner login phone number equals one fixed value. NVRs need
                // ipcOnlineUpdateSupport or must be gun-ball devices.
                if (info.isOnline && !info.sharedByOther) {
                    if (!info.isNVR) {
                        if (!PreferencesStoreCw.GetOwnerLoginPhoneNumber(getContext()).equals("13000000000"))menu.add(getString(R.string.setting));
                    } else if (device.ipcOnlineUpdateSupport) {
                        menu.add(getString(R.string.setting));
                    } else if(device.isGunBall)
                        menu.add(getString(R.string.setting));
                }

                // Cloud entries are offered only for the user's own devices that are neither NVR
                // nor gun-ball. Renew appears when cloud is bought: SIM devices also need
                // GlobalData.CLOUD_SWITCH_G4, and others must lack 4G. Open appears when cloud is
                // not bought, the model does not contain "E11", the device lacks 4G and
                // accountConfigs is true.
                if (!info.sharedByOther && !device.isGunBall && !device.isNVR) {
                    if (info.isBuyCloudStorage) {
                        if (info.isQuectelSimCardSupport) {
                            if (GlobalData.CLOUD_SWITCH_G4) {
                                menu.add(R.string.renew_cloud);
                            }
                        } else {
                            if (!device.support4G)
                                menu.add(R.string.renew_cloud);
                        }
                    } else {
                        if (!info.devModel.contains("E11")) {
                            if (!device.support4G && accountConfigs)
                                menu.add(R.string.open_cloud);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            menu.add(getString(R.string.delete));

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String selection = item.getTitle().toString();
                    Log.d(TAG, "selection:" + selection);

                    // Posting from a plain thread still reaches Event on the main thread because
                    // of ThreadMode.MAIN, which then opens the rename dialog for pos.
                    if (selection.equals(getString(R.string.rename))) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ACTION_CHANGE_DEV_NAME, pos));
                            }
                        }).start();
                    } else if (selection.equals(getString(R.string.move_to_top))) {
                    } else if (selection.equals(getString(R.string.delete))) {
                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ACTION_DELETE_DEVICE, pos));
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (selection.equals(getString(R.string.setting))) {
                        // NVRs that are not gun-ball devices open NvrInfoActivity with their
                        // channel count. Gun-ball devices and cameras open DeviceSettingsActivity:
                        // gun-ball devices with the _MAIN credential keys and gunBallCaps, cameras
                        // with the plain keys and allCaps.
                        HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
                        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                        if (info.isNVR && !info.isGunBall) {
                            Intent intent = new Intent(getActivity(), NvrInfoActivity.class);
                            intent.putExtra("ARG_SERIAL_ID", info.uid);
                            intent.putExtra("ARG_CHANNEL_NUM", info.channelNum);
                            ActivityUtils.startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DeviceSettingsActivity.class);
                            intent.putExtra("ARG_LAN_OR_P2P", 0);
                            intent.putExtra("ARG_PLAY_TITLE", info.title);
                            intent.putExtra("ARG_SERIAL_ID", info.uid);
                            if (info.isGunBall) {
                                intent.putExtra("ARG_PLAY_USERNAME_MAIN", info.username);
                                intent.putExtra("ARG_PLAY_PASSWORD_MAIN", info.password);
                                intent.putExtra("ARG_ABILITY_CAPS", device.gunBallCaps);
                            } else {
                                intent.putExtra("ARG_PLAY_USERNAME", info.username);
                                intent.putExtra("ARG_PLAY_PASSWORD", info.password);
                                intent.putExtra("ARG_ABILITY_CAPS", device.allCaps);
                            }
                            intent.putExtra("ARG_PLAY_CHANNEL", 0);
                            if (DeviceManager.getInstance().findDeviceFromUid(info.uid).isQuectelSimCardSupport) {
                                intent.putExtra("ARG_IS_QUECTELSIMCARD", true);
                            }
                            ActivityUtils.startActivity(intent);
                        }
                    } else if (selection.equals(getString(R.string.flow_recharge))) {
                        // Builds the data-plan page query from openId, the trimmed ICCID, the
                        // access token and a device id made as password@username, then opens it in
                        // FlowManageMentActivity. Devices without SIM support only log.
                        HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
                        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
                        String gid = device.password + "@" + device.username;
                        try {
                            if (device.isQuectelSimCardSupport) {
                                String iccid = device.iccid;
                                String trimmedIccid = "";
                                // Example: a 20-character value matching the pattern keeps its
                                // first 19 characters, and one that does not match keeps 20. A
                                // shorter value throws in substring, the empty catch swallows it,
                                // and nothing opens.
                                if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                                    trimmedIccid = iccid.substring(0, 19);
                                } else {
                                    trimmedIccid = iccid.substring(0, 20);
                                }
                                String url = "https://mall.example/h5mall/traffic4g/info?openId="
                                        + PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId
                                        + "&iccid=" + trimmedIccid
                                        + "&Authorization=YOUR_CLIENT_ID"
                                        + "&AnjToken=" + accessToken
                                        + "&deviceId=" + gid
                                        + "&clientId=YOUR_CLIENT_ID";
                                Intent intent = new Intent(getContext(), FlowManageMentActivity.class);
                                intent.putExtra("ARG_URL", url);
                                intent.putExtra("ARG_TITLE", "");
                                ActivityUtils.startActivity(intent);
                            } else {
                                Log.e(TAG, "dev no sim type support?");
                            }
                        } catch (Exception e) {
                        }
                    } else if (selection.equals(getString(R.string.deploy_removal))) {
                        // Alarm setup for an NVR's channels opens only for NVR rows; other rows do
                        // nothing here.
                        HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
                        if (info.isNVR) {
                            Intent intent = new Intent(getActivity(), NvrSubIpcAlarmSetActivity.class);
                            intent.putExtra("ARG_SERIAL_ID", info.uid);
                            ActivityUtils.startActivity(intent);
                        }
                    } else if (selection.equals(getString(R.string.modify_device_pwd))) {
                        last_action_name = getString(R.string.modify_device_pwd);
                        last_action_param = pos;

                        try {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.ACTION_MODIFY_P2P_PWD, pos));
                                }
                            }).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (selection.equals(getString(R.string.open_cloud))) {
                        // info is the row captured when the menu was built. SIM devices must first
                        // confirm a warning dialog. Both paths call buyCloudService with false,
                        // which always asks the server before opening the purchase page.
                        if(info.isQuectelSimCardSupport){
                            TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                                    getString(R.string.warn),
                                    getString(R.string.g4_device_cloud_tip_content),
                                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                buyCloudService(pos,false);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }, getString(R.string.cancel));
                        }else {
                            try {
                                buyCloudService(pos,false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (selection.equals(getString(R.string.renew_cloud))) {
                        // Renewal takes exactly the same path as opening cloud, including the SIM
                        // warning and the server check.
                        if(info.isQuectelSimCardSupport){
                            TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                                    getString(R.string.warn),
                                    getString(R.string.g4_device_cloud_tip_content),
                                    getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                buyCloudService(pos,false);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }, getString(R.string.cancel));
                        }else {
                            try {
                                buyCloudService(pos,false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Returning true marks the menu click as handled.
                    return true;
                }
            });
            popupMenu.show();
        } else if (mode == 103) {
            // Passing true lets cached cloud info open playback directly when a plan is active;
            // otherwise the purchase page or a server check follows.
            buyCloudService(pos,true);
        } else if (mode == 104) {
            // monitorMode 0 asks to send mode 1 with the removal prompt; any other value sends 0
            // with the deploy prompt. UI work inside the panel callback is posted to mHandle, the
            // main-thread handler.
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
            CwPanelDeviceHelper cwPanelDeviceHelper = new CwPanelDeviceHelper(getContext(), info.uid);
            if (info.monitorMode == 0) {
                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                        getString(R.string.tip),
                        getString(R.string.send_removel_cmd), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cwPanelDeviceHelper.setMonitoringMode(1, new IPanelCallback() {
                                    @Override
                                    public void onComplete(boolean success, Object data) {
                                        if (success) {
                                            // The flip matches the mode just sent: a row at 0
                                            // becomes 1, and the DeviceManager record is set to
                                            // the same value.
                                            info.monitorMode = info.monitorMode == 0 ? 1 : 0;
                                            try {
                                                // A missing device record throws and is only logged;
                                                // the row still shows the new mode.
                                                DeviceManager.getInstance().findDeviceFromUid(info.uid).monitoringMode = 1;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            mHandle.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAdapter.notifyDataSetChanged();
                                                    Toast.makeText(getContext(), R.string.removal_success, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            mHandle.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }, getString(R.string.cancel));
            } else {
                TipDialogs.showQuestionDialog((AppCompatActivity) getActivity(),
                        getString(R.string.tip),
                        getString(R.string.send_deploy_cmd), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cwPanelDeviceHelper.setMonitoringMode(0, new IPanelCallback() {
                                    @Override
                                    public void onComplete(boolean success, Object data) {
                                        if (success) {
                                            // Any non-zero mode becomes 0 here, matching the 0
                                            // just sent, and the DeviceManager record is set to 0
                                            // as well.
                                            info.monitorMode = info.monitorMode == 0 ? 1 : 0;
                                            try {
                                                DeviceManager.getInstance().findDeviceFromUid(info.uid).monitoringMode = 0;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            mHandle.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mAdapter.notifyDataSetChanged();
                                                    Toast.makeText(getContext(), R.string.deploy_success, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        } else {
                                            mHandle.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getContext(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }, getString(R.string.cancel));
            }
        } else if (mode == 105) {
            // Same data-plan page as the menu entry, reached directly from the row. A value too
            // short to trim is swallowed and nothing opens.
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
            String gid = device.password + "@" + device.username;
            try {
                if (device.isQuectelSimCardSupport) {
                    String iccid = device.iccid;
                    String trimmedIccid = "";
                    if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                        trimmedIccid = iccid.substring(0, 19);
                    } else {
                        trimmedIccid = iccid.substring(0, 20);
                    }
                    String url = "https://mall.example/h5mall/traffic4g/info?openId="
                            + PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId
                            + "&iccid=" + trimmedIccid
                            + "&Authorization=YOUR_CLIENT_ID"
                            + "&AnjToken=" + accessToken
                            + "&deviceId=" + gid
                            + "&clientId=YOUR_CLIENT_ID";
                    Intent intent = new Intent(getContext(), FlowManageMentActivity.class);
                    intent.putExtra("ARG_URL", url);
                    intent.putExtra("ARG_TITLE", "");
                    ActivityUtils.startActivity(intent);
                } else {
                    Log.e(TAG, "dev no sim type support?");
                }
            } catch (Exception e) {
            }
        }else if (mode ==106 ){
            // Opens P2pRealplayGunBallActivity on channel 0 with the online state and ARG_SYNC set
            // to true. Here the SIM extra depends on the row's flag, not on the device record.
            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);

            DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
            String iccid = getIccid(device);

            Intent intent = new Intent(getActivity(), P2pRealplayGunBallActivity.class);
            intent.putExtra("ARG_PLAY_TITLE", info.title);
            intent.putExtra("ARG_SERIAL_ID", info.uid);
            intent.putExtra("ARG_PLAY_USERNAME", info.username);
            intent.putExtra("ARG_PLAY_PASSWORD", info.password);
            intent.putExtra("ARG_PLAY_CHANNEL", 0);
            intent.putExtra("ARG_TOTAL_CHANNEL", info.channelNum);
            intent.putExtra("ARG_DEVICE_ISONLINE", info.isOnline);
            intent.putExtra("ARG_IS_NVR", info.isNVR);
            intent.putExtra("ARG_SYNC", true);

            if (info.isQuectelSimCardSupport) {
                intent.putExtra("ARG_SUP4G", iccid);
            }

            startActivity(intent);
        } else if (mode == 107){
            // Hands the filtered-list row position to CwUserClient.PinToTopDev.
            CwUserClient.getInstance().PinToTopDev(pos);
        }
    }

    /**
     * Resolves a row to its cloud iotId and opens either cloud playback or the cloud-storage
     * purchase page. With isBuyCloudService true, cached info decides at once, and only a cache
     * miss asks the server. With false the server is always asked and the result is the purchase
     * page. If device.password is in CwUserClientData.plusPk, a warning is shown instead of that
     * page.
     */
    public void buyCloudService(int pos,boolean isBuyCloudService){

        HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(pos);
        String displayTitle = info.title;
        DeviceManager.Device device = DeviceManager.getInstance().findDeviceFromUid(info.uid);
        String iotId = "";
        if (info.isNVR && device.subDevicesList.size() > 0){
            // NVRs take the time zone of their first channel; one without channels takes its own.
            mTimeZone = device.subDevicesList.get(0).timeZone;
        } else {
            mTimeZone = device.timeZone;
        }
        boolean isQuectel = false;
        // Example: an NVR titled "Shop" with channels uses its first channel's uid and the title
        // "Shop CH1". An NVR without channels uses the fixed value shown.
        if (info.isNVR) {
            if (device != null && device.subDevicesList.size() > 0)
                iotId = device.subDevicesList.get(0).uid;
            else
                iotId = "123";
            displayTitle += " CH1";
        } else {
            iotId = info.uid;
            if (device != null)
                isQuectel = device.isQuectelSimCardSupport;
        }
        // A final copy is kept because the server callbacks below need the title.
        String finalTitle = displayTitle;

        // The page gets password@username as the device id. The device name is URL-encoded so
        // spaces and symbols survive in the query.
        String deviceId = device.password + "@" + device.username;
        String deviceName = device.titleName;
        String url = "https://mall.example/h5mall/cloudStorage/product?openId="
                + openId
                + "&iotId=" + iotId
                + "&Authorization=YOUR_CLIENT_ID"
                + "&AnjToken=" + accessToken
                + "&deviceId=" + deviceId
                + "&deviceName=" + Uri.encode(deviceName)
                + "&clientId=YOUR_CLIENT_ID";

        CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(iotId);
        if(isBuyCloudService){
            try {
                // Cached status 1 opens VideoPlayBackActivity at once on channel 0, with the time
                // zone, the two-lens flag, replay speed and the sharing flag.
                if (cloudInfo != null) {
                    if (cloudInfo.getCloudStatus() == 1) {
                        Intent intent = new Intent(getContext(), VideoPlayBackActivity.class);
                        intent.putExtra("ARG_PLAY_TITLE", finalTitle);
                        intent.putExtra("ARG_SERIAL_ID", iotId);
                        intent.putExtra("ARG_PLAY_CHANNEL", 0);
                        intent.putExtra("ARG_TIME_ZONE", mTimeZone);
                        intent.putExtra("ARG_D_FOUR_ZERO",device.supportTwolens_stitch?true : false);
                        intent.putExtra("ARG_REPLAY_SPEED", device.replaySpeedSupport);
                        intent.putExtra("ARG_SHARE", device.sharedByOther);
                        intent.putExtra("ARG_DEVICE_CLOUD_STATE", 1);
                        ActivityUtils.startActivity(intent);
                    } else {
                        if(Arrays.asList(CwUserClientData.plusPk).contains(device.password)){
                            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.warn),
                                    getString(R.string.tip_dev_can_not_buy_cloud),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            // Dismisses the wait dialog, which may still be up from an earlier
                            // request.
                            wait_dialog.dismiss();
                        }else {
                            Intent intent = new Intent(getContext(), CloudStorageActivity.class);
                            intent.putExtra("ARG_URL", url);
                            intent.putExtra("ARG_TITLE", "");
                            ActivityUtils.startActivity(intent);
                        }
                    }
                } else {
                    // Cache miss: the wait dialog stays up until a reply for this iotId or a
                    // failure arrives.
                    wait_dialog.show();
                    String finalIotId = iotId;
                    CwCloudClient.getInstance().GetCloudInfo(iotId, deviceId, new CwUserClient.SubscriberListener() {
                        @Override
                        public void onSuccess(CwUserClient.CwResponse response) {
                            CwCloudClient.DeviceCloudInfo cloudInfo = (CwCloudClient.DeviceCloudInfo) response;
                            // Replies for another iotId are ignored and leave the dialog showing;
                            // only a matching reply hides it.
                            if (!cloudInfo.getIotId().equals(finalIotId))
                                return;
                            wait_dialog.hide();
                            if (cloudInfo.getCloudStatus() == 1) {
                                Intent intent = new Intent(getContext(), VideoPlayBackActivity.class);
                                intent.putExtra("ARG_PLAY_TITLE", finalTitle);
                                intent.putExtra("ARG_SERIAL_ID", finalIotId);
                                intent.putExtra("ARG_PLAY_CHANNEL", 0);
                                intent.putExtra("ARG_TIME_ZONE", mTimeZone);
                                intent.putExtra("ARG_D_FOUR_ZERO",device.supportTwolens_stitch);
                                intent.putExtra("ARG_REPLAY_SPEED", device.replaySpeedSupport);
                                ActivityUtils.startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), CloudStorageActivity.class);
                                intent.putExtra("ARG_URL", url);
                                intent.putExtra("ARG_TITLE", "");
                                ActivityUtils.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            wait_dialog.hide();
                            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.warn),
                                    getString(R.string.tip_dev_can_not_buy_cloud),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }
                    });
                }
            }catch (Exception e){
                ToastUtils.showShort(getString(R.string.operation_fail));
                e.printStackTrace();
            }
        }else {
            // This path always asks the server, even when cloud info is cached.
            wait_dialog.show();
            String finalIotId = iotId;
            CwCloudClient.getInstance().GetCloudInfo(iotId, deviceId, new CwUserClient.SubscriberListener() {
                @Override
                public void onSuccess(CwUserClient.CwResponse response) {
                    CwCloudClient.DeviceCloudInfo cloudInfo = (CwCloudClient.DeviceCloudInfo) response;
                    if (!cloudInfo.getIotId().equals(finalIotId))
                        return;
                    wait_dialog.hide();
                    if (isBuyCloudService) {
                        Intent intent = new Intent(getContext(), VideoPlayBackActivity.class);
                        intent.putExtra("ARG_PLAY_TITLE", finalTitle);
                        intent.putExtra("ARG_SERIAL_ID", finalIotId);
                        intent.putExtra("ARG_PLAY_CHANNEL", 0);
                        intent.putExtra("ARG_TIME_ZONE", mTimeZone);
                        intent.putExtra("ARG_D_FOUR_ZERO",device.supportTwolens_stitch);
                        intent.putExtra("ARG_REPLAY_SPEED", device.replaySpeedSupport);
                        ActivityUtils.startActivity(intent);
                    } else {
                        // Whatever cloud status the reply carries, this path ends at the refusal
                        // dialog or the purchase page.
                        if(Arrays.asList(CwUserClientData.plusPk).contains(device.password)){
                            TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.warn),
                                    getString(R.string.tip_dev_can_not_buy_cloud),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                        }else {
                            Intent intent = new Intent(getContext(), CloudStorageActivity.class);
                            intent.putExtra("ARG_URL", url);
                            intent.putExtra("ARG_TITLE", "");
                            ActivityUtils.startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    wait_dialog.hide();
                    TipDialogs.showNormalInfoDialog((AppCompatActivity) getActivity(), getString(R.string.warn),
                            getString(R.string.tip_dev_can_not_buy_cloud),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                }
            });

        }
    }

    void getAllProduct(){
        // Appends the key of each product owned by the account to iotsList. A failure is ignored
        // and leaves the list as it was.
        CwUserClient.getInstance().getIotProduct(new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                CwUserClient.OwnerAllProductResponse ownerAllProductResponse = (CwUserClient.OwnerAllProductResponse) response;
                for (int i = 0; i < ownerAllProductResponse.data.size(); i++){
                    iotsList.add(ownerAllProductResponse.data.get(i).getProductKey());
                }

                for (int j = 0; j < iotsList.size(); j++){

                }
            }

            @Override
            public void onFail(int code, String message) {

            }
        });


    }

    /**
     * Rebuilds mDeviceInfoList and its companion lists from DeviceManager.devicesList while
     * holding lt_locker. NVR sub-devices get no row; every other device becomes one DeviceInfo
     * with online state, cloud flag, monitor mode and a fallback title. It also saves channel
     * status and stores rows with two or fewer channels in SharedPreferences. It does not touch
     * mFilterDeviceInfoList or the adapter.
     */
    public void loadDeviceInfo() {

        Log.d(MyTag,"loadDeviceInfo: ");
        // All six lists are cleared first, so no rows from an earlier run remain.
        mDeviceInfoList.clear();
        devAlarmList.clear();
        mDeviceG4List.clear();
        iotIdList.clear();
        iotIdAllList.clear();
        mDevList.clear();
        synchronized (DeviceManager.getInstance().lt_locker) {


            // The outer loop runs once, with c equal to 0.
            for (int c = 0; c < 1; c++) {      //=====遍历
                for (DeviceManager.Device device : DeviceManager.getInstance().devicesList) {
                    if (!device.isNVRSub) {
                        HomeDeviceListAdapter2.DeviceInfo info = new HomeDeviceListAdapter2.DeviceInfo();

                        info.uid = device.uid;
                        info.isGunBall = device.isGunBall;                                  //判断是否为GB设备
                        // A device counts as online only when loginState is -1000; the branch
                        // below may narrow this.
                        info.isOnline = (device.loginState == -1000);

                        info.netWorkType = device.netWorkType;                        //wifi  lan

                        Log.d("HomeDeviceListAdapter2", "onBindViewHolder:设备类型3：" + device.netWorkType + ";设备名称：" + device.titleName);

                        info.wifiQuality = device.wifiQuality;

                        info.serialNum = device.serialNum;
                        info.devModel = device.devModel;

                        info.echoCancellation = device.voiceIntercomType;
                        info.tfStatus = device.tfStatus;

                        info.ledSwitch = device.pilotPowerLight;            //灯开关

                        info.tempHumidity = device.tempHumidity;            //温湿度
                        info.voc = device.voc;

                        info.cruisesSwitch = device.cruisesSwitch;           //巡航
                        info.pdTracking = device.pdTracking;
                        info.areaScanning = device.areaScanning;

                        info.guardPosition = device.guardPosition;
                        info.wiper = device.wiper;
                        info.dfog = device.dfog;
                        info.trackHumanSwitch = device.trackHumanSwitch;
                        info.gunballTrackMode = device.gunballTrackMode;
                        info.gunBallCaps = device.gunBallCaps;
                        info.devOfflineTime = device.devOfflineTime;

                        String tmpUid = "";
                        // NVRs with more than two channels and at least one sub-device look up
                        // cloud info by their first channel's uid and are online from loginState
                        // alone. All other devices also need mobleLicense. Example: a camera with
                        // loginState -1000 but mobleLicense false shows offline.
                        if (device.isNVR && device.channel_num > 2 && device.subDevicesList.size() > 0) {
                            info.isOnline = (device.loginState == -1000);
                            tmpUid = device.subDevicesList.get(0).uid;
                        } else {
                            info.isOnline = ((device.loginState == -1000) && device.mobleLicense);
                            tmpUid = device.uid;
                        }
                        info.loginState = device.loginState;
                        // The same folder MFileObserver watches, so a newly written uid.jpg
                        // refreshes this row's image.
                        info.thumbnailPath = ExtraFunc.SAVE_PATH + device.uid + ".jpg";
                        info.title = device.titleName;

                        // A device without a name gets a localised default title. The title is
                        // also written into the device record and sent to the server; a server
                        // failure only logs.
                        if (TextUtils.isEmpty(info.title)) {          //未命名设置
                            if (device.isNVR) {
                                // Gun-ball devices flagged as NVR get the camera title, not the
                                // NVR one.
                                if (device.isGunBall) {
                                    info.title = getString(R.string.unnamed_camera);
                                } else {
                                    info.title = getString(R.string.unnamed_nvr);
                                }
                            } else {
                                info.title = getString(R.string.unnamed_camera);
                            }

                            try {
                                device.titleName = info.title;
                                device.thisDevServerInfo.setNickName(info.title);
                                CwUserClient.getInstance().ChangeDeviceNickName(device.thisDevServerInfo.getIotId(), info.title, new CwUserClient.SubscriberListener() {
                                    @Override
                                    public void onSuccess(CwUserClient.CwResponse response) {
                                    }

                                    @Override
                                    public void onFail(int code, String message) {
                                        Log.e(TAG, "ChangeDeviceNickName onFail:" + code);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        info.username = device.username;
                        info.password = device.password;
                        // NVR rows get no alarm support; every other row does.
                        info.alarm_support = device.isNVR ? false : true;
                        info.share_support = P2PDefines.isShareDeviceEnable;
                        info.sharedByOther = device.sharedByOther;

                        // Cached status 1 marks cloud as bought. Any other status, or no cached
                        // info, marks it as not bought.
                        CwCloudClient.DeviceCloudInfo cloudInfo = CwCloudClient.getInstance().GetCloudInfoFromHistory(tmpUid);
                        if (cloudInfo != null){
                            if (cloudInfo.getCloudStatus() == 1) {
                                info.isBuyCloudStorage = true;
                            } else {

                                info.isBuyCloudStorage = false;
                            }
                        } else {
                            info.isBuyCloudStorage = false;
                        }

                        // monitorMode is set to -1 when the device lacks monitorModeSupport, or
                        // when it is shared by another account without settings support. Otherwise
                        // the row copies monitoringMode.
                        if (device.monitorModeSupport) {
                            if (device.sharedByOther && !device.isSettingsSupport) {
                                info.monitorMode = -1;
                            } else {
                                info.monitorMode = device.monitoringMode;
                            }
                        } else {
                            info.monitorMode = -1;
                        }


                        info.isNVR = device.isNVR;
                        info.channelNum = device.channel_num;
                        info.ch_status = device.channel_status;
                        info.isQuectelSimCardSupport = device.isQuectelSimCardSupport;
                        // After the loop this field holds the channel status of the last device
                        // processed.
                        chn_nvr_status=info.ch_status;

                        // Channel status is saved for each uid only when both the status and the
                        // uid are non-empty.
                        if (!TextUtils.isEmpty(info.ch_status) && !TextUtils.isEmpty(info.uid)) {
                            PreferencesStore.setNvrStatus(getContext(), info.uid, info.ch_status);
                        }
                        String lastBindDevice = GlobalData.lastBindDevice;

                        // The most recently bound device is put at the top of the list, and its
                        // uid at index 0 of iotIdAllList.
                        if (lastBindDevice.equals(info.uid)) {
                            mDeviceInfoList.add(0, info);
                            iotIdAllList.add(0, info.uid);
                        } else {
                            mDeviceInfoList.add(info);
                            iotIdAllList.add(device.uid);
                        }
                        for (int index1 = 0; index1 < mDeviceInfoList.size(); index1++) {
                            Log.d(MyTag, "Event: NET_GET_DEV_LIST_RESULT333：" + mDeviceInfoList.get(c).netWorkType);
                        }

                        // Each addition serialises the whole devAlarmList with Gson into the
                        // preferences named by openId, under the key listStr. commit writes
                        // synchronously. Example: three such devices cause three writes, and the
                        // last one holds all three rows.
                        if(info.channelNum <= 2){
                            devAlarmList.add(info);
                            String getOpenId = PreferencesStore.getLoginbackInfo(P2PApplication.getInstance()).getOpenId;
                            SharedPreferences sp = getActivity().getSharedPreferences(getOpenId, Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("listStr", new Gson().toJson(devAlarmList));
                            edit.commit();
                        }
                        // NVRs are left out of mDevList and iotIdList; NVR sub-devices never reach
                        // this point.
                        if(!device.isNVR){
                            mDevList.add(device);
                            iotIdList.add(device.uid);
                        }
                    }
                }
            }
        }
    }

    /**
     * 随机生成4位验证码
     */
    private String randomCode() {
        // Each digit is floor(Math.random() * 10), from 0 to 9, and leading zeros are kept. Random
        // values 0.03, 0.71, 0.5 and 0.99 give "0759".
        String code = "";
        for (int x = 0; x < 4; x++) {
            int c = (int) (Math.random() * 10);
            code += String.valueOf(c);
        }
        return code;
    }
    /**
     * Reacts only to CLOSE_WRITE, so an image is reloaded after its file has been fully written.
     * onEvent runs on the observer's own thread; path is the name relative to the watched folder
     * and can be null.
     */
    private class MFileObserver extends FileObserver {
        String mWatchDir;

        public MFileObserver(String path) {
            super(path, FileObserver.CLOSE_WRITE);
            mWatchDir = path;
        }

        @Override
        public void onEvent(int event, String path) {
            if (path == null)
                return;

            try {
                // For jpg files the old Fresco entry is evicted and the new image prefetched to
                // the disk and bitmap caches, so rows reading SAVE_PATH + uid + ".jpg" show it.
                if (path.endsWith("jpg")) {
                    Uri uri = Uri.parse("file://" + ExtraFunc.SAVE_PATH + path);
                    Fresco.getImagePipeline().evictFromCache(uri);
                    Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(uri), null);
                    Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(uri), null);
                    Log.i(TAG, path + " had be preloaded：" + "file://" + ExtraFunc.SAVE_PATH + path);
                }
                // Every written file posts DEVICE_THUMB_CHANGED, not only jpg files. The
                // main-thread handler then redraws the list.
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.DEVICE_THUMB_CHANGED, path));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Each call inflates a new delete-verification dialog and points the keypad, code, digit-box
     * and error fields at its views. It must run before showDeleteDeviceDialog uses those fields.
     * The dialog window's background is set to transparent.
     */
    private void initMyView() {
        AlertDialog.Builder builder;
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_del_dev_custom, null);
        //控件区域
        numberKeyboardView = view.findViewById(R.id.view_keyboard);
        tvDelVerification = view.findViewById(R.id.tv_del_verification);
        llVerificationCodeError = view.findViewById(R.id.ll_verification_code_error);
        tvNumber1 = view.findViewById(R.id.tvNumber1);
        tvNumber2 = view.findViewById(R.id.tvNumber2);
        tvNumber3 = view.findViewById(R.id.tvNumber3);
        tvNumber4 = view.findViewById(R.id.tvNumber4);
        tvCancel = view.findViewById(R.id.tv_cancel_dev);
        builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    }
    /**
     * Asks the user to type a four-digit random code on the custom keypad before unbinding the
     * device at dev_pos in mFilterDeviceInfoList. The row and its device record are captured now,
     * so the unbind acts on them even if the list changes later. When the code matches and
     * last_login_type is not -1, UnBindDevice1 runs; on success the device is removed and the rows
     * rebuilt.
     */
    void showDeleteDeviceDialog(final int dev_pos) {
        initMyView();
        String s = randomCode();
        tvDelVerification.setText(s);
        // A dialog just built by initMyView is not showing, so the counter and the four boxes are
        // always reset here.
        if (!alertDialog.isShowing()) {
            inputCount = 0;
            tvNumber1.setText("");
            tvNumber2.setText("");
            tvNumber3.setText("");
            tvNumber4.setText("");
            alertDialog.show();
        }
        HomeDeviceListAdapter2.DeviceInfo info_del = mFilterDeviceInfoList.get(dev_pos);
        DeviceManager.Device dev_to_check = DeviceManager.getInstance().findDeviceFromUid(info_del.uid);
        //为键盘注册监听事件
        numberKeyboardView.setOnNumberKeyboardListener(new OnNumberKeyboardListener() {
            @Override
            public void onNumberKey(int keyCode, String insert) {
                // The bottom-right key clears the last filled box and hides the error line; at
                // zero digits nothing changes.
                if (keyCode == XNumberKeyboardView.KEYCODE_BOTTOM_RIGHT) {
                    llVerificationCodeError.setVisibility(View.INVISIBLE);
                    if (inputCount == 4) {
                        tvNumber4.setText("");
                        inputCount--;
                    } else if (inputCount == 3) {
                        tvNumber3.setText("");
                        inputCount--;
                    } else if (inputCount == 2) {
                        tvNumber2.setText("");
                        inputCount--;
                    } else if (inputCount == 1) {
                        tvNumber1.setText("");
                        inputCount--;
                    } else {
                        inputCount = 0;
                    }

                } else if (keyCode >= 48 && keyCode <= 57) {
                    inputCount++;
                    if (inputCount == 1) {
                        tvNumber1.setText(insert);
                    } else if (inputCount == 2) {
                        tvNumber2.setText(insert);
                    } else if (inputCount == 3) {
                        tvNumber3.setText(insert);
                    } else if (inputCount == 4) {
                        // The fourth digit runs the check, comparing each box with the character
                        // at the same place in the shown code. Example: code "0759" with boxes 0,
                        // 7, 5, 9 passes. Boxes 0, 7, 5, 8 show the error line and keep all four
                        // digits, so only the delete key can change a box.
                        tvNumber4.setText(insert);
                        //判断验证码
                        String expectedCode = tvDelVerification.getText().toString();
                        String one = expectedCode.charAt(0) + "";
                        String two = expectedCode.charAt(1) + "";
                        String three = expectedCode.charAt(2) + "";
                        String four = expectedCode.charAt(3) + "";
                        if (one.equals(tvNumber1.getText().toString())
                                && two.equals(tvNumber2.getText().toString())
                                && three.equals(tvNumber3.getText().toString())
                                && four.equals(tvNumber4.getText().toString())) {
                            // A login type of -1 skips the unbind even when the code matches.
                            if (GlobalData.last_login_type != -1) {
                                last_action_name = getString(R.string.unbind_dev_check_cloud);
                                last_action_param = dev_pos;

                                String iotId = dev_to_check.uid;

                               // If setting up the first request throws, the same unbind is sent
                               // again from the catch. That second request does no preset cleanup
                               // on success.
                               try{
                                   CwUserClient.getInstance().UnBindDevice1(iotId, new CwUserClient.SubscriberListener() {
                                       @Override
                                       public void onSuccess(CwUserClient.CwResponse response) {
                                           alertDialog.dismiss();
                                           wait_dialog.hide();
                                           DeviceManager.getInstance().removeDevice(info_del.uid);
                                           // The row is removed from the filtered list directly,
                                           // and the full list is rebuilt from DeviceManager,
                                           // which no longer holds the device.
                                           mFilterDeviceInfoList.remove(info_del);
                                           loadDeviceInfo();
                                           mAdapter.notifyDataSetChanged();

                                           Toast.makeText(P2PApplication.getInstance(), R.string.operation_success, Toast.LENGTH_SHORT).show();
                                           if (!dev_to_check.isNVR) {
                                               new Thread(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       // Presets 1 to 5 are cleared from DCIM_THUMB_TMP,
                                                       // named uid_preset followed by the number and .jpg,
                                                       // on a worker thread.
                                                       for (int i = 1; i < 6; i++) {
                                                           String filePath = ExtraFunc.DCIM_THUMB_TMP + "/" + iotId + "_preset" + i + ".jpg";
                                                           if (!TextUtils.isEmpty(filePath)) {
                                                               ptzNewCtrlView.clearPreset(filePath);
                                                           }
                                                       }
                                                   }
                                               }).start();
                                           }

                                       }

                                       @Override
                                       public void onFail(int code, String message) {
                                           wait_dialog.hide();
                                           Toast.makeText(P2PApplication.getInstance(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                       }
                                   });
                               }catch (Exception e){
                                   e.printStackTrace();
                                   CwUserClient.getInstance().UnBindDevice1(iotId, new CwUserClient.SubscriberListener() {
                                       @Override
                                       public void onSuccess(CwUserClient.CwResponse response) {
                                           alertDialog.dismiss();
                                           wait_dialog.hide();
                                           DeviceManager.getInstance().removeDevice(info_del.uid);
                                           mFilterDeviceInfoList.remove(info_del);
                                           loadDeviceInfo();
                                           mAdapter.notifyDataSetChanged();

                                           Toast.makeText(P2PApplication.getInstance(), R.string.operation_success, Toast.LENGTH_SHORT).show();
                                       }

                                       @Override
                                       public void onFail(int code, String message) {
                                           wait_dialog.hide();
                                           Toast.makeText(P2PApplication.getInstance(), R.string.operation_fail, Toast.LENGTH_SHORT).show();
                                       }
                                   });
                               }

                            }


                        } else {
                            llVerificationCodeError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A digit typed while all four boxes are full would make the count 5;
                        // resetting it to 4 ignores the key.
                        inputCount = 4;
                    }
                }

                Log.d("xtm", "keycode:" + keyCode + ",insert:" + insert);
            }
        });

        // Cancel only closes the dialog; nothing is unbound.
        tvCancel.setOnClickListener(v -> {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        });

    }


    void showChangeDevNameDialogDeviceList(final int dev_pos) {
        // Asks for a new name for the row at dev_pos in mFilterDeviceInfoList, sends it to the
        // server, and on success renames the device and its channels locally. The callback returns
        // true after each validation toast and false once the request has been sent.
        TipDialogs.InputDialog.show((AppCompatActivity) getActivity(), getString(R.string.tip),
                getString(R.string.tip_input_device_name), getString(R.string.ok), new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
                    @Override
                    public boolean onClick(String input_text) {
                        newDevName = input_text;
                        // A name is rejected when empty, when it contains any space, or when it is
                        // longer than 40 characters. Example: "Front gate" fails on the space, and
                        // a 41-character name fails on length.
                        if (newDevName.equals("")) {
                            Toast.makeText(getActivity(), getString(R.string.tip_input_name_first), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        if (newDevName.contains(" ")) {
                            Toast.makeText(getActivity(), getString(R.string.tip_empty_space), Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        if (newDevName.length() > 40) {
                            Toast.makeText(getActivity(), getString(R.string.tip_device_name_too_long), Toast.LENGTH_LONG).show();
                            return true;
                        }
                        try {
                            HomeDeviceListAdapter2.DeviceInfo info = mFilterDeviceInfoList.get(dev_pos);
                            DeviceManager.Device dev = DeviceManager.getInstance().findDeviceFromUid(info.uid);

                            last_action_name = getString(R.string.rename);
                            last_action_param = dev_pos;
                            wait_dialog.show();
                            // The server is updated through the iotId in the device's server info.
                            // The local title changes only after the server accepts the name.
                            CwUserClient.getInstance().ChangeDeviceNickNameDeviceList(dev.thisDevServerInfo.getIotId(), newDevName, new CwUserClient.SubscriberListener() {
                                @Override
                                public void onSuccess(CwUserClient.CwResponse response) {
                                    wait_dialog.hide();
                                    dev.titleName = newDevName;
                                    Toast.makeText(getActivity(), getString(R.string.operation_success), Toast.LENGTH_SHORT).show();
                                    try {
                                        // Channels of a plain NVR are renamed locally as
                                        // name[CHn], counting from 1 in sub-device order, so
                                        // "Garage" gives "Garage[CH1]" and "Garage[CH2]". Only
                                        // records whose name differs change, and these names are
                                        // not sent to the server here.
                                        if (dev.isNVR && !dev.isGunBall) {
                                            int cnt = 0;
                                            for (DeviceManager.Device.SubDevice subdev : dev.subDevicesList) {
                                                cnt++;
                                                DeviceManager.Device sub = DeviceManager.getInstance().findDeviceFromUid(subdev.uid);
                                                if (sub != null) {

                                                    try {
                                                        String newName = String.format("%s[CH%s]", newDevName, cnt);
                                                        if (!newName.equals(sub.titleName)) {
                                                            sub.titleName = newName;
                                                            sub.thisDevServerInfo.setNickName(newName);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Log.e(TAG, "Not find sub device uid:" + subdev.uid);
                                                }
                                            }
                                        } else if (dev.isNVR && dev.isGunBall) {
                                            // For gun-ball NVRs, the first sub-device is named
                                            // with the tracking_shot format and the rest with
                                            // wide_angle_lens, each filled with the new name and
                                            // an empty string. Every name is sent to the server,
                                            // changed or not.
                                            int cnt = 0;
                                            for (DeviceManager.Device.SubDevice subdev : dev.subDevicesList) {
                                                cnt++;
                                                DeviceManager.Device sub = DeviceManager.getInstance().findDeviceFromUid(subdev.uid);
                                                if (sub != null) {
                                                    try {
                                                        String newName = "";
                                                        if (cnt == 1)
                                                            newName = String.format(P2PApplication.getInstance().getResources().getString(R.string.tracking_shot), newDevName, "");
                                                        else
                                                            newName = String.format(P2PApplication.getInstance().getResources().getString(R.string.wide_angle_lens), newDevName, "");

                                                        if (!newName.equals(sub.titleName)) {
                                                            sub.titleName = newName;
                                                            sub.thisDevServerInfo.setNickName(newName);
                                                        }
                                                        CwUserClient.getInstance().ChangeDeviceNickNameAddDev(sub.uid, newName, new CwUserClient.SubscriberListener() {
                                                            @Override
                                                            public void onSuccess(CwUserClient.CwResponse response) {
                                                            }

                                                            @Override
                                                            public void onFail(int code, String message) {
                                                                Log.e(TAG, "ChangeDeviceNickName onFail:" + code);
                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Log.e(TAG, "Not find sub device uid:" + subdev.uid);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // The list is rebuilt from DeviceManager and the search
                                    // filter applied again, so the new title appears.
                                    loadDeviceInfo();
                                    updateNewData2FilterDataSet();
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(int code, String message) {
                                    // Any server failure hides the wait dialog and shows the
                                    // tip_another_name message; no local name changes.
                                    wait_dialog.hide();
                                    Toast.makeText(getActivity(), getString(R.string.tip_another_name), Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                }, getString(R.string.cancel));
    }

    /**
     * Returns the device's ICCID cut to 19 characters when it matches the pattern and to 20
     * otherwise. It returns null for devices without SIM support, or when the value is null or too
     * short, in which case the exception is logged. Example: a 22-character matching value gives
     * its first 19 characters.
     */
    private String getIccid(DeviceManager.Device device) {
        try {
            if (device.isQuectelSimCardSupport) {
                String iccid = device.iccid;
                String trimmedIccid = "";
                if (RegexUtils.isMatch("^(8986)(03|11).*$", iccid)) {
                    trimmedIccid = iccid.substring(0, 19);
                } else {
                    trimmedIccid = iccid.substring(0, 20);
                }
                return trimmedIccid;
            } else {
                Log.e(TAG, "dev no sim type support?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
