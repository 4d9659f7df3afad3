/*
 * Builds every dialog from plain Android views when it is called. The question and info dialogs
 * are AlertDialogs. The input dialog adds an EditText and takes over the OK button. The bottom
 * menu is a Dialog without a title, pinned to the bottom of the screen, and the notification is a
 * PopupWindow at the top of an activity. The MessageBox, BottomMenu and NotificationMsg objects
 * that come back let a caller change a dialog after it is shown.
 */
package com.quarotec.androidp2pclientwithlt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;

import java.util.List;

/**
 * The app's dialogs: question, info, text input, bottom menu and a short top notification
 * (not Kongzue's TipDialog).
 */
public class TipDialogs {

    public static void showQuestionDialog(Context context, String title, String msg, String okText,
                                          DialogInterface.OnClickListener okListener, String cancelText) {
        // Delegates with no cancel listener.
        showQuestionDialog(context, title, msg, okText, okListener, cancelText, null);
    }

    /** A null listener just closes the dialog. */
    public static void showQuestionDialog(Context context, String title, String msg, String okText,
                                          DialogInterface.OnClickListener okListener, String cancelText,
                                          DialogInterface.OnClickListener cancelListener) {
        // Both buttons close the dialog after their listener runs, as AlertDialog does for its
        // buttons.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
    }

    public static MessageBox showNormalInfoDialog(Context context, String title, String msg) {
        return showNormalInfoDialog(context, title, msg, null);
    }

    public static MessageBox showNormalInfoDialog(Context context, String title, String msg, DialogInterface.OnClickListener okListener) {
        // The dialog is shown before it is wrapped, so MessageBox changes apply to a visible
        // dialog; a null okListener makes OK only close it.
        return new MessageBox(new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, okListener).show());
    }

    public static class MessageBox {
        /**
         * The shown dialog that setCanCancel changes.
         */
        final Dialog dialog;

        MessageBox(Dialog dialog) {
            this.dialog = dialog;
        }

        /** false: only the button closes the dialog. */
        public MessageBox setCanCancel(boolean canCancel) {
            dialog.setCancelable(canCancel);
            // Returns itself so the call can be chained onto showNormalInfoDialog.
            return this;
        }
    }

    public static class InputDialog {
        /** Returns true to keep the dialog open (input rejected). */
        public interface InputDialogOkButtonClickListener {
            boolean onClick(String inputText);
        }

        public static void show(Context context, String title, String msg, String okText,
                                InputDialogOkButtonClickListener listener, String cancelText) {
            EditText input = new EditText(context);
            input.setSingleLine();
            FrameLayout box = new FrameLayout(context);
            // A 20 dp side padding, converted to pixels for this screen, keeps the field off the
            // dialog's edges.
            int pad = DensityUtils.dp2px(context, 20);
            box.setPadding(pad, 0, pad, 0);
            box.addView(input);
            AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).setView(box)
                    .setPositiveButton(okText, null).setNegativeButton(cancelText, null).show();
            // getButton returns the button only once the dialog is shown. Setting the click
            // listener here replaces AlertDialog's own handling, which would always close the
            // dialog.
            Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                // Closes only when the listener returns false; true keeps the dialog and its text
                // open for another try. The listener must not be null.
                if (!listener.onClick(input.getText().toString())) {
                    dialog.dismiss();
                }
            });
        }
    }

    public static class BottomMenu {
        public interface OnMenuItemClickListener {
            void onClick(String text, int index);
        }

        /**
         * The hidden header row, kept so setTitle can fill it and show it later.
         */
        private final TextView title;

        private BottomMenu(TextView title) {
            this.title = title;
        }

        public static BottomMenu show(Context context, List<String> items, OnMenuItemClickListener listener) {
            // By default a cancel row is shown, labelled with the platform's cancel text.
            return show(context, items, listener, true, context.getString(android.R.string.cancel));
        }

        public static BottomMenu show(Context context, List<String> items, OnMenuItemClickListener listener,
                                      boolean showCancel, String cancelText) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            // The title row is added first so it stays above the items even when it is set later.
            TextView title = item(box, null, Color.GRAY);
            title.setVisibility(View.GONE);
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                item(box, items.get(i), Color.BLACK).setOnClickListener(v -> {
                    // The menu closes before the listener runs, and the listener gets the item's
                    // text and its zero-based index, so the second item gives index 1.
                    dialog.dismiss();
                    listener.onClick(items.get(index), index);
                });
            }
            if (showCancel) {
                // The cancel row only closes the menu; the listener is not called.
                item(box, cancelText, Color.GRAY).setOnClickListener(v -> dialog.dismiss());
            }
            dialog.setContentView(box);
            dialog.show();
            // The window is adjusted after show, pinning the menu to the bottom at full screen
            // width and the height of its rows.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return new BottomMenu(title);
        }

        private static TextView item(LinearLayout box, String text, int color) {
            // Each row has 14 dp padding and centred 16 sp text in the given colour at full width;
            // the caller adds any click handling.
            TextView tv = new TextView(box.getContext());
            int pad = DensityUtils.dp2px(box.getContext(), 14);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(color);
            tv.setText(text);
            box.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return tv;
        }

        /**
         * Can be called after show; it reveals the hidden title row at the top of the menu.
         */
        public BottomMenu setTitle(String text) {
            title.setText(text);
            title.setVisibility(View.VISIBLE);
            return this;
        }
    }

    /** A banner at the top of the activity for two seconds; a tap closes it and calls the listener. */
    public static class NotificationMsg {
        public interface OnNotificationClickListener {
            void OnClick(int viewId);
        }

        /**
         * Set after show returns; a tap before it is set only closes the banner.
         */
        private OnNotificationClickListener listener;

        public static NotificationMsg show(Activity activity, int iconRes, String title, String msg) {
            NotificationMsg notification = new NotificationMsg();
            int pad = DensityUtils.dp2px(activity, 12);
            LinearLayout box = new LinearLayout(activity);
            box.setPadding(pad, pad, pad, pad);
            box.setGravity(Gravity.CENTER_VERTICAL);
            // ARGB value: white at alpha 240 of 255.
            box.setBackgroundColor(0xF0FFFFFF);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(iconRes);
            int size = DensityUtils.dp2px(activity, 36);
            box.addView(icon, size, size);
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setTextColor(Color.BLACK);
            TextView tvMsg = new TextView(activity);
            tvMsg.setText(msg);
            tvMsg.setTextColor(Color.DKGRAY);
            texts.addView(tvTitle);
            texts.addView(tvMsg);
            box.addView(texts);
            PopupWindow popup = new PopupWindow(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            box.setOnClickListener(v -> {
                popup.dismiss();
                if (notification.listener != null) {
                    // v is the banner box, which is given no id here, so the listener receives
                    // View.NO_ID.
                    notification.listener.OnClick(v.getId());
                }
            });
            // Anchored to the activity's decor view at the top edge, with no offset.
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
            // After 2000 ms the banner is closed whether or not it was tapped.
            box.postDelayed(popup::dismiss, 2000);
            return notification;
        }

        public void setOnNotificationClickListener(OnNotificationClickListener listener) {
            // Replaces any earlier listener; null turns the tap callback off.
            this.listener = listener;
        }
    }
}
