/*
 * Lists the users a device is shared with and lets the owner add or inspect them.
 * RefreshSharingUser asks CwUserClient for the list under mUid, filters the rows and hands them to
 * loadUserList, which builds one SettingsItem row per user. A refresh starts from onCreate, from a
 * pull-to-refresh and from a REFRESH_SHARE_LIST event, and refreshBusy keeps them from
 * overlapping. Tapping a row opens DeviceSharingPermissionActivity for that user. The new-share
 * button, and an empty result from the server, open DeviceSharingScanActivity with the current
 * userList so that screen can reject accounts already shared.
 */
package com.quarotec.androidp2pclientwithlt.ShareDev;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.EventMsg;
import com.quarotec.androidp2pclientwithlt.P2PDefines;
import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.TipDialogs;
import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;
import com.quarotec.androidp2pclientwithlt.ext.LoadingSpinView;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;
import com.quarotec.androidp2pclientwithlt.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSharingManageActivity extends SettingBaseActivity
        implements View.OnClickListener, SettingsItem.OnRootClickListener{
    @BindView(R.id.id_toolbar_normal)
    RelativeLayout toolbar_normal;

    @BindView(R.id.main_toolbar_iv_left)
    Button main_toolbar_iv_left;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.main_toolbar_iv_right)
    Button main_toolbar_iv_right;

    @BindView(R.id.tv_new_share)
    TextView tv_new_share;
    @BindView(R.id.tv_share_people_num)
    TextView tv_share_people_num;
    @BindView(R.id.ptr_layout)
    SwipeRefreshLayout ptr_layout;

    private final String TAG = "DeviceSharingManage";

    private OkHttpClient.Builder builder = new OkHttpClient.Builder();

    @BindView(R.id.id_rooms_list_container)
    LinearLayout rooms_list_container;
    @BindView(R.id.wait_spin_view)
    LoadingSpinView wait_spin_view;

    Typeface mIconfont;
    private Dialog mDialog;
    private ToastUtils mToast;

    /**
     * Holds the users shown on screen, in server order. It is cleared at the start of each refresh
     * and passed to the scan screen for duplicate checks.
     */
    ArrayList<SharingUser> userList = new ArrayList<>();

    public static final int REQ_A_FRIEND_CODE = 1200;

    public static final String ARG_GID = "ARG_GID";
    public static final String ARG_FRIEND_ID = "ARG_FRIEND_ID";
    public static final String ARG_USER_SCANED = "ARG_USER_SCANED";

    String mUid = "";
    /**
     * Set before each request and cleared on every exit path of both callbacks. A pull or an event
     * that arrives mid-request is dropped instead of clearing the list a second time.
     */
    volatile boolean refreshBusy = false;

    /**
     * Serializable because a list of these travels as an Intent extra to the scan and permission
     * screens, so every field type must serialize too.
     */
    static class SharingUser implements Serializable {
        public String friendOpenId;
        public String friendAccountName;
        public String friendNickname;
        public String identityId;
        public ArrayList<CwUserClient.CwGetFriendsPrivilegeResponse.Privilege> privileges;


        @Override
        public String toString() {
            return "SharingUser{" +
                    "friendOpenId='" + friendOpenId + '\'' +
                    ", friendAccountName='" + friendAccountName + '\'' +
                    ", friendNickname='" + friendNickname + '\'' +
                    ", identityId='" + identityId + '\'' +
                    ", privileges=" + privileges +
                    '}';
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_rooms_list);
        ButterKnife.bind(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorToolbarBg), 1);
        StatusBarUtil.setLightMode(this);

        // Paired with the unregister in onDestroy; without it the Event handler below never
        // receives refresh requests.
        EventBus.getDefault().register(this);

        mIconfont = Typeface.createFromAsset(getAssets(), P2PDefines.ALIBABA_ICON_FONT_PATH);
        main_toolbar_iv_left.setTypeface(mIconfont);
        main_toolbar_iv_right.setTypeface(mIconfont);

        main_toolbar_iv_left.setText(R.string.icon_back);
        toolbar_title.setText(this.getString(R.string.privilege_share_friend_list));

        mToast = ToastUtils.getToastEmail();

        main_toolbar_iv_left.setOnClickListener(this);
        tv_new_share.setOnClickListener(this);

        //下拉刷新
        ptr_layout.setEnabled(true);
        ptr_layout.setColorSchemeResources(R.color.blue_0);
        ptr_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                RefreshSharingUser();
            }
        });

        // Read before the first refresh because mUid is the id the user list is fetched for, and
        // it is passed on to the scan and permission screens.
        mUid = getIntent().getStringExtra(ARG_GID);
        RefreshSharingUser();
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
        switch (v.getId()){
            case R.id.main_toolbar_iv_left:
                this.finish();
                break;
            case R.id.tv_new_share:
                // Hands over the list as it stands, so a click during a refresh passes a partly
                // filled or empty list.
                DeviceSharingScanActivity.startActivity(this,true,mUid,userList);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventMsg msg){
        switch (msg._msg_type){
            case EventMsg.REFRESH_SHARE_LIST:
                RefreshSharingUser();
                break;
        }
    }

    /**
     * Clears the views and the list, then fills them again from the server response; concurrent
     * calls return at once while refreshBusy is set.
     */
    void RefreshSharingUser(){
        if (refreshBusy) {
            return;
        }
        refreshBusy = true;
        ptr_layout.setRefreshing(true);
        // The old rows are removed before the request, so a failed request leaves an empty list on
        // screen with only the error dialog.
        rooms_list_container.removeAllViews();
        userList.clear();
        CwUserClient.getInstance().GetDeviceUserList(mUid, 0, new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse cwResponse) {
                ptr_layout.setRefreshing(false);
                String success = cwResponse.success;
                Log.d(TAG, "onSuccess: cwResponse："+cwResponse);
                // The list stays empty here; loadUserList sets the count label to 0.
                if (success.equals("false")) {
                    //没有共享用户，跳转二维码扫描页面
                    loadUserList();
                    // Opens the scan screen automatically, so the owner lands on the add-user page
                    // when no one is shared yet.
                    DeviceSharingScanActivity.startActivity(DeviceSharingManageActivity.this,true,mUid,userList);
                    refreshBusy = false; return;
                }
                // Only reached when success is not "false"; the cast assumes the response for this
                // call is a CwGetDevUsersResponse.
                CwUserClient.CwGetDevUsersResponse resp = (CwUserClient.CwGetDevUsersResponse) cwResponse;
                for (CwUserClient.CwDevUsersResp.UserItem item : resp.data.data) {
                    SharingUser user = new SharingUser();
                    user.friendOpenId = item.mFriendOpenId;
                    user.identityId = item.identityId;
                    user.friendAccountName = item.mFriendAccountName;
                    user.privileges = item.myPrivilegeList;
                    // Rows missing an open id, identity id or account name are skipped, so the
                    // count can be lower than the number of items the server sent.
                    if (TextUtils.isEmpty(user.friendOpenId) ||
                            TextUtils.isEmpty(user.identityId) ||
                            TextUtils.isEmpty(user.friendAccountName) ||
                            user.privileges.size() < 0) continue;
                    userList.add(user);
                }
                // Called once after the whole loop, so the rows appear together and the count
                // matches the filtered list.
                loadUserList();
                refreshBusy = false;
            }

            @Override
            public void onFail(int code, String message) {
                Log.e(TAG, "GetDeviceUserList fail!" + code);
                refreshBusy = false;
                ptr_layout.setRefreshing(false);
                // The dialog's button handler does nothing of its own; the list stays empty until
                // the next refresh.
                TipDialogs.showNormalInfoDialog(DeviceSharingManageActivity.this,
                        getString(R.string.error), getString(R.string.fail_get_user_list), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });
    }

    /**
     * Adds one row per user in list order, then shows the count (0 for an empty list).
     */
    void loadUserList() {
        for (SharingUser user : userList) {
            SettingsItem room = new SettingsItem(DeviceSharingManageActivity.this)
                    .initMine(R.drawable.head_woman, user.friendAccountName, "", true)
                    .setRootPaddingTopBottom(6, 6)
                    .setLeftIconSize(32, 32)
                    .setTextContentSize(14)
                    .setOnRootClickListener(DeviceSharingManageActivity.this, user);
            rooms_list_container.addView(room);
        }
        // Concatenating with "" makes a string; passing the int alone would make setText look it
        // up as a string resource id.
        tv_share_people_num.setText(""+userList.size());
    }

    @Override
    public void onRootClick(View v) {
        // Relies on the view tag holding the SharingUser given to setOnRootClickListener in
        // loadUserList; false is passed where the scan screen passes true.
        DeviceSharingPermissionActivity.startActivity(this,(SharingUser) v.getTag(),false,mUid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:"+requestCode+"-resultCode:"+resultCode);
        // Results are only logged; nothing on this screen changes because of them.
        if (resultCode != 1){
            Log.d(TAG, "resultCode != 1.");
        }
    }
}
