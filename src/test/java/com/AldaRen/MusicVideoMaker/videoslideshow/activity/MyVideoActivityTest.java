/*
 * Tests MyVideoActivity against a real output folder: setUp points external storage at it and
 * empties it, and start creates files with rising timestamps before building the activity. Only
 * .mp4 files are listed, newest first, and tapping a row opens that file through a FileProvider
 * content URI with read permission. An empty folder shows an empty view with its own ad. The ad
 * keys read from AdManager's log lines must be released when the activity is destroyed.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.AldaRen.MusicVideoMaker.videoslideshow.AppConst;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;

import java.io.File;
import java.io.IOException;

import lib.bazookastudio.admanager.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {
    /**
     * The folder the activity lists and the files are created in.
     */
    private final File dir = new File(AppConst.OUT_VIDEO_FOLDER);

    @Before
    public void setUp() {
        // AppConst and FileProvider keep the first test's external dir; Robolectric makes one per test.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().toPath());
        AdManager.clear();
        // Removes earlier tests' files so each test sees only its own; a missing folder gives null
        // and is skipped.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) f.delete();
        }
        dir.mkdirs();
    }

    private ActivityController<MyVideoActivity> start(String... names) throws IOException {
        // Every file is created first, then stamped 1,001,000, 1,002,000 and so on, so later names
        // are newer: for a, notes, b, the file b.mp4 gets the newest time.
        long t = 1000000;
        for (String n : names) new File(dir, n).createNewFile();
        for (String n : names) new File(dir, n).setLastModified(t += 1000);
        ActivityController<MyVideoActivity> c = Robolectric.buildActivity(MyVideoActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle(); // lays out the list's rows
        return c;
    }

    /** The key of the last "load advanced" ad, or null. */
    private static String loadedAdKey() {
        String key = null;
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AdManager")) {
            // Splitting on a space or colon turns "load advanced KEY: no ad" into load, advanced,
            // KEY, an empty string, no, ad, so index 2 is the key; later lines overwrite earlier
            // ones.
            if (i.msg.startsWith("load advanced ")) key = i.msg.split(" |:")[2];
        }
        return key;
    }

    private static boolean logged(String msg) {
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("AdManager")) {
            if (i.msg.equals(msg)) return true;
        }
        return false;
    }

    @Test
    public void listsVideosNewestFirstAndTapOpensThatFile() throws IOException {
        MyVideoActivity a = start("a.mp4", "notes.txt", "b.mp4").get();
        RecyclerView list = a.findViewById(R.id.recycler_list_video_saved);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.linear_root_video_empty).getVisibility());
        // Three files but two rows, because notes.txt is not a video.
        assertEquals(2, list.getChildCount());
        String[] names = {"b.mp4", "a.mp4"};
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.text_name_video)).getText().toString());
            row.performClick();
            Intent it = shadowOf(a).getNextStartedActivity();
            Uri uri = it.getData();
            assertEquals(Intent.ACTION_VIEW, it.getAction());
            assertEquals("content", uri.getScheme());
            // The URI authority is the package name plus ".fileprovider", and its last segment is
            // the file name.
            assertEquals(a.getPackageName() + ".fileprovider", uri.getAuthority());
            assertEquals(names[i], uri.getLastPathSegment());
            assertEquals("video/mp4", it.getType());
            assertTrue((it.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }

    @Test
    public void noVideosShowsEmptyViewWithAd() throws IOException {
        MyVideoActivity a = start("notes.txt").get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.linear_root_video_empty).getVisibility());
        // With no videos the list gets no adapter at all.
        assertNull(((RecyclerView) a.findViewById(R.id.recycler_list_video_saved)).getAdapter());
        assertNotNull(loadedAdKey());
    }

    @Test
    public void backFinishes() throws IOException {
        MyVideoActivity a = start().get();
        a.findViewById(R.id.linear_root_btn_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void destroyReleasesRowAdOrEmptyViewAd() throws IOException {
        // Covers one case with rows and one empty case; setUp runs again to empty the folder and
        // clear ads, and the log is cleared so the earlier load lines do not match.
        for (String[] files : new String[][]{{"a.mp4", "b.mp4"}, {}}) {
            setUp();
            ShadowLog.clear();
            ActivityController<MyVideoActivity> c = start(files);
            String key = loadedAdKey();
            assertNotNull(key);
            assertFalse(logged("destroy " + key));
            c.destroy();
            assertTrue(key, logged("destroy " + key));
        }
    }
}
