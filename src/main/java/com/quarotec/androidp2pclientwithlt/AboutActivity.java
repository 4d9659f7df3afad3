/*
 * Shows the About screen: the app name and installed version, links to the user agreement and
 * privacy policy, and a hidden developer-mode switch on the logo. onCreate binds the views with
 * ButterKnife, styles the toolbar, fills the texts and makes this activity the click listener, and
 * onClick routes each tap by view id. Developer mode lives in the shared static flag
 * GlobalData.developMode, so a change made here is seen by all other readers of that flag. Turning
 * it on needs a code that changes every hour, while turning it off needs only a double tap. While
 * it is on, the current IoT region is shown in ll_app_current_server.
 */
package com.quarotec.androidp2pclientwithlt;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.utils.ExtraFunc;
import com.quarotec.androidp2pclientwithlt.utils.MyCircleProgress;
import com.blankj.utilcode.util.ActivityUtils;
import com.facebook.drawee.view.DraweeView;
import com.jaeger.library.StatusBarUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

import deadline.statebutton.StateButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.codec.digest.DigestUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = AboutActivity.class.getSimpleName();
    Typeface mIconfont;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.tv_app_name)
    TextView tv_app_name;

    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    @BindView(R.id.logoImageView)
    DraweeView logoImageView;

    @BindView(R.id.btn_upgrade)
    TextView btn_upgrade;

    @BindView(R.id.rl_contact)
    RelativeLayout rl_contact;
    @BindView(R.id.tv_contact)
    TextView tv_contact;

    @BindView(R.id.tv_user_announce)
    TextView tv_user_announce;

    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    @BindView(R.id.iv_upgrade)
    ImageView iv_upgrade;

    @BindView(R.id.tv_upgrade_info)
    TextView tv_upgrade_info;

    @BindView(R.id.ll_app_current_server)
    LinearLayout ll_app_current_server;

    @BindView(R.id.show_app_current_server)
    TextView show_app_current_server;

    @BindView(R.id.btn_upgrade_pgy)
    StateButton btn_upgrade_pgy;

    /**
     * Time in milliseconds of the previous logo tap, used to detect a double tap. It starts at 0,
     * so the first tap after opening the screen never counts as the second half of a pair.
     */
    long lastClickTime = 0;
    Handler mHandle = new Handler();
    private MyCircleProgress myCircleProgress;
    /**
     * Filled in onCreate. If the package lookup throws, it stays null and the version text keeps
     * its layout default.
     */
    private PackageInfo packInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);
        // Must come after setContentView, because ButterKnife looks up every @BindView field in
        // the inflated layout. Any bound field used before this line is null.
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        // The toolbar buttons draw glyphs from this icon font, so the string set on them, such as
        // icon_back, is an icon code rather than readable text.
        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);
        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(R.string.about);

        btn_upgrade_pgy.setOnClickListener(this);

        myCircleProgress = findViewById(R.id.myCircleProgress);

        main_toolbar_iv_left.setOnClickListener(this);
        logoImageView.setOnClickListener(this);

        String username = PreferencesStoreCw.GetOwnerLoginPhoneNumber(AboutActivity.this);
        // The contact row keeps its layout visibility unless the stored login equals this one
        // fixed number.
        if (username.equals("10000000001")) {
            tv_contact.setText("support@contact.example");
            rl_contact.setVisibility(View.VISIBLE);
        }


        tv_app_name.setText(getString(R.string.app_name_vk));
        try {
            packInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // Builds the text by concatenation: the version_name label, then the package's
            // versionName, then the app_type suffix.
            tv_app_version.setText(getString(R.string.version_name) + packInfo.versionName + getString(R.string.app_type));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When ExtraFunc.GetPlang() returns 1, both links are wrapped in 《 》 brackets. Otherwise
        // the agreement has no brackets and the privacy text gets " | " before it as a separator.
        if (ExtraFunc.GetPlang() == 1) {
            tv_user_announce.setText(String.format(getString(R.string.user_announce), "《", "》"));
            tv_privacy.setText(String.format(getString(R.string.privacy_proto), "《", "》"));
        } else {
            tv_user_announce.setText(String.format(getString(R.string.user_announce), "", ""));
            tv_privacy.setText(String.format(getString(R.string.privacy_proto), " | ", ""));
        }

        tv_user_announce.setClickable(true);
        tv_privacy.setClickable(true);
        tv_user_announce.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_toolbar_iv_left:
                finish();
                break;
            case R.id.logoImageView:
                // a double tap on the logo toggles developer mode
                long clickTime = System.currentTimeMillis();
                // A tap counts as a double tap only when it comes less than 400 ms after the
                // previous tap. For example, taps at 1000 and 1350 ms qualify, but taps at 1000
                // and 1400 ms do not.
                if (clickTime - lastClickTime < 400) {
                    // If developer mode is already on, a double tap turns it off at once, with no
                    // code, and hides the server row.
                    if (GlobalData.developMode) {
                        GlobalData.developMode = !GlobalData.developMode;
                        Toast.makeText(this, GlobalData.developMode ? R.string.developModeOpen : R.string.developModeClosed, Toast.LENGTH_SHORT).show();
                        ll_app_current_server.setVisibility(View.GONE);
                    } else {
                        // If developer mode is off, a dialog asks for the code. The view is
                        // inflated with a null parent because MessageDialog hosts it as a custom
                        // view.
                        View view = LayoutInflater.from(AboutActivity.this).inflate(R.layout.single_input_ios_dialog_layout, null);
                        final EditText txt_input0 = view.findViewById(R.id.txt_input0);
                        txt_input0.setHint(getString(R.string.your_password));
                        MessageDialog.show(AboutActivity.this, getString(R.string.open_developer_model), getString(R.string.input_super_pwd), getString(R.string.ok), getString(R.string.cancel))
                                .setCustomView(view)
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        String pwd = txt_input0.getText().toString().trim();
                                        Date now = new Date();
                                        // Formats local device time down to the hour as ten digits
                                        // (year, month, day, hour). The expected code therefore
                                        // changes at each hour boundary, and a code typed after
                                        // the hour rolls over no longer matches.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                                        String currentTime = simpleDateFormat.format(now);
                                        try {
                                            String md5str = DigestUtils.md5Hex("nvr_salt_placeholder" + currentTime);
                                            // The expected code is the last six lowercase hex
                                            // characters of the 32-character MD5 digest of the
                                            // fixed prefix plus the hour stamp. The trimmed input
                                            // must match it exactly, including case.
                                            String des = md5str.substring(md5str.length() - 6);
                                            if (pwd.equals(des)) {
                                                // The dialog opens only while the mode is off, so a
                                                // correct code turns it on here. The else branch
                                                // below only runs if the flag was changed elsewhere
                                                // while the dialog was open.
                                                GlobalData.developMode = !GlobalData.developMode;
                                                Toast.makeText(AboutActivity.this, GlobalData.developMode ? R.string.developModeOpen : R.string.developModeClosed, Toast.LENGTH_SHORT).show();
                                                if (GlobalData.developMode) {
                                                    ll_app_current_server.setVisibility(View.VISIBLE);
                                                    // Maps the SDK's short region id to a label: 0, 1, 3
                                                    // and 4 become CN, SG, US and GER. Any other id
                                                    // leaves the text as it was in the layout.
                                                    String region = IoTSmart.getShortRegionId();
                                                    if (region.equals("0")) {
                                                        show_app_current_server.setText("CN");
                                                    } else if (region.equals("1")) {
                                                        show_app_current_server.setText("SG");
                                                    } else if (region.equals("3")) {
                                                        show_app_current_server.setText("US");
                                                    } else if (region.equals("4")) {
                                                        show_app_current_server.setText("GER");
                                                    }
                                                } else {
                                                    ll_app_current_server.setVisibility(View.GONE);
                                                }
                                            } else {
                                                Toast.makeText(AboutActivity.this, getString(R.string.cancellation_fail_pwd_error), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return false;//关闭对话框
                                    }
                                });
                    }
                }
                // Updated on every logo tap, including the second tap of a pair. Three taps 300 ms
                // apart therefore count as two double taps.
                lastClickTime = clickTime;

                break;
            case R.id.tv_user_announce:
                // The target activity reads the ARG_URL and ARG_TITLE extras to load and title the
                // page. The privacy case below uses the same keys.
                Intent protocolIntent = new Intent(AboutActivity.this, UserProtocolActivity.class);
                protocolIntent.putExtra("ARG_URL", "https://protocol.example/h5mall/userProtocol.html");
                protocolIntent.putExtra("ARG_TITLE", getString(R.string.login_user_title));
                ActivityUtils.startActivity(protocolIntent);

                break;
            case R.id.tv_privacy:
                Intent privacyIntent = new Intent(AboutActivity.this, UserPrivacyProtocolActivity.class);
                privacyIntent.putExtra("ARG_URL", "https://protocol.example/h5mall/userPrivacy.html");
                privacyIntent.putExtra("ARG_TITLE", getString(R.string.login_privacy_title));
                ActivityUtils.startActivity(privacyIntent);

                break;
            default:
                break;
        }
    }
}
