/*
 * i logs info under the fixed tag "beltero", and v logs verbose under the caller's tag.
 */
package com.beltero.www.utils;

import android.util.Log;

public class L {
    private static final String TAG = "beltero";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
