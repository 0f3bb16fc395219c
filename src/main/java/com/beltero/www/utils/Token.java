/*
 * Reads the "token" preference that LoginActivity saves. getNewToken and isLogin use App.context,
 * so they need no Context from the caller.
 */
package com.beltero.www.utils;

import android.content.Context;

import com.beltero.www.App;

/**
 * The token saved at login; "" while logged out.
 */
public class Token {
    public static String getToken(Context context) {
        return SPUtils.getPrefString(context, "token", "");
    }

    public static String getNewToken() {
        return getToken(App.context);
    }

    public static boolean isLogin() {
        return !getNewToken().equals("");
    }
}
