// Stand-in for the unserved XNumberKeyboard library: a 4x3 digit pad (1-9, blank, 0, delete) calling its listener
package com.xnumberkeyboard.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class XNumberKeyboardView extends LinearLayout {
    public static final int KEYCODE_BOTTOM_RIGHT = -12;
    private OnNumberKeyboardListener listener;

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String keys = "123456789 0\u232b";
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                char k = keys.charAt(r * 3 + c);
                Button b = new Button(context);
                b.setText(String.valueOf(k));
                if (k == ' ') b.setEnabled(false);
                else b.setOnClickListener(v -> {
                    if (listener == null) return;
                    if (Character.isDigit(k)) listener.onNumberKey(k, String.valueOf(k));
                    else listener.onNumberKey(KEYCODE_BOTTOM_RIGHT, "");
                });
                row.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        this.listener = listener;
    }
}
