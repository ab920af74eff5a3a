package com.bririvan.cc.commom.base;

import android.app.Application;
import android.content.Context;

/**
 * Base application that publishes the application context for code that has no other context.
 */
public class BririVanApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
