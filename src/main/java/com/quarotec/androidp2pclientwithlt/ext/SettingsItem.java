/*
 * Builds a settings row in code: an icon, a text column taking the spare width, a right text that
 * starts hidden, an arrow and a switch. Right after construction both the arrow and the switch are
 * visible, and initMine sets the texts and decides which of the two show. The chained setters then
 * adjust single parts, and every size they are given goes through dp() before use.
 */
package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarotec.androidp2pclientwithlt.R;
import com.quarotec.androidp2pclientwithlt.utils.DensityUtils;
import com.suke.widget.SwitchButton;

/**
 * One settings row: left icon, title (with an optional line below), right text, and on the
 * right either an arrow/icon or a switch. Sizes are in dp, text sizes in sp. The setters chain.
 */
public class SettingsItem extends LinearLayout {
    public interface OnRootClickListener {
        /** v is the row; v.getTag() is the tag given with the listener. */
        void onRootClick(View v);
    }

    private final ImageView mLeftIcon;
    private final TextView mTitle;
    private final TextView mContent;
    private final TextView mRightText;
    private final ImageView mRightIcon;
    private final SwitchButton mSwitch;

    public SettingsItem(Context context) {
        this(context, null);
    }

    public SettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The row padding is 16 dp on the left and right and 12 dp on top and bottom;
        // setRootPaddingTopBottom changes only the top and bottom.
        int pad = dp(16);
        setPadding(pad, dp(12), pad, dp(12));
        mLeftIcon = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(24), dp(24));
        iconLp.rightMargin = dp(12);
        addView(mLeftIcon, iconLp);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF333333);
        mTitle.setTextSize(15);
        mContent = new TextView(context);
        mContent.setTextColor(0xFF999999);
        mContent.setTextSize(12);
        texts.addView(mTitle);
        texts.addView(mContent);
        // Width 0 with weight 1 lets the text column take all the width the other children leave.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightText = new TextView(context);
        mRightText.setTextColor(0xFF999999);
        mRightText.setTextSize(14);
        mRightText.setVisibility(GONE);
        addView(mRightText);
        mRightIcon = new ImageView(context);
        mRightIcon.setImageResource(R.drawable.settings_item_arrow);
        LayoutParams rightLp = new LayoutParams(dp(16), dp(16));
        rightLp.leftMargin = dp(6);
        addView(mRightIcon, rightLp);
        mSwitch = new SwitchButton(context);
        // The switch starts visible, and initMine or the caller decides whether it stays.
        addView(mSwitch, new LayoutParams(dp(50), dp(30)));
    }

    private int dp(float v) {
        return DensityUtils.dp2px(getContext(), v);
    }

    public SettingsItem initMine(int iconRes, String title, String content, boolean showArrow) {
        // This shorter form always hides the switch.
        return initMine(iconRes, title, content, showArrow, false);
    }

    /** iconRes 0 leaves the icon empty. */
    public SettingsItem initMine(int iconRes, String title, String content, boolean showArrow, boolean showSwitch) {
        // A 0 iconRes skips setImageResource, so any icon set earlier stays in place.
        if (iconRes != 0) {
            mLeftIcon.setImageResource(iconRes);
        }
        mTitle.setText(title);
        mContent.setText(content);
        // The second line shows only for non-empty content; null and "" both hide it.
        mContent.setVisibility(content == null || content.isEmpty() ? GONE : VISIBLE);
        mRightIcon.setVisibility(showArrow ? VISIBLE : GONE);
        mSwitch.setVisibility(showSwitch ? VISIBLE : GONE);
        return this;
    }

    public SettingsItem setRootPaddingTopBottom(int top, int bottom) {
        setPadding(getPaddingLeft(), dp(top), getPaddingRight(), dp(bottom));
        return this;
    }

    public SettingsItem showLeftIcon(boolean show) {
        mLeftIcon.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SettingsItem setLeftIconSize(int width, int height) {
        size(mLeftIcon, width, height);
        return this;
    }

    public SettingsItem setTextContentSize(int sp) {
        // Sizes the title text in sp, while the line below keeps its 12 sp.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public SettingsItem setTextContentColor(int colorRes) {
        // colorRes is a colour resource id, resolved through ContextCompat, and it is applied to
        // the title.
        mTitle.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public SettingsItem setIvRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        // Also makes the icon visible, even if initMine hid the arrow.
        mRightIcon.setVisibility(VISIBLE);
        return this;
    }

    public SettingsItem setRightIconSize(int width, int height) {
        size(mRightIcon, width, height);
        return this;
    }

    public SettingsItem setRightText(String text) {
        mRightText.setText(text);
        // Makes the right text visible, since it starts hidden.
        mRightText.setVisibility(VISIBLE);
        return this;
    }

    public SettingsItem setOnRootClickListener(OnRootClickListener listener, Object tag) {
        // The tag is stored on the row itself and replaces any earlier row tag, so the listener
        // reads it back through v.getTag().
        setTag(tag);
        setOnClickListener(listener::onRootClick);
        return this;
    }

    /**
     * Returns the switch without changing its visibility.
     */
    public SwitchButton getSwitchButton() {
        return mSwitch;
    }

    /** The row's switch, shown. */
    public SwitchButton setSwitchButton() {
        mSwitch.setVisibility(VISIBLE);
        return mSwitch;
    }

    private void size(View v, int width, int height) {
        // The cast holds because each child was added with LinearLayout.LayoutParams; width and
        // height are taken as dp.
        LayoutParams lp = (LayoutParams) v.getLayoutParams();
        lp.width = dp(width);
        lp.height = dp(height);
        v.setLayoutParams(lp);
    }
}
