package com.quarotec.androidp2pclientwithlt.new_module.dialog;

/**
 * The new module's name for utils.DialogUtils; same loading dialog.
 */
public class DialogUtils extends com.quarotec.androidp2pclientwithlt.utils.DialogUtils {
}
