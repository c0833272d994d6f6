/*
 * Registers five notification channels with the system in one call on application start: a service
 * channel and four priority tiers whose importance rises from low to high.
 */
package com.caldalia.app;

import kotlin.collections.CollectionsKt;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Creates the app's notification channels when the application starts.
 */
@StabilityInferred(parameters = 0)
public final class CaldaLiaApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        // Importance 2 is NotificationManager.IMPORTANCE_LOW, 3 is IMPORTANCE_DEFAULT and 4 is
        // IMPORTANCE_HIGH; the service channel shares the low level with the low-priority tier.
        NotificationChannel notificationChannel0 = new NotificationChannel("caldalia_service", "CaldaLia Service", 2);
        notificationChannel0.setDescription("Shows when CaldaLia is connected");
        NotificationChannel notificationChannel1 = new NotificationChannel("caldalia_low", "Low Priority", 2);
        NotificationChannel notificationChannel2 = new NotificationChannel("caldalia_normal", "Normal Priority", 3);
        NotificationChannel notificationChannel3 = new NotificationChannel("caldalia_high", "High Priority", 4);
        // Critical has the same importance as high; it differs only by the Do Not Disturb bypass,
        // vibration and lights set below.
        NotificationChannel notificationChannel4 = new NotificationChannel("caldalia_critical", "Critical Priority", 4);
        notificationChannel4.setBypassDnd(true);
        notificationChannel4.enableVibration(true);
        notificationChannel4.enableLights(true);
        // Notifications are posted to these channels by id, and re-creating an existing id on
        // later starts does not add a duplicate channel.
        notificationManager.createNotificationChannels(CollectionsKt.listOf(new NotificationChannel[]{notificationChannel0, notificationChannel1, notificationChannel2, notificationChannel3, notificationChannel4}));
    }
}
