/*
 * Adds a new user to a shared device, taking the account either from a scanned QR code or from
 * typed text. The QR scan fills etAccount and remembers the raw content; on confirm,
 * accountAddIdentify splits an "account;identity" string, rejects a bad identity or sharing with
 * oneself, and checks the account format. AddFriendUi then checks the account against the passed
 * userList, sends the add-friend request through CwUserClient and maps the response code to an
 * error dialog. On code "200" it opens DeviceSharingPermissionActivity for the new friend and
 * finishes.
 */
package com.quarotec.androidp2pclientwithlt.ShareDev;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bertsir.zbar.Qr.ScanResult;
import cn.bertsir.zbar.QrManager;

import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.ExtraFunction;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.model.AddFriendResponse;
import com.quarotec.androidp2pclientwithlt.new_module.dialog.DialogUtils;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.quarotec.androidp2pclientwithlt.utils.Validator;
import com.blankj.utilcode.util.ActivityUtils;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSharingScanActivity extends SettingBaseActivity
        implements View.OnClickListener
{
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;
    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.qrCode)
    ResizableImageView qrCode;
    @BindView(R.id.tvShareConfirm)
    TextView tvShareConfirm;
    @BindView(R.id.etAccount)
    EditText etAccount;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    /**
     * Extra keys written by startActivity and read back in getIntentData; SHARE_USER is not read
     * on this screen.
     */
    public static String IS_SHARE_DEV = "isShareDev";
    public static String SHARE_USER = "share_user";
    public static String SHARE_LIST = "share_list";
    public static String SHARE_UID = "share_uid";

    private Typeface mIconfont;
    private ToastUtils mToast;
    private Dialog mDialog;
    private String mUid;
    /**
     * Raw content of the last successful scan; it starts empty, so a confirm before any scan
     * builds the string from the typed text.
     */
    private String scanResult = "";

    private boolean isShareDev;
    private ArrayList<DeviceSharingManageActivity.SharingUser> userList;

    //startActivity
    public static void startActivity(Context context, boolean isShareDev,
                                     String mUid, ArrayList<DeviceSharingManageActivity.SharingUser> userList) {
        // Callers pass the manage screen's current list, which must be Serializable to be put in
        // the Intent.
        Intent intent = new Intent(context, DeviceSharingScanActivity.class);

        intent.putExtra(IS_SHARE_DEV, isShareDev);
        intent.putExtra(SHARE_LIST,userList);
        intent.putExtra(SHARE_UID,mUid);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_scan);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        qrCode.setOnClickListener(this);
        tvShareConfirm.setOnClickListener(this);

        main_toolbar_iv_left.setText(R.string.icon_back);
        main_toolbar_iv_left.setOnClickListener(this);
        toolbar_title.setText(this.getString(R.string.privilege_share_dev));

        getIntentData();
        mToast = ToastUtils.getToastEmail();
    }

    private void getIntentData() {
        mUid = getIntent().getStringExtra(SHARE_UID);
        isShareDev = getIntent().getBooleanExtra(IS_SHARE_DEV,false);
        // Unchecked cast of the list written under SHARE_LIST by startActivity.
        userList = (ArrayList<DeviceSharingManageActivity.SharingUser>) getIntent().getSerializableExtra(SHARE_LIST);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.qrCode:
                // Builds a dialog with the storage permission message and moves its window to the
                // top of the screen before the scanner starts.
                mDialog = DialogUtils.createLoadingDialog(DeviceSharingScanActivity.this, getApplicationContext().getResources().getString(R.string.storage_premisson));
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.TOP;
                mDialog.getWindow().setAttributes(lp);
                QrManager.getInstance().init(ExtraFunction.buildQrScanConfig(
                            getString(R.string.scan_user_qrcode),
                        getString(R.string.tip_put_qr_code_in_box), getString(R.string.tip_select_qr_image), false, false))
                        .startScan(this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                // Every scan result is stored, but the field is filled only for
                                // content holding ";B0", with the text before the first ";"; for
                                // "abc;B0" it shows "abc".
                                String content = result.getContent();
                                scanResult = content;
                                if (content.contains(";B0")) {
                                    etAccount.setText(content.substring(0, content.indexOf(";")));
                                }
                            }

                            @Override
                            public void onOpenInputDialog(AppCompatActivity activity) {

                            }
                        });
                break;
            case R.id.tvShareConfirm:
                //判断是否扫描二维码  获取结果
                // The scanned code is used only while the field still shows its account.
                if(!scanResult.contains(";B0") || !scanResult.startsWith(etAccount.getText().toString() + ";")){
                    // Falls back to the typed text plus ";B0". For example, after scanning
                    // "abc;B0" and editing the field to "abd", "abd;B0" is sent.
                    String sUserPhone = etAccount.getText().toString()+";B0";
                    accountAddIdentify(sUserPhone,0);
                }else{
                    // Field text matches the scanned prefix, so the scanned string is sent as is.
                    accountAddIdentify(scanResult,0);
                }
                break;
        }
    }

    /**
     * Accepts exactly one ";" separator; identity is the expected suffix number, always 0 here, so
     * "B0" is the only accepted identity.
     */
    private void accountAddIdentify(String mCompleteAccount,int identity) {
        String mAccount = "";
        String mIdentity = "";
        // For "abc;B0" this gives account "abc" and identity "B0". Both "abc;B0;x" (three parts)
        // and "abc;" (one part, since split drops trailing empties) leave the identity empty.
        if(mCompleteAccount.split(";").length == 2){
            mAccount = mCompleteAccount.split(";")[0];
            mIdentity = mCompleteAccount.split(";")[1];
        }

        // An empty identity means the string had no usable "account;identity" shape.
        if(mIdentity.isEmpty()){
            TipDialogs.showNormalInfoDialog(this,
                    getString(R.string.tip), getString(R.string.fail_different_app));
        }else if(mAccount.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this)) && mIdentity.equals("B"+identity)){
            TipDialogs.showNormalInfoDialog(this,
                    getString(R.string.tip), getString(R.string.fail_cant_share_me));
        }else if(mAccount.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this)) && !mIdentity.equals("B"+identity)){
            if (!Validator.isMobile(mAccount) && !Validator.isEmail(mAccount)){
                TipDialogs.showNormalInfoDialog(this,
                        getString(R.string.error), getString(R.string.fail_invalid_phone_num));
            } else {
                AddFriendUi(mAccount);
            }
        }else if(!mAccount.equals(PreferencesStoreCw.GetOwnerLoginPhoneNumber(this)) && mIdentity.equals("B"+identity)){
            if (!Validator.isMobile(mAccount) && !Validator.isEmail(mAccount)){
                TipDialogs.showNormalInfoDialog(this,
                        getString(R.string.error), getString(R.string.fail_invalid_phone_num));
            } else {
                AddFriendUi(mAccount);
            }
        }else {
            TipDialogs.showNormalInfoDialog(this, getString(R.string.tip), getString(R.string.fail_different_app));
        }
    }

    /**
     * Compares the account with friendAccountName of each already shared user and stops with a
     * dialog on a match.
     */
    void AddFriendUi(String sUserPhone) {
        try {
            // Any exception raised during this check, such as a null list, is caught and printed,
            // and the request still goes ahead.
            for(DeviceSharingManageActivity.SharingUser user: userList){
                if(user.friendAccountName.equals(sUserPhone)){
                    TipDialogs.showNormalInfoDialog(this,
                            getString(R.string.tip), getString(R.string.friend_share_exist));
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request is sent first and the listener that handles its answer is set right after,
        // replacing any earlier listener on the shared client.
        CwUserClient.getInstance().AutoAddFriend(sUserPhone);
        CwUserClient.getInstance().setOnItemAddFriendClick(new CwUserClient.OnItemAddFriendClick() {
            @Override
            public void onItemAddFriendClick(AddFriendResponse addFriendResponse) {

                String code = addFriendResponse.getCode();
                // Codes are compared as strings; each listed code shows its own error dialog and
                // returns.
                if (code.equals("100104003"))
                {
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,
                            getString(R.string.error), getString(R.string.fail_friend_not_exist));
                    return;
                } else if (code.equals("100104005")) //  跨区域操作
                {
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,
                            getString(R.string.error), getString(R.string.fail_not_area));
                    return;
                } else if (code.equals("100104006")) //  自己没有此身份
                {
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,
                            getString(R.string.error), getString(R.string.fail_yourself_identity_not_exist));
                    return;
                } else if (code.equals("100104007")) // 好友没有此身份
                {
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,
                            getString(R.string.error), getString(R.string.fail_friend_identity_not_exist));
                    return;
                }else if (code.equals("100000004")) {  //token过期，去登录页
                    // This path alone hops to the UI thread; it clears
                    // GlobalData.isRegisterIntent, shows a token-expired toast and opens the login
                    // screen without finishing this one.
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                GlobalData.isRegisterIntent = false;
                                mToast.ToastShowNoPic(DeviceSharingScanActivity.this, null,
                                        getResources().getString(R.string.token_expired));
                                Intent intent = new Intent(DeviceSharingScanActivity.this, UsernameLoginActivity.class);
                                ActivityUtils.startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (!code.equals("200")) {
                    // Any code other than "200" that is not listed above shows a generic failure.
                    TipDialogs.showNormalInfoDialog(DeviceSharingScanActivity.this,
                            getString(R.string.error), getString(R.string.operation_fail));
                    return;
                }

                Log.d("DJWHF", "onItemAddFriendClick:add："+addFriendResponse.getData().friendAccountName);
                // Passes the new friend's open id and account name with true, then finishes so
                // back does not return to the scan screen.
                DeviceSharingPermissionActivity.startActivity(DeviceSharingScanActivity.this,addFriendResponse.getData().friendOpenId,addFriendResponse.getData().friendAccountName,true,mUid);
                DeviceSharingScanActivity.this.finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg) {
        switch (msg._msg_type) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus no longer holds this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

}
