// Stand-in for the mylibsutil library, which can't be had here: the app-wide helper for main-thread
// posts, background work, bitmaps, permissions, store and share intents, and touch feedback.
package mylibsutil.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Random;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.myinterface.OnCustomTouchListener;

public class UtilLib {
    private static final UtilLib INSTANCE = new UtilLib();
    private static Context context;
    private final Random random = new Random();

    public static UtilLib getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context for T, SharePrefUtils and ExtraUtils.getDisplayInfo. */
    public void init(Context context) {
        UtilLib.context = context.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public void handlerDoWork(IHandler handler) {
        handlerDelay(handler, 0);
    }

    public void handlerDelay(final IHandler handler, long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.doWork();
            }
        }, delayMs);
    }

    /** Hands the new task to the callback before starting it, so it can be cancelled. */
    public void doBackGround(IDoBackGround work, IGetAsyncTaskLoader callback) {
        AsyncTaskLoader task = new AsyncTaskLoader(work);
        callback.OnAsyncCallBackReady(task);
        task.start();
    }

    /** A random int from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** True when granted; otherwise asks for it with requestCode and returns false. */
    public boolean isPermissionAllow(Activity activity, int requestCode, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }

    public void showDetailApp(Activity activity, String appPackage) {
        ExtraUtils.openMarket(activity, appPackage);
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String developerName) {
        ExtraUtils.openUri(activity, "market://search?q=pub:" + developerName,
                "https://play.google.com/store/search?q=pub:" + developerName);
    }

    public void showDialogShare(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Shrinks the view to 0.9 while pressed; a tap or performClick calls the listener. */
    public void setOnCustomTouchViewScale(View view, OnCustomClickListener listener) {
        setClick(view, listener, false);
    }

    /** Like setOnCustomTouchViewScale; a cancelled touch only restores the size. */
    public void setOnCustomTouchViewScaleNotOther(View view, OnCustomClickListener listener) {
        setClick(view, listener, false);
    }

    /** Fades the view to 0.5 while pressed; a tap or performClick calls the listener. */
    public void setOnCustomTouchViewAlphaNotOther(View view, OnCustomClickListener listener) {
        setClick(view, listener, true);
    }

    /**
     * Down, up inside, the first move out of the view, and cancel or any other action each go to
     * the listener; an up outside the view counts as moving out. An up after moving out is not
     * reported.
     */
    public void setOnCustomTouchView(View view, final OnCustomTouchListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            private boolean out;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                boolean inside = e.getX() >= 0 && e.getX() <= v.getWidth()
                        && e.getY() >= 0 && e.getY() <= v.getHeight();
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        out = false;
                        listener.OnCustomTouchDown(v, e);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!out && !inside) {
                            out = true;
                            listener.OnCustomTouchMoveOut(v, e);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (out) {
                            break;
                        }
                        if (inside) {
                            listener.OnCustomTouchUp(v, e);
                            v.performClick();
                        } else {
                            listener.OnCustomTouchMoveOut(v, e);
                        }
                        break;
                    default:
                        listener.OnCustomTouchOther(v, e);
                }
                return true;
            }
        });
    }

    private void setClick(View view, final OnCustomClickListener listener, final boolean alpha) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnCustomClick(v, null);
            }
        });
        setOnCustomTouchView(view, new OnCustomTouchListener() {
            @Override
            public void OnCustomTouchDown(View v, MotionEvent e) {
                press(v, alpha ? 0.5f : 0.9f);
            }

            @Override
            public void OnCustomTouchUp(View v, MotionEvent e) {
                press(v, 1f);
            }

            @Override
            public void OnCustomTouchMoveOut(View v, MotionEvent e) {
                press(v, 1f);
            }

            @Override
            public void OnCustomTouchOther(View v, MotionEvent e) {
                press(v, 1f);
            }

            private void press(View v, float f) {
                if (alpha) {
                    v.setAlpha(f);
                } else {
                    v.setScaleX(f);
                    v.setScaleY(f);
                }
            }
        });
    }
}
