// Stand-in for the unserved DialogV3 library: base of its dialogs, each a real android.app.Dialog run on the main thread
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseDialog {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected AppCompatActivity context;
    protected Dialog dialog;
    protected boolean cancelable = true;

    protected abstract View build();

    public void show() {
        ui(() -> {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(build());
            }
            dialog.setCancelable(cancelable);
            dialog.show();
        });
    }

    public void doDismiss() {
        ui(() -> {
            if (dialog != null) dialog.dismiss();
        });
    }

    protected static void ui(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }

    protected static void style(TextInfo info, TextView v) {
        // Only the font size of a TextInfo is applied in this stub, whereas DialogV3's TextInfo
        // also carries colour, gravity and bold settings.
        if (info != null && info.getFontSize() > 0) v.setTextSize(info.getFontSize());
    }

    protected int dp(int v) {
        return Math.round(v * context.getResources().getDisplayMetrics().density);
    }
}
