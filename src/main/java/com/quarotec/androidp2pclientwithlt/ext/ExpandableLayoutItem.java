package com.quarotec.androidp2pclientwithlt.ext;

import android.content.Context;
import android.util.AttributeSet;

/** The served ExpandableLayoutItem (1.3) plus hideByUser, which that version lacks: a collapse the user asked for. */
public class ExpandableLayoutItem extends com.andexert.expandablelayout.library.ExpandableLayoutItem {
    public ExpandableLayoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideByUser() {
        hide();
    }
}
