/*
 * Runs the account login screen: email-and-password login, automatic re-login from a stored login
 * response, Google sign-in, and a first-launch agreement dialog that also tries to pick the
 * IoTSmart service country from the device location. onCreate wires the views and the Google
 * client and may show the agreement dialog. onStart builds the loading dialog mNewDialog, restores
 * saved credentials, and then either logs in at once (GlobalData.isRegisterIntent) or refreshes a
 * stored token through autoLogin. The server requests go through CwUserClient callbacks that
 * dismiss mNewDialog and open HomeActivity on success. Because mNewDialog is created in onStart,
 * every handler that shows or dismisses it relies on onStart having run first.
 */
package com.quarotec.androidp2pclientwithlt;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.quarotec.androidp2pclientwithlt.adapters.HomeDeviceListAdapter2;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.MyAppFirstLoginPreferences;
import com.quarotec.androidp2pclientwithlt.utils.PermissionsUtil;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.quarotec.androidp2pclientwithlt.utils.Validator;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import deadline.statebutton.StateButton;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers itself as the click listener for every tappable view and routes the clicks by view id
 * in onClick. It is also a popup dismiss listener, which restores the window alpha. It extends
 * BaseNotifyClickActivity, so offline push messages arrive through onMessage.
 */
public class UsernameLoginActivity extends BaseNotifyClickActivity implements View.OnClickListener, PopupWindow.OnDismissListener {
    private static final String TAG = "UsernameLoginActivity";
    public static final int ACCESS_COARSE_LOCATION = 0x0002;
    /**
     * Holds whichever dialog layout was inflated last: dialog_general from onCreate, then
     * dialog_ban_promission each time remindSelectCountry runs.
     */
    View view;
    Button main_toolbar_iv_left, main_toolbar_iv_right;
    EditText et_username, et_password;
    TextView toolbar_title, tv_pwd_forget, tv_register, tv_user_agreement, tv_privacy, tv_select_country;
    Button btn_confirm;
    StateButton btn_login;
    RelativeLayout toolbar_normal;
    ToastUtils mToast;
    CheckBox cb_agreement_privacy;
    ResizableImageView pwd_eye;
    TextView tv_login_message, btn_register_bottom;
    LinearLayout ll_agreement, select_country;
    public TipDialog mTipDialog;
    /**
     * Body of the most recent push message received in onMessage, kept after it is forwarded on
     * the event bus.
     */
    private String offLinePushStr;
    ImageView log_with_local;
    private View log_with_google;
    /**
     * Non-cancelable dialog with a transparent background, built once in onCreate from
     * dialog_general.
     */
    private Dialog mDialog;
    /**
     * Loading dialog shared by all login paths. It is rebuilt in each onStart, shown before a
     * request starts, and dismissed in that request's success or failure callback.
     */
    private Dialog mNewDialog;
    /**
     * Whether the password is currently shown as plain text; flipped by each tap on the eye icon.
     */
    boolean mPwdVisible = false;
    /**
     * Gate for the login button. It is set by checking the agreement box or by restoring saved
     * credentials, and cleared by unchecking the box.
     */
    boolean mSelectAgreement = false;
    /**
     * First-launch agreement dialog, created in differentAppDialog.
     */
    private AgreementDialog dialog;
    /**
     * Kept as a field because it is assigned in the location callback and read later inside the
     * asynchronous country-list callback.
     */
    private String countryCode = "";
    PermissionsUtil permissionsUtil;

    //google sign in
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Request code that ties startActivityForResult in onClick to the matching branch in
     * onActivityResult.
     */
    private static int CODE_SIGN_IN = 0x0001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        mToast = ToastUtils.getToastEmail();
        setContentView(R.layout.activity_username_login);

        // Entry points that bypass account login: a local camera connection and Google sign-in.
        log_with_local = findViewById(R.id.log_with_local);
        log_with_local.setOnClickListener(this);
        log_with_google = findViewById(R.id.log_with_google);
        log_with_google.setOnClickListener(this);


        // initialize
        toolbar_normal = findViewById(R.id.id_toolbar_normal);
        main_toolbar_iv_left = findViewById(R.id.main_toolbar_iv_left);
        main_toolbar_iv_right = findViewById(R.id.main_toolbar_iv_right);
        toolbar_title = findViewById(R.id.toolbar_title);
        et_username = findViewById(R.id.et_username);
        et_password = findViewById(R.id.et_password);
        tv_pwd_forget = findViewById(R.id.tv_pwd_forget);
        tv_register = findViewById(R.id.tv_register);
        pwd_eye = findViewById(R.id.pwd_eye);
        btn_login = findViewById(R.id.btn_login);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        tv_privacy = findViewById(R.id.tv_privacy);
        ll_agreement = findViewById(R.id.ll_agreement);
        cb_agreement_privacy = findViewById(R.id.cb_agreement_privacy);
        select_country = findViewById(R.id.select_country);
        tv_select_country = findViewById(R.id.tv_select_country);

