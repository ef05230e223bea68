package com.cyravio.app.core;

import A4.l_2;

import H4.o_2;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyravio.app.R;

import core.ReminderReceiverCompanion;

import e1.f_2;
import e1.t_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import k5.d_2;

/**
 * Posts a local notification when a scheduled reminder fires, and runs the
 * boot hook, if one is set, after a reboot.
 */
public final class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        l_2.e(context, "context");
        l_2.e(intent, "intent");
        String action = intent.getAction();
        // Broadcasts with no action are ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.cyravio.app.REMINDER_FIRE":
                ReminderReceiverCompanion.ensureChannel(context);
                String title = intent.getStringExtra("title");
                if (title == null) {
                    title = "";
                }
                String channel = intent.getStringExtra("channel");
                if (channel == null) {
                    channel = "";
                }
                // A missing start gives 0, which is shown as the epoch's time in the default time
                // zone.
                long start = intent.getLongExtra("start", 0);
                String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(start));
                /* Tapping opens the app. */
                Intent open = new Intent(context, com.cyravio.app.MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Request code 0 means every reminder shares one PendingIntent, updated in place,
                // and all of them open the same screen.
                PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                f_2 builder = new f_2(context, "reminders");
                builder.s.icon = R.drawable.ic_stat_reminder;
                builder.e = f_2.c(title);
                builder.f = f_2.c(channel + " · " + time);
                builder.d(Notification.FLAG_AUTO_CANCEL, true);
                builder.g = pending;
                // High priority
                builder.i = 1;
                Notification notification = builder.b();
                // Before Android 13 no runtime permission is needed. From 13 on, the notification
                // is dropped silently when the permission is missing.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU
                        || context.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                        == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    // Reminders with the same title and start reuse an id and replace the earlier
                    // notification. Unrelated reminders whose strings hash alike do the same.
                    new t_2(context).a((title + start).hashCode(), notification);
                }
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                /* Runs the registered boot hook, if there is one. */
                o_2 hook = d_2.t;
                if (hook != null) {
                    hook.b();
                }
                break;
        }
    }

    public static final ReminderReceiverCompanion Companion = new ReminderReceiverCompanion();


}
