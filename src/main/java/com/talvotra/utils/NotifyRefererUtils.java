package com.talvotra.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.talvotra.model.Message;

import app.base.StringResourceIds;

import java.util.List;

/**
 * Notification channel and sound settings shared by the chat and call notifications. A channel's
 * sound and vibration can't change once it exists, so a settings change ("com.talvotra.change.flag")
 * makes a new channel whose id is stored under KEY_CHANNEL_SINGLE_ID.
 */
public class NotifyRefererUtils {

    private NotifyRefererUtils() {
    }

    /**
     * The channel id to post on: the stored one while the settings are unchanged, else a new
     * channel built from the sound, tone ("notification_uri") and vibration settings.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String buildNotificationChannel(Context context, NotificationManager notificationManager,
                                                  boolean isSoundEnabled) {
        SharedPreferenceManager preferences = SharedPreferenceManager.instance;
        String channelId = preferences.getStringFromPreference(SharedPreferenceManager.KEY_CHANNEL_SINGLE_ID);
        boolean changed = preferences.getBooleanFromPreference("com.talvotra.change.flag");
        if (!TextUtils.isEmpty(channelId) && !changed && notificationManager.getNotificationChannel(channelId) != null) {
            return channelId;
        }
        if (!TextUtils.isEmpty(channelId)) {
            notificationManager.deleteNotificationChannel(channelId);
        }
        channelId = SharedPreferenceManager.PACKAGE_NAME + "notification." + System.currentTimeMillis();
        NotificationChannel channel = new NotificationChannel(channelId,
                context.getString(StringResourceIds.title_app_name), NotificationManager.IMPORTANCE_HIGH);
        if (isSoundEnabled) {
            channel.setSound(getNotificationSoundUri(), new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        } else {
            channel.setSound(null, null);
        }
        channel.enableVibration(preferences.getBooleanFromPreference("com.talvotra.vibration"));
        notificationManager.createNotificationChannel(channel);
        preferences.storeStringInPreference(SharedPreferenceManager.KEY_CHANNEL_SINGLE_ID, channelId);
        preferences.storeBooleanInPreference("com.talvotra.change.flag", false);
        return channelId;
    }

    /**
     * Sound and vibration for notifications below Android O, where there are no channels.
     */
    public static void setNotificationSound(NotificationCompat.Builder builder) {
        SharedPreferenceManager preferences = SharedPreferenceManager.instance;
        if (preferences.getBooleanFromPreference("com.talvotra.notification_sound")) {
            builder.setSound(getNotificationSoundUri());
        }
        if (preferences.getBooleanFromPreference("com.talvotra.vibration")) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
    }

    /**
     * True when the messages come from more than one chat.
     */
    public static boolean hasMultipleSenders(List<Message> messages) {
        String firstChatUser = messages.isEmpty() ? null : messages.get(0).getChatUser();
        for (Message message : messages) {
            if (!TextUtils.equals(firstChatUser, message.getChatUser())) {
                return true;
            }
        }
        return false;
    }

    public static String getGroupUserAppendedText(Message message, String msg, String halfTag) {
        return NotificationUtils.getGroupUserAppendedText(message, msg, halfTag);
    }

    /**
     * The tone picked in the notification settings, else the system's default notification sound.
     */
    private static Uri getNotificationSoundUri() {
        String tone = SharedPreferenceManager.instance.getStringFromPreference("notification_uri");
        return TextUtils.isEmpty(tone) ? Settings.System.DEFAULT_NOTIFICATION_URI : Uri.parse(tone);
    }
}
