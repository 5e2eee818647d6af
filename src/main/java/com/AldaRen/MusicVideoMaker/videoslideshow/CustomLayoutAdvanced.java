/*
 * Inflates the native-ad views that MenuActivity and MyVideoAdapter hand to AdManager; each call
 * inflates a fresh view with no parent, so no two slots share a view.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow;

import android.content.Context;
import android.view.View;

/**
 * Inflates the native-ad layouts that are handed to AdManager.
 */
public class CustomLayoutAdvanced {

    public static View getAdMobView300dpForMenuLeftOrSave(Context context) {
        return View.inflate(context, R.layout.layout_ad_advanced_300dp, null);
    }

    /**
     * Inflates the same layout as the AdMob variant; only the provider slot it is given to
     * differs.
     */
    public static View getFacebookView300dpForMenuLeftOrSave(Context context) {
        return View.inflate(context, R.layout.layout_ad_advanced_300dp, null);
    }

    public static View getAdMobView100dp(Context context) {
        return View.inflate(context, R.layout.layout_ad_advanced_100dp, null);
    }

    public static View getFacebookView100dp(Context context) {
        return View.inflate(context, R.layout.layout_ad_advanced_100dp, null);
    }
}
