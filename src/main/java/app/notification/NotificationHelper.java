package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.misarel.activities.StartActivity;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.store.DataCleaner;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * This class provides the notification functionality for chat messages.
 * Builds a notification with user and consolidated message.
 * Handles Android O notification channels as well.
 */
public class NotificationHelper {

    /**
     * Hold the {@link Context} of the caller.
     */
    public Context context;

    public final NotificationManagerCompat compat;

    /**
     * One id per notifyMessage call; index i lines up with summaries and notifications.
     */
    public final List<Integer> notificationIds;

    public final List<String> summaries;

    public final List<Notification> notifications;

    public String channelId;

    public int lastNotificationId;

    /**
     * Adds every call's unread count and is never reset in this class.
     */
    public int totalMessageCount;


    /**
     * Parameterized constructor for the controller.
     *
     * @param context The instance of {@link Context} to be set.
     */
    public NotificationHelper(Context context) {
        this.context = context;
        compat = NotificationManagerCompat.from(context);

        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // Reuses the first existing channel, so one must exist before construction or get(0)
            // throws; below O channelId stays null.
            channelId = manager.getNotificationChannels().get(0).getId();
        }

        notificationIds = new ArrayList<>();
        summaries = new ArrayList<>();
        notifications = new ArrayList<>();
    }

    /**
     * Builds the notification for the given user with all the formatting.
     */
    public final void notifyMessage(String jid) {

        // The id is the jid's digits without leading zeros, capped at 15 digits so parseLong
        // cannot overflow.
        String digits = jid.replaceAll("[^0-9]", "");
        digits = digits.replaceAll("^0+", "");
        if(digits.length()>15){
            digits = digits.substring(0,15);
        }
        // A jid with no nonzero digit leaves an empty string and parseLong throws. Digits
        // 919876543210 become int 753541866 (the low 32 bits), so distinct jids can share an id.
        long id =Long.parseLong(digits);
        notificationIds.add((int)id);

        String userName = DataCleaner.rosterRepository.getDisplayName(jid);
        final List<Message> messages = DataCleaner.messageStore.getUnreadMessages(jid);
        totalMessageCount = totalMessageCount+messages.size();
        StringBuilder summary = null;
        final NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
        if(messages.size() == 1){
            style.setBigContentTitle(userName);
            style.setSummaryText("1 new message");
        }else {
            StringBuilder title = new StringBuilder().append(userName).append(" (");
            title.append(messages.size());
            title.append(" messages)");
            style.setBigContentTitle(title);
            // From here the "(n messages)" title replaces the name for the content title and
            // summary line.
            userName = String.valueOf(title);
        }
        // Shows at most the last six messages: with 10 unread, indices 4 to 9.
        for (int index = messages.size() < 7 ? 0 : messages.size() - 6; index < messages.size(); index++) {
            Message message = messages.get(index);
            // Rebuilt per message, so after the loop it holds only the last shown line; an unknown
            // type leaves it empty.
            summary = new StringBuilder();
            final MessageDetail messageDetail = message.getMsgBody();
            switch (messageDetail.getMessageType()) {
                case "text":
                    summary.append(messageDetail.getMessage());
                    style.addLine(summary);
                    break;
                case "image":
                    // An absent or empty caption falls back to "Image"; the video case does the
                    // same with "Video".
                    summary.append(context.getResources().getString(ResourceIds.image_emoji)).append(" ").append(messageDetail.getMedia().getCaption() != null && !messageDetail.getMedia().getCaption().isEmpty() ? messageDetail.getMedia().getCaption() : "Image");
                    style.addLine(summary);
                    break;
                case "video":
                    summary.append(context.getResources().getString(ResourceIds.video_emoji)).append(" ").append(messageDetail.getMedia().getCaption() != null && !messageDetail.getMedia().getCaption().isEmpty() ? messageDetail.getMedia().getCaption() : "Video");
                    style.addLine(summary);
                    break;
                case "location":
                    summary.append("Location");
                    style.addLine(summary);
                    break;
                case "file":
                    summary.append(context.getResources().getString(ResourceIds.file_emoji)).append(" ").append("File");
                    style.addLine(summary);
                    break;
                case "contact":
                    summary.append("Contact");
                    style.addLine(summary);
                    break;
                case "audio":
                    summary.append("Audio");
                    style.addLine(summary);
                    break;
                default:
                    break;
            }
        }
        String message = summary == null ? null : String.valueOf(summary);

        // Create an explicit intent for an Activity in your app
        Intent intent = new Intent(context, StartActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call update one shared PendingIntent
        // instead of creating its own.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        if (channelId != null) {
            notificationBuilder.setChannelId(channelId);
        }
        notificationBuilder.setStyle(style);
        notificationBuilder.setContentTitle(userName);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSmallIcon(DrawableIds.ic_notification);
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_notification));
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationBuilder.setColor(ContextCompat.getColor(context,ColorRes.colorPrimary));
        notificationBuilder.setGroup("com.misarel.MESSAGE");
        notificationBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
        notificationBuilder.setCategory("msg");
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        StringBuilder summaryBuilder = new StringBuilder().append(userName).append(" (");
        summaryBuilder.append(messages.size());
        summaryBuilder.append((messages.size()==1) ?" message): ":" messages): ");
        summaryBuilder.append(message);

        // summaries and notifications grow together, one entry per call, and nothing here removes
        // entries.
        summaries.add(String.valueOf(summaryBuilder));
        notifications.add(notificationBuilder.build());



    }

}
