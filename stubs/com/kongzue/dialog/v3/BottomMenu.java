// Stand-in for the unserved DialogV3 library: a bottom menu of texts with a cancel row, as a real Dialog
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

import java.util.List;

public class BottomMenu extends BaseDialog {
    private List<String> items;
    private OnMenuItemClickListener listener;

    public static BottomMenu show(AppCompatActivity context, List<String> menuList, OnMenuItemClickListener listener) {
        BottomMenu d = new BottomMenu();
        d.context = context;
        d.items = menuList;
        d.listener = listener;
        d.show();
        return d;
    }

    @Override
    protected View build() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            row(box, items.get(i)).setOnClickListener(v -> {
                if (listener != null) listener.onClick(items.get(index), index);
                doDismiss();
            });
        }
        String cancel = DialogSettings.defaultCancelButtonText != null ? DialogSettings.defaultCancelButtonText : context.getString(android.R.string.cancel);
        row(box, cancel).setOnClickListener(v -> doDismiss());
        return box;
    }

    private TextView row(LinearLayout box, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, dp(14), 0, dp(14));
        style(DialogSettings.menuTextInfo, t);
        box.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return t;
    }

    @Override
    public void show() {
        super.show();
        ui(() -> {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        });
    }
}
