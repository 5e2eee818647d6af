// Stand-in for the analytics tracker library, which can't be had here: sending the tracker only
// logs it.
package com.bazooka.firebasetrackerlib;

import mylibsutil.util.L;

public class GoogleAnalyticsUtils {
    private static GoogleAnalyticsUtils instance;

    public static GoogleAnalyticsUtils getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsUtils();
        }
        return instance;
    }

    public void sendTracker() {
        L.d("GoogleAnalyticsUtils", "sendTracker");
    }
}
