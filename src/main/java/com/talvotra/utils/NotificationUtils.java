/*
 * Builds and posts chat notifications from the unseen-message store and roster mute flags, and
 * sets the launcher badge count. The four-argument createNotification either shows the title and
 * text it is given or, when the jid is empty, fills the builder through
 * addUnseenMessagesToNotification. That method uses getMessageContent and getGroupUserAppendedText
 * for a single message and hands several messages to GetMsgNotificationUtils. The static
 * mutecheckJid carries the last multi-message sender into the mute check. The three-argument
 * overload posts a plain notification under the same id, and startLoginService starts a
 * ChatService login from stored credentials.
 */
package com.talvotra.utils;

import android.app.Notification;
import android.app.NotificationManager;
import app.chat.store.DataCleaner;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.Roster;
import com.talvotra.service.ChatService;

import app.base.ColorRes;
import app.base.MisaRelApplication;
import app.base.DrawableRes;
import app.base.MediaMessageHelper;
import app.chat.store.CallLogManager;

import java.util.List;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * <p>
 * Builds and shows chat notifications.
 */
public class NotificationUtils {

    /**
     * Jid of the latest unseen conversation, used for the mute check.
     */
    public static String mutecheckJid = "";

    /**
     * <p>
     * Add unseen chat message into notification panel with appropriate message.
     *
     * @param context The context of the application.
     * @param notificationBuilder The notification builder to add the messages to.
     * @return String value of chat user Jid.
     */

    public static String addUnseenMessagesToNotification(final Context context, NotificationCompat.Builder notificationBuilder) {
        // The rest of the method reads this list from the store. With exactly one message the else
        // branch handles it, and an empty list makes get(0) throw.
        List<Message> unseenMessages = DataCleaner.messageStore.getUnseenMessages();
        String unseenChatUserJid;
        if (unseenMessages.size() > 1) {
            // The last entry in the list is taken as the newest conversation. Only this branch
            // writes mutecheckJid, so otherwise it keeps whatever an earlier call stored.
            Message message = unseenMessages.get(unseenMessages.size() - 1);
            mutecheckJid = message.getChatUser();
            // Several messages are formatted by GetMsgNotificationUtils, and whatever jid it
            // returns becomes this method's result.
            unseenChatUserJid = GetMsgNotificationUtils.getMessagesInboxNotification(context, notificationBuilder,
                    unseenMessages);
        } else {
            Message message = unseenMessages.get(0);
            String messageContent = getMessageContent(message);
            // In a group the sender's display name is prefixed, so a text "hi" from Ann reads
            // "Ann:hi".
            String messageToDisplay = getGroupUserAppendedText(message, messageContent, ":");
            String chatUserJid = message.getChatUser();
            notificationBuilder.setContentText(messageToDisplay);
            final Roster rosterByJid = DataCleaner.rosterRepository.getRosterByJid(chatUserJid);
            // Default sound is added only when the roster exists and its mute flag is explicitly
            // false. A null flag or a missing roster leaves the builder silent.
            if (rosterByJid != null && rosterByJid.getIsMute() != null && !rosterByJid.getIsMute()) {
                notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
            }
            String RosterName = DataCleaner.rosterRepository.getDisplayName(chatUserJid);
            notificationBuilder.setContentTitle(RosterName);
            unseenChatUserJid = message.getChatUser();
        }
        return unseenChatUserJid;
    }

    /**
     * <p>
     * Check whether the chat user is group or individual and append user name with
     * the message.
     * </p>
     *
     * @param message The chat message.
     * @param msg     The chat message.
     * @param halfTag The tag appended with message.
     * @return String value of group user appended message.
     */
    public static String getGroupUserAppendedText(final Message message, final String msg, final String halfTag) {
        // Only the chat type "groupchat" gets the prefix. Any other type, including null, returns
        // msg unchanged.
        if ("groupchat".equals(message.getChatType())) {
            String rosterName = DataCleaner.rosterRepository.getDisplayName(message.getGroupChatSender());
            return rosterName + halfTag + msg;
        } else {
            return msg;
        }
    }

