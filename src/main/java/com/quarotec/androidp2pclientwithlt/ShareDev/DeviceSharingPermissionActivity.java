/*
 * Launches the permission screen for one friend on one device. Both startActivity overloads build
 * the same intent through intent(), which stores the friend's id and name, the new-friend flag and
 * the device uid as extras. The SharingUser overload takes the id and name from the user and also
 * adds the whole object as ARG_SHARING_USER.
 */
package com.quarotec.androidp2pclientwithlt.ShareDev;

import android.content.Context;
import android.content.Intent;

import com.quarotec.androidp2pclientwithlt.deviceSettings.SettingBaseActivity;

/**
 * The rights one account has on a shared device; isNewFriend is true right after the account was added. Its
 * callers only open it.
 */
public class DeviceSharingPermissionActivity extends SettingBaseActivity {
    public static final String ARG_FRIEND_NAME = "ARG_FRIEND_NAME";
    public static final String ARG_SHARING_USER = "ARG_SHARING_USER";
    public static final String ARG_NEW_FRIEND = "ARG_NEW_FRIEND";
    public static final String ARG_UID = "ARG_UID";

    public static void startActivity(Context context, DeviceSharingManageActivity.SharingUser user, boolean isNewFriend, String uid) {
        // putExtra with the user object compiles only because SharingUser is Serializable or
        // Parcelable.
        context.startActivity(intent(context, user.friendOpenId, user.friendAccountName, isNewFriend, uid).putExtra(ARG_SHARING_USER, user));
    }

    public static void startActivity(Context context, String friendOpenId, String friendAccountName, boolean isNewFriend, String uid) {
        context.startActivity(intent(context, friendOpenId, friendAccountName, isNewFriend, uid));
    }

    private static Intent intent(Context context, String friendOpenId, String friendAccountName, boolean isNewFriend, String uid) {
        Intent intent = new Intent(context, DeviceSharingPermissionActivity.class);
        // The friend id uses DeviceSharingManageActivity's key rather than a constant declared
        // here.
        intent.putExtra(DeviceSharingManageActivity.ARG_FRIEND_ID, friendOpenId);
        intent.putExtra(ARG_FRIEND_NAME, friendAccountName);
        intent.putExtra(ARG_NEW_FRIEND, isNewFriend);
        intent.putExtra(ARG_UID, uid);
        return intent;
    }
}
