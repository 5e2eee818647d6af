// Stand-in for the ad manager library's key set, which can't be had here: plain data holding the
// AdMob and the Facebook keys, which Gson round-trips.
package lib.bazookastudio.admanager;

public class KeyAdParameter {
    private KeyAdMobParameter keyAdMobParameter;
    private KeyFacebookParameter keyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }

    public KeyAdMobParameter getKeyAdMobParameter() {
        return keyAdMobParameter;
    }

    public KeyFacebookParameter getKeyFacebookParameter() {
        return keyFacebookParameter;
    }
}
