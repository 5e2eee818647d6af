/*
 * Base activity for the game-engine screens: it sets up a full-screen window, configures the ad
 * manager and lets server data override the Facebook ad keys, and handles fragments, dialogs and a
 * few bitmap helpers. Ad keys reach the shared AdManager singleton in one of three ways: from the
 * built-in KeyAds values, from JSON cached in shared preferences, or from an Advertisement
 * returned by the API. Keys overridden from the API are written back to that cache so a later
 * validKeyAdParameters call can restore them. Fragment calls all go through operatorTransaction,
 * which tags each fragment by its class's simple name.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.libs.andengine.BaseGame;

import com.AldaRen.MusicVideoMaker.videoslideshow.KeyAds;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;
import com.AldaRen.MusicVideoMaker.videoslideshow.utils.AppUtils;
import com.bazooka.firebasetrackerlib.GoogleAnalyticsUtils;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.model.AppInfo;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import dg.admob.AdMobAd;
import dg.admob.AdMobAdConfig;

import java.io.IOException;
import java.util.Locale;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilLib;
import mylibsutil.util.ViewUtils;

public class BaseActivityAndengine extends BaseGame {
    private static final String TAG = "BaseActivityAndengine";

    /**
     * Chooses what operatorTransaction does with the back stack: leave it alone, push the
     * transaction under the fragment's tag, or pop back to that tag instead of running any
     * transaction.
     */
    public enum BackStack {
        NONE, ADD_TO_BACK_STACK, POP_BACK_STACK
    }

    /**
     * Chooses the fragment operation; NONE adds no operation, so with a non-pop BackStack only an
     * empty transaction is committed.
     */
    public enum Transaction {
        NONE, ADD, REPLACE, REMOVE
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Window features must be requested before any content is set, so these calls come ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(pSavedInstanceState);
        // setNavigationBarColor exists only from Lollipop on; older devices keep the default bar
        // colour.
        if (ExtraUtils.getCurrentSdkVersion() >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.color_navigation));
        }
    }

    /**
     * Builds a fresh parameter set from the built-in keys, or from fixed test keys when the
     * manager is in test mode; it is the last fallback for initAd and validKeyAdParameters.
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
     * Resets the AdManager singleton, then sets flags and keys before initialising AdMob and
     * preloading three Facebook ads, so the loaders start with complete keys.
     */
    protected void initAds() {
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
        AdManager.getInstance().loadingFacebookAdStack(this, 3);
    }

    /**
     * Stores the server Advertisement even when it is null, then overrides only the Facebook keys
     * that differ; the AdMob keys stay as they are.
     */
    protected void initAd(Advertisement advertisement) {
        AdManager.getInstance().setAdvertisement(advertisement);
        if (advertisement == null || AdManager.getInstance().isTestAd()) return;

        KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        if (keyAdParameter == null) keyAdParameter = setupKeyAds();
        KeyFacebookParameter keyFacebookParameter = keyAdParameter.getKeyFacebookParameter();

        // Each flag compares the server value with the built-in KeyAds constant, not with the key
        // currently held by the manager.
        boolean isChangedBannerFB = isAdsChanged(advertisement.getFbAdsBanner(), KeyAds.KEY_FACEBOOK_BANNER);
        boolean isChangedFullFB = isAdsChanged(advertisement.getFbAdsFull(), KeyAds.KEY_FACEBOOK_FULL);
        boolean isChangedNativeFB = isAdsChanged(advertisement.getFbAdsNative(), KeyAds.KEY_FACEBOOK_ADVANCED);
        boolean isChangedNativeBannerFB = isAdsChanged(advertisement.getFbAdsNativeBanner(), KeyAds.KEY_FACEBOOK_NATIVE_BANNER);
        boolean isChangedRewardedFB = isAdsChanged(advertisement.getFbAdsRewarded(), KeyAds.KEY_FACEBOOK_REWARDED);

        if (isChangedBannerFB) {
            L.d(TAG, "FACEBOOK [KEY BANNER]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER(advertisement.getFbAdsBanner());
        }
        if (isChangedFullFB) {
            L.d(TAG, "FACEBOOK [KEY FULL]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_FULL(advertisement.getFbAdsFull());
        }
        if (isChangedNativeFB) {
            L.d(TAG, "FACEBOOK [KEY NATIVE]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED(advertisement.getFbAdsNative());
        }
        if (isChangedNativeBannerFB) {
            L.d(TAG, "FACEBOOK [KEY NATIVE BANNER]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_BANNER_NATIVE(advertisement.getFbAdsNativeBanner());
        }
        if (isChangedRewardedFB) {
            L.d(TAG, "FACEBOOK [KEY REWARDED]: CHANGED");
            keyFacebookParameter.setKEY_FACEBOOK_REWARD(advertisement.getFbAdsRewarded());
        }
        // The manager is updated and the cache rewritten only when at least one key changed, so an
        // unchanged response costs no preference write.
        boolean isChangedAnyFB = isChangedBannerFB || isChangedFullFB || isChangedNativeFB || isChangedNativeBannerFB || isChangedRewardedFB;
        if (isChangedAnyFB) {
            L.d(TAG, "FACEBOOK: RESET KEYS...");
            // A new wrapper is built around the existing AdMob keys and the edited Facebook keys,
            // and is then cached as JSON for later launches.
            keyAdParameter = new KeyAdParameter(keyAdParameter.getKeyAdMobParameter(), keyFacebookParameter);
            AdManager.getInstance().setKeyAdParameter(keyAdParameter);
            cacheAdParams(keyAdParameter);
        }
    }

    /**
     * Reads the JSON saved by cacheAdParams; a blank or malformed value gives null, which makes
     * validKeyAdParameters fall back to the built-in keys.
     */
    private KeyAdParameter getAdParamsCached() {
        String cache = SharePrefUtils.getString("CACHE_AD_PARAMETERS", "");
        if (!ExtraUtils.isBlank(cache)) {
            try {
                return new Gson().fromJson(cache, KeyAdParameter.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
    }

    private void cacheAdParams(KeyAdParameter adParams) {
        if (adParams != null) {
            SharePrefUtils.putString("CACHE_AD_PARAMETERS", new Gson().toJson(adParams));
        }
    }

    /**
     * True when the manager holds no key set or either half of it is missing, the same cases that
     * validKeyAdParameters repairs.
     */
    protected boolean isKeyAdParamsNotValid() {
        KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        return keyAdParameter == null
                || keyAdParameter.getKeyAdMobParameter() == null
                || keyAdParameter.getKeyFacebookParameter() == null;
    }

    /**
     * Fallback order: the manager's current keys, then the cached JSON, then the built-in keys. A
     * set missing either its AdMob or its Facebook part is replaced whole by the built-in keys,
     * not merged.
     */
    protected void validKeyAdParameters() {
        KeyAdParameter keyAdParameter = AdManager.getInstance().getKeyAdParameter();
        if (keyAdParameter == null) {
            keyAdParameter = getAdParamsCached();
            if (keyAdParameter == null) keyAdParameter = setupKeyAds();
        }
        if (keyAdParameter.getKeyAdMobParameter() == null || keyAdParameter.getKeyFacebookParameter() == null) {
            keyAdParameter = setupKeyAds();
        }
        AdManager.getInstance().setKeyAdParameter(keyAdParameter);
    }

    /**
     * A blank server value never counts as a change, so the API cannot clear a key. For example, a
     * null value gives false, while a non-blank value that differs from the current key gives
     * true.
     */
    private boolean isAdsChanged(String adsFromAPI, String adsCurrent) {
        return !ExtraUtils.isBlank(adsFromAPI) && !adsFromAPI.equals(adsCurrent);
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsUtils.getInstance().sendTracker();
    }

    @Override
    protected void onDestroy() {
        // Activity references are cleared before the superclass tears down.
        ViewUtils.clearActivity(this);
        super.onDestroy();
    }

    /**
     * Records the open time and schedules the task service one day ahead; 24*60*60*1000L is
     * 86,400,000 ms, and the L suffix keeps the arithmetic in long.
     */
    public void saveOpenApp() {
        SharePrefUtils.putLong("LAST_OPEN_APP", System.currentTimeMillis());
        AppUtils.startTaskService(this, 24 * 60 * 60 * 1000L);
    }

    public void openDownloadApp(String appPackage) {
        ExtraUtils.openMarket(this, appPackage);
    }

    public void cacheData(String value) {
        SharePrefUtils.putString("MORE_APP", value);
    }

    /**
     * An update is offered only when the server's version code is strictly greater than the
     * installed one; an equal code shows nothing.
     */
    public void updateApp(final Activity activity, AppInfo appInfo) {
        if (appInfo != null && appInfo.getVersionCode() > AppUtils.getVersionCode()) {
            // Any casing of "yes" makes the update forced.
            boolean forceUpdate = appInfo.getForceUpdate().equalsIgnoreCase("yes");
            showUpdateDialog(activity, appInfo.getUrlSwitch(), forceUpdate);
        }
    }

    /**
     * Both dialog variants share one listener. A blank urlSwitch opens this app's own store
     * listing, and any other value opens that URL in the browser.
     */
    public void showUpdateDialog(final Activity activity, final String urlSwitch, boolean forceUpdate) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            dialog.dismiss();
            if (ExtraUtils.isBlank(urlSwitch))
                ExtraUtils.openMarket(activity, getPackageName());
            else
                ExtraUtils.openBrowser(activity, urlSwitch);
        };
        if (forceUpdate) {
            AppUtils.showForceUpdateDialog(this, listener);
        } else {
            AppUtils.showUpdateDialog(this, listener, null);
        }
    }

    /**
     * Only the three pure rotation tags are handled; a missing tag reads as normal, and mirrored
     * or transposed tags also return the input bitmap. On an IOException from reading the file,
     * the unrotated bitmap is returned.
     */
    public Bitmap autoRotateBitmap(Bitmap bitmap, String filePath) {
        Bitmap rotatedBitmap = bitmap;
        try {
            ExifInterface ei = new ExifInterface(filePath);

            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotatedBitmap = UtilLib.getInstance().rotateBitmap(bitmap, 90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotatedBitmap = UtilLib.getInstance().rotateBitmap(bitmap, 180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotatedBitmap = UtilLib.getInstance().rotateBitmap(bitmap, 270);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotatedBitmap;
    }

    public Bitmap cropCenterBitmap(Bitmap bitmap) {
        // A square bitmap is returned as is
        Bitmap croppedBitmap = bitmap;
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // Landscape keeps the central height×height square: for 400×300 the x offset is
                // (400-300)/2 = 50, giving a 300×300 bitmap starting at x=50.
                croppedBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight(), matrix, true);

            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                // Portrait mirrors the landscape case: for 300×500 the y offset is (500-300)/2 =
                // 100, giving a 300×300 bitmap.
                croppedBitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth(), matrix, true);
            }
        }

        return croppedBitmap;
    }

    public String getLocale() {
        return Locale.getDefault().getLanguage();
    }

    public ApiService getWebService() {
        return RestClient.getInstance().getService();
    }

    /**
     * The frame ID 0 is never used, because the pop path returns before any container is looked
     * up.
     */
    public void popFragment(Fragment toFragment) {
        operatorTransaction(0, toFragment, Transaction.NONE, BackStack.POP_BACK_STACK);
    }

    /**
     * Removal works on the fragment instance itself, so the frame ID 0 is not used.
     */
    public void removeFragment(Fragment toFragment) {
        operatorTransaction(0, toFragment, Transaction.REMOVE, BackStack.NONE);
    }

    /**
     * Uses the activity's root content view as the container, so the fragment covers the whole
     * screen.
     */
    public void addFragmentToRootContent(Fragment toFragment, BackStack backStack) {
        addFragment(android.R.id.content, toFragment, backStack);
    }

    /**
     * Despite its name, this replaces whatever fragment is in the frame rather than adding next to
     * it.
     */
    public void addFragment(int frameID, Fragment toFragment, BackStack backStack) {
        operatorTransaction(frameID, toFragment, Transaction.REPLACE, backStack);
    }

    /**
     * IllegalStateException, thrown for instance when showing after the state has been saved, is
     * logged and the dialog is skipped; the tag is the dialog's canonical class name.
     */
    public void showDialog(DialogFragment dialogFragment) {
        if (dialogFragment == null) return;

        try {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getCanonicalName());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public Fragment getFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Tags depend only on the class, so two instances of one fragment class share a tag, and a pop
     * or lookup finds whichever entry the FragmentManager matches first.
     */
    public String generateTag(Class<? extends Fragment> clazz) {
        return clazz.getSimpleName();
    }

    public void operatorTransaction(int frameID, Fragment toFragment, Transaction transaction, BackStack backStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = generateTag(toFragment.getClass());

        if (backStack == BackStack.POP_BACK_STACK) {
            // Flag 0 pops the entries above the one named tag but keeps that entry;
            // executePendingTransactions makes the pop finish before the method returns.
            fragmentManager.popBackStack(tag, 0);
            fragmentManager.executePendingTransactions();
            return;
        }

        // On this path the frame ID matters only for ADD and REPLACE; REMOVE and NONE ignore it.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (transaction) {
            case ADD:
                fragmentTransaction.add(frameID, toFragment, tag);
                break;
            case REPLACE:
                fragmentTransaction.replace(frameID, toFragment, tag);
                break;
            case REMOVE:
                fragmentTransaction.remove(toFragment);
                break;
        }

        if (backStack == BackStack.ADD_TO_BACK_STACK) {
            // The back-stack entry is named with the same tag that popFragment later passes to
            // popBackStack.
            fragmentTransaction.addToBackStack(tag);
        }
        // Committing with state loss avoids an exception after onSaveInstanceState, but the change
        // may be lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
