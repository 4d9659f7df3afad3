/*
 * Tests the login screen against the cloud reached through Cloud.get(). It covers the first-run
 * agreement dialog, its link and its decline, and choosing a country from a picker or from
 * location. It also covers field checks and password login, automatic login on a later start,
 * Google sign-in for unbound and bound accounts, and the password eye, forgot, help and local
 * buttons. start either marks the agreement as already seen, through the first-start preference,
 * or leaves it unset so the agreement dialog opens. next looks at the application's
 * started-activity queue before the activity's, because screens may be started from either.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStore;
import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;
import com.quarotec.androidp2pclientwithlt.protocol.UserProtocolActivity;
import com.quarotec.androidp2pclientwithlt.utils.MyAppFirstLoginPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class UsernameLoginActivityTest extends AppTestSupport {
    static final String USER = "ann@mail.test", PWD = "abc12345";

    static UsernameLoginActivity start(boolean agreementSeen) {
        // With this preference saved, no agreement dialog appears, and the tests that call
        // start(true) go straight to the login form.
        if (agreementSeen) MyAppFirstLoginPreferences.SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveData("is_first_start", true);
        UsernameLoginActivity a = Robolectric.buildActivity(UsernameLoginActivity.class).setup().get();
        idle(100);
        return a;
    }

    static Intent next(Activity a) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reading a started intent removes it from the queue, so each expected screen is read
        // exactly once.
        return i != null ? i : shadowOf(a).getNextStartedActivity();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void acceptingAgreementStartsSdkAndAsksCountry() {
        // Location permission is granted, but no last location is set, so the app falls back to
        // asking for a country.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        UsernameLoginActivity a = start(false);
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog);
        agreement.findViewById(R.id.tv_dialog_ok).performClick();
        idle(600);
        assertTrue(GlobalData.isNetSDKInit);
        // no known location: the user is asked to pick a country
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        idle(100);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(list).clickOnItem(2);
        idle(100);
        assertEquals("US", IoTSmart.getCountry().domainAbbreviation);
    }

    /** The geocoder names a country that no locale knows. */
    @Implements(Geocoder.class)
    public static class AtlantisGeocoder {
        /**
         * Answers any coordinates with a single US-locale address whose country name is Atlantis.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.US);
            address.setCountryName("Atlantis");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = AtlantisGeocoder.class)
    public void locationInACountryOfAnotherNameSetsNoCountry() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A fresh Location sits at latitude and longitude 0. The shadow geocoder turns it into
        // Atlantis, which leaves no country set.
        Location here = new Location(LocationManager.PASSIVE_PROVIDER);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here);
        start(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        idle(600);
        assertNull(IoTSmart.getCountry());
    }

    @Test
    public void agreementLinkOpensProtocolAndDeclineFinishes() {
        UsernameLoginActivity a = start(false);
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView content = agreement.findViewById(R.id.tv_agreement_content);
        // The first clickable span in the agreement text should open the protocol screen with a
        // URL extra.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        spans[0].onClick(content);
        Intent i = next(a);
        assertEquals(UserProtocolActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getStringExtra("ARG_URL"));
        agreement.findViewById(R.id.tv_dialog_no).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void loginChecksFieldsThenLogsInAndOpensHome() {
        Cloud().addAccount(USER, PWD);
        UsernameLoginActivity a = start(true);
        // With both fields empty, pressing login starts nothing.
        a.findViewById(R.id.btn_login).performClick();
        assertNull(next(a));
        // "ann" is not an email, so the email_login toast is expected. Next, the unticked
        // agreement box gives login_agree_user_privacy.
        type(a, R.id.et_username, "ann");
        type(a, R.id.et_password, PWD);
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(UiText.toast().contains(a.getString(R.string.email_login)));
        type(a, R.id.et_username, USER);
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(UiText.toast().contains(a.getString(R.string.login_agree_user_privacy)));
        assertNull(next(a));

        a.findViewById(R.id.cb_agreement_privacy).performClick();
        type(a, R.id.et_password, "wrong12345");
        a.findViewById(R.id.btn_login).performClick();
        idle(500);
        // A wrong password shows log_fail followed by a numeric code in brackets. The toast text
        // is passed as the assertion message so a failure shows what appeared.
        assertTrue(UiText.toast(), UiText.toast().matches(".*" + a.getString(R.string.log_fail) + ".*\\[\\d+\\].*"));
        assertNull(next(a));

        type(a, R.id.et_password, PWD);
        a.findViewById(R.id.btn_login).performClick();
        idle(500);
        // A successful login opens Home and saves the name and password in the owner preferences.
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertEquals(USER, PreferencesStoreCw.GetOwnerLoginPhoneNumber(a));
        assertEquals(PWD, PreferencesStoreCw.GetOwnerLoginPhonePwd(a));
        assertTrue(GlobalData.isAgreementOk);
    }

    @Test
    public void laterStartLogsInByItselfOrShowsNetworkError() {
        Cloud().addAccount(USER, PWD);
        UsernameLoginActivity a = start(true);
        a.findViewById(R.id.cb_agreement_privacy).performClick();
        type(a, R.id.et_username, USER);
        type(a, R.id.et_password, PWD);
        a.findViewById(R.id.btn_login).performClick();
        idle(500);
        // This consumes a's Home intent, so that next(b) later finds b's own start.
        next(a);
        String token = PreferencesStore.getLoginbackInfo(a).getAccessToken;

        // The saved login lets a new start log in by itself. It stores a new access token and sets
        // the account-configs flag.
        UsernameLoginActivity b = start(true);
        idle(1000);
        assertEquals(HomeActivity.class.getName(), next(b).getComponent().getClassName());
        assertNotEquals(token, PreferencesStore.getLoginbackInfo(a).getAccessToken);
        assertTrue(PreferencesStore.getAccountConfigs(a));

        // Offline, the automatic login starts nothing and shows login_network_error with the code
        // [-1].
        Cloud().offline = true;
        UsernameLoginActivity c = start(true);
        idle(1000);
        assertNull(next(c));
        assertTrue(UiText.toast().contains(c.getString(R.string.login_network_error) + "[-1]"));
    }

    @Test
    public void googleAccountNotBoundGoesToCountryThenBindScreen() {
        UsernameLoginActivity a = start(true);
        a.findViewById(R.id.log_with_google).performClick();
        // The Google button starts sign-in for a result. Neither a cancelled result nor status
        // 12501 leaves a dialog showing.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        assertNotNull(asked);
        shadowOf(a).receiveResult(asked, Activity.RESULT_CANCELED, null);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        GoogleSignInAccount acc = GoogleSignInAccount.zaa("g-123", "tok", "bob@gmail.test", "Bob", "Bob", "B", null, 9999999999L, "obf", new HashSet<>());
        Intent result = new Intent().putExtra("googleSignInAccount", acc).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        idle(500);
        // With no cloud account linked to g-123, a country picker appears. Item 0 leads to the
        // bind screen with China and the Google email and id.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle(100);
        Intent bind = next(a);
        assertEquals(WechatBindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("bob@gmail.test", bind.getStringExtra("ARG_GOOGLE_ACCOUNT"));
        assertEquals("g-123", bind.getStringExtra("ARG_GOOGLE_USERID"));
        assertEquals("China", bind.getStringExtra("ARG_COUNTRY_AREANAME"));

        // Once g-123 is linked to an existing account, the same sign-in result goes to Home and
        // finishes the login screen.
        Cloud().addAccount("bob@gmail.test", PWD);
        Cloud().linkGoogle("bob@gmail.test", "g-123");
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, result);
        idle(500);
        assertEquals(HomeActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void eyeForgotHelpAndLocalEachDoTheirPart() {
        UsernameLoginActivity a = start(true);
        EditText pwd = a.findViewById(R.id.et_password);
        // Each click of the eye toggles the password field between shown and masked.
        a.findViewById(R.id.pwd_eye).performClick();
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.pwd_eye).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.tv_pwd_forget).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.main_toolbar_iv_left).performClick();
        assertEquals(HelpPageWebViewActivity.class.getName(), next(a).getComponent().getClassName());
        a.findViewById(R.id.log_with_local).performClick();
        assertEquals(LocalCamConnectionTipActivity.class.getName(), next(a).getComponent().getClassName());
        // After these clicks the agreement flag is set, since start(true) skipped the dialog.
        assertTrue(GlobalData.isAgreementOk);
    }

    /**
     * Shorthand for Cloud.get(), which every test uses to prepare accounts or to take the cloud
     * offline.
     */
    static standin.cloud.Cloud Cloud() {
        return standin.cloud.Cloud.get();
    }
}
