/*
 * Tests the ad-key setup shared by BaseActivity and BaseActivityAndengine, running each case on
 * both through the Ads adapter. Keys live in the AdManager singleton and are cached as JSON under
 * "CACHE_AD_PARAMETERS". setUp clears both the singleton and the preferences so each test starts
 * with no keys. Other tests cover BaseActivity's fragment helpers, how popping differs between the
 * two activities, and the locale, service proxies and analytics logging on resume.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.os.Looper;
import androidx.fragment.app.*;
import com.AldaRen.MusicVideoMaker.videoslideshow.activity.BaseActivity.BackStack;
import com.bazooka.networklibs.core.model.Advertisement;
import com.google.gson.Gson;
import java.lang.reflect.Proxy;
import java.util.*;
import lib.bazookastudio.admanager.*;
import mylibsutil.util.SharePrefUtils;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * Expected Gson output of the built-in keys, written with single quotes and turned into double
     * quotes. It is compared as a string, so field order and spacing must match Gson's toJson
     * exactly.
     */
    private static final String BUILT = ("{'keyAdMobParameter':{'KEY_ADMOB_BANNER':'ADMOB_BANNER_UNIT',"
            + "'KEY_ADMOB_FULL':'ADMOB_INTERSTITIAL_UNIT','KEY_ADMOB_ADVANCED':'ADMOB_NATIVE_UNIT',"
            + "'KEY_ADMOB_REWARD':'ADMOB_REWARDED_UNIT'},'keyFacebookParameter':{"
            + "'KEY_FACEBOOK_BANNER':'FACEBOOK_BANNER_PLACEMENT','KEY_FACEBOOK_FULL':'FACEBOOK_INTERSTITIAL_PLACEMENT',"
            + "'KEY_FACEBOOK_ADVANCED':'FACEBOOK_NATIVE_PLACEMENT','KEY_FACEBOOK_REWARD':'FACEBOOK_REWARDED_PLACEMENT',"
            + "'KEY_FACEBOOK_BANNER_NATIVE':'FACEBOOK_NATIVE_BANNER_PLACEMENT'}}").replace('\'', '"');

    /**
     * Two distinct fragment types, so lookups by class and by back-stack entry can tell them
     * apart.
     */
    public static class A extends Fragment {}
    public static class B extends Fragment {}

    /**
     * Hides the differences between the two activities' signatures, such as initAds(null) against
     * initAds(), so each test body runs against both.
     */
    private interface Ads {
        void init();
        void initAd(Advertisement v);
        boolean check(); // isKeyAdParamsNotValid, then validKeyAdParameters
        /**
         * A null json makes Gson return null, which tests initAd with a null Advertisement.
         */
        default void ad(String json) { initAd(new Gson().fromJson(json, Advertisement.class)); }
    }

    @Before
    public void setUp() {
        AdManager.clear();
        RuntimeEnvironment.getApplication().getSharedPreferences("mylibsutil", 0).edit().clear().commit();
    }

    private static String cache() {
        // Empty string when nothing is cached.
        return SharePrefUtils.getString("CACHE_AD_PARAMETERS", "");
    }

    private static String keys() {
        // Serialises the current keys for a string comparison with BUILT.
        return new Gson().toJson(AdManager.getInstance().getKeyAdParameter());
    }

    /**
     * With the singleton emptied, the next check has to fall back to this cached JSON.
     */
    private static void clearAndCache(String json) {
        AdManager.clear();
        SharePrefUtils.putString("CACHE_AD_PARAMETERS", json);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Ads> both() {
        // Each activity is fully created, so its own setup code has already run before the adapter
        // uses it.
        BaseActivity b = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivityAndengine e = Robolectric.buildActivity(BaseActivityAndengine.class).setup().get();
        return asList(new Ads() {
            public void init() { b.initAds(null); }
            public void initAd(Advertisement v) { b.initAd(v); }
            // The validity flag is read before validKeyAdParameters runs, because validation may
            // replace the stored parameters.
            public boolean check() { boolean r = b.isKeyAdParamsNotValid(); b.validKeyAdParameters(); return r; }
        }, new Ads() {
            public void init() { e.initAds(); }
            public void initAd(Advertisement v) { e.initAd(v); }
            public boolean check() { boolean r = e.isKeyAdParamsNotValid(); e.validKeyAdParameters(); return r; }
        });
    }

    @Test
    public void initAdsSetsBuiltInKeys() {
        for (Ads a : both()) {
            a.init();
            assertEquals(BUILT, keys());
        }
    }

    @Test
    public void initAdOverridesChangedKeys() {
        for (Ads a : both()) {
            a.init();
            String c = cache();
            // Blank values and a value equal to the built-in one count as no change, and so does a
            // null Advertisement: keys and cache stay the same.
            a.ad("{'fbAdsBanner':'','fbAdsFull':' ','fbAdsNative':'FACEBOOK_NATIVE_PLACEMENT'}");
            a.ad(null);
            assertEquals(BUILT, keys());
            assertEquals(c, cache());
            // Non-blank new values replace only the matching Facebook keys, and the merged result
            // is also written to the cache.
            a.ad("{'fbAdsBanner':'NB','fbAdsNative':'NN'}");
            String want = BUILT.replace("FACEBOOK_BANNER_PLACEMENT", "NB").replace("FACEBOOK_NATIVE_PLACEMENT", "NN");
            assertEquals(want, keys());
            assertEquals(want, cache());
            // After clearing, initAd merges onto the built-in keys again, so only the rewarded key
            // differs.
            AdManager.clear();
            a.ad("{'fbAdsRewarded':'NR'}");
            assertEquals(BUILT.replace("FACEBOOK_REWARDED_PLACEMENT", "NR"), keys());
        }
    }

    @Test
    public void validKeyAdParametersFallsBack() {
        String mine = "{\"keyAdMobParameter\":{},\"keyFacebookParameter\":{}}";
        for (Ads a : both()) {
            a.init();
            KeyAdParameter p = new Gson().fromJson(mine, KeyAdParameter.class);
            // Parameters that exist, even with empty maps, count as valid and the same instance is
            // kept.
            AdManager.getInstance().setKeyAdParameter(p);
            assertFalse(a.check());
            assertSame(p, AdManager.getInstance().getKeyAdParameter());
            // With no parameters in memory, the check reports invalid and loads the cached JSON.
            clearAndCache(mine);
            assertTrue(a.check());
            assertEquals(mine, keys());
            // Unparseable cached JSON falls back to the built-in keys.
            clearAndCache("{not json");
            a.check();
            assertEquals(BUILT, keys());
            // A missing AdMob part makes the parameters invalid, and they are replaced with the
            // built-in keys.
            AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(null, p.getKeyFacebookParameter()));
            assertTrue(a.check());
            assertEquals(BUILT, keys());
            // A cached value lacking the Facebook part also falls back to the built-in keys.
            clearAndCache("{\"keyAdMobParameter\":{}}");
            a.check();
            assertEquals(BUILT, keys());
        }
    }

    @Test
    public void fragments() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().get();
        Fragment f1 = new A(), f2 = new B(), f3 = new A();
        // Adding f2 to the same container replaces f1, so f1 is no longer added.
        a.addFragmentToRootContent(f1, BackStack.ADD_TO_BACK_STACK);
        a.addFragment(android.R.id.content, f2, BackStack.ADD_TO_BACK_STACK);
        idle();
        assertFalse(f1.isAdded());
        assertSame(f2, a.getFragmentById(android.R.id.content));
        // Adding on top keeps the fragment below, so f2 and f3 are both added.
        a.addFragmentOnTop(android.R.id.content, f3, BackStack.ADD_TO_BACK_STACK);
        idle();
        assertTrue(f2.isAdded() && f3.isAdded());
        // f3 is the only added fragment of type A, since f1 was replaced.
        assertSame(f3, a.getFragmentInBackStack(A.class));
        // Popping back to the B entry removes f3, which was added after it, and keeps f2.
        a.popFragment(B.class);
        assertTrue(f2.isAdded() && !f3.isAdded());
        a.removeFragment(f2);
        idle();
        assertFalse(f2.isAdded());
        DialogFragment d = new DialogFragment();
        // The dialog is looked up by its class's canonical name, which serves as its tag.
        a.showDialog(d);
        idle();
        assertSame(d, a.getFragment(DialogFragment.class.getCanonicalName()));
    }

    @Test
    public void popDiffers() {
        BaseActivityAndengine e = Robolectric.buildActivity(BaseActivityAndengine.class).setup().get();
        Fragment e1 = new A(), b1 = new A();
        e.addFragmentToRootContent(e1, BaseActivityAndengine.BackStack.ADD_TO_BACK_STACK);
        e.addFragmentToRootContent(new B(), BaseActivityAndengine.BackStack.ADD_TO_BACK_STACK);
        idle();
        // On BaseActivityAndengine this call leaves e1 added and finds no fragment under the name
        // "B".
        e.popFragment(e1);
        assertTrue(e1.isAdded());
        assertNull(e.getFragment("B"));
        BaseActivity b = Robolectric.buildActivity(BaseActivity.class).setup().get();
        b.addFragmentToRootContent(b1, BackStack.ADD_TO_BACK_STACK);
        b.addFragmentToRootContent(new B(), BackStack.ADD_TO_BACK_STACK);
        idle();
        // On BaseActivity a pop through operatorTransaction removes b1 as well.
        b.operatorTransaction(0, b1, BaseActivity.Transaction.NONE, BackStack.POP_BACK_STACK);
        idle();
        assertFalse(b1.isAdded());
    }

    @Test
    public void localeServicesAndTracker() {
        BaseActivity a = Robolectric.buildActivity(BaseActivity.class).setup().pause().resume().get();
        Robolectric.buildActivity(BaseActivityAndengine.class).setup().pause().resume();
        // Each activity resumes twice (once in setup, once after pause), giving 2 x 2 = 4 log
        // lines under this tag.
        assertEquals(4, ShadowLog.getLogsForTag("GoogleAnalyticsUtils").size());
        assertEquals(Locale.getDefault().getLanguage(), a.getLocale());
        // Both services are Java dynamic proxies rather than plain classes.
        assertTrue(Proxy.isProxyClass(a.getWebService().getClass()));
        assertTrue(Proxy.isProxyClass(a.getCustomService().getClass()));
    }
}
