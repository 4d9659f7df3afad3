/*
 * Prints what the app shows at launch instead of asserting anything. It resolves the launcher
 * activity from the app's own manifest, starts it with that intent, and runs the main looper so
 * posted work happens. It then prints the application and activity class names and an indented
 * tree of the visible views that have an id or text. If the latest dialog is still showing, its
 * view tree is printed as well.
 */
package com.quarotec.androidp2pclientwithlt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start command (README): starts the app from its manifest and prints what the launcher's screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void show() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        Intent intent = new Intent(main).setClassName(app, launcher.activityInfo.name);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Activity: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "  ");
        // Only the most recent dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + dialog.getClass().getName());
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views with no id (View.NO_ID is -1) have no entry name. Such a view without text prints
        // nothing, but its children are still visited one indent deeper.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            // A TextView with an id but empty text prints as empty quotes, for example: TextView
            // #title "".
            System.out.println(indent + view.getClass().getSimpleName() + (id != null ? " #" + id : "") + (text != null ? " \"" + text + "\"" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }
}
