package com.quarotec.androidp2pclientwithlt;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * First-use agreement: a title, a text whose ClickableSpans open the agreements, and two buttons
 * (tv_dialog_ok, tv_dialog_no). A button closes the dialog, then goes to the listener.
 */
public class AgreementDialog extends Dialog {
    private final TextView tvOk;
    private final TextView tvNo;

    /** The third argument is not used (the caller passes null). */
    public AgreementDialog(Context context, CharSequence content, String url, String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.agreement_dialog);
        ((TextView) findViewById(R.id.tv_agreement_title)).setText(title);
        TextView tvContent = findViewById(R.id.tv_agreement_content);
        tvContent.setText(content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvOk = findViewById(R.id.tv_dialog_ok);
        tvNo = findViewById(R.id.tv_dialog_no);
        tvOk.setText(android.R.string.ok);
        tvNo.setText(android.R.string.cancel);
    }

    public AgreementDialog setBtName(String okText, String noText) {
        tvOk.setText(okText);
        tvNo.setText(noText);
        return this;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener listener) {
        View.OnClickListener click = v -> {
            dismiss();
            listener.onClick(v);
        };
        tvOk.setOnClickListener(click);
        tvNo.setOnClickListener(click);
        return this;
    }
}
