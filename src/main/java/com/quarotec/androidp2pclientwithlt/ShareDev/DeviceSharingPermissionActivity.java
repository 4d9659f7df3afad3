package com.quarotec.androidp2pclientwithlt.ShareDev;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;

/**
 * The rights one account has on a shared device; isNewFriend is true right after the account was added.
 */
public class DeviceSharingPermissionActivity extends SettingBaseActivity {
    public static final String ARG_FRIEND_ID = "ARG_FRIEND_ID";
    public static final String ARG_FRIEND_NAME = "ARG_FRIEND_NAME";
    public static final String ARG_SHARING_USER = "ARG_SHARING_USER";
    public static final String ARG_NEW_FRIEND = "ARG_NEW_FRIEND";
    public static final String ARG_UID = "ARG_UID";
    DeviceSharingManageActivity.SharingUser user;
    String friendOpenId, friendAccountName, mUid;
    boolean isNewFriend;

    public static void startActivity(Context context, DeviceSharingManageActivity.SharingUser user, boolean isNewFriend, String uid) {
        Intent intent = new Intent(context, DeviceSharingPermissionActivity.class);
        intent.putExtra(ARG_SHARING_USER, user);
        intent.putExtra(ARG_FRIEND_ID, user.friendOpenId);
        intent.putExtra(ARG_FRIEND_NAME, user.friendAccountName);
        intent.putExtra(ARG_NEW_FRIEND, isNewFriend);
        intent.putExtra(ARG_UID, uid);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String friendOpenId, String friendAccountName, boolean isNewFriend, String uid) {
        Intent intent = new Intent(context, DeviceSharingPermissionActivity.class);
        intent.putExtra(ARG_FRIEND_ID, friendOpenId);
        intent.putExtra(ARG_FRIEND_NAME, friendAccountName);
        intent.putExtra(ARG_NEW_FRIEND, isNewFriend);
        intent.putExtra(ARG_UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = (DeviceSharingManageActivity.SharingUser) getIntent().getSerializableExtra(ARG_SHARING_USER);
        friendOpenId = getIntent().getStringExtra(ARG_FRIEND_ID);
        friendAccountName = getIntent().getStringExtra(ARG_FRIEND_NAME);
        isNewFriend = getIntent().getBooleanExtra(ARG_NEW_FRIEND, false);
        mUid = getIntent().getStringExtra(ARG_UID);
    }
}