        // toolbar
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);
        toolbar_title.setText(R.string.login);
        // The toolbar's left button is relabelled as a help link and the right one as a local
        // connection link, both styled as 14sp text.
        main_toolbar_iv_left.setText(R.string.help_page);
        main_toolbar_iv_left.setTextColor(getResources().getColor(R.color.ac18_welcome_color));
        main_toolbar_iv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        main_toolbar_iv_left.setOnClickListener(this);
        main_toolbar_iv_right.setText(R.string.local_connection);
        main_toolbar_iv_right.setTextColor(getResources().getColor(R.color.ac18_welcome_color));
        main_toolbar_iv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        main_toolbar_iv_right.setOnClickListener(this);

        btn_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_pwd_forget.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);
        cb_agreement_privacy.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        select_country.setOnClickListener(this);
        // The general dialog is built here, once per activity instance. It cannot be dismissed
        // with back or an outside tap.
        view = LayoutInflater.from(UsernameLoginActivity.this).inflate(R.layout.dialog_general, null);
        mDialog = new Dialog(this);
        mDialog.setContentView(view);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.setCancelable(false);
        // The checkbox always starts unchecked. onStart checks it again when saved credentials are
        // restored.
        cb_agreement_privacy.setChecked(false);

        // Shows the agreement dialog only when the first-start flag has not yet been saved as
        // true.
        judgeAppFirstLogin();

        //google
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the sign-in request code is handled. Any result except RESULT_CANCELED goes to
        // handleSignInResult, whose task decides success or failure. A cancelled result that still
        // carries data shows the data's string form as a toast.
        if (requestCode == CODE_SIGN_IN && resultCode != RESULT_CANCELED) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == CODE_SIGN_IN && data != null) {
            com.blankj.utilcode.util.ToastUtils.showShort(data.toString());
        }
    }

    /**
     * Copies the Google account into GgOrFbUserInfo and passes it to googleLogin. The loading
     * dialog shown first is dismissed here if getResult throws ApiException, and otherwise by the
     * googleLogin callbacks.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        mNewDialog.show();
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            Log.d(TAG, "handleSignInResult");
            GgOrFbUserInfo ggUserInfo = new GgOrFbUserInfo();
            // A missing photo URL or family name becomes an empty string, so those fields are
            // never null. Given name and the other fields are passed as returned.
            ggUserInfo.setAvatar(account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
            ggUserInfo.setLtype(1);//type1 google,type2 fb
            ggUserInfo.setUserId(account.getId());
            ggUserInfo.setEmail(account.getEmail());
            // Email is marked verified (1) and the region is fixed to "zn" for every Google
            // account, whatever the account says.
            ggUserInfo.setEmailVerified(1);
            ggUserInfo.setIdToken(account.getIdToken());
            ggUserInfo.setServerAuthCode(account.getServerAuthCode());
            ggUserInfo.setName(account.getDisplayName());
            ggUserInfo.setFamilyName(account.getFamilyName() != null ? account.getFamilyName() : "");
            ggUserInfo.setGivenName(account.getGivenName());
            ggUserInfo.setRegion("zn");
            googleLogin(ggUserInfo);

            account.getPhotoUrl();
            Log.e(TAG, "account--------------->>>" + ggUserInfo);

        } catch (ApiException e) {
            Log.e(TAG, "signInResult:failed code=" + e.getStatusCode());
            mNewDialog.dismiss();
            com.blankj.utilcode.util.ToastUtils.showShort(e.getMessage());
        }
    }

    /**
     * Sends the Google identity to the server. On success it opens HomeActivity with this class
     * name as ARG_FROM and finishes this screen, so back does not return here. On error 100102008
     * it shows the error, lets the user pick a service country, and opens WechatBindPhoneActivity
     * with that country and the Google email and id. Any other error only dismisses the loading
     * dialog.
     */
    private void googleLogin(GgOrFbUserInfo ggUserInfo) {
        CwUserClient.getInstance().googleLogin(ggUserInfo, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                Intent intent = new Intent(UsernameLoginActivity.this, HomeActivity.class);
                intent.putExtra("ARG_FROM", UsernameLoginActivity.class.getName());
                ActivityUtils.startActivity(intent);
                finish();
                mNewDialog.dismiss();
            }

            @Override
            public void onFail(int error, String msg) {
                mNewDialog.dismiss();
                if (error == 100102008){
                    String log_fail = getString(R.string.log_fail);
                    // The toast text is the failure prefix, then the server message, then the code
                    // in brackets, e.g. prefix + "msg[100102008]".
                    String toast = log_fail + msg + "[" + error + "]";
                    mToast.ToastShow(UsernameLoginActivity.this, null, toast);
                    //选择国家
                    new AliIOTInitHelper().onCreate(P2PApplication.getInstance());
                    IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {
                        @Override
                        public void onCountrySelect(IoTSmart.Country country) {
                            IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                                @Override
                                public void onCountrySet(boolean b) {
                                }
                            });
                            // The bind screen opens right after setCountry is requested. It does
                            // not wait for onCountrySet, whose callback is empty.
                            Intent intent = new Intent(UsernameLoginActivity.this, WechatBindPhoneActivity.class);
                            intent.putExtra("ARG_COUNTRY_AREANAME", country.areaName);
                            intent.putExtra("ARG_COUNTRY_ISOCODE", country.isoCode);
                            intent.putExtra("ARG_GOOGLE_ACCOUNT", ggUserInfo.getEmail());
                            intent.putExtra("ARG_GOOGLE_USERID", ggUserInfo.getUserId());
                            ActivityUtils.startActivity(intent);
                        }
                    });

                }
            }
        });
    }


    @Override
    public void onMessage(Intent intent) {
        // The work is posted to the UI thread. A null intent is ignored; otherwise the "body"
        // extra is kept and posted as a GET_PUSH_MSG event for subscribers.
        runOnUiThread(() -> {
            if (intent != null) {
                offLinePushStr = intent.getStringExtra("body");
                EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.GET_PUSH_MSG, offLinePushStr));
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resets the list's long-press expand state so the home list starts out not expanded after
        // login.
        HomeDeviceListAdapter2.isClickExpand = false;//默认登录进来不是长按状态
        // dialog
        mNewDialog = DialogUtils.createLoadingDialog(this, getString(R.string.tip_waitting));
        // Last saved credentials. The watchers below overwrite them on every keystroke, and
        // loginClick saves them again on success.
        String username = PreferencesStoreCw.GetOwnerLoginPhoneNumber(this);
        String password = PreferencesStoreCw.GetOwnerLoginPhonePwd(this);
        et_username.setSelection(et_username.getText().length());

        // Persisting on each text change keeps the stored username equal to the field. Clearing
        // the field therefore stores an empty username, and the next onStart then skips the
        // restore branch.
        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                PreferencesStoreCw.SaveOwnerLoginPhoneNumber(UsernameLoginActivity.this, et_username.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same as the username watcher. The stored password tracks the field as it is typed,
        // before any login succeeds.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                PreferencesStoreCw.SaveOwnerLoginPhonePwd(UsernameLoginActivity.this, et_password.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Set after a registration flow: restore the credentials, treat the agreement as accepted,
        // turn off the announcement, and log in at once without waiting for a tap.
        if (GlobalData.isRegisterIntent) {
            mNewDialog.show();
            et_username.setText(username);
            et_password.setText(password);
            cb_agreement_privacy.setChecked(true);

            // Update  app configuration
            PreferencesStore.CAppConfig cAppConfig = PreferencesStore.GetAppConfig(this);
            cAppConfig.isAnouncementWillShow = false;
            PreferencesStore.SetAppConfig(this, cAppConfig);
            GlobalData.isAgreementOk = true;
            mSelectAgreement = true;
            new AliIOTInitHelper().onCreate(P2PApplication.getInstance());
            loginClick(username, password);
        } else {
            // Restores saved credentials only when a username was stored. Auto-login then needs
            // both a usable network and a stored login response.
            if (!TextUtils.isEmpty(username)) {
                et_username.setText(username);
                et_password.setText(password);
                cb_agreement_privacy.setChecked(true);

                // Update  app configuration
                PreferencesStore.CAppConfig cAppConfig = PreferencesStore.GetAppConfig(this);
                cAppConfig.isAnouncementWillShow = false;
                PreferencesStore.SetAppConfig(this, cAppConfig);
                GlobalData.isAgreementOk = true;
                mSelectAgreement = true;
                new AliIOTInitHelper().onCreate(P2PApplication.getInstance());
                // With no usable network, a global flag is set and a toast shown, and the fields
                // stay filled for a manual attempt.
                if (!SplashScreenActivity.isNetSystemUsable(this)) {
                    GlobalData.CURRENT_NET_WORK_UNAVAILABLE = true;
                    Toast.makeText(P2PApplication.getInstance(), getString(R.string.current_net_unavailable), Toast.LENGTH_SHORT).show();
                } else {
                    //auto login
                    String loginBackInfo = PreferencesStoreCw.GetOwnerLoginInfo(this);
                    // No stored login response means no earlier successful login to refresh, so
                    // the user must tap login.
                    if (TextUtils.isEmpty(loginBackInfo)) {
                        return;
                    }
                    mNewDialog.show();
                    autoLogin(loginBackInfo);

                }
            }
        }
    }

    /**
     * Runs a chain of callbacks. It parses the stored JSON into CwLoginResponse, refreshes tokens
     * with its refreshToken, and logs in to LoginBusiness with the new authCode. It then stores
     * the refreshed tokens and fetches account configs, and opens HomeActivity whether the config
     * fetch succeeds or fails. The loading dialog is dismissed at the LoginBusiness result or on
     * refresh failure.
     */
    public void autoLogin(String loginBackInfo) {
        if (TextUtils.isEmpty(loginBackInfo)) {
            return;
        }
        CwUserClient.CwLoginResponse cwLoginResponse = JSON.parseObject(loginBackInfo, CwUserClient.CwLoginResponse.class);
        CwUserClient.getInstance().RefreshTokenOnly(cwLoginResponse.data.refreshToken, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                // The refresh callback's response is cast to the login response type to reach the
                // new authCode and tokens.
                CwUserClient.CwLoginResponse refreshedLogin = (CwUserClient.CwLoginResponse) response;
                LoginBusiness.authCodeLogin(refreshedLogin.data.authCode, new ILoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                        //设置首次弹框公告
                        PreferencesStore.CAppConfig cAppConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        cAppConfig.isAnouncementWillShow = false;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), cAppConfig);

                        // Snapshot of the refreshed tokens, saved so later code reads the new
                        // token set rather than the one parsed from the stored JSON.
                        PreferencesStore.LoginConfig loginConfig = new PreferencesStore.LoginConfig();
                        loginConfig.getAuthCode = refreshedLogin.data.authCode;
                        loginConfig.getAccessToken = refreshedLogin.data.accessToken;
                        loginConfig.getRefreshToken = refreshedLogin.data.refreshToken;
                        loginConfig.getOpenId = refreshedLogin.data.openId;
                        loginConfig.getExpiresIn = refreshedLogin.data.expiresIn;
                        loginConfig.getExpiration = refreshedLogin.data.expiration;
                        PreferencesStore.setLoginbackInfo(P2PApplication.getInstance(), loginConfig);
                        mNewDialog.dismiss();
                        // Marks the session as logged in before the account configs are fetched.
                        CwUserClient.getInstance().getToken();
                        GlobalData.isLogout = false;
                        CwUserClient.getInstance().getAccountConfigs(new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {
                                CwUserClient.OwnerGetAccountConfigsResponse configs = (CwUserClient.OwnerGetAccountConfigsResponse) response;
                                boolean allowBuyCloudStorage = configs.getData().allowBuyCloudStorage;
                                PreferencesStore.setAccountConfigs(UsernameLoginActivity.this, allowBuyCloudStorage);
                                // Starting from the application context instead of the activity
                                // requires FLAG_ACTIVITY_NEW_TASK. Android rejects a non-activity
                                // start without it.
                                Intent intent = new Intent(P2PApplication.getInstance(), HomeActivity.class);
                                intent.putExtra("ARG_FROM", "");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                P2PApplication.getInstance().startActivity(intent);
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                // If the configs cannot be read, cloud storage purchase is stored
                                // as not allowed and the home screen still opens.
                                PreferencesStore.setAccountConfigs(UsernameLoginActivity.this, false);
                                Intent intent = new Intent(P2PApplication.getInstance(), HomeActivity.class);
                                intent.putExtra("ARG_FROM", "");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                P2PApplication.getInstance().startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onLoginFailed(int code, String s) {
                        Log.d(TAG, "onLoginFailed:code:" + code + ";" + "message:" + s);
                        //设置首次弹框公告
                        PreferencesStore.CAppConfig cAppConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                        // A failed login turns the first-time announcement back on so it shows
                        // again. Only code 500 shows the server message to the user.
                        cAppConfig.isAnouncementWillShow = true;
                        PreferencesStore.SetAppConfig(P2PApplication.getInstance(), cAppConfig);
                        if (code == 500) {
                            com.blankj.utilcode.util.ToastUtils.showShort(s);
                        }
                        mNewDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFail(int error, String msg) {
                Log.d(TAG, "onFail: error：" + error + "; msg:" + msg);
                // Only these two error codes show the server message, and -1 shows a network error
                // tagged "[-1]". Any other code fails silently apart from the log.
                if (error == 100000010 || error == 100000005) {
                    Toast.makeText(UsernameLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                } else if (error == -1) {
                    Toast.makeText(UsernameLoginActivity.this, getString(R.string.login_network_error) + "[-1]", Toast.LENGTH_SHORT).show();
                }
                HomeDeviceListAdapter2.isClickExpand = false;//默认登录进来不是长按状态
                mNewDialog.dismiss();
            }
        });
    }

    /**
     * 首次启动app
     */
    private void judgeAppFirstLogin() {
        // "is_first_start" defaults to false and is saved as true only when the user agrees.
        // Declining saves false, so the dialog returns on every launch until the user accepts.
        MyAppFirstLoginPreferences.SharedPreferencesUtil sp = MyAppFirstLoginPreferences.SharedPreferencesUtil.getInstance(this);
        // 是否是第一次启动应用
        boolean isFirstStart = (boolean) sp.getData("is_first_start", false);
        if (!isFirstStart) {
            String appName = getString(R.string.app_name_vk);
            differentAppDialog(appName, sp);
        }
    }

    public void differentAppDialog(String appName, MyAppFirstLoginPreferences.SharedPreferencesUtil sp) {
        // The prompt is the welcome text, the app name and the privacy reminder joined in that
        // order. generateSp then makes the agreement names inside it clickable.
        String hootWords = UsernameLoginActivity.this.getString(R.string.login_welcome_use) + appName + UsernameLoginActivity.this.getString(R.string.login_privacy_remind);
        dialog = new AgreementDialog(UsernameLoginActivity.this,
                /**提示词*/
                generateSp(hootWords),
                null,
                getString(R.string.login_user_privacy)).setBtName(getString(R.string.login_user_privacy_agree), getString(R.string.login_user_privacy_disagree))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_dialog_no:
                                // Declining records that the agreement is still not accepted and
                                // closes the login screen.
                                sp.saveData("is_first_start", false);
                                UsernameLoginActivity.this.finish();
                                break;
                            // Accepting records the flag and marks the agreement as accepted. If
                            // no IoTSmart country is set yet, it requests fine location to pick
                            // one automatically. A denied permission leaves the country unset with
                            // no prompt.
                            case R.id.tv_dialog_ok:
                                sp.saveData("is_first_start", true);
                                GlobalData.isAgreementOk = true;
                                if (IoTSmart.getCountry() == null) {
                                    //申请权限（判断是否开启定位权限）
                                    RxPermissions rxPermissions = new RxPermissions(UsernameLoginActivity.this);
                                    rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) {

                                            if (aBoolean) {
                                                LocationManager locationManager = (LocationManager) getApplication().getSystemService(Context.LOCATION_SERVICE);

                                                // Tries the cached fixes in the order passive,
                                                // network, GPS, and stops at the first non-null one.
                                                // No new location request is made, so a device with
                                                // no cached fix ends in the country prompt.
                                                Location location = null;
                                                try {
                                                    location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER); //被动位置，即其它应用获取到的系统位置
                                                    if (location == null) {
                                                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);//网络位置
                                                        if (location == null) {
                                                            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); //GPS位置
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // If reading a provider throws, the user is asked to
                                                    // pick a country by hand.
                                                    remindSelectCountry();
                                                }

                                                if (location != null) {
                                                    // 判断location是否为为null
                                                    double wgLat = location.getLatitude();
                                                    double wgLng = location.getLongitude();
                                                    String countryName = getAddress(wgLat, wgLng);
                                                    // The SIM or phone country is the default. It is
                                                    // replaced by the geocoded country's code when
                                                    // reverse geocoding yields a name. getCountryCode
                                                    // returns null if that name matches no display name
                                                    // in the device locale, and then no list entry
                                                    // matches.
                                                    countryCode = ExtraFunc.getPhoneCountry();
                                                    if (!TextUtils.isEmpty(countryName)) {
                                                        countryCode = getCountryCode(countryName);
                                                    } else {
                                                        countryCode = ExtraFunc.getPhoneCountry();
                                                    }
                                                    //取到国家简写后选择国家服务区域
                                                    IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
                                                        @Override
                                                        public void onSucess(List<IoTSmart.Country> list) {
                                                            // Matches the list entries by domainAbbreviation,
                                                            // e.g. a code of "DE" selects the entry whose
                                                            // domainAbbreviation is "DE". The loop does not stop
                                                            // at a match, so every matching entry is passed to
                                                            // setCountry.
                                                            for (IoTSmart.Country country :
                                                                    list) {
                                                                if (TextUtils.equals(countryCode, country.domainAbbreviation)) {
                                                                    IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                                                                        @Override
                                                                        public void onCountrySet(boolean b) {
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }

                                                        // If the list cannot be fetched, no country is set
                                                        // and the user is not prompted.
                                                        @Override
                                                        public void onFail(String s, int i, String s1) {
                                                        }
                                                    });
                                                } else {
                                                    remindSelectCountry();
                                                }
                                            }
                                        }
                                    });
                                }
                                break;
                        }
                    }
                });
        // The dialog is shown first, then made non-cancelable so only its two buttons can close
        // it.
        dialog.show();
        dialog.setCancelable(false);
        // Sizes the dialog window to wrap its content and centers it.
        Window window = dialog.getWindow();
        if (dialog != null && window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finds every occurrence of the user-agreement name and of the privacy-policy name in the
     * prompt and attaches a touchable span to each one, which opens the matching protocol screen.
     * Example: in "Read User Terms now", with loginUser "User Terms" found at index 5 (length 10),
     * the span covers 5 to 15 and the next search starts at 15.
     */
    private SpannableString generateSp(String dialogWords) {
        String loginUser = getString(R.string.login_user);
        String loginPrivacy = getString(R.string.login_privacy);
        SpannableString spannableStringBuilder = new SpannableString(dialogWords);

        int userIndex = 0;
        while (true) {
            userIndex = dialogWords.indexOf(loginUser, userIndex);
            if (userIndex > -1) {
                int userNext = userIndex + loginUser.length();
                // Link text is normal in blue_0 and btn_red2_pressed when pressed, on a white
                // background in both states.
                spannableStringBuilder.setSpan(new QMUITouchableSpan(getResources().getColor(R.color.blue_0), getResources().getColor(R.color.btn_red2_pressed),
                        getResources().getColor(R.color.white), getResources().getColor(R.color.white)) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(UsernameLoginActivity.this, UserProtocolActivity.class);
                        intent.putExtra("ARG_URL", "https://agreements.example/userProtocol.html");
                        intent.putExtra("ARG_TITLE", UsernameLoginActivity.this.getString(R.string.login_user_title));
                        ActivityUtils.startActivity(intent);
                    }
                }, userIndex, userNext, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // Resuming after the match makes each occurrence get its own span and keeps
                // indexOf from finding the same one again.
                userIndex = userNext;
            } else {
                break;
            }
        }
        int privacyIndex = 0;
        while (true) {
            privacyIndex = dialogWords.indexOf(loginPrivacy, privacyIndex);
            if (privacyIndex > -1) {
                int privacyNext = privacyIndex + loginPrivacy.length();
                spannableStringBuilder.setSpan(new QMUITouchableSpan(getResources().getColor(R.color.blue_0), getResources().getColor(R.color.btn_red2_pressed),
                        getResources().getColor(R.color.white), getResources().getColor(R.color.white)) {
                    @Override
                    public void onSpanClick(View widget) {
                        Intent intent = new Intent(UsernameLoginActivity.this, UserPrivacyProtocolActivity.class);
                        intent.putExtra("ARG_URL", "https://agreements.example/userPrivacy.html");
                        intent.putExtra("ARG_TITLE", UsernameLoginActivity.this.getString(R.string.login_privacy_title));
                        ActivityUtils.startActivity(intent);
                    }
                }, privacyIndex, privacyNext, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                privacyIndex = privacyNext;
            } else {
                break;
            }
        }

        return spannableStringBuilder;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                // The input is trimmed before checking, so whitespace-only fields count as empty.
                // An empty field returns with no message.
                String username = et_username.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                et_username.setFocusable(true);
                et_password.setFocusable(true);
                et_username.setHintTextColor(R.color.blue_0);
                et_password.setHintTextColor(R.color.blue_0);
                if (TextUtils.isEmpty(username)) {
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    return;
                }
                // The username must be an email address; otherwise a hint toast is shown and login
                // stops.
                if (!Validator.isEmail(username)) {
                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.email_login));
                    return;
                }


                // Only sets the weak-password flag and never blocks login. A strong password is 8
                // to 64 letters, digits or underscores and is not made only of digits, only of
                // letters or only of underscores. So "abc12345" is strong, while "12345678",
                // "abcdefgh" and "abc-1234" are weak.
                if (!RegexUtils.isMatch("^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$", password)) {
                    GlobalData.isPasswordWeak = true;

                } else {
                    GlobalData.isPasswordWeak = false;
                }

                // Login proceeds only after the agreement box has been accepted; otherwise the
                // agreement row shakes and a toast asks for consent.
                if (mSelectAgreement) {
                    mNewDialog.show();
                    loginClick(username, password);
                } else {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    //加载动画资源文件
                    ll_agreement.startAnimation(shake);
                    com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.login_agree_user_privacy));
                }
                break;
            }
            case R.id.tv_register:
                // Registration first makes the user choose a service country, then opens
                // AccountRegisterActivity with that country's area name and ISO code.
                new AliIOTInitHelper().onCreate(P2PApplication.getInstance());
                IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {
                    @Override
                    public void onCountrySelect(IoTSmart.Country country) {
                        IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                            @Override
                            public void onCountrySet(boolean b) {
                            }
                        });
                        Intent intent = new Intent(UsernameLoginActivity.this, AccountRegisterActivity.class);
                        intent.putExtra("ARG_COUNTRY_AREANAME", country.areaName);
                        intent.putExtra("ARG_COUNTRY_ISOCODE", country.isoCode);
                        ActivityUtils.startActivity(intent);

                    }
                });

                break;
            case R.id.tv_pwd_forget:
                ActivityUtils.startActivity(ModifyPasswordActivity.class);
                break;
            case R.id.pwd_eye:
                mPwdVisible = !mPwdVisible;
                // The length is read before the transformation is swapped, because changing the
                // transformation method resets the selection.
                int position = et_password.length();
                if (mPwdVisible) {//睁眼
                    Log.d(TAG, "show pwd");
                    // HideReturnsTransformationMethod shows the characters as typed, and
                    // PasswordTransformationMethod masks them again.
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_visible);
                } else {//闭眼
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_invisible);
                }
                //切换后将EditText光标置于末尾
                et_password.setSelection(position);
                break;
            case R.id.cb_agreement_privacy:
                // Checking the box applies the same acceptance steps as restoring credentials in
                // onStart. Unchecking only closes the login gate and does not turn the
                // announcement back on.
                if (cb_agreement_privacy.isChecked()) {
                    // Update  app configuration
                    PreferencesStore.CAppConfig cAppConfig = PreferencesStore.GetAppConfig(this);
                    cAppConfig.isAnouncementWillShow = false;
                    PreferencesStore.SetAppConfig(this, cAppConfig);
                    GlobalData.isAgreementOk = true;
                    mSelectAgreement = true;
                    new AliIOTInitHelper().onCreate(P2PApplication.getInstance());
                } else {
                    mSelectAgreement = false;
                }
                break;
            case R.id.tv_user_agreement:
                Intent intent = new Intent(this, UserProtocolActivity.class);
                String url = "https://agreements.example/userProtocol.html";
                intent.putExtra("ARG_URL", url);
                intent.putExtra("ARG_TITLE", getString(R.string.login_user_title));
                ActivityUtils.startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent privacyIntent = new Intent(this, UserPrivacyProtocolActivity.class);
                String privacyUrl = "https://agreements.example/userPrivacy.html";
                privacyIntent.putExtra("ARG_URL", privacyUrl);
                privacyIntent.putExtra("ARG_TITLE", getString(R.string.login_privacy_title));
                ActivityUtils.startActivity(privacyIntent);
                break;
            case R.id.main_toolbar_iv_left:
                ActivityUtils.startActivity(new Intent(this, HelpPageWebViewActivity.class));
                break;

            // local
            case R.id.log_with_local:
                // Local connection marks the agreement as accepted and opens the local camera tips
                // without any account login.
                GlobalData.isAgreementOk = true;
                ActivityUtils.startActivity(LocalCamConnectionTipActivity.class);
                break;
            case R.id.log_with_google:
                // Google sign in
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, CODE_SIGN_IN);
                break;
        }
    }

    /**
     * Sets the whole window's alpha, e.g. to dim it behind a popup. onDismiss sets it back to 1 so
     * the screen is fully opaque again.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        setBackgroundAlpha(1f);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing this screen, so the app
        // keeps its state.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }

        // Every other key returns false without calling super, so the activity's default handling
        // does not run for those keys.
        return false;
    }

    /**
     * Reverse-geocodes at most one address and appends the country name of each returned address.
     * An IOException or an empty result yields an empty string, which makes the caller fall back
     * to the phone country.
     */
    public String getAddress(double latitude, double longitude) {
        String result = "";
        Geocoder geoCoder = new Geocoder(P2PApplication.getInstance());
        List<Address> addressList = null;
        try {
            addressList = geoCoder.getFromLocation(latitude, longitude, 1);// 返回地址信息列表
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                Address address = addressList.get(i);
                Log.i("GPS: ", address.getCountryCode() + ";" + "name:" + address.getCountryName()
                        + ";" + address.getFeatureName() + ";" + address.getAdminArea());
                result += address.getCountryName();
            }
        }

        return result;
    }

    /**
     * 通过国家名字获取国家简称
     */
    public String getCountryCode(String currentCountry) {
        // Builds a map from each ISO country's display name in the default locale to its
        // two-letter code, then looks up the given name. With an English locale, "France" gives
        // "FR"; a name in another language or spelling gives null.
        Locale loc = null;
        String[] countries = Locale.getISOCountries();
        Map<String, String> countyMap = new HashMap<String, String>();
        for (String country : countries) {
            loc = new Locale("", country);
            countyMap.put(loc.getDisplayCountry(), country);
        }
        return countyMap.get(currentCountry);
    }

    /**
     * Sends the credentials to CwUserClient. On success it records the user, saves the
     * credentials, clears the network-unavailable flag and opens HomeActivity without finishing
     * this screen. On failure it shows a toast built from the error.
     */
    public void loginClick(String username, String password) {
        CwUserClient.getInstance().LoginWithAccount(username, password, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse response) {
                GlobalData.loginUserPhone = username;
                mNewDialog.dismiss();
                PreferencesStoreCw.SaveOwnerLoginPhoneNumber(UsernameLoginActivity.this, username);
                PreferencesStoreCw.SaveOwnerLoginPhonePwd(UsernameLoginActivity.this, password);
                GlobalData.CURRENT_NET_WORK_UNAVAILABLE = false;
                Intent intent = new Intent(UsernameLoginActivity.this, HomeActivity.class);
                intent.putExtra("ARG_FROM", UsernameLoginActivity.class.getName());
                ActivityUtils.startActivity(intent);
            }

            @Override
            public void onFail(int error, String msg) {
                // Clearing the registration flag stops the next onStart from retrying the same
                // failed credentials automatically.
                GlobalData.isRegisterIntent = false;
                //设置首次弹框公告
                PreferencesStore.CAppConfig cAppConfig = PreferencesStore.GetAppConfig(P2PApplication.getInstance());
                // A failed login turns the first-time announcement back on.
                cAppConfig.isAnouncementWillShow = true;
                PreferencesStore.SetAppConfig(P2PApplication.getInstance(), cAppConfig);
                mNewDialog.dismiss();

                // A code of -1 shows the failure prefix with a bracketed network error. Any other
                // code shows the prefix, the server message and the code, e.g. prefix +
                // "denied[42]".
                if (error == -1) {
                    String log_fail = getString(R.string.log_fail);
                    String str = "[" + getString(R.string.login_network_error) + "]";
                    String toast = log_fail + str;
                    mToast.ToastShow(UsernameLoginActivity.this, null, toast);
                } else {
                    String log_fail = getString(R.string.log_fail);
                    String toast = log_fail + msg + "[" + error + "]";
                    mToast.ToastShow(UsernameLoginActivity.this, null, toast);
                }
            }
        });
    }

    /**
     * Builds a fixed IoTSmart country entry with code "1", ISO code "USA" and domain "US", and
     * applies it with an empty completion callback.
     */
    private void defaultCountry() {
        IoTSmart.Country country = new IoTSmart.Country();
        country.code = "1";
        country.areaName = "美国";
        country.isoCode = "USA";
        country.pinyin = "MeiGuo";
        country.domainAbbreviation = "US";
        IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
            @Override
            public void onCountrySet(boolean b) {

            }
        });
    }

    private void remindSelectCountry() {
        // The loading dialog is dismissed first so it does not stay on screen behind the prompt.
        mNewDialog.dismiss();
        // Inflating into the shared view field replaces the layout onCreate stored there. The
        // buttons are looked up inside this new layout.
        view = LayoutInflater.from(UsernameLoginActivity.this).inflate(R.layout.dialog_ban_promission, null);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        TextView tv_remind = view.findViewById(R.id.tv_remind);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_remind.setText(getString(R.string.tip));
        tv_content.setText(getString(R.string.login_select_country));
        btn_confirm.setText(getString(R.string.ok));
        btn_cancel.setText(getString(R.string.cancel));
        Dialog countryDialog = new Dialog(UsernameLoginActivity.this);
        countryDialog.setContentView(view);
        countryDialog.show();
        // OK closes the prompt and opens the country list. The chosen country is applied with an
        // empty completion callback.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog.dismiss();
                IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {
                    @Override
                    public void onCountrySelect(IoTSmart.Country country) {
                        IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                            @Override
                            public void onCountrySet(boolean b) {
                            }
                        });
                    }
                });
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryDialog.dismiss();
            }
        });
        // Made non-cancelable after it is shown, so only OK or Cancel can close it.
        countryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        countryDialog.setCancelable(false);
    }

    /**
     * ClickableSpan that keeps normal and pressed text and background colors and draws whichever
     * set mIsPressed selects. The pressed state changes only through setPressed.
     */
    public abstract class QMUITouchableSpan extends ClickableSpan {
        private boolean mIsPressed;
        private int mNormalTextColor;
        private int mPressedTextColor;
        private int mNormalBackgroundColor;
        private int mPressedBackgroundColor;
        /**
         * Off by default, so the link text is drawn without the underline a ClickableSpan normally
         * gets.
         */
        private boolean mIsNeedUnderline = false;

        public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBackgroundColor, int pressedBackgroundColor) {
            mNormalTextColor = normalTextColor;
            mPressedTextColor = pressedTextColor;
            mNormalBackgroundColor = normalBackgroundColor;
            mPressedBackgroundColor = pressedBackgroundColor;
        }

        @Override
        public final void onClick(View widget) {
            // A click that reaches a widget no longer attached to a window is dropped instead of
            // passed to onSpanClick.
            if (ViewCompat.isAttachedToWindow(widget)) {
                onSpanClick(widget);
            }
        }

        /**
         * Each span created in generateSp supplies this to open its protocol screen.
         */
        public abstract void onSpanClick(View widget);

        public int getNormalBackgroundColor() {
            return mNormalBackgroundColor;
        }

        public void setNormalTextColor(int normalTextColor) {
            mNormalTextColor = normalTextColor;
        }

        public void setPressedTextColor(int pressedTextColor) {
            mPressedTextColor = pressedTextColor;
        }

        public int getNormalTextColor() {
            return mNormalTextColor;
        }

        public int getPressedBackgroundColor() {
            return mPressedBackgroundColor;
        }

        public int getPressedTextColor() {
            return mPressedTextColor;
        }

        public void setPressed(boolean isSelected) {
            mIsPressed = isSelected;
        }

        public boolean isPressed() {
            return mIsPressed;
        }

        public void setIsNeedUnderline(boolean needUnderline) {
            mIsNeedUnderline = needUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The paint is set from the pressed flag on every redraw. Changing the flag or colors
            // takes effect only when the text is redrawn.
            ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
            ds.bgColor = mIsPressed ? mPressedBackgroundColor : mNormalBackgroundColor;
            ds.setUnderlineText(mIsNeedUnderline);
        }
    }


}