    /**
     * <p>
     * Fetch the message content based on type of message.
     *
     * @param message Message object .
     * @return String value of message content.
     */
    public static String getMessageContent(final Message message) {
        final MessageDetail messageBody = message.getMsgBody();
        final String messageContent;
        // Text and auto_text show their body. The two request types get fixed phrases. Any other
        // type shows its type name in upper case, so "image" becomes "IMAGE".
        if ("text".equals(messageBody.getMessageType()) || "auto_text".equals(messageBody.getMessageType())) {
            messageContent = messageBody.getMessage();
        } else if ("chat_request".equals(messageBody.getMessageType())) {
            messageContent = "Received a chat request";
        } else if ("post_chat_request".equals(messageBody.getMessageType())) {
            messageContent = "Received a post chat request";
        } else {
            messageContent = messageBody.getMessageType().toUpperCase();
        }
        return messageContent;
    }

    public static int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        // This color is overwritten by the setColor call that follows in the three-argument
        // createNotification.
        notificationBuilder.setColor(32768);
        return DrawableRes.notification;
    }

    /**
     * @param context        Context.
     * @param jid            Jid of the conversation, empty to show the unseen messages.
     * @param message        Message.
     * @param messageContent Message content.
     */
    public static void createNotification(final Context context, final String jid, final String message, final String messageContent) {
        // When this preference is on, the method returns before touching the badge, the Xiaomi
        // service or the notification.
        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.mute_notification")) {
            return;
        }
        try {
            Boolean isSoundEnabled = SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound");
            // Missed calls and unseen messages are summed, so 2 missed calls and 3 unseen messages
            // give a badge of 5.
            int badgeCount = CallLogManager.getMissedCallCount() + DataCleaner.messageStore.getUnseenMessages().size();
            //On Xiaomi devices the badge and notification data are handed to BadgeIntentService.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                // On Xiaomi devices every value is passed as an extra to BadgeIntentService and
                // nothing below runs in this process, including the notify call and
                // ShortcutBadger.
                Intent serviceIntent = new Intent(context, BadgeIntentService.class);
                serviceIntent.putExtra("badgeCount", badgeCount);
                serviceIntent.putExtra("groupId", jid);
                serviceIntent.putExtra("message", message);
                serviceIntent.putExtra("messageContent", messageContent);
                context.startService(serviceIntent);
            } else {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                int smallIconDrawable = DrawableRes.notification;
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.talvotra.notification");
                notificationBuilder.setSmallIcon(smallIconDrawable);
                // Three color calls run in order, and only the last, colorPrimary, takes effect on
                // the built notification.
                notificationBuilder.setColor(0);
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), DrawableRes.notification);
                notificationBuilder.setLargeIcon(icon);
                notificationBuilder.setColor(ContextCompat.getColor(context, ColorRes.colorPrimary));
                // Because the same notification id is reused, this stops repeat sound and
                // vibration when the notification is updated rather than newly shown.
                notificationBuilder.setOnlyAlertOnce(true);
                boolean shouldPushNotificationSound = false;
                String notificationJid = jid;
                // An empty jid means the title, text and target jid are taken from the unseen
                // messages. Otherwise the caller's message and messageContent are used as title
                // and text.
                if ("".equals(jid)) {
                    notificationJid =  addUnseenMessagesToNotification(context, notificationBuilder);
                } else {
                    notificationBuilder.setContentTitle(message);
                    notificationBuilder.setContentText(messageContent);
                }
                // When the resolved jid is empty, the check falls back to mutecheckJid, which may
                // come from an earlier call because it is static.
                if (!TextUtils.isEmpty(notificationJid)) {
                    final Roster rosterByJid = DataCleaner.rosterRepository.getRosterByJid(notificationJid);
                    // This flag becomes true only for a roster whose mute flag is true. When it is
                    // true, the notify call below is skipped.
                    if (rosterByJid != null && rosterByJid.getIsMute() != null && rosterByJid.getIsMute()) {
                        shouldPushNotificationSound = true;
                    }
                } else {
                    if (!TextUtils.isEmpty(mutecheckJid)) {
                        final Roster rosterByJid = DataCleaner.rosterRepository.getRosterByJid(mutecheckJid);
                        if (rosterByJid != null && rosterByJid.getIsMute() != null && rosterByJid.getIsMute()) {
                            shouldPushNotificationSound = true;
                        }
                    }
                }
                notificationBuilder.setAutoCancel(true);
                // On Android O and later a channel id is required, so it comes from
                // NotifyRefererUtils. Older versions set the sound on the builder instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    notificationBuilder.setChannelId(NotifyRefererUtils.buildNotificationChannel(context, mNotificationManager, isSoundEnabled));
                } else {
                    NotifyRefererUtils.setNotificationSound(notificationBuilder);
                }

                // CLEAR_TOP with CLEAR_TASK relaunches the dashboard in a fresh task. The extras
                // tell it the launch came from a notification and, when known, which jid to open.
                Intent notificationIntent = new Intent(context, MisaRelApplication.dashboardActivity);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                notificationIntent.putExtra("is_from_notification", true);
                if (!TextUtils.isEmpty(notificationJid)) {
                    notificationIntent.putExtra("jid", notificationJid);
                }

                // Request code 123 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new
                // notification replaces the extras of the previous one.
                PendingIntent pendingIntent = PendingIntent.getActivity(context,
                        123, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.setContentIntent(pendingIntent);
                // This runs on every API level, so on O and later the builder also gets the sound
                // from NotifyRefererUtils.
                NotifyRefererUtils.setNotificationSound(notificationBuilder);
                // Posting needs both the global "mute_all" preference off and the roster not
                // muted. Id 123 replaces any notification already shown by either overload.
                if (!SharedPreferenceManager.instance.getBooleanFromPreference("mute_all") && !shouldPushNotificationSound) {
                    if (mNotificationManager != null) {
                        mNotificationManager.notify(123, notificationBuilder.build());
                    }
                }
                // The badge is updated even when the notify call above was skipped.
                ShortcutBadger.applyCount(context, badgeCount);
            }
        } catch (final Exception e) {
            // Any exception from the stores, the roster lookups or the notification APIs is logged
            // and dropped, so callers never see a failure.
            LogMessage.e(e);
        }
    }

    /**
     * Start login service.
     *
     * @param context The context of the calling Activity.
     */
    public void startLoginService(final Context context) {
        try {
            // Null preference values become empty strings, so the isEmpty checks below cannot hit
            // null.
            String userName = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("username"));
            String password = Utils.returnEmptyStringIfNull(SharedPreferenceManager.instance.getStringFromPreference("password"));
            // The login starts only with a network connection and both stored credentials present.
            // Otherwise the method does nothing.
            if (MediaMessageHelper.isNetworkConnected(context) && (!userName.isEmpty()) && (!password.isEmpty())) {
                Intent intent = new Intent(context, ChatService.class);
                intent.putExtra("username", userName);
                intent.putExtra("password", password);
                // ChatService receives the credentials as extras and uses this action to treat the
                // intent as a login request.
                intent.setAction("com.contus.login");
                context.startService(intent);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    /**
     * @param context        Context.
     * @param message        Message.
     * @param messageContent Message content.
     */
    public static void createNotification(final Context context, final String message, final String messageContent) {
        try {
            // Unlike the four-argument overload, this one reads no mute preference, sets no badge
            // and adds no jid to the intent.
            Boolean isSoundEnabled = SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.notification_sound");
            NotificationManager mNotificationManager;
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The builder starts with a null channel. On O and later the channel is supplied at
            // the following version check.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, null);
            // Besides returning the icon, this call sets a color on the builder, which the next
            // setColor replaces.
            final int smallIconDrawable = getNotificationIcon(notificationBuilder);
            notificationBuilder.setSmallIcon(smallIconDrawable);
            notificationBuilder.setColor(ContextCompat.getColor(context, ColorRes.colorPrimary));
            notificationBuilder.setContentTitle(message);
            notificationBuilder.setContentText(messageContent);
            notificationBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationBuilder.setChannelId(NotifyRefererUtils.buildNotificationChannel(context, mNotificationManager, isSoundEnabled));
            } else {
                NotifyRefererUtils.setNotificationSound(notificationBuilder);
            }

            Intent notificationIntent = new Intent(context, MisaRelApplication.dashboardActivity);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // With no jid extra, the dashboard receives only the from-notification marker.
            notificationIntent.putExtra("is_from_notification", true);

            PendingIntent pendingIntent = PendingIntent.getActivity(context,
                    123, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The PendingIntent shares request code 123 with the other overload, so it overwrites
            // that overload's intent extras.
            notificationBuilder.setContentIntent(pendingIntent);
            /*
             * Set the notification details.
             */
            mNotificationManager.notify(123, notificationBuilder.build());
        } catch (Exception e) {
            // A null NotificationManager or any builder failure ends up here and is only logged.
            LogMessage.e(e);
        }
    }
}
