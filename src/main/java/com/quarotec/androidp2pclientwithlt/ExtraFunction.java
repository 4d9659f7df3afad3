package com.quarotec.androidp2pclientwithlt;

import android.content.Context;
import android.content.Intent;

import cn.bertsir.zbar.QrConfig;

/**
 * App-level helpers (not the same class as utils.ExtraFunc).
 */
public class ExtraFunction {
    /** Opens the login screen in a fresh task; callers finish their own activities first. */
    public static void StartDefaultLoginActivity(Context context) {
        Intent intent = new Intent(context, UsernameLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Scanner settings: title bar text, hint under the frame, album button text, album button shown, torch button shown. */
    public static QrConfig buildQrScanConfig(String title, String tip, String selectImgTip, boolean showAlbum, boolean showLight) {
        return new QrConfig.Builder()
                .setTitleText(title)
                .setDesText(tip)
                .setOpenAlbumText(selectImgTip)
                .setShowAlbum(showAlbum)
                .setShowLight(showLight)
                .create();
    }
}
