// Stand-in for the unserved WeChatQRCode library: its models are not loaded (nothing in the app detects)
package com.king.wechat.qrcode;

import android.content.Context;

public final class WeChatQRCodeDetector {
    public static void init(Context context) {
    }
}
