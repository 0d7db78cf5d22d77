package com.jalmelio.auxc.assist;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用的 SharedPreferences 读写
 */
public class helperSharedPreferences {

    /**
     * Every helper reads and writes the app's default preferences file, so keys from all callers
     * share one namespace.
     */
    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 保存字符串，null 表示删除
     */
    public static void setStringSP(String key, String value, Context context) {
        // commit() writes synchronously before returning.
        sp(context).edit().putString(key, value).commit();
    }

    /**
     * @return 保存的字符串，没有时返回 ""
     */
    public static String getStringSP(String key, Context context) {
        // A missing key reads as "", so an absent value looks the same as a stored empty one.
        return sp(context).getString(key, "");
    }

    public static void clearSharedPreferences(String key, Context context) {
        sp(context).edit().remove(key).commit();
    }

    public static void setIntegerSP(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).commit();
    }

    public static int getIntegerSP(String key, Context context) {
        // A missing key reads as 0.
        return sp(context).getInt(key, 0);
    }
}
