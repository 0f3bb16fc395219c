/*
 * Reads and writes strings in the private preferences file "beltero". apply saves in the
 * background, but a read right after already sees the new value.
 */
package com.beltero.www.utils;

import android.content.Context;

public class SPUtils {
    private static final String NAME = "beltero";

    public static String getPrefString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
