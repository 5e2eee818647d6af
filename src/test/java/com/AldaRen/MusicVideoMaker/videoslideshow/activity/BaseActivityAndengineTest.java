/*
 * Robolectric tests for helpers on a fully created BaseActivityAndengine, which is rebuilt before
 * each test. They check that opening the app stores a timestamp and schedules a day-later alarm
 * for TaskService, that cached data and store links work, and how the update dialog depends on
 * AppInfo. They also check bitmap rotation from EXIF orientation and centre cropping. Private
 * helpers read the activity's preferences file, pop the next started intent and resolve a
 * PendingIntent's target class. Native graphics mode gives real pixel data to the bitmap
 * assertions.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.media.ExifInterface;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.AldaRen.MusicVideoMaker.videoslideshow.TaskService;
import com.bazooka.networklibs.core.model.AppInfo;
import com.google.gson.Gson;

import java.io.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseActivityAndengineTest {
    private BaseActivityAndengine a;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(BaseActivityAndengine.class).setup().get();
    }

    private SharedPreferences prefs() {
        // The activity's helpers persist into the "mylibsutil" preferences file, so tests read
        // stored values from it directly.
        return a.getSharedPreferences("mylibsutil", Context.MODE_PRIVATE);
    }

    private String opened() {
        // Each call consumes one queued started intent, so two calls inspect two separate
        // launches.
        return shadowOf(a).getNextStartedActivity().getDataString();
    }

    private String target(PendingIntent p) {
        return shadowOf(p).getSavedIntent().getComponent().getClassName();
    }

    private Bitmap bmp(int w, int h) {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void saveOpenAppSchedulesNotification() {
        // The stored time must fall between the clock readings taken before and after the call.
        long before = System.currentTimeMillis();
        a.saveOpenApp();
        long saved = prefs().getLong("LAST_OPEN_APP", 0);
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(a.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm is due one day (86,400,000 ms) after the current elapsed realtime, with 1 s of
        // slack for time spent inside the call.
        assertEquals(SystemClock.elapsedRealtime() + 86_400_000L, alarm.getTriggerAtMs(), 1000);
        assertEquals(TaskService.class.getName(), target(alarm.operation));
        // Running the scheduled service once must post a notification whose tap opens
        // MenuActivity.
        Robolectric.buildService(TaskService.class).create().startCommand(0, 1);
        Notification n = shadowOf(a.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(MenuActivity.class.getName(), target(n.contentIntent));
    }

    @Test
    public void cacheDataAndOpenDownloadApp() {
        a.cacheData("apps");
        assertEquals("apps", prefs().getString("MORE_APP", null));
        a.openDownloadApp("com.x");
        assertEquals("market://details?id=com.x", opened());
    }

    /**
     * A negative version passes a null AppInfo; otherwise Gson parses lenient single-quoted JSON,
     * e.g. update(2, "YES", "") parses {versionCode:2,forceUpdate:'YES',urlSwitch:''}. Returns the
     * new dialog only if the count of shown dialogs grew, else null.
     */
    private AlertDialog update(int version, String force, String url) {
        int shown = ShadowDialog.getShownDialogs().size();
        a.updateApp(a, version < 0 ? null : new Gson().fromJson("{versionCode:" + version
                + ",forceUpdate:'" + force + "',urlSwitch:'" + url + "'}", AppInfo.class));
        // The dialog may be shown through a posted message, so the main looper is drained before
        // counting.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    private void tapUpdate(AlertDialog d) {
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(d.isShowing());
    }

    @Test
    public void updateAppForcesUpdateToStorePage() {
        // A forced update cannot be cancelled and hides the negative button, and with an empty url
        // it opens the app's own store page.
        AlertDialog d = update(2, "YES", "");
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        tapUpdate(d);
        assertEquals("market://details?id=" + a.getPackageName(), opened());
    }

    @Test
    public void updateAppRules() {
        // Matching of the force flag ignores case, and a blank url still counts as empty.
        assertFalse(shadowOf(update(2, "yEs", " ")).isCancelable());
        // A non-forced update with a url can be cancelled, keeps the negative button and opens
        // that url instead of the store.
        AlertDialog d = update(3, "no", "https://x.org/app");
        assertTrue(shadowOf(d).isCancelable());
        assertEquals(View.VISIBLE, d.getButton(BUTTON_NEGATIVE).getVisibility());
        tapUpdate(d);
        assertEquals("https://x.org/app", opened());
        // Versions 1 and 0 bring no dialog where 2 and 3 did, and a null AppInfo brings none
        // either.
        assertNull(update(1, "YES", ""));
        assertNull(update(0, "no", ""));
        assertNull(update(-1, null, null));
    }

    private Bitmap src;

    /**
     * Writes src to a JPEG only to carry the EXIF orientation tag; the rotated pixels come from
     * src itself, so the red marker stays exactly red. Example: 40x20 with red at (0,0), turned 90
     * degrees clockwise, becomes 20x40 with red at (19,0).
     */
    private void rotate(int orientation, int w, int h, int x, int y) throws Exception {
        File f = new File(a.getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            src.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface e = new ExifInterface(f.getPath());
        e.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        e.saveAttributes();
        Bitmap r = a.autoRotateBitmap(src, f.getPath());
        assertEquals(w + "x" + h, r.getWidth() + "x" + r.getHeight());
        assertEquals(Color.RED, r.getPixel(x, y));
        // Normal orientation must hand back the same instance, not a copy.
        if (orientation == 1) assertSame(src, r);
    }

    @Test
    public void autoRotateBitmap() throws Exception {
        src = bmp(40, 20);
        src.eraseColor(Color.BLUE);
        src.setPixel(0, 0, Color.RED);
        rotate(ExifInterface.ORIENTATION_ROTATE_90, 20, 40, 19, 0);
        rotate(ExifInterface.ORIENTATION_ROTATE_180, 40, 20, 39, 19);
        rotate(ExifInterface.ORIENTATION_ROTATE_270, 20, 40, 0, 39);
        rotate(ExifInterface.ORIENTATION_NORMAL, 40, 20, 0, 0);
        // An unreadable path leaves the bitmap unrotated.
        assertSame(src, a.autoRotateBitmap(src, "/no/such.jpg"));
    }

    /**
     * Marks (x,y) red and expects it at (0,0) of the 300x300 result. Example: 400x300 drops
     * (400-300)/2 = 50 columns on the left, so (50,0) moves to (0,0).
     */
    private void crop(int w, int h, int x, int y) {
        Bitmap b = bmp(w, h);
        b.setPixel(x, y, Color.RED);
        Bitmap c = a.cropCenterBitmap(b);
        assertEquals("300x300", c.getWidth() + "x" + c.getHeight());
        assertEquals(Color.RED, c.getPixel(0, 0));
    }

    @Test
    public void cropCenterBitmap() {
        crop(400, 300, 50, 0);
        crop(300, 400, 0, 50);
        Bitmap b = bmp(30, 30);
        // A bitmap already smaller than the crop size is returned as is, and null maps to null.
        assertSame(b, a.cropCenterBitmap(b));
        assertNull(a.cropCenterBitmap(null));
    }
}
