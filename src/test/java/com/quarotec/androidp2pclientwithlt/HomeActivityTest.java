/*
 * Robolectric tests of the home screen after a login through CwUserClient with an account added to
 * Cloud. The static home, open and started helpers can also be used from other tests. The tests
 * cover the drawer's account name, switches and entries, logout with and without network, session
 * ends triggered by events, the overlay-permission prompt, and devices shared by another account.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.android.internal.app.IAppOpsService;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.suke.widget.SwitchButton;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.cloud.Cloud;

public class HomeActivityTest extends AppTestSupport {
    public static final String USER = "ann@mail.test", PWD = "abc12345";

    /** Logged in as the login screen leaves it, then home opens. */
    public static HomeActivity home() {
        PreferencesStoreCw.SaveFloatingWindow(RuntimeEnvironment.getApplication());
        return open();
    }

    static HomeActivity open() {
        // The account is added only when it is missing, so open() can run twice in one test, as
        // the overlay test does.
        if (Cloud.get().account(USER) == null) Cloud.get().addAccount(USER, PWD);
        GlobalData.isAgreementOk = true;
        idle(600);
        // The login result is ignored; the 500 ms idle lets the login complete before the owner's
        // login number is saved and home is built.
        CwUserClient.getInstance().LoginWithAccount(USER, PWD, new CwUserClient.SubscriberListener() {
            public void onSuccess(CwUserClient.CwResponse r) {}
            public void onFail(int code, String msg) {}
        });
        idle(500);
        PreferencesStoreCw.SaveOwnerLoginPhoneNumber(RuntimeEnvironment.getApplication(), USER);
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One second of idle lets home's start-up work run before a test looks at it.
        idle(1000);
        return h;
    }

    static String started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns null when no activity was started, so a missing start fails the equality check
        // instead of throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void drawerShowsAccountSwitchesAndEntries() {
        HomeActivity h = home();
        h.open();
        assertEquals(USER, ((TextView) h.findViewById(R.id.user_id_show)).getText().toString());
        SwitchButton alarm = h.findViewById(R.id.switch_btn_alarm);
        assertTrue(alarm.isChecked());
        // Turning alarms off must reach Cloud within 500 ms as pushEnable false.
        alarm.setChecked(false);
        idle(500);
        assertFalse(Cloud.get().account(USER).pushEnable);
        SwitchButton decode = h.findViewById(R.id.switch_encode_play);
        decode.setChecked(!decode.isChecked());
        // The decode switch is stored per user in PreferencesStoreCw.
        assertEquals(decode.isChecked(), PreferencesStoreCw.GetEncode(h, USER));

        // ids and screens are parallel arrays: each drawer row must start the screen at the same
        // index.
        int[] ids = {R.id.rl_user_account, R.id.rl_photo_album, R.id.rl_qr_code, R.id.rl_feedback, R.id.rl_tools, R.id.rl_about};
        Class<?>[] screens = {UserSettingsListActivity.class, PhotoAlbumActivity.class, ReceiveDeviceActivity.class,
                UserFeedbackActivity.class, ToolsListActivity.class, AboutActivity.class};
        for (int i = 0; i < ids.length; i++) {
            h.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
    }

    @Test
    public void logoutAsksThenLogsOutOfCloudAndShowsLogin() {
        HomeActivity h = home();
        h.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(UsernameLoginActivity.class.getName(), started());
        assertTrue(GlobalData.isLogout);
        assertTrue(PreferencesStoreCw.GetOwnerLoginInfo(h).isEmpty());
    }

    @Test
    public void logoutWithoutNetworkStillClearsTheSession() {
        HomeActivity h = home();
        // With Cloud offline, logout must still reach the login screen and clear both the stored
        // access token and the owner login.
        Cloud.get().offline = true;
        h.findViewById(R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(UsernameLoginActivity.class.getName(), started());
        assertEquals("", PreferencesStore.getLoginbackInfo(h).getAccessToken);
        assertTrue(PreferencesStoreCw.GetOwnerLoginInfo(h).isEmpty());
    }

    @Test
    public void loggedInElsewhereOrWeakPasswordEndTheSession() throws Exception {
        HomeActivity h = home();
        // Event 66307 with value 2 must open password change flagged as coming from a weak
        // password; with value 1 it must go to login and clear the saved password.
        EventBus.getDefault().post(EventMsg.NewMsg(66307, 2));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("ARG_FROM_WEEK_PWD", false));
        // Sleeps in real time rather than idling the looper, so more than a second of wall-clock
        // time separates the two events.
        Thread.sleep(1100);
        EventBus.getDefault().post(EventMsg.NewMsg(66307, 1));
        assertEquals(UsernameLoginActivity.class.getName(), started());
        assertEquals("", PreferencesStoreCw.GetOwnerLoginPhonePwd(h));
    }

    /** The system's app-ops answer: every op is refused. */
    public static class NoOps {
        public int checkOperationForDevice(int op, int uid, String pkg, int device) { return AppOpsManager.MODE_IGNORED; }
    }

    @Test
    public void overlayPromptOnceWhenNotAllowed() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Before the proxy is installed, the overlay check passes.
        assertTrue(HomeActivity.getAppOps(app));
        // Replaces the app-ops service binder with a proxy that forwards to NoOps, so every op
        // check is refused.
        ReflectionHelpers.setField(app.getSystemService(Context.APP_OPS_SERVICE), "mService", ReflectionHelpers.createDelegatingProxy(IAppOpsService.class, new NoOps()));
        HomeActivity h = open();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(UiText.dialog().contains(h.getString(R.string.float_window_promission)));
        d.findViewById(R.id.btn_confirm).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        // Confirming must open the app details settings page for this package.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", i.getAction());
        assertEquals(app.getPackageName(), i.getData().getSchemeSpecificPart());
        // Opening home a second time must not show the prompt again.
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void devicesSharedWithAccountAreAddedAfterOpening() {
        Cloud.get().addAccount("owner@mail.test", PWD);
        Cloud.get().addDevice("owner@mail.test", "cam-s", "pk", "dn", "Shared cam");
        Cloud.get().share("cam-s", USER);
        home();
        // 3.5 s of idle gives home time to add the device that was shared with USER.
        idle(3500);
        DeviceManager.Device d = DeviceManager.getInstance().findDeviceFromUid("cam-s");
        assertNotNull(d);
        assertTrue(d.sharedByOther);
    }
}
