/*
 * Holds ad unit keys in static fields that stay null until init copies them from the string
 * resources. Any code that reads a key must therefore run after init has been called with a
 * Context.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow;

import android.content.Context;

/**
 * The app's built-in ad keys, read from the string resources. The resource values are
 * placeholders: the real unit ids are not part of this source.
 */
public class KeyAds {
    /**
     * These fields are public and not final, so any code can overwrite a key after init; each one
     * holds whatever was last assigned.
     */
    public static String KEY_ADMOB_BANNER;
    public static String KEY_ADMOB_FULL_BANNER;
    public static String KEY_ADMOB_ADVANCED;
    public static String KEY_ADMOB_REWARDED;
    public static String KEY_FACEBOOK_BANNER;
    public static String KEY_FACEBOOK_FULL;
    public static String KEY_FACEBOOK_ADVANCED;
    public static String KEY_FACEBOOK_REWARDED;
    public static String KEY_FACEBOOK_NATIVE_BANNER;
    /**
     * Unlike the key_ entries above, this value comes from its own id_admob resource.
     */
    public static String ID_ADMOB;

    /**
     * Reads every value through Context.getString, so any Context works. Calling it again re-reads
     * the same resources and overwrites the fields with equal values.
     */
    public static void init(Context context) {
        KEY_ADMOB_BANNER = context.getString(R.string.key_admob_banner);
        KEY_ADMOB_FULL_BANNER = context.getString(R.string.key_admob_full_banner);
        KEY_ADMOB_ADVANCED = context.getString(R.string.key_admob_advanced);
        KEY_ADMOB_REWARDED = context.getString(R.string.key_admob_rewarded);
        KEY_FACEBOOK_BANNER = context.getString(R.string.key_facebook_banner);
        KEY_FACEBOOK_FULL = context.getString(R.string.key_facebook_full);
        KEY_FACEBOOK_ADVANCED = context.getString(R.string.key_facebook_advanced);
        KEY_FACEBOOK_REWARDED = context.getString(R.string.key_facebook_rewarded);
        KEY_FACEBOOK_NATIVE_BANNER = context.getString(R.string.key_facebook_native_banner);
        ID_ADMOB = context.getString(R.string.id_admob);
    }
}
