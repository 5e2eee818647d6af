// Stand-in for the ad manager library's banner backdrop helper, which can't be had here: it gives
// the banner's container a plain backdrop colour for the network whose banner loaded.
package lib.bazookastudio.admanager;

import android.graphics.Color;
import android.view.ViewGroup;

import mylibsutil.myinterface.AdNetworks;

public class BackgroundAd {

    public static void setBanner(ViewGroup layoutAds, AdNetworks adNetwork) {
        layoutAds.setBackgroundColor(adNetwork == AdNetworks.FACEBOOK ? Color.WHITE : Color.TRANSPARENT);
    }
}
