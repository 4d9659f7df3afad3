package com.quarotec.androidp2pclientwithlt.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.util.Log;

import com.quarotec.androidp2pclientwithlt.GlobalData;
import com.quarotec.androidp2pclientwithlt.P2PDefines;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/**
 * The app's folders (under GlobalData.storage_dir0, fixed at class load) and small media and
 * locale helpers. Not the same class as ExtraFunction.
 */
public class ExtraFunc {
    private static final String TAG = "ExtraFunc";
    /** Snapshots and recordings; their thumbnails sit inside it. */
    public static String DCIM_VIDEO = GlobalData.storage_dir0 + P2PDefines.RECORD_DIR;
    public static String DCIM_VIDEO_THUMB = GlobalData.storage_dir0 + P2PDefines.RECORD_THUMBNAIL_DIR;
    public static String DCIM_LT_TP = GlobalData.storage_dir0 + P2PDefines.RECORD_LT_TMP_DIR;
    /** Device and preset thumbnails. */
    public static String DCIM_THUMB_TMP = GlobalData.storage_dir0 + P2PDefines.APP_THUMB_TMP_DIR;
    public static String SAVE_PATH = DCIM_THUMB_TMP + "/";
    public static String DCIM_TTS_TMP = GlobalData.storage_dir0 + P2PDefines.APP_TTS_TMP_DIR;
    public static String DCIM_LOG_TXT = GlobalData.storage_dir0 + P2PDefines.APP_LOG_TXT;
    public static String NVR_IMAGE = GlobalData.storage_dir0 + P2PDefines.APP_DIR + "/nvr_image";

    public static String getPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** ISO country of the phone's locale, e.g. "CN", "US". */
    public static String getPhoneCountry() {
        return Locale.getDefault().getCountry();
    }

    /** 1 for a Chinese phone language, 0 for any other. */
    public static int GetPlang() {
        return "zh".equals(getPhoneLanguage()) ? 1 : 0;
    }

    /** Writes the frame as JPEG (quality 100) when imagePath is given, and a 320x240 thumbnail (quality 60). */
    public static void SaveBitmapToImage(Bitmap bitmap, String imagePath, String thumbPath) {
        try {
            if (imagePath != null) {
                writeJpeg(bitmap, imagePath, 100);
            }
            Bitmap thumb = ThumbnailUtils.extractThumbnail(bitmap, 320, 240);
            writeJpeg(thumb, thumbPath, 60);
        } catch (Exception e) {
            Log.w(TAG, "SaveBitmapToImage: " + e);
        }
    }

    private static void writeJpeg(Bitmap bitmap, String path, int quality) throws Exception {
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** Loudness in dB (0..~90) of 16-bit little-endian PCM. */
    public static int calculateAmplitude(byte[] buffer, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += s * s;
        }
        if (samples == 0 || sum == 0) {
            return 0;
        }
        return (int) (10 * Math.log10((double) sum / samples));
    }
}
