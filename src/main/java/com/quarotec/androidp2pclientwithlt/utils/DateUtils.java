package com.quarotec.androidp2pclientwithlt.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date helpers for playback.
 */
public class DateUtils {
    /**
     * Phone UTC offset minus device UTC offset on the given day, in seconds. The device time zone
     * is in minutes from UTC-12:00 (720 = UTC); a negative value (unknown) gives 0.
     */
    public static long offsetPhoneAndIpc(int year, int month, int day, int timeZone) {
        if (timeZone < 0) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 12, 0, 0);
        long phone = TimeZone.getDefault().getOffset(c.getTimeInMillis()) / 1000;
        return phone - (timeZone - 720) * 60L;
    }
}
