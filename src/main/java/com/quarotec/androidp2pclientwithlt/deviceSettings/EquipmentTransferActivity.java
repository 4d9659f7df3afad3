/*
 * Screen that hands a device over to another account. It first shows a reminder panel, then an
 * entry panel where the receiving account is typed, scanned from a QR code or entered through a
 * dialog, and then it sends the transfer request. onCreate binds the views, styles the toolbar,
 * builds currentAccount from the owner's stored phone number and reads the credential extras, and
 * onClick then routes each tap. The transfer call combines the text in etAccount with the extras
 * read in initData. A completed transfer, or a failure with one particular error code, closes this
 * screen, opens HomeActivity and posts a LOAD_DEV_FINISH event.
 */
package com.quarotec.androidp2pclientwithlt.deviceSettings;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.quarotec.androidp2pclientwithlt.HomeActivity;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.ext.ResizableImageView;
import com.quarotec.androidp2pclientwithlt.utils.DialogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import deadline.statebutton.StateButton;

import org.greenrobot.eventbus.EventBus;

public class EquipmentTransferActivity extends SettingBaseActivity implements View.OnClickListener{

    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;

    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.btn_next_transfer)
    StateButton btn_next_transfer;

    @BindView(R.id.btn_start_transfer)
    StateButton btn_start_transfer;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.qr_code)
    ResizableImageView qr_code;

    @BindView(R.id.ll_start_transfer_remind)
    LinearLayout ll_start_transfer_remind;

    @BindView(R.id.ll_start_transfer)
    LinearLayout ll_start_transfer;

    @BindView(R.id.etAccount)
    EditText etAccount;
    /**
     * Icon font loaded in onCreate. The toolbar buttons draw their text with it, so string
     * resources such as icon_back appear as glyphs.
     */
    Typeface mIconfont;
    /**
     * Loading dialog of the latest transfer request, dismissed on every callback path.
     */
    private Dialog mNewDialog;
    /**
     * The owner's phone number plus ";B0". Only its ";B0" tail is used, to check scanned QR
     * content.
     */
    private String currentAccount;
    private static final String TAG = "EquipmentTransferActivity";
    private String username_; //用户名
    private String password_; //密码

    /**
     * Intent extra keys that the launching screen must fill. initData reads them into username_
     * and password_, which stay null if they are absent.
     */
    public static final String ARG_PLAY_USERNAME_MAIN = "ARG_PLAY_USERNAME_MAIN";
    public static final String ARG_PLAY_PASSWORD_MAIN = "ARG_PLAY_PASSWORD_MAIN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_transfer);
        // This must come after setContentView and before the field uses below, because it fills
        // every @BindView field.
        ButterKnife.bind(this);
        // Tints the status bar with the toolbar colour, switches it to light mode and hides the
        // library's placeholder status view.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg),1);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.hideFakeStatusBarView(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);

        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        toolbar_title.setText(getString(R.string.equipment_transfer_title));
        main_toolbar_iv_left.setText(R.string.icon_back);

        main_toolbar_iv_left.setOnClickListener(this);
        btn_next_transfer.setOnClickListener(this);
        btn_start_transfer.setOnClickListener(this);
        qr_code.setOnClickListener(this);

        // For example, a stored number 12345 gives "12345;B0".
        currentAccount = PreferencesStoreCw.GetOwnerLoginPhoneNumber(EquipmentTransferActivity.this)+";B0";

        initView();
        initData();
    }

    private void initData(){
        Intent intent =getIntent();
        // getStringExtra returns null for a missing key, so both fields may be null here.
        username_=intent.getStringExtra(EquipmentTransferActivity.ARG_PLAY_USERNAME_MAIN);
        password_=intent.getStringExtra(EquipmentTransferActivity.ARG_PLAY_PASSWORD_MAIN);
    }

    private void initView(){
    }

    private void accountAddIdentify(String accountBefore, int type){
        String[] arryAccount = accountBefore.split(";");
        if(arryAccount.length==2){
            String account = arryAccount[0];
            String identify = arryAccount[1];
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id. The right toolbar button has no listener set, so only the four
        // registered views arrive here.
        switch (view.getId()){
            case R.id.main_toolbar_iv_left:
                finish();
                break;

            case R.id.btn_next_transfer:
                // Switches from the reminder panel to the account entry panel. Nothing shown here
                // switches back.
                ll_start_transfer_remind.setVisibility(View.GONE);
                ll_start_transfer.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_start_transfer:
                // A new dialog is created on every tap, and mNewDialog then refers only to the
                // newest one.
                mNewDialog = DialogUtils.createLoadingDialog(EquipmentTransferActivity.this,getString(R.string.equipment_transfer_loading));
                mNewDialog.show();
                // The second argument joins the extras as password@username, so password "pw" and
                // username "dev1" give "pw@dev1". The first argument is the receiving account
                // exactly as it was typed or filled in.
                CwUserClient.getInstance().devEquipmentTransfer(etAccount.getText().toString(), password_+"@"+username_,
                        new CwUserClient.SubscriberListener() {
                            @Override
                            public void onSuccess(CwUserClient.CwResponse response) {
                                CwUserClient.EquipmentTransferBean bean = (CwUserClient.EquipmentTransferBean)response;
                                // Both checks must pass, and the message is matched exactly,
                                // including case.
                                if(bean.message.equals( "successed") && bean.code == 200)
                                {
                                    mNewDialog.dismiss();
                                    ToastUtils.showShort(getString(R.string.equipment_transfer_success));
                                    // Closes this screen and opens HomeActivity, then posts
                                    // LOAD_DEV_FINISH so that EventBus subscribers of that event
                                    // can react.
                                    finish();
                                    Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_DEV_FINISH,""));

                                    return;
                                }
                                // Any other answer is a failure, shown like the errors below.
                                mNewDialog.dismiss();
                                // bean.message is shown in brackets so the server's reason is
                                // visible.
                                ToastUtils.showShort(getString(R.string.equipment_transfer_fail)+"["+bean.message+"]");
                            }

                            @Override
                            public void onFail(int errorCode, String errorMessage) {
                                mNewDialog.dismiss();
                                // Only this error code is handled like a completed transfer: the
                                // error is shown, but the screen still closes, HomeActivity opens
                                // and LOAD_DEV_FINISH is posted, as on success.
                                if(errorCode == 100105004)
                                {
                                    ToastUtils.showShort(getString(R.string.equipment_transfer_fail)+"["+errorMessage+"]");
                                    finish();
                                    Intent intent = new Intent(EquipmentTransferActivity.this, HomeActivity.class);
                                    startActivity(intent);
                                    EventBus.getDefault().post(EventMsg.NewMsg(EventMsg.LOAD_DEV_FINISH,""));
                                }else {
                                    // Any other failure keeps the user on this screen and shows
                                    // the server's message in brackets.
                                    ToastUtils.showShort(getString(R.string.equipment_transfer_fail)+"["+errorMessage+"]");
                                }
                            }
                        });
                break;

            case R.id.qr_code:
                // Opens the scanner with this screen's title and hints. Both the scan result and
                // the manual-entry dialog end by writing the account into etAccount.
                QrManager.getInstance()
                        .init(ExtraFunction.buildQrScanConfig(getString(R.string.scan_user_qrcode),
                                getString(R.string.tip_put_qr_code_in_box), getString(R.string.tip_select_qr_image), false, false))
                        .startScan(this, new QrManager.OnScanResultCallback() {
                            @Override
                            public void onScanSuccess(ScanResult result) {
                                String str = result.getContent();
                                // Content without ";" is taken as a bare account. Content with ";"
                                // must end like currentAccount (";B0", this app's code), and then
                                // the part before the first ";" is used, e.g. "12345;B0" gives "12345".
                                if(!str.contains(";")){
                                    etAccount.setText(str);
                                }else if(str.endsWith(currentAccount.substring(currentAccount.indexOf(";")))){
                                    int index = str.indexOf(";");
                                    str = str.substring(0, index);
                                    etAccount.setText(str);
                                }else {
                                    // Content with a different suffix after ";" leaves etAccount
                                    // unchanged.
                                    ToastUtils.showShort(getString(R.string.equipment_different_app));
                                }
                            }

                            @Override
                            public void onOpenInputDialog(AppCompatActivity activity) {
                                TipDialogs.InputDialog.show(activity, getString(R.string.tip), getString(R.string.tip_input_user_id), getString(R.string.ok), new TipDialogs.InputDialog.InputDialogOkButtonClickListener() {
                                    @Override
                                    public boolean onClick(String str) {
                                        // Empty input shows a hint and leaves etAccount unchanged.
                                        // The callback returns false on both paths.
                                        if (TextUtils.isEmpty(str)) {
                                            ToastUtils.showShort(R.string.tip_input_user_id_first);
                                            return false;
                                        }

                                        etAccount.setText(str);
                                        return false;
                                    }
                                }, getString(R.string.cancel));
                            }
                        });
                break;

            default:
                break;
        }
    }
}
