/*
 * Gathers static helpers that keep no state. getVersionCode relies on MainApplication having
 * stored its context, while the other helpers use the Context passed to them. The two update
 * dialogs share a title and an update button and differ in whether the user can dismiss them.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;

import com.AldaRen.MusicVideoMaker.videoslideshow.MainApplication;
import com.AldaRen.MusicVideoMaker.videoslideshow.R;
import com.AldaRen.MusicVideoMaker.videoslideshow.TaskService;

public class AppUtils {

    /**
     * The installed versionCode, or 0 when the package can't be read.
     */
    public static int getVersionCode() {
        Context context = MainApplication.getContext();
        try {
            // This reads the int versionCode field, which holds the low 32 bits of the long
            // version code on newer platforms.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Has AlarmManager start TaskService once the delay has passed.
     */
    public static void startTaskService(Context context, long delayMs) {
        // Request code 0 with the same Intent gives the same PendingIntent each time, so a new
        // call replaces the pending alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, TaskService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the device;
        // delayMs 60000 fires about a minute after the call. From API 19, set is inexact, so the
        // system may defer it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pendingIntent);
    }

    /**
     * The dialog cannot be cancelled and has no negative button, so it closes only through the
     * update button, and onUpdate decides what follows.
     */
    public static void showForceUpdateDialog(Context context, DialogInterface.OnClickListener onUpdate) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_title)
                .setMessage(R.string.force_update_message)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_update, onUpdate)
                .show();
    }

    /**
     * A null listener only dismisses the dialog.
     */
    public static void showUpdateDialog(Context context, DialogInterface.OnClickListener onUpdate,
                                        DialogInterface.OnClickListener onLater) {
        // The dialog is cancelable by default, so back or a tap outside closes it without calling
        // either listener.
        new AlertDialog.Builder(context)
                .setTitle(R.string.update_title)
                .setMessage(R.string.update_message)
                .setPositiveButton(R.string.btn_update, onUpdate)
                .setNegativeButton(R.string.btn_later, onLater)
                .show();
    }
}
