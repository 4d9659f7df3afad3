/*
 * Animates a view's vertical translation between its resting place and one view-height above or
 * below it. The view stays visible while it moves and gets the requested visibility at the end.
 * The four public moves only choose the start and end offsets for the shared slide routine, and
 * resetView cancels a running slide and puts the view back in place.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.view.View;

/**
 * Slides a bar out of (or back into) the top or bottom edge. A hidden view is left INVISIBLE.
 */
public class ToggleViewOutBound {
    public interface ToggleProgress {
        void onToggleStart();

        void onToggleEnd();
    }

    public static void hideToTop(long ms, View view, ToggleProgress progress) {
        // Uses the current height, so the view must already be laid out; at height zero the slide
        // does not move it.
        slide(ms, view, 0, -view.getHeight(), View.INVISIBLE, progress);
    }

    public static void hideToBottom(long ms, View view, ToggleProgress progress) {
        slide(ms, view, 0, view.getHeight(), View.INVISIBLE, progress);
    }

    public static void showFromTop(long ms, View view, ToggleProgress progress) {
        slide(ms, view, -view.getHeight(), 0, View.VISIBLE, progress);
    }

    public static void showFromBottom(long ms, View view, ToggleProgress progress) {
        slide(ms, view, view.getHeight(), 0, View.VISIBLE, progress);
    }

    /** Stops any slide and puts the view back in place. */
    public static void resetView(View view, int visibility) {
        view.animate().cancel();
        view.setTranslationY(0);
        view.setVisibility(visibility);
    }

    private static void slide(long ms, View view, float from, float to, int endVisibility, ToggleProgress progress) {
        // Cancelling first stops an earlier slide, and that slide's end action, with its
        // visibility change and onToggleEnd, then does not run.
        view.animate().cancel();
        view.setTranslationY(from);
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(to).setDuration(ms)
                .withStartAction(() -> {
                    if (progress != null) progress.onToggleStart();
                })
                .withEndAction(() -> {
                    view.setVisibility(endVisibility);
                    if (progress != null) progress.onToggleEnd();
                });
    }
}
