/*
 * Robolectric tests of registration. Each test starts the screen with a country-tagged intent,
 * then fills in an account name, a requested verification code and a password, presses register
 * and checks what Cloud holds afterwards. One test follows a good registration to a login screen
 * that logs in by itself. The other shows the weak-password question and a refused wrong code.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.cloud.Cloud;

public class AccountRegisterActivityTest extends AppTestSupport {
    static final String USER = "new@mail.test";

    AccountRegisterActivity start() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AccountRegisterActivity.class)
                .putExtra("ARG_COUNTRY_AREANAME", "Germany").putExtra("ARG_COUNTRY_ISOCODE", "DEU");
        return Robolectric.buildActivity(AccountRegisterActivity.class, i).setup().get();
    }

    @Test
    public void registerWithCodeThenLoginLogsInByItself() {
        GlobalData.isAgreementOk = true;
        idle(600);
        AccountRegisterActivity a = start();
        UsernameLoginActivityTest.type(a, R.id.et_username, USER);
        a.findViewById(R.id.btn_get_phone_code).performClick();
        // After 1100 ms, one second of the countdown has passed, so the button is disabled and
        // reads 59s.
        idle(1100);
        Button code = a.findViewById(R.id.btn_get_phone_code);
        assertFalse(code.isEnabled());
        assertEquals("59s", code.getText().toString());
        // Five digits must bring up the notice that the code needs six.
        UsernameLoginActivityTest.type(a, R.id.et_captchar, "12345");
        UsernameLoginActivityTest.type(a, R.id.et_password, "Abcdefg123");
        a.findViewById(R.id.btn_register).performClick();
        assertTrue(UiText.dialog().contains(a.getString(R.string.capter_code_must_six)));
        UsernameLoginActivityTest.type(a, R.id.et_captchar, Cloud.get().captcha(USER));
        a.findViewById(R.id.btn_register).performClick();
        idle(500);
        assertTrue(UiText.dialog().contains(a.getString(R.string.register_success)));
        assertNotNull(Cloud.get().account(USER));
        // The extra 3000 ms lets the screen finish itself and start the login screen.
        idle(3000);
        assertTrue(a.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UsernameLoginActivity.class.getName(), login.getComponent().getClassName());

        // A login screen opened afterwards must go on to HomeActivity without any further input.
        UsernameLoginActivity l = UsernameLoginActivityTest.start(true);
        idle(500);
        assertEquals(HomeActivity.class.getName(), UsernameLoginActivityTest.next(l).getComponent().getClassName());
    }

    @Test
    public void weakPasswordIsAskedAboutAndWrongCodeRefused() {
        AccountRegisterActivity a = start();
        UsernameLoginActivityTest.type(a, R.id.et_username, USER);
        a.findViewById(R.id.btn_get_phone_code).performClick();
        idle(100);
        // Picks a six-digit code that cannot match the one Cloud issued: 000000, or 111111 when
        // 000000 is the issued code.
        UsernameLoginActivityTest.type(a, R.id.et_captchar, "000000".equals(Cloud.get().captcha(USER)) ? "111111" : "000000");
        UsernameLoginActivityTest.type(a, R.id.et_password, "abcdefgh");
        a.findViewById(R.id.btn_register).performClick();
        AlertDialog q = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(UiText.dialog().contains(a.getString(R.string.pwd_remind_weak)));
        // Accepting the weak-password question lets registration go on, and it must then fail on
        // the code and leave no account in Cloud.
        q.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        assertTrue(UiText.dialog(), UiText.dialog().contains(a.getString(R.string.register_fail)));
        assertNull(Cloud.get().account(USER));
    }
}
