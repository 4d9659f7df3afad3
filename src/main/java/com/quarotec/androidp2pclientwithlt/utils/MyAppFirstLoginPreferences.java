/*
 * Stores boolean first-start flags in a private SharedPreferences file through a lazily created,
 * process-wide singleton. Writes are applied asynchronously.
 */
package com.quarotec.androidp2pclientwithlt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * First-start flags (file "my_app_first_login").
 */
public class MyAppFirstLoginPreferences {
    public static class SharedPreferencesUtil {
        private static SharedPreferencesUtil sInstance;
        private final SharedPreferences mSp;

        private SharedPreferencesUtil(Context context) {
            // Uses the application context, so the singleton does not hold on to an activity.
            mSp = context.getApplicationContext().getSharedPreferences("my_app_first_login", Context.MODE_PRIVATE);
        }

        /**
         * Synchronized, so only one instance is created. Contexts passed in later calls are
         * ignored.
         */
        public static synchronized SharedPreferencesUtil getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new SharedPreferencesUtil(context);
            }
            return sInstance;
        }

        /** The callers store and read Boolean flags only. */
        public void saveData(String key, Object data) {
            // A value that is not a Boolean fails the cast, and null fails unboxing.
            mSp.edit().putBoolean(key, (Boolean) data).apply();
        }

        public Object getData(String key, Object defValue) {
            return mSp.getBoolean(key, (Boolean) defValue);
        }
    }
}
