// Stand-in for the unserved DialogV3 library: a message dialog with a text field whose text goes to the ok listener
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

public class InputDialog extends MessageDialog {
    private EditText input;
    private String inputText = "";
    private OnInputDialogButtonClickListener inputListener;

    public static InputDialog show(AppCompatActivity context, CharSequence title, CharSequence message, CharSequence okButton, CharSequence cancelButton) {
        InputDialog d = new InputDialog();
        d.init(context, title, message, okButton, cancelButton);
        d.show();
        return d;
    }

    @Override
    protected View build() {
        input = new EditText(context);
        input.setSingleLine();
        input.setText(inputText);
        customView = input;
        return super.build();
    }

    public InputDialog setInputText(String text) {
        inputText = text;
        ui(() -> {
            if (input != null) {
                input.setText(text);
                input.setSelection(input.length());
            }
        });
        return this;
    }

    public InputDialog setOnOkButtonClickListener(OnInputDialogButtonClickListener listener) {
        inputListener = listener;
        return this;
    }

    @Override
    protected void onOk(View v) {
        if (inputListener == null) super.onOk(v);
        else if (!inputListener.onClick(this, v, input.getText().toString())) doDismiss();
    }
}
