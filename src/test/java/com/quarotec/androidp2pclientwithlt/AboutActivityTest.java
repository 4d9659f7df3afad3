/*
 * Robolectric test of the About screen. It checks that the app name and version are shown and that
 * the privacy entry starts the protocol screen with a URL. It also checks that developer mode is
 * switched on only by the code derived from the current hour.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quarotec.androidp2pclientwithlt.protocol.UserPrivacyProtocolActivity;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutActivityTest extends AppTestSupport {
    @Test
    public void showsAppAndOpensLinksAndDeveloperModeNeedsTheHourCode() {
        GlobalData.isAgreementOk = true;
        idle(600);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String screen = UiText.of(a.getWindow().getDecorView());
        assertTrue(screen.contains(a.getString(R.string.app_name_vk)));
        assertTrue(screen.contains(a.getString(R.string.version_name)));
        a.findViewById(R.id.tv_privacy).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserPrivacyProtocolActivity.class.getName(), i.getComponent().getClassName());
        assertNotNull(i.getStringExtra("ARG_URL"));

        // The expected code is the last six hex characters of an MD5 over a fixed salt and the
        // current time formatted as yyyyMMddHH, so it changes every hour.
        String md5 = DigestUtils.md5Hex("nvr_salt_placeholder" + new SimpleDateFormat("yyyyMMddHH").format(new Date()));
        String code = md5.substring(md5.length() - 6);
        for (String pwd : new String[]{"000000", "123456", code}) {
            // Two taps on the logo bring up the password dialog that the next lines fill in and
            // confirm.
            a.findViewById(R.id.logoImageView).performClick();
            a.findViewById(R.id.logoImageView).performClick();
            idle(100);
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_input0)).setText(pwd);
            UiText.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), a.getString(R.string.ok));
            idle(100);
            // Both wrong codes must leave developMode false, and only the hour code may turn it
            // true.
            assertEquals(pwd.equals(code), GlobalData.developMode);
        }
        assertTrue(UiText.of(a.getWindow().getDecorView()).contains("CN"));
    }
}
