package com.AldaRen.MusicVideoMaker.videoslideshow.statics;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, kept when a screen is created.
 */
public class SCREEN {
    public static int width;
    public static int height;

    public static void init(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }
}
