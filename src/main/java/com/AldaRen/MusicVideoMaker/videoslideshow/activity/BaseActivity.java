/*
 * Shared base for the app's screens: it sets up a full-screen window, keeps ad unit keys in the
 * AdManager singleton, and wraps fragment transactions. Ad keys start in setupKeyAds and reach
 * AdManager through initAds. initAd then replaces each Facebook key for which the server
 * Advertisement sends a new, non-blank value, and saves the result as JSON in shared preferences.
 * validKeyAdParameters reads that JSON back when AdManager holds no keys. Fragment helpers tag
 * every fragment with its class simple name, so lookups, pops and back-stack entries all share one
 * tag per fragment class.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.AldaRen.MusicVideoMaker.videoslideshow.KeyAds;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;
import com.AldaRen.MusicVideoMaker.videoslideshow.ie.Service;
import com.AldaRen.MusicVideoMaker.videoslideshow.statics.SCREEN;
import com.bazooka.firebasetrackerlib.GoogleAnalyticsUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdConfig;
import dg.facebook.OnFacebookStackLoadListener;

import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.ViewUtils;

public class BaseActivity extends AppCompatActivity {

    private static final String TAG = "BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any subclass calls setContentView, because Android rejects window feature
        // requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setNavigationBarColor exists only from Lollipop, so older devices keep the default bar
        // color.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        }
        SCREEN.init(this);
    }

    /**
     * Returns a new KeyAdParameter on every call, so callers may change it without affecting
     * earlier results. It pairs AdMob and Facebook keys, using the fixed literals when AdManager
     * is in test mode and the KeyAds constants otherwise.
     */
    private KeyAdParameter setupKeyAds() {
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
            keyAdMobParameter.setKEY_ADMOB_REWARD("ca-app-pub-3940256099942544/5224354917");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER(KeyAds.KEY_ADMOB_BANNER);
            keyAdMobParameter.setKEY_ADMOB_FULL(KeyAds.KEY_ADMOB_FULL_BANNER);
            keyAdMobParameter.setKEY_ADMOB_ADVANCED(KeyAds.KEY_ADMOB_ADVANCED);
            keyAdMobParameter.setKEY_ADMOB_REWARD(KeyAds.KEY_ADMOB_REWARDED);
        }
        // Facebook keys follow the same test flag, which is read again from AdManager.
        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_REWARD("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(KeyAds.KEY_FACEBOOK_BANNER);
            keyFacebookParameter.setKEY_FACEBOOK_FULL(KeyAds.KEY_FACEBOOK_FULL);
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(KeyAds.KEY_FACEBOOK_ADVANCED);
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(KeyAds.KEY_FACEBOOK_REWARDED);
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
        }
        return new KeyAdParameter(keyAdMobParameter, keyFacebookParameter);
    }

    /**
     * Order matters here. KeyAds.init runs before setupKeyAds reads KeyAds values, and clear runs
     * before the setters. The test flag is set before both setupKeyAds and the app-ID choice below
     * read it. Ad stack loading starts last, once keys and show flags are in place.
     */
    protected void initAds(OnFacebookStackLoadListener onFacebookStackLoadListener) {
        KeyAds.init(this);
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);
        AdManager.getInstance().setKeyAdParameter(setupKeyAds());
        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
        if (AdManager.getInstance().isTestAd()) {
            AdMobAdConfig.initAdMob(this, "ca-app-pub-3940256099942544~3347511713");
        } else {
            AdMobAdConfig.initAdMob(this, KeyAds.ID_ADMOB);
        }
        // The caller's listener is passed straight on to AdManager.
        AdManager.getInstance().loadingFacebookAdStack(this, 3, onFacebookStackLoadListener);
    }

    /**
     * The advertisement is stored even when null. Keys are updated only for a non-null
     * advertisement outside test mode.
     */
    protected void initAd(Advertisement advertisement) {
        AdManager.getInstance().setAdvertisement(advertisement);
        // config ads
        if (advertisement != null && !AdManager.getInstance().isTestAd()) {
            KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
            // Falls back to new defaults so getKeyFacebookParameter below always has an object. If
            // the parameter came from AdManager, its Facebook half is edited in place, so the
            // manager sees the new keys even before setKeyAdParameter.
            if (keyAdParameter == null) {
                keyAdParameter = setupKeyAds();
            }
            KeyFacebookParameter keyFacebookParameter = keyAdParameter.getKeyFacebookParameter();
            boolean isHasChangeKey = false;
            // Each server key is compared with the KeyAds constant, not with the key currently
            // stored. A repeat call with the same server banner therefore counts as changed again
            // and rewrites the cache. Example: server banner "X" against constant "Y" counts as
            // changed; a blank server value, or one equal to the constant, does not.
            boolean isKeyBanner = isAdsChanged(advertisement.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER);
            boolean isKeyFull = isAdsChanged(advertisement.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL);
            // The native key goes into the ADVANCED slot, so it is compared with
            // KEY_FACEBOOK_ADVANCED.
            boolean isKeyNative = isAdsChanged(advertisement.getFbAdsNative(), KeyAds.KEY_FACEBOOK_ADVANCED);
            boolean isKeyNativeBanner = isAdsChanged(advertisement.getFbAdsNativeBanner(), KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
            boolean isKeyVideo = isAdsChanged(advertisement.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED);
            if (isKeyBanner) {
                L.d(TAG, "FACEBOOK [KEY BANNER]: CHANGED");
                isHasChangeKey = true;
                keyFacebookParameter.setKEY_FACEBOOK_BANNER(advertisement.getFbAdsBanner());
            }
            if (isKeyFull) {
                L.d(TAG, "FACEBOOK [KEY FULL]: CHANGED");
                isHasChangeKey = true;
                keyFacebookParameter.setKEY_FACEBOOK_FULL(advertisement.getFbAdsFull());
            }
            if (isKeyNative) {
                L.d(TAG, "FACEBOOK [KEY NATIVE]: CHANGED");
                isHasChangeKey = true;
                keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(advertisement.getFbAdsNative());
            }
            if (isKeyNativeBanner) {
                L.d(TAG, "FACEBOOK [KEY NATIVE BANNER]: CHANGED");
                isHasChangeKey = true;
                keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(advertisement.getFbAdsNativeBanner());
            }
            if (isKeyVideo) {
                L.d(TAG, "FACEBOOK [KEY REWARDED]: CHANGED");
                isHasChangeKey = true;
                keyFacebookParameter.setKEY_FACEBOOK_REWARD(advertisement.getFbAdsRewarded());
            }
            // Only when at least one key changed is a new parameter built, reusing the existing
            // AdMob half, and cached. An unchanged configuration leaves preferences untouched.
            if (isHasChangeKey) {
                L.d(TAG, "FACEBOOK: RESET KEYS...");
                KeyAdParameter adParameter = new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), keyFacebookParameter);
                AdManager.getInstance().setKeyAdParameter(adParameter);
                // cache key: if change
                cacheAdParams(adParameter);
            }
        }
    }

    /**
     * Returns null when nothing is stored or the text is blank. Malformed JSON also gives null
     * instead of throwing, so the caller can fall back to defaults.
     */
    private KeyAdParameter getAdParamsCached() {
        String keyCached = SharePrefUtils.getString("CACHE_AD_PARAMETERS", "");
        if (!ExtraUtils.isBlank(keyCached)) {
            try {
                return new Gson().fromJson(keyCached, KeyAdParameter.class);
            } catch (JsonSyntaxException ex) {
                return null;
            }
        }
        return null;
    }

    /**
     * Overwrites any earlier cached value under the same preference key. A null argument is
     * skipped, so the old cache stays.
     */
    private void cacheAdParams(KeyAdParameter keyAdParameter) {
        if (keyAdParameter != null) {
            SharePrefUtils.putString("CACHE_AD_PARAMETERS", new Gson().toJson(keyAdParameter));
        }
    }

    /**
     * True in exactly the cases that validKeyAdParameters repairs: no parameter at all, or either
     * half missing.
     */
    protected boolean isKeyAdParamsNotValid() {
        KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        return (keyAdParameter == null || keyAdParameter.getKeyAdMobParameter() == null || keyAdParameter.getKeyFacebookParameter() == null);
    }

    /**
     * Looks for keys in this order: AdManager, then the cached JSON, then built-in defaults.
     * AdManager always ends up with a non-null parameter whose two halves are both set.
     */
    protected void validKeyAdParameters() {
        KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        if (keyAdParameter == null) {
            keyAdParameter = getAdParamsCached();
            if (keyAdParameter == null) {
                keyAdParameter = setupKeyAds();
            }
        }
        // A cached object can deserialize with one half missing. In that case the whole parameter
        // is replaced by defaults, which also discards its valid half.
        if (keyAdParameter.getKeyAdMobParameter() == null || keyAdParameter.getKeyFacebookParameter() == null) {
            keyAdParameter = setupKeyAds();
        }
        AdManager.getInstance().setKeyAdParameter(keyAdParameter);
    }

    /**
     * A blank new key means the server supplied nothing, so it never counts as a change.
     */
    private boolean isAdsChanged(String newKey, String oldKey) {
        return !ExtraUtils.isBlank(newKey) && !newKey.equals(oldKey);
    }

    public String getLocale() {
        // Returns only the language code, such as "en", with no country part.
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    public Service getCustomService() {
        // The cast assumes RestClient built this custom service from Service.class, the class
        // passed in.
        return (Service) RestClient.getInstance(Service.class).getCustomService();
    }


    /**
     * Returns null when no fragment with that class tag exists. Two fragment classes with the same
     * simple name in different packages would share a tag.
     */
    public Fragment getFragmentInBackStack(Class<? extends Fragment> classFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(generateTag(classFragment));
    }

    public void popFragment(Class<? extends Fragment> classFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Flags 0 pops the entries above the named one and leaves that entry on top.
        // executePendingTransactions makes the pop finish before this method returns.
        fragmentManager.popBackStack(generateTag(classFragment), 0);
        fragmentManager.executePendingTransactions();
    }

    public void removeFragment(Fragment fragment) {
        // REMOVE ignores the container id, so 0 is enough. NONE means no back-stack entry is
        // recorded.
        operatorTransaction(0, fragment, Transaction.REMOVE, BackStack.NONE);
    }

    public void addFragmentToRootContent(Fragment fragment, BackStack backStack) {
        // android.R.id.content is the activity's root content view, so the fragment replaces
        // whatever fills the screen.
        addFragment(android.R.id.content, fragment, backStack);
    }

    public void addFragment(int idContent, Fragment fragment, BackStack backStack) {
        operatorTransaction(idContent, fragment, Transaction.REPLACE, backStack);
    }

    public void addFragmentOnTop(int idContent, Fragment fragment, BackStack backStack) {
        // ADD keeps the fragments already in the container and stacks this one above them; REPLACE
        // removes them.
        operatorTransaction(idContent, fragment, Transaction.ADD, backStack);
    }

    public void showDialog(DialogFragment dialogFragment) {
        // Dialogs are tagged with the canonical class name, not generateTag's simple name. Find
        // them with getFragment and the canonical name, not with getFragmentInBackStack.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
    }

    public Fragment getFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentByTag(tag);
    }

    public Fragment getFragmentById(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        return fragmentManager.findFragmentById(id);
    }

    public String generateTag(Class<? extends Fragment> classFragment) {
        return classFragment.getSimpleName();
    }

    public void operatorTransaction(int idContent, Fragment fragment, Transaction typeTransaction, BackStack stackFlag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This tag is used both as the fragment tag and as the back-stack entry name, which is
        // what lets popFragment and the POP branch find it.
        String tagFragment = generateTag(fragment.getClass());
        // POP_BACK_STACK ignores typeTransaction and idContent, and uses the fragment only for its
        // tag. It pops everything down to and including that entry.
        if (stackFlag == BackStack.POP_BACK_STACK) {
            fragmentManager.popBackStack(tagFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Transaction.NONE matches no case, so an empty transaction is still committed, with a
        // back-stack entry if one was requested.
        switch (typeTransaction) {
            case ADD:
                transaction.add(idContent, fragment, tagFragment);
                break;
            case REPLACE:
                transaction.replace(idContent, fragment, tagFragment);
                break;
            case REMOVE:
                transaction.remove(fragment);
                break;
        }
        if (stackFlag == BackStack.ADD_TO_BACK_STACK) {
            transaction.addToBackStack(tagFragment);
        }
        // commit runs later on the main thread, unlike popFragment. Android throws if it is called
        // after the activity's state has been saved.
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the analytics tracker on every resume, including returns from other screens.
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    @Override
    protected void onDestroy() {
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    /**
     * NONE has no branch in operatorTransaction.
     */
    public enum Transaction {
        NONE,
        ADD,
        REPLACE,
        REMOVE
    }

    /**
     * NONE commits the transaction without recording a back-stack entry, so Back will not undo it.
     */
    public enum BackStack {
        NONE,
        ADD_TO_BACK_STACK,
        POP_BACK_STACK
    }
}
