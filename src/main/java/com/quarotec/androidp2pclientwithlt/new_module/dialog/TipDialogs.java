package com.quarotec.androidp2pclientwithlt.new_module.dialog;

/**
 * The new module's name for the app's TipDialogs; same dialogs.
 */
public class TipDialogs extends com.quarotec.androidp2pclientwithlt.TipDialogs {
}
