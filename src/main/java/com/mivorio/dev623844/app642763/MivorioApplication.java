package com.mivorio.dev623844.app642763;

import android.app.Application;

/**
 * The app's Application. getInstance() hands out the running instance to code that has no context
 * of its own.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
