/*
 * Drives the phone-binding screen opened with a Google account's extras through requesting a
 * verification code, the password rule and the bind request. It then checks that the cloud account
 * got the Google user ID, that the login was stored, and that the app moved on to HomeActivity.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.dataStore.PreferencesStoreCw;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.cloud.Cloud;

public class WechatBindPhoneActivityTest extends AppTestSupport {
    @Test
    public void getCodeCheckPasswordBindThenHome() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WechatBindPhoneActivity.class)
                .putExtra("ARG_GOOGLE_ACCOUNT", "bob@gmail.test").putExtra("ARG_GOOGLE_USERID", "g-123")
                .putExtra("ARG_COUNTRY_AREANAME", "China").putExtra("ARG_COUNTRY_ISOCODE", "CHN");
        WechatBindPhoneActivity a = Robolectric.buildActivity(WechatBindPhoneActivity.class, i).setup().get();
        // The account extra prefills the phone field, so the test overwrites it before requesting
        // a code.
        assertEquals("bob@gmail.test", ((EditText) a.findViewById(R.id.et_phone)).getText().toString());
        UsernameLoginActivityTest.type(a, R.id.et_phone, "bob@mail.test");
        a.findViewById(R.id.btn_get_phone_code).performClick();
        idle(2100);
        // After about two seconds the button label is a countdown in the fifties followed by "s",
        // for example "58s", which shows the click started a running timer.
        assertTrue(((Button) a.findViewById(R.id.btn_get_phone_code)).getText().toString().matches("5\\ds"));

        Button ok = a.findViewById(R.id.btn_ok);
        // Both passwords have eight characters: the letters-only one leaves OK disabled, and the
        // one mixing letters and digits enables it.
        UsernameLoginActivityTest.type(a, R.id.et_password, "abcdefgh");
        assertFalse(ok.isEnabled());
        UsernameLoginActivityTest.type(a, R.id.et_password, "abcd1234");
        assertTrue(ok.isEnabled());
        // The code typed is the captcha the Cloud issued for that phone, so the bind request
        // carries a valid code.
        UsernameLoginActivityTest.type(a, R.id.et_phone_code, Cloud.get().captcha("bob@mail.test"));
        ok.performClick();
        idle(500);
        // Half a second after OK, the bind has linked the Google user ID from the intent extra to
        // the account.
        assertEquals("g-123", Cloud.get().account("bob@mail.test").googleId);
        // Only after a further wait does the screen start HomeActivity, save the phone and
        // password as the owner's login, and finish.
        idle(2200);
        assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("bob@mail.test", PreferencesStoreCw.GetOwnerLoginPhoneNumber(a));
        assertEquals("abcd1234", PreferencesStoreCw.GetOwnerLoginPhonePwd(a));
        assertTrue(a.isFinishing());
    }
}
