/*
 * Main screen shown after sign-in: it hosts a side drawer with account entries, a
 * push-notification switch and a hardware-decoding switch, and it reacts to EventBus messages for
 * sign-out, push text and newly shared devices. onCreate registers on the bus, prepares
 * DeviceManager and storage folders, then wires views before listeners, because the listeners use
 * the views found in initView. The isOpen flag is shared by the drawer listener and open(), and
 * the account number read in onCreate keys the stored decoding switch. Signing out from the menu
 * posts LOG_OUT_RIGHT_NOW with status 0, which Event handles by clearing stored tokens and
 * returning to the login screen. onDestroy unbinds ButterKnife and leaves the bus.
 */
package com.quarotec.androidp2pclientwithlt;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.utils.PermissionUtils;

import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManage;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.data.IoTCredentialData;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.quarotec.androidp2pclientwithlt.MainFragments.DeviceListFragment2;
import com.quarotec.androidp2pclientwithlt.MainFragments.HistoryFileFragment;
import com.quarotec.androidp2pclientwithlt.WindowManager.FloatWindowManager;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.txt2voicesynthesizer.OnlineText2Voice;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.suke.widget.SwitchButton;

import deadline.statebutton.StateButton;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener {

    public static final String TAG = "HomeActivity";
    public static final String ARG_FROM = "ARG_FROM";
    /**
     * Read from the launching Intent's ARG_FROM extra in onCreate; null when the caller set no
     * extra.
     */
    private String fromPage;

    HistoryFileFragment mHisFrg = null;
    Unbinder unbinder = null;
    /**
     * Set to the wall-clock time at creation in onCreate.
     */
    long mUpdateTime = 0;
    Handler mHandle = new Handler();

    private DeviceListFragment2 device_list_fragment;
    Typeface iconfont;//字体图标库
    View view;
    /**
     * Phone number of the signed-in owner, read once in onCreate; it is the key under which the
     * hardware-decoding switch state is saved and read back.
     */
    private String account;
    PermissionsUtil permissionsUtil;
    private boolean isAccountJudge;
    private boolean isGreatWallApp;

    private DrawerLayout drawerLanyout;

    private RelativeLayout rl_user_account;
    private RelativeLayout rl_alarm_push;
    private RelativeLayout rl_photo_album;
    private RelativeLayout rl_qr_code;
    private RelativeLayout rl_feedback;
    private RelativeLayout rl_tools;
    private RelativeLayout rl_about;

    private SwitchButton switch_btn_alarm;
    private SwitchButton switch_encode_play;

    private StateButton btn_logout;

    private TextView user_id_show;

    // 侧滑
    /**
    * 侧滑菜单是否开启
    */
    private boolean isOpen;
    /**
     * 离线推送字符串
     * */
    private String offLinePushStr;
    /**
     * 悬浮窗权限提示框
     */
    private Dialog mDialog;
    private DeviceManager.Device mDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout before any findViewById in initView, which would otherwise find no
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Registration must pair with the unregister in onDestroy; Event below only receives
        // messages while registered.
        EventBus.getDefault().register(this);
        DeviceManager.getInstance().init(P2PApplication.getInstance());

        // A failed directory creation only logs; startup continues either way.
        if (!initFileDir()) {
            Log.d(TAG, "Init storage device fail.." );
        }

        // initView must run before initListener, since initListener attaches listeners to
        // drawerLanyout and the two switches found here.
        initView();
        initListener();


        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        /**
         *初始化语音合成引擎
         */
        OnlineText2Voice.getInstance().initEngine(getApplicationContext());
        // The Unbinder kept here is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        iconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        mUpdateTime = System.currentTimeMillis();

        fromPage = getIntent().getStringExtra(ARG_FROM);

        // Read before onResume, which uses this account to restore the decoding switch.
        account = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);


        // The floating-window prompt shows only when getAppOps reports the permission missing and
        // the prompt has not been answered before; either button in the dialog stores that it was
        // answered.
        boolean app_ops = getAppOps(this);
        //已经开启了悬浮权限或已提示过，不弹出提示框
        if (!(app_ops || PreferencesStoreCw.GetFloatingWindow(this))) {
            //弹出提示框
            banNotRemindDialog();
            mDialog.show();
        }
        // 延时自动添加分享给当前账号的设备

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CwUserClient.AutoAddSharingDevices(HomeActivity.this);
            }
        }, 3000);

    }

    /**
     * 初始化视图
     */
    private void initView() {

        // Every view found here must exist in activity_home, or the setOnClickListener calls below
        // throw.
        drawerLanyout = findViewById(R.id.drawerLanyout);
        user_id_show = findViewById(R.id.user_id_show);

        rl_user_account = findViewById(R.id.rl_user_account);
        rl_alarm_push = findViewById(R.id.rl_alarm_push);
        rl_photo_album = findViewById(R.id.rl_photo_album);
        rl_qr_code = findViewById(R.id.rl_qr_code);
        rl_feedback = findViewById(R.id.rl_feedback);
        rl_tools = findViewById(R.id.rl_tools);

        btn_logout = findViewById(R.id.btn_logout);

        switch_btn_alarm = findViewById(R.id.switch_btn_alarm);
        switch_encode_play = findViewById(R.id.switch_encode_play);

        rl_about = findViewById(R.id.rl_about);

        rl_user_account.setOnClickListener(this);
        rl_photo_album.setOnClickListener(this);
        rl_qr_code.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_tools.setOnClickListener(this);
        rl_about.setOnClickListener(this);

        btn_logout.setOnClickListener(this);

        // Both switches first report to this activity's onCheckedChanged, which updates the server
        // push setting.
        switch_btn_alarm.setOnCheckedChangeListener(this);
        switch_encode_play.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化事件监听
     */
    private void initListener() {

        // Tracks real open and close events, including swipes, so isOpen stays correct when the
        // user drags the drawer instead of calling open().
        drawerLanyout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isOpen = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }});


        /**
         * 查询推送开启状态
         */
        CwUserClient.getInstance().GetUserNoticeSettings(new CwUserClient.SubscriberListener() {

            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                CwUserClient.CwGetUserNoticeSettings cwGetUserNoticeSettings = (CwUserClient.CwGetUserNoticeSettings) response;
                switch_btn_alarm.setChecked(cwGetUserNoticeSettings.isPushEnable);
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });


        /**
         * 通过 sp 存储硬解码播放开关
         */
        switch_encode_play.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                 PreferencesStoreCw.SaveEncode(P2PApplication.getInstance(), account, isChecked);
                Log.d(TAG, "onCheckedChanged: 1111111111====="+isChecked);
            }
        });

    }

    /**
     * 每次触摸时重新允许侧滑返回
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset on every touch before dispatching, so any handler that sets the flag during this
        // event does so from a fresh false.
        disableSlidingBack = false;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 创建所需的存储目录
     */
    boolean initFileDir() {
        if (!FileUtils.createOrExistsDir(ExtraFunc.DCIM_VIDEO_THUMB)) {
            Log.e(TAG, "Create AC18Pro dir fail " + ExtraFunc.DCIM_VIDEO_THUMB);
            return false;
        }
        if (!FileUtils.createOrExistsDir(ExtraFunc.DCIM_LOG_TXT)) {
            Log.e(TAG, "Create dir fail " + ExtraFunc.DCIM_LOG_TXT);
            return false;
        }
        if (!FileUtils.createOrExistsDir(ExtraFunc.DCIM_THUMB_TMP)) {
            Log.e(TAG, "Create dir fail " + ExtraFunc.DCIM_THUMB_TMP);
            return false;
        }
        if (!FileUtils.createOrExistsDir(ExtraFunc.DCIM_TTS_TMP)) {
            Log.e(TAG, "Create dir fail " + ExtraFunc.DCIM_TTS_TMP);
            return false;
        }
        if (!FileUtils.createOrExistsDir(ExtraFunc.NVR_IMAGE)) {
            Log.e(TAG, "Create dir fail " + ExtraFunc.NVR_IMAGE);
            return false;
        }
        if (!FileUtils.createOrExistsDir(ExtraFunc.DCIM_LT_TP)) {
            Log.e(TAG, "Create dir fail " + ExtraFunc.DCIM_LT_TP);
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        long lt = System.currentTimeMillis();
        Log.d(TAG, "onResume:HomeActivity" );

        // Only posts the device-state message when at least one device is loaded, so listeners
        // refresh lists on each return to this screen.
        if (DeviceManager.getInstance().devicesList != null && DeviceManager.getInstance().devicesList.size() > 0) {
            EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LT_DEVICE_STATE_CHANGE, ""));
        }

        // Checks whether the cloud credential is still valid for more than an hour, only logging
        // when it is; for example, created at 1,000,000 ms with a lifetime of 7,200,000 ms it
        // stays valid while now plus one hour is below 8,200,000.
        IoTCredentialManage ioTCredentialManage = IoTCredentialManageImpl.getInstance(P2PApplication.getInstance());

        if (ioTCredentialManage != null) {
            IoTCredentialData ioTCredentialData = ioTCredentialManage.getIoTCredential();
            if (ioTCredentialData != null) {
                SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long timeMillis = System.currentTimeMillis();
                if (ioTCredentialData.iotTokenExpireTime + ioTCredentialData.iotTokenCreateTime > timeMillis + P2PDefines.ONE_HOUR_IN_MS) {
                    // > 1小时
                    Log.d(TAG, "ioTCredentialData valid");

                }
            }
        }

        // Restores the per-account decoding switch on each resume; setChecked can fire the encode
        // listener, which saves the same value again.
        boolean isEncodeEnable = PreferencesStoreCw.GetEncode(this, account);//account这个账号
        Log.d(TAG, "initListener:当前sp存储的硬件解码播放值--------" + isEncodeEnable);
        switch_encode_play.setChecked(isEncodeEnable);
        Log.d(TAG, "initListener:当前sp存储的硬件解码播放值zhuangtai --------" + switch_encode_play.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        Log.w(TAG, "onDestroy");
    }

    private long lastLogOutTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing this activity, and
        // returns true to consume the key; both login-type branches do the same.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (GlobalData.last_login_type < 0) {
                    moveTaskToBack(true);
                } else {
                    moveTaskToBack(true);
                }
                return true;
        }
        // Other keys report false, marking them unhandled by this method.
        return false;
    }


    /**
     * Runs on the main thread, so the UI work and dialogs in each branch are safe to start
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg eventMsg) {
        PreferencesStore.CAppConfig appConfig;
        switch (eventMsg._msg_type) {
            case EventMsg.LT_GET_CLOUD_DEVICE_INFO_RESULT:
                Log.d(TAG, "get cloud device info come.");
                break;
            // Sign-out is debounced: lastLogOutTime starts at 0, so the first event passes; a
            // second event within 1000 ms, such as one at 5600 after one at 5000, breaks out
            // without acting.
            case EventMsg.LOG_OUT_RIGHT_NOW:
                Log.d(TAG, "LOG_OUT_RIGHT_NOW");
                long nowtime = System.currentTimeMillis();
                if (nowtime > lastLogOutTime + 1000) {
                    lastLogOutTime = nowtime;
                } else {
                    break;
                }
                try {
                    // The body must be an Integer status; a wrong type throws and is caught by the
                    // outer catch, skipping the flag resets below. Status 1 means signed in
                    // elsewhere, 2 means weak password, and any other value, such as the 0 posted
                    // by the logout button, calls the server.
                    int loginStatus = (int) eventMsg._msg_body;
                    if (loginStatus == 1) {
                        // Marks the announcement to show on the next start and blanks every stored
                        // login field before closing all screens and opening login.
                        appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        appConfig.isAnouncementWillShow = true;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);
                        Toast.makeText(P2PApplication.getInstance(), R.string.login_other_where, Toast.LENGTH_SHORT).show();
                        PreferencesStore.LoginConfig mLoginConfig = new PreferencesStore.LoginConfig();
                        mLoginConfig.getAuthCode = "";
                        mLoginConfig.getAccessToken = "";
                        mLoginConfig.getRefreshToken = "";
                        mLoginConfig.getOpenId = "";
                        mLoginConfig.getExpiresIn = "";
                        mLoginConfig.getExpiration = "";

                        PreferencesStore.setLoginbackInfo(P2PApplication.getInstance(), mLoginConfig);
                        PreferencesStore.setAccountConfigs(this, false);

                        try {
                            ActivityUtils.finishAllActivities();
                            ExtraFunction.StartDefaultLoginActivity(this);
                            PreferencesStoreCw.SaveLoginToken(P2PApplication.getInstance(), "");
                            PreferencesStoreCw.SaveOwnerLoginPhonePwd(this, "");
                            PreferencesStoreCw.SaveOwnerLoginToken(P2PApplication.getInstance(), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (loginStatus == 2) {
                        appConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        appConfig.isAnouncementWillShow = true;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), appConfig);
                        // 存在弱密码账户登录要强制其重设密码并显示会话过期
                        ActivityUtils.finishAllActivities();
                        Intent intent = new Intent(this, ModifyPasswordActivity.class);
                        intent.putExtra("ARG_FROM_WEEK_PWD", true);
                        ActivityUtils.startActivity(intent);
                        PreferencesStoreCw.SaveLoginToken(P2PApplication.getInstance(), "");
                    } else {
                        // 调用接口退出登录
                        final TipDialog dialog = WaitDialog.show(this, this.getString(R.string.tip_waitting));
                        // Uses the stored access token; the success path clears the owner token,
                        // marks the announcement, blanks the login fields, returns to login and
                        // resets network and list-expansion flags.
                        CwUserClient.getInstance().logout(PreferencesStore.getLoginbackInfo(this).getAccessToken, new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {
                                PreferencesStoreCw.SaveOwnerLoginToken(P2PApplication.getInstance(), "");
                                PreferencesStore.CAppConfig appConfig = PreferencesStore.GetAppConfig(HomeActivity.this);
                                appConfig.isAnouncementWillShow = true;
                                PreferencesStore.SetAppConfig(HomeActivity.this, appConfig);
                                PreferencesStore.LoginConfig mLoginConfig = new PreferencesStore.LoginConfig();
                                mLoginConfig.getAuthCode = "";
                                mLoginConfig.getAccessToken = "";
                                mLoginConfig.getRefreshToken = "";
                                mLoginConfig.getOpenId = "";
                                mLoginConfig.getExpiresIn = "";
                                mLoginConfig.getExpiration = "";

                                PreferencesStore.setLoginbackInfo(P2PApplication.getInstance(), mLoginConfig);
                                dialog.doDismiss();
                                try {
                                    ActivityUtils.finishAllActivities();
                                    ExtraFunction.StartDefaultLoginActivity(HomeActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                GlobalData.CURRENT_NET_WORK_UNAVAILABLE = false;
                                HomeDeviceListAdapter2.isClickExpand = false;
                                PreferencesStore.setAccountConfigs(HomeActivity.this, false);
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {
                                // The stored session is dropped even when the server could not be told.
                                PreferencesStoreCw.SaveOwnerLoginToken(P2PApplication.getInstance(), "");
                                // Replaces the stored login info with a fresh LoginConfig instead
                                // of blanking each field.
                                PreferencesStore.setLoginbackInfo(P2PApplication.getInstance(), new PreferencesStore.LoginConfig());
                                PreferencesStore.setAccountConfigs(HomeActivity.this, false);
                                dialog.doDismiss();
                                try {
                                    ActivityUtils.finishAllActivities();
                                    ExtraFunction.StartDefaultLoginActivity(HomeActivity.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // 退出后重置全局标志
                    GlobalData.CLOUD_SWITCH_G4 = false;
                    GlobalData.isLogout = true;
                    GlobalData.isRegisterIntent = false;
                    // 同时退出阿里云账号
                    LoginBusiness.logout(new ILogoutCallback() {
                        @Override
                        public void onLogoutSuccess() {
                        }

                        @Override
                        public void onLogoutFailed(int errCode, String errMsg) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventMsg.GET_PUSH_MSG:
                // Empty or null text is dropped by returning early.
                String text = (String)eventMsg._msg_body;
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                // Push text is not shown while a call is active; otherwise it appears in a
                // floating window using the application context, so it can outlive this activity.
                if (!GlobalData.isActiveCalling) // 来电不处理
                {
                    FloatWindowManager.createWindow(P2PApplication.getInstance().getApplicationContext(), text, 0);
                }
                break;
            case EventMsg.NEW_SHARE_DEVICE_COME:
                // Adds shared devices against whatever activity is on top, cast to
                // AppCompatActivity; the cast throws if the top activity is of another type.
                CwUserClient.getInstance().AutoAddSharingDevices((AppCompatActivity) ActivityUtils.getTopActivity());
                // Asks for the storage permission group; the rationale hook asks again at once,
                // and only a denial shows a toast.
                PermissionUtils.permission(P2PApplication.getInstance().getApplicationContext(), "android.permission-group.STORAGE")
                        .rationale(new PermissionUtils.OnRationaleListener() {
                            @Override
                            public void rationale(PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                                shouldRequest.again(true);
                            }
                        })
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                Toast.makeText(P2PApplication.getInstance().getApplicationContext(), getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .request();
                break;
        }
    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 to round to nearest for positive
     * values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
     */
    public int dip2px(float dpValue) {
        final float scale = getApplication().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart:HomeActivity" );

    }


    /**
     * Builds, but does not show, the floating-window prompt; it is not cancelable, so the user
     * must press one of the two buttons, and both store that the prompt was answered.
     */
    private void banNotRemindDialog() {
        view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.dialog_ban_promission, null);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView tv_remind = view.findViewById(R.id.tv_remind);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_remind.setText(getString(R.string.apply_promission));
        tv_content.setText(getString(R.string.float_window_promission));
        btn_confirm.setText(getString(R.string.go_authorization));
        btn_cancel.setText(getString(R.string.cancel));
        mDialog = new Dialog(HomeActivity.this);
        mDialog.setContentView(view);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PreferencesStoreCw.SaveFloatingWindow(HomeActivity.this);
                // Opens this app's system settings page so the user can grant the permission
                // there.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);

                mDialog.dismiss();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesStoreCw.SaveFloatingWindow(HomeActivity.this);
                mDialog.dismiss();
            }
        });
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(false);
    }

    /**
     * 检测是否有悬浮权限的问题
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class appOpsClass = object.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null) {
                return false;
            }
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            args[1] = Binder.getCallingUid();
            args[2] = context.getPackageName();
            int mode = ((Integer) method.invoke(object, args)).intValue();
            if (mode != AppOpsManager.MODE_ALLOWED) {
                return false;
            }
            return true;
        } catch (Exception ex) {

        }
        return false;
    }

    /**
     * 打开 或 关闭 侧滑菜单
     */
    public void open(){
        if (!isOpen) {
            drawerLanyout.openDrawer(GravityCompat.START);
        } else {
            drawerLanyout.closeDrawer(GravityCompat.START);
        }
        isOpen = !isOpen;

        String user_id = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);
        if (!TextUtils.isEmpty(user_id) && user_id_show != null) {
            user_id_show.setText(user_id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                String note = getString(R.string.logout_);
                String title = getString(R.string.tip);
                String sure = getString(R.string.ok);
                String back = getString(R.string.cancel);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Device list clearing holds the DeviceManager lock so other threads do
                        // not read the list mid-clear.
                        synchronized (DeviceManager.getInstance().lt_locker) {
                            DeviceManager.getInstance().clear();
                        }
                        LanDeviceManager.getInstance().lanDeviceList.clear();
                        PreferencesStoreCw.SaveLoginToken(getApplication().getApplicationContext(), "");
                        // Status 0 sends Event down the server-logout branch.
                        EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOG_OUT_RIGHT_NOW, 0));
                        PreferencesStoreCw.SaveOwnerLoginToken(getApplication().getApplicationContext(), "");
                    }
                };
                // Nothing is cleared until the user confirms in the question dialog.
                TipDialogs.showQuestionDialog(this, title, note, sure, listener, back);
                break;
            case R.id.rl_user_account:
                ActivityUtils.startActivity(new Intent(this, UserSettingsListActivity.class));
                break;
            case R.id.rl_photo_album:
                ActivityUtils.startActivity(new Intent(this, PhotoAlbumActivity.class));
                break;
            case R.id.rl_qr_code:
                {
                    ActivityUtils.startActivity(ReceiveDeviceActivity.class);
                }break;
            case R.id.rl_feedback:
                ActivityUtils.startActivity(UserFeedbackActivity.class);
                break;
            case R.id.rl_tools:
                ActivityUtils.startActivity(ToolsListActivity.class);
                break;
            case R.id.rl_about:
                ActivityUtils.startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {

        /**
         * 是否开启推送服务
         */
        CwUserClient.getInstance().SetUserNoticeSettings(isChecked, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                Log.d(TAG, "Set push success");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Toast.makeText(P2PApplication.getInstance(), getString(R.string.operation_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closing here fires onDrawerClosed, which resets isOpen, so the drawer starts closed when
        // the user returns.
        drawerLanyout.closeDrawer(GravityCompat.START);

    }
}
