/*
 * Stores the Application in a static field during onCreate, so helpers such as
 * AppUtils.getVersionCode can reach a Context without one being passed; getContext returns null
 * before that.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow;

import android.app.Application;
import android.content.Context;

import mylibsutil.util.UtilLib;

/**
 * Keeps the application context for what reads it statically.
 */
public class MainApplication extends Application {
    private static MainApplication instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UtilLib.getInstance().init(this);
    }
}
