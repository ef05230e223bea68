/*
 * Handles broadcasts by action. A reminder-fire broadcast builds and posts a high-priority
 * notification on the "reminders" channel from the intent's title, channel and start extras. A
 * boot-completed broadcast calls the hook held in ReminderReceiverCompanion.bootHook, and other or
 * missing actions do nothing.
 */
package com.cyravio.app.core;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyravio.app.R;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Posts a local notification when a scheduled reminder fires, and runs the
 * boot hook, if one is set, after a reboot.
 */
public final class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Objects.requireNonNull(context, "context");
        Objects.requireNonNull(intent, "intent");
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.cyravio.app.REMINDER_FIRE":
                // Called before the notification naming the "reminders" channel is built and
                // posted; on Android 8 and later, posting to a channel that was never created
                // shows nothing.
                ReminderReceiverCompanion.ensureChannel(context);
                String title = intent.getStringExtra("title");
                if (title == null) {
                    title = "";
                }
                String channel = intent.getStringExtra("channel");
                if (channel == null) {
                    channel = "";
                }
                // A missing start extra defaults to 0, the epoch. The HH:mm text uses the device's
                // default time zone, and Locale.US only fixes the digit style.
                long start = intent.getLongExtra("start", 0);
                String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(start));
                /* Tapping opens the app. */
                Intent open = new Intent(context, com.cyravio.app.MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 with no extras makes every reminder share one PendingIntent,
                // which FLAG_UPDATE_CURRENT refreshes. Android 12 and later require a mutability
                // flag such as FLAG_IMMUTABLE.
                PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminders");
                builder.setSmallIcon(R.drawable.ic_stat_reminder);
                builder.setContentTitle(title);
                builder.setContentText(channel + " · " + time);
                builder.setAutoCancel(true);
                builder.setContentIntent(pending);
                // High priority
                builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                Notification notification = builder.build();
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU
                        || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // The id is derived from title plus start, so a second reminder with the same
                    // title and start replaces the first; for example, "News" at 1000 ms always
                    // gives "News1000".hashCode().
                    NotificationManagerCompat.from(context).notify((title + start).hashCode(), notification);
                }
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                /* Runs the registered boot hook, if there is one. */
                Function0<Unit> hook = ReminderReceiverCompanion.bootHook;
                if (hook != null) {
                    hook.invoke();
                }
                break;
        }
    }

    public static final ReminderReceiverCompanion Companion = new ReminderReceiverCompanion();


}
