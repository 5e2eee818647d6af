/*
 * Takes the launcher component from the package manager instead of naming a class, so the test
 * follows whatever the manifest declares. setup takes the activity through create, start and
 * resume and makes it visible. The main looper is then drained before the decor view is drawn into
 * a bitmap, under native graphics and a 360x640dp configuration.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on its host here, Robolectric: opens the activity that the manifest names as
 * MAIN/LAUNCHER and writes a picture of its window to target/screens/. Run it with
 * `mvn -B test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and the test would then
        // fail at getComponent.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        // Runs the tasks queued on the main thread, so work they post has happened before the
        // picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the laid-out window's size. If layout had not happened, width and
        // height would be 0 and createBitmap would throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File screens = new File("target/screens");
        screens.mkdirs();
        // The greedy regex drops everything up to the last dot, so .activity.MenuActivity gives
        // MenuActivity.png.
        File file = new File(screens, launcher.getComponent().getShortClassName().replaceAll(".*\\.", "") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getComponent().getClassName() + "; its window: " + file.getAbsolutePath());
    }
}
