// Stand-in for the unserved DialogV3 library: a waiting tip with a spinner that stays until dismissed
package com.kongzue.dialog.v3;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog extends TipDialog {
    public static WaitDialog build(AppCompatActivity context) {
        WaitDialog d = new WaitDialog();
        d.context = context;
        return d;
    }

    public static WaitDialog show(AppCompatActivity context, CharSequence message) {
        WaitDialog d = build(context);
        d.message = message;
        d.show();
        return d;
    }

    public static void dismiss() {
        ui(() -> {
            if (current != null) current.doDismiss();
        });
    }
}
