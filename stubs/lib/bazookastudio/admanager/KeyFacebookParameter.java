// Stand-in for the ad manager library's Facebook placement keys, which can't be had here: plain
// data.
package lib.bazookastudio.admanager;

public class KeyFacebookParameter {
    private String KEY_FACEBOOK_BANNER;
    private String KEY_FACEBOOK_FULL;
    private String KEY_FACEBOOK_ADVANCED;
    private String KEY_FACEBOOK_REWARD;
    private String KEY_FACEBOOK_BANNER_NATIVE;

    public String getKEY_FACEBOOK_BANNER() {
        return KEY_FACEBOOK_BANNER;
    }

    public void setKEY_FACEBOOK_BANNER(String KEY_FACEBOOK_BANNER) {
        this.KEY_FACEBOOK_BANNER = KEY_FACEBOOK_BANNER;
    }

    public String getKEY_FACEBOOK_FULL() {
        return KEY_FACEBOOK_FULL;
    }

    public void setKEY_FACEBOOK_FULL(String KEY_FACEBOOK_FULL) {
        this.KEY_FACEBOOK_FULL = KEY_FACEBOOK_FULL;
    }

    public String getKEY_FACEBOOK_ADVANCED() {
        return KEY_FACEBOOK_ADVANCED;
    }

    public void setKEY_FACEBOOK_ADVANCED(String KEY_FACEBOOK_ADVANCED) {
        this.KEY_FACEBOOK_ADVANCED = KEY_FACEBOOK_ADVANCED;
    }

    public String getKEY_FACEBOOK_REWARD() {
        return KEY_FACEBOOK_REWARD;
    }

    public void setKEY_FACEBOOK_REWARD(String KEY_FACEBOOK_REWARD) {
        this.KEY_FACEBOOK_REWARD = KEY_FACEBOOK_REWARD;
    }

    public String getKEY_FACEBOOK_BANNER_NATIVE() {
        return KEY_FACEBOOK_BANNER_NATIVE;
    }

    public void setKEY_FACEBOOK_BANNER_NATIVE(String KEY_FACEBOOK_BANNER_NATIVE) {
        this.KEY_FACEBOOK_BANNER_NATIVE = KEY_FACEBOOK_BANNER_NATIVE;
    }
}
