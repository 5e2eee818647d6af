/*
 * The service reuses notification id 1, so a later start replaces the earlier notification instead
 * of adding a second one. The channel is created again on every start, and creating a channel that
 * already exists does not reset its importance.
 */
package com.AldaRen.MusicVideoMaker.videoslideshow;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.AldaRen.MusicVideoMaker.videoslideshow.activity.MenuActivity;

/**
 * Started by the alarm that AppUtils.startTaskService sets: posts one notification that opens the
 * menu, then stops.
 */
public class TaskService extends Service {
    private static final String CHANNEL_ID = "task";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Android 12 and later require a mutability flag. FLAG_UPDATE_CURRENT with request code 0
        // keeps one reused PendingIntent for the menu.
        PendingIntent openMenu = PendingIntent.getActivity(this, 0, new Intent(this, MenuActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_gallery)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_message))
                .setContentIntent(openMenu)
                .setAutoCancel(true)
                .build());
        // stopSelf(startId) stops the service only if no newer start has arrived. START_NOT_STICKY
        // keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service can only be started; binding returns no interface.
        return null;
    }
}
