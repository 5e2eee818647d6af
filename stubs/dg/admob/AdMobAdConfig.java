// Stand-in for the AdMob SDK's start-up, which can't be had here: no ad service is started, the
// app id is only logged.
package dg.admob;

import android.content.Context;

import mylibsutil.util.L;

public class AdMobAdConfig {

    public static void initAdMob(Context context, String appId) {
        L.d("AdMobAdConfig", "initAdMob " + appId);
    }
}
