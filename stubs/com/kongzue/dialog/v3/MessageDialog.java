// Stand-in for the unserved DialogV3 library: a message dialog (title, message, custom view, ok/cancel) as a real Dialog
package com.kongzue.dialog.v3;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {
    protected CharSequence title, message, okText, cancelText;
    protected View customView;
    protected OnDialogButtonClickListener okListener;
    private TextView titleView, messageView;
    private FrameLayout customBox;
    private Button okButton, cancelButton;

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message, CharSequence okButton) {
        return show(context, title, message, okButton, null);
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message, CharSequence okButton, CharSequence cancelButton) {
        MessageDialog d = new MessageDialog();
        d.init(context, title, message, okButton, cancelButton);
        d.show();
        return d;
    }

    protected void init(AppCompatActivity context, CharSequence title, CharSequence message, CharSequence okButton, CharSequence cancelButton) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.okText = okButton;
        this.cancelText = cancelButton;
    }

    @Override
    protected View build() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int p = dp(16);
        box.setPadding(p, p, p, p / 2);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, p / 2, 0, p / 2);
        style(DialogSettings.contentTextInfo, messageView);
        customBox = new FrameLayout(context);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        okButton = new Button(context);
        style(DialogSettings.buttonTextInfo, cancelButton);
        style(DialogSettings.buttonTextInfo, okButton);
        cancelButton.setOnClickListener(v -> doDismiss());
        okButton.setOnClickListener(this::onOk);
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        box.addView(titleView);
        box.addView(messageView);
        box.addView(customBox);
        box.addView(buttons);
        refresh();
        return box;
    }

    protected void onOk(View v) {
        if (okListener == null || !okListener.onClick(this, v)) doDismiss();
    }

    private void refresh() {
        ui(() -> {
            if (titleView == null) return;
            set(titleView, title);
            set(messageView, message);
            set(okButton, okText);
            set(cancelButton, cancelText);
            if (customView != null && customView.getParent() == null) {
                customBox.removeAllViews();
                customBox.addView(customView);
            }
            if (dialog != null) dialog.setCancelable(cancelable);
        });
    }

    private static void set(TextView v, CharSequence s) {
        v.setText(s);
        v.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    public MessageDialog setCustomView(View view) {
        customView = view;
        refresh();
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setOkButton(CharSequence text, OnDialogButtonClickListener listener) {
        okText = text;
        okListener = listener;
        refresh();
        return this;
    }

    public MessageDialog setCancelable(boolean enable) {
        cancelable = enable;
        refresh();
        return this;
    }
}
