/*
 * Keeps the running Application object in a static field when onCreate runs, so code without a
 * Context can reach it.
 */
package com.app.marathinewspaper.utils;

import android.app.Application;
import android.content.Context;

public class NewspaperApplication extends Application {

    private static  NewspaperApplication sApplicationInstatance;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplicationInstatance = this;
    }

    public static synchronized NewspaperApplication getInstance()
    {
        return sApplicationInstatance;
    }

    public static Context getAppcontext ()
    {
        // Throws NullPointerException if called before onCreate has stored the instance.
        return sApplicationInstatance.getApplicationContext();
    }
}
