package com.quarotec.androidp2pclientwithlt.deviceSettings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;
import com.quarotec.androidp2pclientwithlt.AppTestSupport;
import com.quarotec.androidp2pclientwithlt.CwUserClient;
import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.ext.SettingsItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.Cloud;
import standin.device.SimDevice;

/** A signed-in account with one camera (UID) in the device list, and finders for the settings screens' views. */
abstract class SettingsTestSupport extends AppTestSupport {
    static final String UID = "cam1", USER = "a@b.com";

    static SimDevice seed(String caps) {
        // AndroidUtilCode keeps the application (and its top activity) of an earlier test in a static.
        Utils.init(RuntimeEnvironment.getApplication());
        GlobalData.isAgreementOk = true;
        idle(600);
        Cloud.get().addAccount(USER, "secret1");
        Cloud.get().addDevice(USER, UID, "pk1", "dn1", "Garden");
        Cloud.get().device(UID).productModel = "IPC-CAM_A1";
        SimDevice d = SimDevice.get(UID);
        d.caps = caps;
        CwUserClient.getInstance().LoginWithAccount(USER, "secret1", new CwUserClient.SubscriberListener() {
            @Override
            public void onSuccess(CwUserClient.CwResponse r) {
                CwUserClient.getInstance().GetDevicesList(true);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        idle(1000);
        return d;
    }

    /** The intent the device list's "setting" entry builds for a camera. */
    static Intent hubIntent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ARG_LAN_OR_P2P", 0)
                .putExtra("ARG_PLAY_TITLE", "Garden").putExtra("ARG_SERIAL_ID", UID).putExtra("ARG_PLAY_USERNAME", "dn1")
                .putExtra("ARG_PLAY_PASSWORD", "pk1").putExtra("ARG_ABILITY_CAPS", "").putExtra("ARG_PLAY_CHANNEL", 0);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idle(2000);
        return c.get();
    }

    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The settings row titled title, or null when the screen does not show it. */
    static SettingsItem row(Activity a, int title) {
        View v = text(a.getWindow().getDecorView(), a.getString(title));
        while (v != null && !(v instanceof SettingsItem)) v = (View) v.getParent();
        return (SettingsItem) v;
    }

    /** Whether the row shows text (its right text). */
    static boolean shows(SettingsItem row, String text) {
        return text(row, text) != null;
    }

    /** Opens the picker the intent starts, taps text, and hands its result to the screen that waits for it. */
    static void pick(Activity a, Intent picker, String text) {
        SelectListActivity s;
        try {
            s = Robolectric.buildActivity(Class.forName(picker.getComponent().getClassName()).asSubclass(SelectListActivity.class), picker).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ListView list = (ListView) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, s.choices().indexOf(text), 0);
        shadowOf(a).receiveResult(picker, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        idle(500);
    }

    static void click(Activity a, int title) {
        row(a, title).performClick();
        idle(100);
    }

    static String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** Taps the entry text of the latest dialog (a bottom menu). */
    static void menu(String entry) {
        Dialog d = ShadowDialog.getLatestDialog();
        text(d.getWindow().getDecorView(), entry).performClick();
        idle(100);
    }

    /** The next screen started from a (directly, or through ActivityUtils from the application). */
    static Intent next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null ? i : shadowOf(a.getApplication()).getNextStartedActivity();
    }

    /** The text of the latest toast (ToastUtils puts it in the toast's own view). */
    static boolean toasted(String s) {
        Toast t = ShadowToast.getLatestToast();
        return t != null && (s.equals(ShadowToast.getTextOfLatestToast()) || t.getView() != null && text(t.getView(), s) != null);
    }
}
