/*
 * Tests CropActivity on a 200x100 PNG whose left half is red and right half blue. start launches
 * the activity with the path extra and waits for the ratio list, which fills asynchronously. apply
 * taps Apply, waits for the activity to finish, checks the OK result and its path under
 * TEMP_PHOTO, and decodes the saved file. Tests check the ratio names, ratio and custom windows,
 * oval and rectangle shapes, rotation, cancel, bad input and the storage-permission dialogs. setUp
 * grants write access and resets the ad timer and AdManager singletons so earlier tests leave no
 * state.
 */
package libs.photoeditor.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.utils.InterstitialAdTimer;
import libs.photoeditor.AppConst;
import libs.photoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private Application app;
    private String png;
    private CropActivity a;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        InterstitialAdTimer.getInstance().resetTime();
        InterstitialAdTimer.getInstance().setSkipAll(false);
        AdManager.clear();
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        Canvas c = new Canvas(b);
        // The clip limits drawColor to x 100 to 200, the right half.
        c.clipRect(100, 0, 200, 100);
        c.drawColor(Color.BLUE);
        png = new File(app.getCacheDir(), "in.png").getPath();
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void start(String path) throws Exception {
        Intent i = new Intent(app, CropActivity.class);
        if (path != null) i.putExtra(CropActivity.BUNDLE_KEY_URI_CROP, path);
        a = Robolectric.buildActivity(CropActivity.class, i).setup().get();
        // A missing path finishes the activity at once and the list never fills, so only a live
        // activity is awaited.
        if (!a.isFinishing()) await(() -> list().getChildCount() > 0);
    }

    private void await(BooleanSupplier c) throws Exception {
        // Polls up to 500 times, 10 ms apart, about 5 s, then asserts the condition one last time.
        for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets background work progress between looper drains.
            Thread.sleep(10);
        }
        assertTrue(c.getAsBoolean());
    }

    private ViewGroup list() {
        return a.findViewById(R.id.listRatio);
    }

    private ViewGroup ratios() {
        // The first child of the list holds the ratio items.
        return (ViewGroup) list().getChildAt(0);
    }

    private void tap(int id) {
        click(a.findViewById(id));
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap apply() throws Exception {
        tap(R.id.cropApply);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String p = shadowOf(a).getResultIntent().getStringExtra(CropActivity.BUNDLE_KEY_PATH_FILE_CROPPED);
        assertTrue(p, p.startsWith(AppConst.TEMP_PHOTO));
        return BitmapFactory.decodeFile(p);
    }

    private static void size(Bitmap b, int w, int h) {
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }

    private static void near(int want, int px) {
        // Sums the RGB differences and ignores alpha. Example: want red (255,0,0) against
        // (240,10,5) gives 15+10+5 = 30, under 60, which passes.
        int d = Math.abs(Color.red(want) - Color.red(px)) + Math.abs(Color.green(want) - Color.green(px))
                + Math.abs(Color.blue(want) - Color.blue(px));
        assertTrue(Integer.toHexString(px), d < 60);
    }

    @Test
    public void opensWithThirteenRatios() throws Exception {
        start(png);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ratios().getChildCount(); i++) {
            names.add(((TextView) ratios().getChildAt(i).findViewById(R.id.nameRatio)).getText().toString());
        }
        assertEquals(Arrays.asList("1 : 1", "2 : 3", "3 : 2", "3 : 4", "3 : 5", "4 : 3", "4 : 5", "5 : 3",
                "5 : 4", "9 : 16", "10 : 16", "16 : 9", "16 : 10"), names);
    }

    @Test
    public void ratioFixesWindowAndCustomFreesIt() throws Exception {
        start(png);
        // Index 1 is "2 : 3"; on a 200x100 image the largest such window is 100 high and 100*2/3 =
        // 66 wide.
        click(ratios().getChildAt(1));
        size(apply(), 66, 100);
        start(png);
        click(ratios().getChildAt(1));
        // Custom after a ratio frees the window back to the full 200x100.
        tap(R.id.btnCustomCrop);
        size(apply(), 200, 100);
    }

    @Test
    public void ovalMakesCornersTransparentAndRectRestores() throws Exception {
        start(png);
        tap(R.id.cropOval);
        Bitmap b = apply();
        size(b, 200, 100);
        // Transparent corners decode as alpha 0 with black RGB, which near accepts because it
        // ignores alpha.
        near(Color.BLACK, b.getPixel(2, 2));
        near(Color.BLACK, b.getPixel(197, 97));
        assertEquals(0, Color.alpha(b.getPixel(2, 2)));
        near(Color.RED, b.getPixel(50, 50));
        near(Color.BLUE, b.getPixel(150, 50));
        start(png);
        tap(R.id.cropOval);
        // Choosing rectangle after oval restores opaque corners.
        tap(R.id.cropRec);
        b = apply();
        near(Color.RED, b.getPixel(2, 2));
        near(Color.BLUE, b.getPixel(197, 97));
    }

    @Test
    public void rotateTurnsImageClockwise() throws Exception {
        start(png);
        View r = a.findViewById(R.id.cropRotate);
        long t = SystemClock.uptimeMillis();
        // Rotate reacts to raw touch down and up rather than a click.
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Bitmap b = apply();
        // Turning 200x100 clockwise gives 100x200, and the left red half moves to the top.
        size(b, 100, 200);
        near(Color.RED, b.getPixel(50, 50));
        near(Color.BLUE, b.getPixel(50, 150));
    }

    @Test
    public void applySavesCropAndReturnsItsPath() throws Exception {
        start(png);
        Bitmap b = apply();
        size(b, 200, 100);
        near(Color.RED, b.getPixel(5, 50));
        near(Color.BLUE, b.getPixel(195, 50));
    }

    @Test
    public void cancelGoesBack() throws Exception {
        start(png);
        tap(R.id.cropCancel);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void noPathFinishesAtOnce() throws Exception {
        // A null or blank path finishes the activity without loading anything.
        start(null);
        assertTrue(a.isFinishing());
        start(" ");
        assertTrue(a.isFinishing());
    }

    @Test
    public void nullCropFinishesCanceled() throws Exception {
        // A file that is not an image lets the screen open but gives no crop, so Apply ends with a
        // canceled result.
        File f = new File(app.getCacheDir(), "text.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("not an image".getBytes());
        }
        start(f.getPath());
        tap(R.id.cropApply);
        await(a::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void deniedStorageAsksShowsDialogsAndGrantSaves() throws Exception {
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        start(png);
        tap(R.id.cropApply);
        await(() -> shadowOf(a).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        // The save step asks for write access with request code 1212.
        assertEquals(1212, req.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, req.requestedPermissions);
        // A denial without rationale shows the remember message; with rationale it shows the deny
        // message, and the activity stays open either way.
        assertEquals(a.getString(R.string.permission_remember_message), denyAndGetMessage());
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        assertEquals(a.getString(R.string.permission_deny_message), denyAndGetMessage());
        assertFalse(a.isFinishing());
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // 0 is PERMISSION_GRANTED, so the pending save goes ahead and returns OK.
        a.onRequestPermissionsResult(1212, req.requestedPermissions, new int[]{0});
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    private String denyAndGetMessage() {
        // -1 is PERMISSION_DENIED; the dialog that follows holds the message under test.
        a.onRequestPermissionsResult(1212, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
