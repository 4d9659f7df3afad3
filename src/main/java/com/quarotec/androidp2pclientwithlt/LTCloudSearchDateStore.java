/*
 * Keeps one shared map from a device-and-day key to a copied list of cloud time fragments;
 * updateHistory replaces entries, getHistory reads them, both synchronized.
 */
package com.quarotec.androidp2pclientwithlt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The cloud recordings found per device and day, kept for the app's run. */
public class LTCloudSearchDateStore {
    private static LTCloudSearchDateStore sInstance;
    final Map<String, DataStore> mHistory = new HashMap<>();

    public static class DataStore {
        public List<LT_CloudPlaybackFragment.TimeFrag> mRecordList;
    }

    public static synchronized LTCloudSearchDateStore getInstance() {
        if (sInstance == null) {
            sInstance = new LTCloudSearchDateStore();
        }
        return sInstance;
    }

    /**
     * Parts are joined unpadded: device "d", year 1, month 2, day 3 give "d_1_2_3".
     */
    static String key(String iotId, int year, int month, int day) {
        return iotId + "_" + year + "_" + month + "_" + day;
    }

    /**
     * Null when no list was stored for that key.
     */
    public synchronized DataStore getHistory(String iotId, int year, int month, int day, boolean refresh) {
        return mHistory.get(key(iotId, year, month, day));
    }

    /**
     * Stores a copy, so the caller's later edits to its list do not reach the store.
     */
    public synchronized void updateHistory(String iotId, int year, int month, int day, List<LT_CloudPlaybackFragment.TimeFrag> list) {
        DataStore store = new DataStore();
        store.mRecordList = new ArrayList<>(list);
        mHistory.put(key(iotId, year, month, day), store);
    }
}
