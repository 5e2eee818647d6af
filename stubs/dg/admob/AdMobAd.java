// Stand-in for the AdMob wrapper, which can't be had here: it only keeps whether ads may show.
package dg.admob;

public class AdMobAd {
    private static AdMobAd instance;
    private boolean isShow;

    public static AdMobAd getInstance() {
        if (instance == null) {
            instance = new AdMobAd();
        }
        return instance;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
