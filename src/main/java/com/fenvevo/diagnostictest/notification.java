/*
 * Wraps a context to reach the notification service, which it fetches once and caches. On Android
 * 8 (API 26) and later, the constructor registers the channel with default importance if it is
 * absent, and builders are tied to that channel; earlier versions use a builder without one.
 * Builders are returned unposted.
 */
package com.fenvevo.diagnostictest;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * Builds the app's notifications on its own channel, which is made the first time it is needed.
 */
public class notification extends ContextWrapper {
    public static final String CHANNEL_ID = "com.fenvevo.diagnostictest.ANDROID";
    private NotificationManager manager;

    public notification(Context base) {
        super(base);
        // Checking for an existing channel first means building this wrapper again does not create
        // the channel a second time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getManager().getNotificationChannel(CHANNEL_ID) == null) {
            getManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Cihaz Durumu", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    public Notification.Builder getAndroidChannelNotification(String title, String body) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                : new Notification.Builder(getApplicationContext());
        // Auto cancel removes the notification when the user taps it.
        return builder.setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(android.R.drawable.stat_notify_more)
                .setAutoCancel(true);
    }
}
