/*
 * Flattens on-screen text so tests can assert on it. of walks a view tree depth first and appends
 * each TextView's text followed by '|'. toast and dialog apply it to the latest toast or the
 * latest showing dialog, and return an empty string when there is none. click searches a tree
 * depth first for a TextView with exactly the given text and clicks it.
 */
package com.quarotec.androidp2pclientwithlt;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the user reads: every text under a view, of the latest toast, of the latest dialog. */
public final class UiText {
    public static String of(View v) {
        if (v == null) return "";
        StringBuilder b = new StringBuilder();
        // Buttons and EditTexts are TextViews, so their text counts too. A layout holding buttons
        // "OK" and "Cancel" gives "OK|Cancel|".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(of(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return "";
        String s = ShadowToast.getTextOfLatestToast();
        // A toast can carry plain text, a custom view, or both, so both are joined and a missing
        // part adds nothing.
        return (s == null ? "" : s) + of(t.getView());
    }

    public static String dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : of(d.getWindow().getDecorView());
    }

    /** Clicks the view under root whose text is the given one. */
    public static boolean click(View root, CharSequence text) {
        // Returns performClick's result. If a matching view reports false, the search goes on to
        // the following siblings.
        if (root instanceof TextView && text.toString().contentEquals(((TextView) root).getText())) return root.performClick();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (click(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }
}
