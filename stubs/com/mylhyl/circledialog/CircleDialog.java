// Stand-in for the unserved CircleDialog library: a DialogFragment showing a body layout at a share of the screen width
package com.mylhyl.circledialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class CircleDialog {
    public static class Builder {
        boolean dimEnable = true;
        float width = 0.9f;
        int bodyViewId;
        OnCreateBodyViewListener bodyListener;

        public Builder setDimEnable(boolean dimEnable) {
            this.dimEnable = dimEnable;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setBodyView(int bodyViewId, OnCreateBodyViewListener listener) {
            this.bodyViewId = bodyViewId;
            this.bodyListener = listener;
            return this;
        }

        public DialogFragment create() {
            BodyDialog d = new BodyDialog();
            d.builder = this;
            return d;
        }
    }

    public static class BodyDialog extends DialogFragment {
        Builder builder;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            View body = inflater.inflate(builder.bodyViewId, container, false);
            if (builder.bodyListener != null) builder.bodyListener.onCreateBodyView(body);
            return body;
        }

        @Override
        public void onStart() {
            super.onStart();
            Window w = getDialog().getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setLayout((int) (getResources().getDisplayMetrics().widthPixels * builder.width), ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!builder.dimEnable) w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
