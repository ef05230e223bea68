package com.cyravio.app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Companion of {@link ReminderReceiver}: the "reminders" notification channel and the boot hook.
 */
public final class ReminderReceiverCompanion {
    /** Run by ReminderReceiver after a reboot when set; nothing sets it by default. */
    public static volatile Function0<Unit> bootHook;

    /** Creates the "reminders" channel (API 26+) once; later calls find it and return. */
    public static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null || manager.getNotificationChannel("reminders") != null) {
            return;
        }
        // High importance to match the notifications' PRIORITY_HIGH.
        manager.createNotificationChannel(
                new NotificationChannel("reminders", "Reminders", NotificationManager.IMPORTANCE_HIGH));
    }
}
