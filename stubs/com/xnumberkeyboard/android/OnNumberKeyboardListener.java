// Stand-in for the unserved XNumberKeyboard library: a key press (digits 48..57 with their text, -12 delete)
package com.xnumberkeyboard.android;

public interface OnNumberKeyboardListener {
    void onNumberKey(int keyCode, String insert);
}
