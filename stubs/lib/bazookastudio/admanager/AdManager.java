// Stand-in for the ad manager library, which can't be had here. No ad service is rebuilt: it
// keeps the settings and keys it is given, shows no ad, reports every load as failed and every
// interstitial as closed at once, so that the app's flows go on. It logs what it is asked to do.
package lib.bazookastudio.admanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bazooka.networklibs.core.model.Advertisement;

import dg.facebook.OnFacebookStackLoadListener;

import java.util.HashMap;
import java.util.Map;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.AdSizeBanner;
import mylibsutil.myinterface.OnAdsListener;
import mylibsutil.util.L;

public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager instance;

    private final Map<String, ViewGroup> adContainers = new HashMap<>();
    private KeyAdParameter keyAdParameter;
    private Advertisement advertisement;
    private boolean testAd;
    private boolean advanced;
    private boolean showFull;
    private boolean showAdvanced;
    private boolean showBanner;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public void createAdvancedAndAddView(Context context, ViewGroup container, View adMobView, View facebookView,
                                         AdSizeAdvanced adSize, OnAdsListener listener, String key) {
        loadFailed("advanced", container, listener, key);
    }

    public void createBanner(Context context, ViewGroup container, AdSizeBanner adSize, OnAdsListener listener, String key) {
        loadFailed("banner", container, listener, key);
    }

    private void loadFailed(String kind, ViewGroup container, OnAdsListener listener, String key) {
        L.d(TAG, "load " + kind + " " + key + ": no ad");
        adContainers.put(key, container);
        if (listener != null) {
            listener.OnLoadFail();
        }
    }

    public void destroy(String key) {
        if (adContainers.remove(key) != null) {
            L.d(TAG, "destroy " + key);
        }
    }

    public void initInterstitialAd(Context context) {
        L.d(TAG, "initInterstitialAd: no ad");
    }

    public void loadInterstitialAd_AdMob_Fail_Nothing(Context context) {
        L.d(TAG, "loadInterstitialAd AdMob: no ad");
    }

    public void loadingFacebookAdStack(Context context, int count) {
        loadingFacebookAdStack(context, count, null);
    }

    public void loadingFacebookAdStack(Context context, int count, OnFacebookStackLoadListener listener) {
        L.d(TAG, "loadingFacebookAdStack " + count + ": no ad");
    }

    public boolean isShowInterstitialAdMob() {
        return false;
    }

    public boolean isShowInterstitialFacebook() {
        return false;
    }

    public void showInterstitialAd(OnAdsListener listener) {
        L.d(TAG, "showInterstitialAd: closed");
        if (listener != null) {
            listener.OnCloseAds();
        }
    }

    public KeyAdParameter getKeyAdParameter() {
        return keyAdParameter;
    }

    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        this.keyAdParameter = keyAdParameter;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public void setTestAd(boolean testAd) {
        this.testAd = testAd;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }

    public void setShowFull(boolean showFull) {
        this.showFull = showFull;
    }

    public void setShowAdvanced(boolean showAdvanced) {
        this.showAdvanced = showAdvanced;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }
}
