/*
 * Reads and writes account-side values in one private SharedPreferences file named CwOwnerInfo
 * through static helpers. Every getter passes a fallback that is used when the key is absent: an
 * empty string for text values, true for Encode and false for FloatingWindow. String writers go
 * through put, the boolean writers open their own editor, and every writer uses apply.
 */
package com.quarotec.androidp2pclientwithlt.dataStore;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

/** The account-side settings. OwnerLoginInfo holds the login JSON: CwUserClient writes it, logout empties it. */
public class PreferencesStoreCw {
    private static final String NAME = "CwOwnerInfo";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, MODE_PRIVATE);
    }

    private static void put(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later get on this file sees the new value, but the disk write reports no failure to the
        // caller.
        sp(context).edit().putString(key, value).apply();
    }

    public static String GetOwnerLoginPhoneNumber(Context context) { return sp(context).getString("OwnerLoginPhoneNumber", ""); }

    public static void SaveOwnerLoginPhoneNumber(Context context, String phone) { put(context, "OwnerLoginPhoneNumber", phone); }

    public static String GetOwnerLoginPhonePwd(Context context) { return sp(context).getString("OwnerLoginPhonePwd", ""); }

    public static void SaveOwnerLoginPhonePwd(Context context, String pwd) { put(context, "OwnerLoginPhonePwd", pwd); }

    public static String GetOwnerLoginInfo(Context context) { return sp(context).getString("OwnerLoginInfo", ""); }

    /**
     * Writes the key OwnerLoginInfo, which is the key GetOwnerLoginInfo reads; SaveLoginToken uses
     * a separate LoginToken key that no getter here reads.
     */
    public static void SaveOwnerLoginToken(Context context, String loginJson) { put(context, "OwnerLoginInfo", loginJson); }

    public static void SaveLoginToken(Context context, String token) { put(context, "LoginToken", token); }

    public static void SaveCountryIsoCode(Context context, String isoCode) { put(context, "CountryIsoCode", isoCode); }

    /**
     * Keeps one key per account: account "a" maps to "Encode_a", and an account that was never
     * saved reads as true.
     */
    public static boolean GetEncode(Context context, String account) { return sp(context).getBoolean("Encode_" + account, true); }

    public static void SaveEncode(Context context, String account, boolean hardware) { sp(context).edit().putBoolean("Encode_" + account, hardware).apply(); }

    public static boolean GetFloatingWindow(Context context) { return sp(context).getBoolean("FloatingWindow", false); }

    /**
     * Only ever stores true; nothing here sets the flag back to false.
     */
    public static void SaveFloatingWindow(Context context) { sp(context).edit().putBoolean("FloatingWindow", true).apply(); }

    public static String GetBindDevSucRefresh(Context context) { return sp(context).getString("BindDevSucRefresh", ""); }

    public static void SaveBindDevSucRefresh(Context context, String value) { put(context, "BindDevSucRefresh", value); }
}
