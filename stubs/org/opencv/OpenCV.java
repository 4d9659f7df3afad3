// Stand-in for the OpenCV loader of the unserved WeChatQRCode library: no native code is loaded (nothing in the app detects)
package org.opencv;

import android.content.Context;

public final class OpenCV {
    public static void initAsync(Context context) {
    }
}
