/*
 * Lets a user bind a phone number or email and a password to the account identified by the user id
 * passed in the Intent. The user requests a verification code, then submits the account, code and
 * password to the server through CwUserClient. Both server calls report back through
 * SubscriberListener callbacks, which show a TipDialog result. A successful bind saves the login
 * phone and password, then opens HomeActivity. Password strength is checked live by a TextWatcher
 * and checked again on submit. A counter field throttles code requests to one per 60 seconds.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.Validator;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen controller that handles every click in one onClick switch keyed by view id. It subscribes
 * to EventBus for its whole lifetime, from onCreate to onDestroy.
 */
public class WechatBindPhoneActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "WechatBindPhoneActivity";
    /**
     * Intent extra keys read once in onCreate; a caller that omits one leaves the matching field
     * null.
     */
    public static final String ARG_GOOGLE_USERID = "ARG_GOOGLE_USERID";
    public static final String ARG_GOOGLE_ACCOUNT = "ARG_GOOGLE_ACCOUNT";
    public static final String ARG_WECHAT_OPENID = "ARG_WECHAT_OPENID";
    public static final String ARG_COUNTRY_AREANAME = "ARG_COUNTRY_AREANAME";
    public static final String ARG_COUNTRY_ISOCODE = "ARG_COUNTRY_ISOCODE";

    /**
     * mUserId is sent as the first argument of googleBindEmail, and mGoogleAccount only pre-fills
     * the phone field.
     */
    String mUserId = null;
    String mGoogleAccount = null;
    String mWechatOpenId = null;

    /**
     * Country sent with the bind request; it starts from the Intent extras and is replaced when
     * the user picks a country.
     */
    private String country_areaName;
    private String country_isoCode;

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone_code)
    EditText et_phone_code;
    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;
    @BindView(R.id.btn_ok)
    StateButton btn_ok;

    @BindView(R.id.pwd_eye)
    ResizableImageView pwd_eye;
    @BindView(R.id.pwd_limit_1)
    ResizableImageView pwd_limit_1;
    @BindView(R.id.pwd_limit_2)
    ResizableImageView pwd_limit_2;

    @BindView(R.id.tv_country)
    TextView tv_country;

    Typeface mIconfont;
    private String language;
    /**
     * Seconds left before another code request is allowed; 0 means a request may be sent, and the
     * value is set to 60 only after a successful request.
     */
    int mGetCodeLimitSecond = 0;

    /**
     * Whether the password field currently shows plain text; toggled by the eye icon.
     */
    boolean mPwdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind_phone);

        // Must run before any bound view field is used, because ButterKnife fills those fields
        // here.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Paired with the unregister in onDestroy, so this instance stops receiving events once it
        // is destroyed.
        EventBus.getDefault().register(this);

        // The toolbar buttons show glyphs from this icon font, so the back icon string renders as
        // an icon rather than as text.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.wecht_bind_phone);

        //toolbar
        main_toolbar_iv_left.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);
        tv_country.setOnClickListener(this);

        // Builds a tag such as "en-US" from the current locale's language and country; it is sent
        // with each code request.
        language = getResources().getConfiguration().locale.getLanguage()
                +"-"+getResources().getConfiguration().locale.getCountry();


        // Re-checks the password after every edit and updates the two rule icons and the confirm
        // button.
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}



            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}



            @Override
            public void afterTextChanged(Editable s) {
                boolean pwdLimit1OK = false;
                boolean pwdLimit2OK = false;
                // Rule 1 needs 8 to 64 characters, each one a digit, an ASCII letter or an
                // underscore. For example, "abc_1234" passes and "abc123" fails because it is too
                // short.
                String regx_pwd_limit1 = "^[0-9a-zA-Z_]{8,64}$";
                // Rule 2 adds to rule 1 that the text must not be all digits, all letters or all
                // underscores. For example, "abcdefgh" and "12345678" fail, while "abcd1234"
                // passes.
                String regx_pwd_limit2 = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$";

                pwdLimit1OK = RegexUtils.isMatch(regx_pwd_limit1, s.toString());
                pwdLimit2OK = RegexUtils.isMatch(regx_pwd_limit2, s.toString());

                pwd_limit_1.setImageResource(pwdLimit1OK?R.drawable.checked:R.drawable.checked_grey);
                pwd_limit_2.setImageResource(pwdLimit2OK?R.drawable.checked:R.drawable.checked_grey);

                // The confirm button follows only rule 2, so text that meets rule 1 alone still
                // leaves it disabled.
                btn_ok.setEnabled(pwdLimit2OK);
            }
        });

        // Missing extras come back as null, and setText(null) shows an empty field.
        Intent intent = getIntent();
        mGoogleAccount = intent.getStringExtra(ARG_GOOGLE_ACCOUNT);
        mUserId = intent.getStringExtra(ARG_GOOGLE_USERID);
        country_areaName = intent.getStringExtra(ARG_COUNTRY_AREANAME);
        country_isoCode = intent.getStringExtra(ARG_COUNTRY_ISOCODE);
        mWechatOpenId = intent.getStringExtra(ARG_WECHAT_OPENID);

        et_phone.setText(mGoogleAccount);
        tv_country.setText(country_areaName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.btn_get_phone_code:
                String phone = et_phone.getText().toString();

                // During the cooldown a click only logs a warning, so no second request is sent.
                if(mGetCodeLimitSecond > 0) {
                    Log.w(TAG, "get phone code time limit");
                    break;
                }

                WaitDialog.show(this, getString(R.string.tip_waitting));

                // The phone text is sent as is, with no format check, together with the locale
                // tag.
                CwUserClient.getInstance().GetRegisterCaptCha(phone, language,
                        new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse rsp) {
                                Log.d(TAG, "success");
                                // Starts the 60-second cooldown. The runnable ticks once a second:
                                // the first run shows "59s", the run at about 59 s shows "0s", and
                                // the run at about 60 s finds 0, re-enables the button and
                                // restores its label.
                                mGetCodeLimitSecond = 60;
                                Runnable runnable = new Runnable() {
                                    public void run() {
                                        if(mGetCodeLimitSecond > 0) {
                                            mGetCodeLimitSecond--;
                                            // Re-posts itself only while time remains, so the
                                            // chain ends by itself after the final tick.
                                            new Handler().postDelayed(this, 1000);
                                            btn_get_phone_code.setEnabled(false);
                                            btn_get_phone_code.setText(mGetCodeLimitSecond+"s");
                                        } else {
                                            btn_get_phone_code.setEnabled(true);
                                            btn_get_phone_code.setText(R.string.get_code);
                                        }
                                    }
                                };
                                // A zero delay makes the first tick run right away, so the button
                                // is disabled without waiting a second.
                                new Handler().postDelayed(runnable, 0);

                                TipDialog.show(WechatBindPhoneActivity.this,
                                        R.string.get_code_success, TipDialog.TYPE.SUCCESS)
                                        .setTipTime(2000);

                                // Moves the cursor to the code field so the user can type the
                                // received code.
                                et_phone_code.requestFocus();
                            }

                            @Override
                            public void onFail(int errno, String errmsg) {
                                Log.d(TAG, "fail error:" + errno);
                                // Known error codes each select their own message string. Only the
                                // too-many-requests message and the generic fallback append the
                                // code in brackets, e.g. "<get_code_fail>[123]".
                                if (errno == 11204) {
                                    String tips=getString(R.string.get_code_fail_too_much)+"["+errno+"]";
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                } else if (errno == 100101001) {
                                    String tips=getString(R.string.tip_wrong_auth_code);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                } else if (errno == 100101002) {
                                    String tips=getString(R.string.register_err_wrong_captchar1);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                } else if (errno == 100101003) {
                                    String tips=getString(R.string.message_limit);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                } else {
                                    String tips=getString(R.string.get_code_fail)+"["+errno+"]";
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }
                            }
                        });

                break;
            case R.id.btn_ok:
                // Reads all three inputs at click time. The success callback later reads the
                // fields again, so edits made while waiting change what is saved.
                String usrname_account = et_phone.getText().toString();
                String phone_code = et_phone_code.getText().toString();
                String password = et_password.getText().toString();

                // The phone and the code are the only inputs checked here; the first empty one
                // shows a tip and stops the submit.
                if (TextUtils.isEmpty(usrname_account)) {
                    TipDialog.show(WechatBindPhoneActivity.this, getString(R.string.tip_input_phone), TipDialog.TYPE.ERROR)
                            .setTipTime(2000);
                    break;
                }

                if (TextUtils.isEmpty(phone_code)) {
                    TipDialog.show(WechatBindPhoneActivity.this, getString(R.string.tip_input_phone_code), TipDialog.TYPE.ERROR)
                            .setTipTime(2000);
                    break;
                }

                // The password is not blocked here. Failing rule 2 only sets the global
                // weak-password flag, and passing clears it, so the flag always matches the last
                // submitted password.
                String regx_pwd_limit2 = "^(?![0-9]+$)(?![a-zA-Z]+$)(?![A-Za-z]+$)(?![_]+$)[0-9_A-Za-z]{8,64}$";

                boolean isPwdLever2 = RegexUtils.isMatch(regx_pwd_limit2, password);

                if(!isPwdLever2) {
                    GlobalData.isPasswordWeak = true;
                }else {
                    GlobalData.isPasswordWeak = false;
                }

                WaitDialog.show(this, getString(R.string.tip_waitting));

                // The account, code, password and chosen country go to the server together with
                // the user id taken from the Intent.
                CwUserClient.getInstance().googleBindEmail(mUserId, usrname_account, phone_code, password,
                        country_areaName, country_isoCode, new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse rsp) {

                                // Validator.isMobile decides whether the success text mentions a
                                // phone or an email.
                                if(Validator.isMobile(et_phone.getText().toString())) {
                                    TipDialog.show(WechatBindPhoneActivity.this,
                                            R.string.wecht_bind_phone_success, TipDialog.TYPE.SUCCESS)
                                            .setTipTime(2000);
                                }else {
                                    TipDialog.show(WechatBindPhoneActivity.this,
                                            R.string.wecht_bind_mail_success, TipDialog.TYPE.SUCCESS)
                                            .setTipTime(2000);
                                }


                                // Runs after the tip has closed. It saves the phone and password
                                // as the stored login, clears the global network-unavailable flag,
                                // opens HomeActivity tagged with this class name, and then closes
                                // this screen.
                                Runnable runnable = new Runnable() {

                                    public void run() {
                                        Intent intent = new Intent(WechatBindPhoneActivity.this, HomeActivity.class);
                                        intent.putExtra("ARG_FROM", WechatBindPhoneActivity.class.getName());

                                        //save
                                        PreferencesStoreCw.SaveOwnerLoginPhoneNumber(WechatBindPhoneActivity.this,
                                                et_phone.getText().toString());
                                        PreferencesStoreCw.
                                                SaveOwnerLoginPhonePwd(WechatBindPhoneActivity.this,
                                                        et_password.getText().toString());

                                        GlobalData.CURRENT_NET_WORK_UNAVAILABLE = false;

                                        ActivityUtils.startActivity(intent);
                                        finish();
                                    }
                                };
                                // 2200 ms is slightly longer than the 2000 ms tip, so the tip is
                                // gone before the screen changes.
                                new Handler().postDelayed(runnable, 2200);
                            }

                            @Override
                            public void onFail(int errno, String errmsg) {
                                // Each known code selects a fixed message. 100101002 adds the
                                // wrong-code text after the register-failed text. 100102002 adds
                                // the password-error text after the phone or mail failure text.
                                if(errno == 100102008) {
                                    String tips=getString(R.string.third_account_not_exist);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 100102009) {
                                    String tips=getString(R.string.not_repeat_bind);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 100102010) {
                                    String tips=getString(R.string.get_vx_account_exception);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 100102011) {
                                    String tips=getString(R.string.get_vx_account_token_exception);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 401) {
                                    String tips=getString(R.string.unauthorized_operation);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 405) {
                                    String tips=getString(R.string.call_exception);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 500) {
                                    String tips=getString(R.string.system_exception);
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000)
                                            .setTip(R.drawable.fail);
                                }else if(errno == 100101002) {
                                    String tips=getString(R.string.register_fail);
                                    tips +=getString(R.string.register_err_wrong_captchar1);

                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000);
                                }else if(errno == 100102002) {
                                    String tips = "";
                                    if(Validator.isMobile(et_phone.getText().toString())) {
                                        tips = getString(R.string.wecht_bind_phone_fail);
                                    }else {
                                        tips =getString(R.string.wecht_bind_mail_fail);
                                    }
                                    tips += getString(R.string.cancellation_fail_pwd_error);

                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000);
                                }else if (errno == -1){
                                    // For example, this shows the phone-bind failure text followed
                                    // by "-1" and then the network error text in brackets.
                                    String tips = getString(R.string.wecht_bind_phone_fail)+errno
                                            +"["+getString(R.string.network_error)+"]";
                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000);
                                }else {
                                    // Any other code shows the phone or mail failure text followed
                                    // by the code and the server message, e.g. "<fail
                                    // text>42[msg]".
                                    String tips = "";
                                    if(Validator.isMobile(et_phone.getText().toString())) {
                                        tips = getString(R.string.wecht_bind_phone_fail);
                                    }else {
                                        tips =getString(R.string.wecht_bind_mail_fail);
                                    }
                                    tips +=errno+"["+errmsg+"]";

                                    TipDialog.show(WechatBindPhoneActivity.this, tips, TipDialog.TYPE.ERROR)
                                            .setTipTime(2000);
                                }
                            }
                        });
                break;
            case R.id.tv_country:
                // If the SDK already has a country, that one is used straight away; the picker
                // list is shown only when none is set.
                IoTSmart.Country country = IoTSmart.getCountry();
                if (null == country) {
                    IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {
                        @Override
                        public void onCountrySelect(IoTSmart.Country country) {

                            // The set result is ignored, and the fields and label are updated from
                            // the chosen country whether or not setting it succeeded.
                            IoTSmart.setCountry(country, new IoTSmart.ICountrySetCallBack() {
                                @Override
                                public void onCountrySet(boolean b) {

                                }
                            });

                            country_areaName = country.areaName;
                            country_isoCode = country.isoCode;

                            tv_country.setText(country_areaName);
                        }
                    });
                } else {
                    country_areaName = country.areaName;
                    country_isoCode = country.isoCode;

                    tv_country.setText(country_areaName);
                }
                break;
            case R.id.pwd_eye:
                // Swapping the transformation method moves the cursor, so the current length is
                // saved first and the cursor is put back at the end after the swap.
                mPwdVisible = !mPwdVisible;
                int pos = et_password.length();//得到光标的位置
                if(mPwdVisible) {
                    //显示明文
                    Log.d(TAG, "show pwd");
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_invisible);
                }else {
                    //隐藏为暗文
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_visible);
                }
                //重新设置光标位置
                et_password.setSelection(pos);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        int eventType = msg._msg_type;

        switch (eventType) {
            default:
                break;
        }
    }
}
