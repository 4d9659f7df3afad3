// Stand-in for the unserved DialogV3 library: a tip (icon + text) that closes itself after its tip time; one tip/wait dialog at a time
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class TipDialog extends BaseDialog {
    public enum TYPE {SUCCESS, ERROR}

    protected static TipDialog current;
    protected CharSequence message;
    protected TYPE type;
    private int tipTime = 1500;
    private ImageView iconView;
    private final Runnable autoDismiss = this::doDismiss;

    public static TipDialog show(AppCompatActivity context, CharSequence message, TYPE type) {
        TipDialog d = new TipDialog();
        d.context = context;
        d.message = message;
        d.type = type;
        d.show();
        return d;
    }

    public static TipDialog show(AppCompatActivity context, int messageResId, TYPE type) {
        return show(context, context.getString(messageResId), type);
    }

    @Override
    protected View build() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int p = dp(20);
        box.setPadding(p, p, p, p);
        iconView = new ImageView(context);
        // The icon stays hidden until setTip supplies one, so a SUCCESS or ERROR tip shows text
        // only in this stub, unlike DialogV3, which draws a built-in icon for each type.
        iconView.setVisibility(View.GONE);
        box.addView(iconView);
        if (type == null) box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        style(DialogSettings.contentTextInfo, text);
        box.addView(text);
        return box;
    }

    @Override
    public void show() {
        ui(() -> {
            if (current != null && current != this) current.doDismiss();
            current = this;
        });
        super.show();
        if (type != null) setTipTime(tipTime);
    }

    @Override
    public void doDismiss() {
        MAIN.removeCallbacks(autoDismiss);
        ui(() -> {
            if (current == this) current = null;
        });
        super.doDismiss();
    }

    public TipDialog setTipTime(int time) {
        tipTime = time;
        MAIN.removeCallbacks(autoDismiss);
        MAIN.postDelayed(autoDismiss, time);
        return this;
    }

    public TipDialog setTip(int resId) {
        ui(() -> {
            if (iconView == null) return;
            iconView.setImageResource(resId);
            iconView.setVisibility(View.VISIBLE);
        });
        return this;
    }
}
