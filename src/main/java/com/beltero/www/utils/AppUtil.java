/*
 * Reads the app's label from App.context, so App.onCreate must already have run.
 */
package com.beltero.www.utils;

import com.beltero.www.App;

public class AppUtil {
    public static String getAppName() {
        return App.context.getApplicationInfo().loadLabel(App.context.getPackageManager()).toString();
    }
}
