/*
 * Registers a new account. The user picks a country, enters a phone number or email, requests a
 * verification code, then types the code and a password and submits. The country name and ISO code
 * arrive as intent extras and can be replaced through the IoTSmart country picker; both are sent
 * with the registration request. A successful code request starts a 60-second countdown held in
 * mGetCodeLimitSecond, which blocks repeat requests. On submit, onClick validates the fields and
 * calls registerAccount. That method sends the request through CwUserClient, stores the country
 * and credentials in PreferencesStoreCw on success, and then opens UsernameLoginActivity.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.DialogInterface;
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
import android.widget.LinearLayout;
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
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import deadline.statebutton.StateButton;

public class AccountRegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AccountRegisterActivity.class.getSimpleName();

    Typeface mIconFont;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_captchar)
    EditText et_captchar;
    @BindView(R.id.register_phone_remind)
    LinearLayout register_phone_remind;
    @BindView(R.id.btn_get_phone_code)
    StateButton btn_get_phone_code;
    @BindView(R.id.btn_register)
    StateButton btn_register;

    @BindView(R.id.rl_area_manager)
    RelativeLayout rl_area_manager;

    @BindView(R.id.tv_country)
    TextView tv_country;

    @BindView(R.id.tv_international_or_china)
    TextView tv_international_or_china;

    @BindView(R.id.pwd_eye)
    ResizableImageView pwd_eye;

    /**
     * Whether the password is currently shown as plain text. It starts false, matching the masked
     * input, and is flipped by each tap on pwd_eye.
     */
    boolean mPwdVisible = false;

    /**
     * Seconds left before another verification code may be requested. A value of 0 means a request
     * is allowed. It is set to 60 only after a successful request, so requests made while an
     * earlier one is still pending are not blocked.
     */
    int mGetCodeLimitSecond = 0;

    private String language;
    /**
     * Sent with the registration request and saved on success. It is null if the launching intent
     * carried no extra and no country was picked.
     */
    private String country_areaName;
    private String country_isoCode;

    /**
     * Public keys that the launching activity uses to pass the initially selected country name and
     * ISO code.
     */
    public static final String ARG_COUNTRY_AREANAME = "ARG_COUNTRY_AREANAME";
    public final static String ARG_COUNTRY_ISOCODE = "ARG_COUNTRY_ISOCODE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_register);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        mIconFont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconFont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.register_account);


        main_toolbar_iv_left.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        btn_get_phone_code.setOnClickListener(this);
        pwd_eye.setOnClickListener(this);
        rl_area_manager.setOnClickListener(this);
        tv_country.setOnClickListener(this);
        // Language tag sent with the code request, built from the locale's language and country
        // joined by a hyphen, for example "en-US". With no country the result is "en-".
        language = getResources().getConfiguration().locale.getLanguage() + "-" + getResources().getConfiguration().locale.getCountry();
        et_username.setHint(R.string.login_phone_email);
        register_phone_remind.setVisibility(View.GONE);
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Intent intent = getIntent();


        // Both values may be null if the extras are missing. In that case tv_country shows empty
        // text until the user picks a country.
        country_areaName = intent.getStringExtra(AccountRegisterActivity.ARG_COUNTRY_AREANAME);
        country_isoCode = intent.getStringExtra(AccountRegisterActivity.ARG_COUNTRY_ISOCODE);
        tv_country.setText(country_areaName);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows a wait dialog, then sends the registration request. The callbacks dismiss that dialog
     * before showing a success or error tip. Input is not validated here: callers must check the
     * fields first, as the btn_register case does.
     */
    public void registerAccount(String username, String pwd, String captchar) {
        TipDialog tipDialog = WaitDialog.show(AccountRegisterActivity.this, getString(R.string.tip_waitting));
        CwUserClient.getInstance().RegisterAccount(country_areaName, country_isoCode, username, pwd, captchar, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse value) {
                // On success the country, login name and password are persisted and
                // GlobalData.isRegisterIntent is set. These are presumably read by the next
                // screen.
                PreferencesStoreCw.SaveCountryIsoCode(AccountRegisterActivity.this, country_isoCode);
                GlobalData.isRegisterIntent = true;
                PreferencesStoreCw.SaveOwnerLoginPhoneNumber(AccountRegisterActivity.this, username);
                PreferencesStoreCw.SaveOwnerLoginPhonePwd(AccountRegisterActivity.this, pwd);
                Log.d(TAG, "Register success");
                tipDialog.doDismiss();
                // The success tip lasts 2000 ms, and the switch to the login screen fires 3000 ms
                // after success, so the tip closes about a second before this activity finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        ActivityUtils.startActivity(UsernameLoginActivity.class);
                        finish();

                    }
                }, 3000);
                TipDialog.show(AccountRegisterActivity.this, getString(R.string.register_success), TipDialog.TYPE.SUCCESS).setTipTime(2000).setTip(R.drawable.success);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.d(TAG, "fail error:" + errorCode + ";msg:" + errorMsg);
                tipDialog.doDismiss();
                // An error code of -1 is reported as a network error with no server message. Any
                // other code shows the server's message and the numeric code.
                if (errorCode == -1) {
                    String info = getString(R.string.register_fail) + "[" + getString(R.string.login_network_error) + "]";
                    TipDialog.show(AccountRegisterActivity.this, info, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                } else {
                    String info = getString(R.string.register_fail) + errorMsg + "[" + errorCode + "]";
                    TipDialog.show(AccountRegisterActivity.this, info, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.tv_country:
                // If the SDK already has a country set, it is used at once. Otherwise the SDK's
                // country list is shown, and the choice is applied in the callback.
                IoTSmart.Country country = IoTSmart.getCountry();
                if (country == null) {
                    IoTSmart.showCountryList(new IoTSmart.ICountrySelectCallBack() {
                        @Override
                        public void onCountrySelect(IoTSmart.Country country) {
                            // Saves the pick in the SDK so later getCountry calls return it. The
                            // result flag is ignored, and the local fields are updated whether or
                            // not the set succeeds.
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
            // Checks run in this order and stop at the first failure: non-empty login, a code of
            // at least 6 characters, a non-empty password, then a password length of 8 to 64.
            case R.id.btn_register: {
                String username = et_username.getText().toString();
                String pwd = et_password.getText().toString();
                String phone_number = et_phone.getText().toString();
                String captchar = et_captchar.getText().toString();
                if (TextUtils.isEmpty(et_username.getText())) {
                    TipDialog.show(this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                // Only the length is checked, so any 6 or more characters pass here and the server
                // decides whether the code is valid.
                if (TextUtils.isEmpty(et_captchar.getText()) || et_captchar.getText().length() < 6) {
                    TipDialog.show(this, getString(R.string.capter_code_must_six), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                if (TextUtils.isEmpty(et_password.getText())) {
                    TipDialog.show(this, getString(R.string.pwd_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }


                if (et_password.getText().length() < 8 || et_password.getText().length() > 64) {
                    TipDialog.show(this, getString(R.string.pwd_not_match), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }

                // a weak password may still be used after the user confirms
                String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{6,}$";
                // The pattern requires at least one lowercase letter, one uppercase letter and one
                // digit, with letters and digits only. "Abc12345" matches and registers at once.
                // "abc12345" (no uppercase) or "Abc1234!" (a symbol) fail and lead to the
                // confirmation dialog.
                if (RegexUtils.isMatch(regex, et_password.getText().toString())) {
                    registerAccount(username, pwd, captchar);
                } else {
                    // Only the dialog's OK button registers the account. Cancel leaves the form as
                    // it is.
                    DialogInterface.OnClickListener onclick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            registerAccount(username, pwd, captchar);
                        }
                    };
                    TipDialogs.showQuestionDialog(this, getString(R.string.tip), getString(R.string.pwd_remind_weak), getString(R.string.ok), onclick, getString(R.string.cancel));
                }

                // This runs after the request is sent or the dialog is shown, so the toast for a
                // non-email login appears alongside registration and does not stop it.
                if (!Validator.isEmail(username)) {
                    ToastUtils.showShort(getString(R.string.email_register));
                }

            }
            break;
            case R.id.btn_get_phone_code: {
                String username = et_username.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    TipDialog.show(this, getString(R.string.phonenum_email_not_null), TipDialog.TYPE.ERROR).setTipTime(2000);
                    return;
                }


                // Ignores taps while the countdown is running. During the countdown the button is
                // also disabled by the runnable below.
                if (mGetCodeLimitSecond > 0) {
                    Log.w(TAG, "get phone code time limit");
                    return;
                }
                CwUserClient.getInstance().GetRegisterCaptCha(username, language, new CwUserClient.SubscriberListener() {
                    @Override
                    public void onSuccess(CwUserClient.CwResponse value) {
                        Log.d(TAG, "success");
                        // Trace of the countdown: the first run, 1 s later, goes from 60 to 59 and
                        // shows "59s". Each run after that decrements and reposts itself, until a
                        // run finds 0 and restores the button, about 61 seconds after success.
                        mGetCodeLimitSecond = 60;
                        // count down once a second until the code can be requested again
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The runnable reposts itself on a new Handler each second for as
                                // long as the counter is positive. The else branch ends the chain
                                // by not reposting.
                                if (mGetCodeLimitSecond > 0) {
                                    mGetCodeLimitSecond--;
                                    new Handler().postDelayed(this, 1000);
                                    btn_get_phone_code.setEnabled(false);
                                    btn_get_phone_code.setText(mGetCodeLimitSecond + "s");
                                } else {
                                    btn_get_phone_code.setEnabled(true);
                                    btn_get_phone_code.setText(R.string.get_code);
                                }
                            }
                        };
                        new Handler().postDelayed(runnable, 1000);
                        TipDialog.show(AccountRegisterActivity.this, R.string.get_code_success, TipDialog.TYPE.SUCCESS).setTipTime(2000);
                        et_captchar.requestFocus();
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        Log.d(TAG, "fail error:" + errorCode + errorMsg);
                        String info = getString(R.string.get_code_fail) + errorMsg + "[" + errorCode + "]";
                        TipDialog.show(AccountRegisterActivity.this, info, TipDialog.TYPE.ERROR).setTipTime(2000).setTip(R.drawable.fail);
                    }
                });
            }
            break;
            case R.id.pwd_eye: {
                mPwdVisible = !mPwdVisible;
                // Changing the transformation method moves the cursor. The length is saved first
                // so the cursor can be put back at the end of the text afterwards.
                int index = et_password.length();
                if (mPwdVisible) {
                    et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_invisible);
                } else {
                    et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwd_eye.setImageResource(R.drawable.eye_visible);
                }
                et_password.setSelection(index);      //设置光标位置
            }
        }
    }


}
