package com.beltero.www;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that take no Context (Token, AppUtil).
 */
public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
