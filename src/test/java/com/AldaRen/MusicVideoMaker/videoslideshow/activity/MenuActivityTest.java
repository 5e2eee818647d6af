/*
 * Drives MenuActivity through clicks and checks what each button does: the intents it starts, the
 * storage permission flow, the slide-in left menu with its offline message, and its ad log lines.
 * A one-second tap throttle shapes the helpers: tap first advances the main looper 1100 ms so the
 * click is accepted, while click fires at once. The last test checks that throttle directly. setUp
 * clears AdManager and builds a fresh activity, and one test calls it again to get a second
 * activity.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.AldaRen.MusicVideoMaker.videoslideshow.R;

import java.io.File;
import java.time.Duration;

import lib.bazookastudio.admanager.AdManager;
import libs.photoeditor.ui.activity.CropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Kept so a test can destroy the activity and check the ad release that follows.
     */
    private ActivityController<MenuActivity> controller;
    private MenuActivity activity;

    @Before
    public void setUp() {
        AdManager.clear();
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        activity = controller.get();
    }

    private void tap(int id) {
        // 1100 ms is past the one-second throttle, so the click that follows is never swallowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        click(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String nextUri() {
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    /**
     * Checks the layout params set in code, not measured sizes.
     */
    private void assertSize(int id, int w, int h) {
        View v = activity.findViewById(id);
        assertEquals(w, v.getLayoutParams().width);
        assertEquals(h, v.getLayoutParams().height);
    }

    private int menuLeft() {
        return activity.findViewById(R.id.layoutMenuLeft).getVisibility();
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-mdpi")
    public void opensSizedToScreenWidth() {
        assertSize(R.id.image_top, 720, 502);
        assertSize(R.id.image_icon_exit, 33, 35);
        assertSize(R.id.image_icon_support, 38, 36);
    }

    @Test
    public void pickPhotoCropsPickedImage() {
        tap(R.id.linear_pick_photo);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The picked image comes back as a file URI, and the activity must pass its plain path on
        // to CropActivity.
        String path = new File("/sdcard/DCIM/a.jpg").getAbsolutePath();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(path))));
        Intent crop = next();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(path, crop.getStringExtra(CropActivity.BUNDLE_KEY_URI_CROP));
    }

    @Test
    public void myVideosNeedsStoragePermission() {
        String perm = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perm);
        tap(R.id.linear_my_video);
        // While denied, only the system permission request starts and My Videos does not open.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        assertNull(next());
        assertArrayEquals(new String[]{perm}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perm);
        tap(R.id.linear_my_video);
        assertEquals(MyVideoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void storeAndBrowserLinks() {
        tap(R.id.linear_rate_app);
        assertEquals("market://details?id=com.AldaRen.MusicVideoMaker", nextUri());
        tap(R.id.linear_more_app);
        assertEquals("market://search?q=pub:Best+Photo+Editor", nextUri());
        tap(R.id.linear_cat_face);
        assertEquals("market://details?id=com.AldaRen.CatFace.PhotoEditor", nextUri());
        tap(R.id.text_privacy);
        assertTrue(nextUri().startsWith("https://"));
    }

    @Test
    public void supportSendsFeedbackMail() {
        tap(R.id.linear_support_us);
        Intent i = next();
        assertEquals(Intent.ACTION_SENDTO, i.getAction());
        assertEquals("mailto", i.getData().getScheme());
        assertEquals("Feedback for Music Video Maker", i.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOpensChooserWithText() {
        tap(R.id.linear_bottom_share);
        Intent i = next();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        // A chooser wraps the real share intent, so the text is read from the inner EXTRA_INTENT.
        String text = ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains("Music Video Maker"));
        assertTrue(text.contains("play.google.com/store/apps/details?id=com.AldaRen.MusicVideoMaker"));
    }

    @Test
    public void appHotTogglesSlideMenu() {
        View message = activity.findViewById(R.id.txtMessageNetworkNotConnection);
        // The left-menu ad was requested during setup, and this environment logs it as no ad.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("load advanced " + activity.keyManagerAdMenuLeft + ": no ad")));
        assertEquals(View.GONE, menuLeft());
        tap(R.id.linear_app_hot);
        assertEquals(View.VISIBLE, menuLeft());
        assertEquals(View.GONE, message.getVisibility());
        tap(R.id.btnHome);
        assertEquals("market://search?q=pub:Best+Photo+Editor", nextUri());
        tap(R.id.linear_app_hot);
        assertEquals(View.GONE, menuLeft());
        // With no active network, opening the menu shows the offline message.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.linear_app_hot);
        assertEquals(View.VISIBLE, message.getVisibility());
        tap(R.id.btnBack);
        assertEquals(View.GONE, menuLeft());
        controller.destroy();
        // Destroying the activity must release the left-menu ad under the same key.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("destroy " + activity.keyManagerAdMenuLeft)));
    }

    @Test
    public void exitAndBackCloseMenuThenLeave() {
        tap(R.id.linear_app_hot);
        // With the menu open, the first exit only closes it and the second finishes the activity.
        tap(R.id.linear_exit_app);
        assertEquals(View.GONE, menuLeft());
        assertFalse(activity.isFinishing());
        tap(R.id.linear_exit_app);
        assertTrue(activity.isFinishing());

        // A fresh activity repeats the same two-step rule for the back button.
        setUp();
        tap(R.id.linear_app_hot);
        activity.onBackPressed();
        assertEquals(View.GONE, menuLeft());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void triggerAdShowsInterstitial() {
        tap(R.id.linear_trigger_ad_menu);
        // The interstitial is shown and dismissed, which AdManager logs as closed.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "AdManager".equals(l.tag)
                && "showInterstitialAd: closed".equals(l.msg)));
    }

    @Test
    public void secondTapWithinASecondIgnored() {
        tap(R.id.linear_rate_app);
        assertTrue(next() != null);
        // 600 ms after an accepted tap is still inside the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        click(R.id.linear_rate_app);
        // The window is shared, so a different button is ignored as well.
        click(R.id.linear_cat_face);
        assertNull(next());
        // the ignored tap must not restart the wait
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
        // 600 + 450 = 1050 ms after the accepted tap, which is past one second.
        click(R.id.linear_rate_app);
        assertTrue(next() != null);
    }
}
