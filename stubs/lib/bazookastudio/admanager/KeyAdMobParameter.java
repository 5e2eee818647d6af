// Stand-in for the ad manager library's AdMob unit keys, which can't be had here: plain data.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {
    private String KEY_ADMOB_BANNER;
    private String KEY_ADMOB_FULL;
    private String KEY_ADMOB_ADVANCED;
    private String KEY_ADMOB_REWARD;

    public String getKEY_ADMOB_BANNER() {
        return KEY_ADMOB_BANNER;
    }

    public void setKEY_ADMOB_BANNER(String KEY_ADMOB_BANNER) {
        this.KEY_ADMOB_BANNER = KEY_ADMOB_BANNER;
    }

    public String getKEY_ADMOB_FULL() {
        return KEY_ADMOB_FULL;
    }

    public void setKEY_ADMOB_FULL(String KEY_ADMOB_FULL) {
        this.KEY_ADMOB_FULL = KEY_ADMOB_FULL;
    }

    public String getKEY_ADMOB_ADVANCED() {
        return KEY_ADMOB_ADVANCED;
    }

    public void setKEY_ADMOB_ADVANCED(String KEY_ADMOB_ADVANCED) {
        this.KEY_ADMOB_ADVANCED = KEY_ADMOB_ADVANCED;
    }

    public String getKEY_ADMOB_REWARD() {
        return KEY_ADMOB_REWARD;
    }

    public void setKEY_ADMOB_REWARD(String KEY_ADMOB_REWARD) {
        this.KEY_ADMOB_REWARD = KEY_ADMOB_REWARD;
    }
}
