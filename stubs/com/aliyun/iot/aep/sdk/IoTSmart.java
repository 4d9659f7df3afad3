// Stand-in for the vendor IoT SDK's IoTSmart: the country/region setting (kept in preferences) and its picker.
package com.aliyun.iot.aep.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.aliyun.iot.aep.sdk.framework.AApplication;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

public class IoTSmart {
    public static class Country {
        public String code;
        public String areaName;
        public String isoCode;
        public String pinyin;
        public String domainAbbreviation;
    }

    public interface ICountrySelectCallBack {
        void onCountrySelect(Country country);
    }

    public interface ICountrySetCallBack {
        void onCountrySet(boolean b);
    }

    public interface ICountryListGetCallBack {
        void onSucess(List<Country> list);

        void onFail(String s, int code, String msg);
    }

    // phone code, name, ISO-3, pinyin, ISO-2, region id
    private static final String[][] COUNTRIES = {
            {"86", "China", "CHN", "zhongguo", "CN", "0"},
            {"65", "Singapore", "SGP", "xinjiapo", "SG", "1"},
            {"1", "United States", "USA", "meiguo", "US", "3"},
            {"49", "Germany", "DEU", "deguo", "DE", "4"},
            {"44", "United Kingdom", "GBR", "yingguo", "GB", "4"},
            {"33", "France", "FRA", "faguo", "FR", "4"}};
    private static Country sCountry;

    private static List<Country> countries() {
        List<Country> list = new ArrayList<>();
        for (String[] c : COUNTRIES) {
            Country country = new Country();
            country.code = c[0];
            country.areaName = c[1];
            country.isoCode = c[2];
            country.pinyin = c[3];
            country.domainAbbreviation = c[4];
            list.add(country);
        }
        return list;
    }

    private static SharedPreferences prefs() {
        return AApplication.getInstance().getSharedPreferences("IoTSmart", Context.MODE_PRIVATE);
    }

    /**
     * This stub answers with a fixed list of six countries and never calls onFail, unlike the real
     * SDK, which fetches the list from its server.
     */
    public static void getCountryList(ICountryListGetCallBack callBack) {
        Cloud.post(() -> callBack.onSucess(countries()));
    }

    public static Country getCountry() {
        if (sCountry == null) {
            String iso = prefs().getString("country", "");
            for (Country c : countries()) {
                if (c.domainAbbreviation.equals(iso)) sCountry = c;
            }
        }
        return sCountry;
    }

    public static void setCountry(Country country, ICountrySetCallBack callBack) {
        sCountry = country;
        prefs().edit().putString("country", country.domainAbbreviation).apply();
        Cloud.post(() -> callBack.onCountrySet(true));
    }

    public static void showCountryList(ICountrySelectCallBack callBack) {
        Activity top = AApplication.getTopActivity();
        if (top == null) return;
        List<Country> list = countries();
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) names[i] = list.get(i).areaName + " +" + list.get(i).code;
        new AlertDialog.Builder(top).setItems(names, (d, which) -> callBack.onCountrySelect(list.get(which))).show();
    }

    public static String getShortRegionId() {
        Country country = getCountry();
        for (String[] c : COUNTRIES) {
            if (country != null && c[4].equals(country.domainAbbreviation)) return c[5];
        }
        return "0";
    }
}
