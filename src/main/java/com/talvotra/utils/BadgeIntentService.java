package com.talvotra.utils;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.base.DrawableRes;
import app.base.MisaRelApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows the chat notification on launchers (Xiaomi) whose badge count travels on the posted
 * notification: NotificationUtils.createNotification hands it badgeCount, groupId (jid, empty for
 * the unseen messages), message and messageContent.
 */
public class BadgeIntentService extends IntentService {

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        int badgeCount = intent.getIntExtra("badgeCount", 0);
        String jid = intent.getStringExtra("groupId");
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.talvotra.notification");
        builder.setSmallIcon(DrawableRes.notification);
        builder.setAutoCancel(true);
        if (TextUtils.isEmpty(jid)) {
            jid = NotificationUtils.addUnseenMessagesToNotification(context, builder);
        } else {
            builder.setContentTitle(intent.getStringExtra("message"));
            builder.setContentText(intent.getStringExtra("messageContent"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(NotifyRefererUtils.buildNotificationChannel(context, notificationManager,
                    SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound")));
        } else {
            NotifyRefererUtils.setNotificationSound(builder);
        }
        Intent notificationIntent = new Intent(context, MisaRelApplication.dashboardActivity);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("is_from_notification", true);
        if (!TextUtils.isEmpty(jid)) {
            notificationIntent.putExtra("jid", jid);
        }
        builder.setContentIntent(PendingIntent.getActivity(context, 123, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        Notification notification = builder.build();
        ShortcutBadger.applyNotification(context, notification, badgeCount);
        if (notificationManager != null) {
            notificationManager.notify(123, notification);
        }
    }
}
