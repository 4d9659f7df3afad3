package com.quarotec.androidp2pclientwithlt.new_module.util;

import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.P2PDefines;

/**
 * Constants of the new module.
 */
public class AppConstant {
    /** Custom alarm sounds (tts.mp3 and recordings); one level under the app folder. */
    public static String AUDIO_FILE_SAVE_PATH = GlobalData.storage_dir0 + P2PDefines.APP_DIR + "/audio";
}
