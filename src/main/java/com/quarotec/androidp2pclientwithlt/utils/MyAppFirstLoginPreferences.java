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
            mSp = context.getApplicationContext().getSharedPreferences("my_app_first_login", Context.MODE_PRIVATE);
        }

        public static synchronized SharedPreferencesUtil getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new SharedPreferencesUtil(context);
            }
            return sInstance;
        }

        /** Stores a Boolean, Integer, Long, Float or String (anything else as its toString()). */
        public void saveData(String key, Object data) {
            SharedPreferences.Editor editor = mSp.edit();
            if (data instanceof Boolean) {
                editor.putBoolean(key, (Boolean) data);
            } else if (data instanceof Integer) {
                editor.putInt(key, (Integer) data);
            } else if (data instanceof Long) {
                editor.putLong(key, (Long) data);
            } else if (data instanceof Float) {
                editor.putFloat(key, (Float) data);
            } else {
                editor.putString(key, String.valueOf(data));
            }
            editor.apply();
        }

        /** Reads the key as the type of defValue. */
        public Object getData(String key, Object defValue) {
            if (defValue instanceof Boolean) {
                return mSp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Integer) {
                return mSp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Long) {
                return mSp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                return mSp.getFloat(key, (Float) defValue);
            }
            return mSp.getString(key, defValue == null ? null : String.valueOf(defValue));
        }
    }
}
