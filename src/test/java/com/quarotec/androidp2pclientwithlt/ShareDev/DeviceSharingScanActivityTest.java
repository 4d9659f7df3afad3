package com.quarotec.androidp2pclientwithlt.ShareDev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.UsernameLoginActivity;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

import cn.bertsir.zbar.QrManager;
import standin.cloud.Cloud;

public class DeviceSharingScanActivityTest extends com.quarotec.androidp2pclientwithlt.AppTestSupport {
    DeviceSharingScanActivity a;

    @Before
    public void open() {
        DeviceSharingManageActivityTest.seed("old@x.com");
        Cloud.get().addAccount("fr@x.com", "pw1234");
        PreferencesStoreCw.SaveOwnerLoginPhoneNumber(RuntimeEnvironment.getApplication(), "me@x.com");
        ArrayList<DeviceSharingManageActivity.SharingUser> list = new ArrayList<>();
        DeviceSharingManageActivity.SharingUser u = new DeviceSharingManageActivity.SharingUser();
        u.friendAccountName = "old@x.com";
        list.add(u);
        // the intent the shared-with list's "new share" builds
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceSharingScanActivity.class)
                .putExtra(DeviceSharingScanActivity.IS_SHARE_DEV, true).putExtra(DeviceSharingScanActivity.SHARE_LIST, list)
                .putExtra(DeviceSharingScanActivity.SHARE_UID, "cam1");
        a = Robolectric.buildActivity(DeviceSharingScanActivity.class, i).setup().get();
    }

    /**
     * Returns the message of the latest alert dialog, so each call expects the confirm press to
     * show a new one.
     */
    String confirm(String typed) {
        ((EditText) a.findViewById(R.id.etAccount)).setText(typed);
        a.findViewById(R.id.tvShareConfirm).performClick();
        idle(500);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void scannedAccountIsSharedAndItsPermissionsOpen() {
        a.findViewById(R.id.qrCode).performClick();
        QrManager.deliverScanResult("fr@x.com;B0");
        assertEquals("fr@x.com", ((EditText) a.findViewById(R.id.etAccount)).getText().toString());
        a.findViewById(R.id.tvShareConfirm).performClick();
        idle(500);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceSharingPermissionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Cloud.get().account("fr@x.com").openId, i.getStringExtra(DeviceSharingManageActivity.ARG_FRIEND_ID));
        assertEquals("fr@x.com", i.getStringExtra(DeviceSharingPermissionActivity.ARG_FRIEND_NAME));
        assertTrue(i.getBooleanExtra(DeviceSharingPermissionActivity.ARG_NEW_FRIEND, false));
        assertEquals("cam1", i.getStringExtra(DeviceSharingPermissionActivity.ARG_UID));
        assertTrue(a.isFinishing());
    }

    @Test
    public void refusesOtherAppSelfInvalidAndAlreadySharedAccounts() {
        // Each of the four inputs is refused with its own message, and no screen is started for
        // any of them.
        assertEquals(a.getString(R.string.fail_different_app), confirm("a;b"));
        assertEquals(a.getString(R.string.fail_cant_share_me), confirm("me@x.com"));
        assertEquals(a.getString(R.string.fail_invalid_phone_num), confirm("nobody"));
        assertEquals(a.getString(R.string.friend_share_exist), confirm("old@x.com"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void typedAccountWinsOverTheScanAndFailuresAndAnExpiredTokenAreHandled() {
        a.findViewById(R.id.qrCode).performClick();
        QrManager.deliverScanResult("fr@x.com;B0");
        assertEquals(a.getString(R.string.fail_friend_not_exist), confirm("ghost@x.com"));

        // With the cloud offline, an account that exists still fails with operation_fail. offline
        // is cleared afterwards so the token step below reaches the cloud.
        Cloud.get().offline = true;
        assertEquals(a.getString(R.string.operation_fail), confirm("fr@x.com"));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        Cloud.get().offline = false;

        // An expired owner token sends the app to the login screen, which is started from the
        // application rather than the activity. The scan screen itself is not finished.
        Cloud.get().expireTokens("me@x.com");
        ((EditText) a.findViewById(R.id.etAccount)).setText("fr@x.com");
        a.findViewById(R.id.tvShareConfirm).performClick();
        idle(500);
        assertEquals(UsernameLoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());
    }
}
