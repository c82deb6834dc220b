/*
 * Reports a pushed message to the server as delivered in the background, then uses the server's
 * reply to store that message locally and refresh chat state. onStartJob reads the job extras on a
 * new thread, builds a request naming the current user, the other party, a carbon flag and, for
 * groups, the group id, and posts it through ApiService. The completion callback copies the
 * message direction into the sentByCurrentUser field under the service's lock and then calls
 * processDeliveryResponse. That method decrypts the content with decodeMessageDetail, builds and
 * inserts a Message row with its media, contact or location detail, and updates recent chats. For
 * messages received from others it also rebuilds the message notifications and may send a busy
 * auto reply.
 */
package com.misarel.services;

import app.base.MisaRelApplication;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.misarel.activities.StartupActivity;
import com.talvotra.dao.RecentDao;
import com.talvotra.model.ContactMessage;
import com.talvotra.model.LocationMessage;
import com.talvotra.model.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.Recent;
import com.talvotra.models.ApiMessageData;
import com.talvotra.models.MessageDeliveryResponse;
import com.talvotra.models.MessageDetail;
import com.talvotra.utils.ApiService;
import com.talvotra.utils.ApiUtils;
import com.talvotra.utils.ChatUserUtils;
import com.talvotra.utils.Constants;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.UserBusyStatusHandler;
import com.talvotra.utils.Utils;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.ResourceIds;
import app.chat.notification.MessageNotifier;
import app.chat.store.DataCleaner;
import app.helpers.DaoFactory;
import app.util2.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

import androidx.core.app.Person;
import r.j.e.k;
import r.j.e.l;
import r.j.e.m;
import androidx.core.content.ContextCompat;

/**
 * <p>
 * Firebase scheduled job service which reports a message as delivered in the background
 * and stores the delivered message.
 *
 */

public class FirebaseScheduledJobService extends JobService {

    /**
     * Log tag used when decodeMessageDetail writes the decrypted body.
     */
    public static final String TAG = FirebaseScheduledJobService.class.getSimpleName();

    /**
     * Indicates whether message is sent by current user or not.
     */
    public boolean sentByCurrentUser;


    /**
     * Starts the work on a separate thread and returns at once, so the dispatcher's calling thread
     * is not blocked by the network call. The thread itself calls jobFinished with needsReschedule
     * set to false, so the dispatcher does not queue the job again.
     */
    @Override
    @SuppressWarnings({"ConstantConditions"})
    public boolean onStartJob(JobParameters jobParameters) {
        new Thread(() -> {

            // Without extras nothing is posted and the thread goes straight to jobFinished.
            if (jobParameters.getExtras() != null) {
                Bundle bundle = jobParameters.getExtras();
                // The current user's jid always goes into the request as messageFrom, whichever
                // side actually sent the message.
                String jid = SharedPreferenceManager.instance.getUserJidFromPreference();
                HashMap<String, String> hashMap = new HashMap<>();
                // requireNonNull makes a missing chat_type or messageId throw a
                // NullPointerException on this thread before any request is built.
                hashMap.put("chat_type", Objects.requireNonNull(bundle.getString("chat_type")));
                hashMap.put("messageId", Objects.requireNonNull(bundle.getString("messageId")));
                boolean fromCurrentUser;
                // Direction comes from comparing the pushed sender with the user's own jid.
                // Example: own jid "a"; extras messageFrom "a", messageTo "b" give messageTo "b",
                // carbon "true" and fromCurrentUser true. Extras messageFrom "b" give messageTo
                // "b", the original sender, with carbon "false".
                if (Objects.requireNonNull(bundle.getString("messageFrom")).equals(jid)) {
                    fromCurrentUser = true;
                    hashMap.put("messageFrom", jid);
                    hashMap.put("messageTo", Objects.requireNonNull(bundle.getString("messageTo")));
                    // The carbon flag travels as the text "true" or "false".
                    hashMap.put("carbon", String.valueOf(true));
                } else {
                    fromCurrentUser = false;
                    hashMap.put("messageFrom", jid);
                    hashMap.put("messageTo", Objects.requireNonNull(bundle.getString("messageFrom")));
                    hashMap.put("carbon", String.valueOf(false));
                }
                // Any chat_type other than exactly "chat" counts as a group, and the group id is
                // taken from the pushed messageTo. In a received group message the map's messageTo
                // then holds the sender while group_id holds the pushed recipient.
                if (!Objects.requireNonNull(bundle.getString("chat_type")).equals("chat")) {
                    hashMap.put("group_id", Objects.requireNonNull(bundle.getString("messageTo")));
                }
                //Building request
                String request = ApiUtils.buildRequest(hashMap);

                // The map is first turned into a request string by buildRequest; here that string
                // is wrapped into the OkHttp body that setRequestBody attaches below.
                RequestBody requestBody = ApiUtils.buildRequestBody(request);

                ApiService apiService = new ApiService(FirebaseScheduledJobService.this, false);
                // The listener receives the response text. Locking on the service makes setting
                // sentByCurrentUser and the reads of it in processDeliveryResponse one step, so
                // two callbacks on this instance cannot overwrite each other's direction
                // mid-processing.
                apiService.setOnTaskCompletionListener(result -> {
                    synchronized (FirebaseScheduledJobService.this) {
                        // processDeliveryResponse learns the direction only from this field, so it
                        // must be set before the call.
                        sentByCurrentUser = fromCurrentUser;
                        processDeliveryResponse(result);
                    }
                });
                apiService.setRequestBody(requestBody);
                // The endpoint is the configured base URL with "users/delivered" appended.
                String finalUrl = Constants.getBaseUrl(getApplicationContext()) + "users/delivered";
                apiService.execute(finalUrl);
            }
            // Reached on every path through the thread, with or without extras.
            jobFinished(jobParameters, false);
        }).start();
        // True tells the dispatcher that work for this job is still running on the thread started
        // above.
        return true;
    }

    /**
     * Parses the server's JSON reply with Gson and continues only when status is the string "200"
     * and the message content is non-empty; any other reply is ignored. The sentByCurrentUser
     * branch stores the user's own message as a carbon copy without checking for an existing row.
     * The other branch stores a received message only when no row with that id exists, so a
     * repeated delivery is neither inserted nor notified twice. Nothing is returned; the effects
     * are database writes, notifications and an optional auto reply.
     */
    public final void processDeliveryResponse(String result) {
        //Parsing delivery response json
        MessageDeliveryResponse response = Utils.getGSONInstance().fromJson(result, MessageDeliveryResponse.class);
        //Proceed only for a successful response carrying message content
        if (response != null && "200".equals(response.status) && !TextUtils.isEmpty(response.getData().getMessageContent())) {
            // This data block supplies the ids, times, parties and encrypted content used in both
            // branches.
            ApiMessageData deliveredMessageDetails = response.getData();
            if (sentByCurrentUser) {
                // A null result from decoding skips the whole branch, so no row is written.
                MessageDetail messageDetail = decodeMessageDetail(deliveredMessageDetails.getMessageId(),
                        deliveredMessageDetails.getMessageContent());
                if (messageDetail != null) {
                    //Creating new row
                    Message message1 = new Message();

                    // For groups the chat user is the group jid in sentFrom and the group sender
                    // is messageFrom; for one-to-one chats the chat user is messageTo, the other
                    // party of an own message.
                    if (!deliveredMessageDetails.getChatType().equals("chat")) {
                        message1.setChatType("groupchat");
                        message1.setChatUser(deliveredMessageDetails.getSentFrom());
                        message1.setGroupChatSender(deliveredMessageDetails.getMessageFrom());
                    } else {
                        message1.setChatType("chat");
                        message1.setChatUser(deliveredMessageDetails.getMessageTo());
                    }
                    message1.setMid(deliveredMessageDetails.getMessageId());
                    // The decoded API detail is converted into the stored body type; its mid is
                    // set again so the body carries the same id as the row.
                    com.talvotra.model.MessageDetail msgBody = Utils.convertDBMessageDetails(messageDetail);
                    msgBody.setMid(deliveredMessageDetails.getMessageId());
                    // The type taken from the converted body also picks the media, contact or
                    // location branch below.
                    message1.setMsgType(msgBody.getMessageType());
                    message1.setMsgTime(deliveredMessageDetails.getMessageTime());
                    message1.setRecall(false);
                    message1.setFavourite(false);
                    message1.setStatus("A");
                    // Sender and carbon both true mark a copy of the user's own message, matching
                    // the carbon "true" sent for this direction in onStartJob.
                    message1.setIsSender(true);
                    message1.setIsCarbon(true);
                    message1.setIsDeleted(false);
                    message1.setTranslated(false);
                    // returnEmptyStringIfNull keeps the stored reply id non-null when the message
                    // replies to nothing.
                    message1.setReplyTo(Utils.returnEmptyStringIfNull(msgBody.getReplyTo()));

                    // A media body starts with no upload, zero bytes transferred and progress "0".
                    // Every text field from the decrypted media passes through
                    // returnEmptyStringIfNull, so a null becomes an empty string.
                    if (new MediaAvailability().isMediaType(msgBody.getMessageType())) {
                        MediaDetail mediaDetail = new MediaDetail(deliveredMessageDetails.getMessageId());
                        mediaDetail.setIsDownloaded(5);
                        mediaDetail.setIsUploading(0);
                        mediaDetail.setDataTransferred("0");
                        mediaDetail.setProgressStatus("0");
                        mediaDetail.setDuration(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getDuration()));
                        mediaDetail.setCaption(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getCaption()));
                        mediaDetail.setFileName(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileName()));
                        mediaDetail.setFileSize(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileSize()));
                        mediaDetail.setFileType(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileType()));
                        mediaDetail.setFileUrl(
                                Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileUrl()));
                        mediaDetail.setThumbImage(
                                Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage()));
                        msgBody.setMedia(mediaDetail);
                    } else if (msgBody.getMessageType().equals("contact")) {
                        // Contact fields are copied one by one into a new ContactMessage keyed by
                        // the same message id.
                        ContactMessage contactMessage = new ContactMessage(deliveredMessageDetails.getMessageId());
                        contactMessage.setName(messageDetail.getContact().getName());
                        contactMessage.setPhoneNumber(messageDetail.getContact().getPhoneNumber());
                        contactMessage.setActiveStatus(messageDetail.getContact().getActiveStatus());
                        msgBody.setContact(contactMessage);
                    } else if (msgBody.getMessageType().equals("location")) {
                        // Latitude and longitude are copied into a LocationMessage keyed by the
                        // same message id.
                        LocationMessage location = new LocationMessage(deliveredMessageDetails.getMessageId());
                        location.setLatitude(messageDetail.getLocation().getLatitude());
                        location.setLongitude(messageDetail.getLocation().getLongitude());
                        msgBody.setLocation(location);
                    }
                    // The body, with any media, contact or location detail, is attached before the
                    // insert so the row is written complete.
                    message1.setMsgBody(msgBody);
                    //Insert new row
                    DataCleaner.blockHelper.insertMessage(message1);

                    // The recent entry is keyed on the conversation: the group jid for groups, the
                    // recipient for one-to-one chats; this branch passes 0 as the last argument
                    // where the received branch passes 1.
                    if (!deliveredMessageDetails.getChatType().equals("chat")) {
                        DataCleaner.callHelper.updateRecent(deliveredMessageDetails.getMessageId(),
                                deliveredMessageDetails.getMessageTime(),
                                deliveredMessageDetails.getSentFrom(), 0
                        );
                    } else {
                        DataCleaner.callHelper.updateRecent(deliveredMessageDetails.getMessageId(),
                                deliveredMessageDetails.getMessageTime(),
                                deliveredMessageDetails.getMessageTo(), 0
                        );
                    }

                    // Auto download needs both the preference switched on and a media type, and it
                    // runs only after the row has been inserted.
                    if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download") && new MediaAvailability().isMediaType(msgBody.getMessageType())) {
                        new ChatUserUtils().mediaAutoDownload(message1);
                    }
                }
            } else {
                // A row already stored under this id means the message was handled before, so this
                // branch then does nothing: no insert, no notification, no auto reply.
                Message message2 = DataCleaner.blockHelper.getMessage(deliveredMessageDetails.getMessageId());
                if (message2 == null) {
                    // As in the other branch, a null decode result skips everything below.
                    MessageDetail messageDetail = decodeMessageDetail(deliveredMessageDetails.getMessageId(),
                            deliveredMessageDetails.getMessageContent());
                    if (messageDetail != null) {
                        // updateChat is called on the conversation jid, the group for groups and
                        // the sender for chats, with the message time, before the new row is
                        // inserted.
                        if (!deliveredMessageDetails.getChatType().equals("chat")) {
                            DataCleaner.blockHelper.updateChat(getApplicationContext(),
                                    deliveredMessageDetails.getSentFrom(),
                                    deliveredMessageDetails.getMessageTime(), 1);
                        } else {
                            DataCleaner.blockHelper.updateChat(getApplicationContext(),
                                    deliveredMessageDetails.getMessageFrom(),
                                    deliveredMessageDetails.getMessageTime(), 1);
                        }


                        //Creating new row
                        Message message1 = new Message();

                        // For a received one-to-one message the chat user is the sender in
                        // messageFrom, not messageTo as in the outgoing branch.
                        if (!deliveredMessageDetails.getChatType().equals("chat")) {
                            message1.setChatType("groupchat");
                            message1.setChatUser(deliveredMessageDetails.getSentFrom());
                            message1.setGroupChatSender(deliveredMessageDetails.getMessageFrom());
                        } else {
                            message1.setChatType("chat");
                            message1.setChatUser(deliveredMessageDetails.getMessageFrom());
                        }
                        message1.setMid(deliveredMessageDetails.getMessageId());
                        com.talvotra.model.MessageDetail msgBody = Utils.convertDBMessageDetails(messageDetail);
                        msgBody.setMid(deliveredMessageDetails.getMessageId());
                        message1.setMsgType(msgBody.getMessageType());
                        message1.setMsgTime(deliveredMessageDetails.getMessageTime());
                        message1.setRecall(false);
                        message1.setFavourite(false);
                        message1.setStatus("A");
                        // Sender and carbon false mark a message received from someone else.
                        message1.setIsSender(false);
                        message1.setIsCarbon(false);
                        message1.setIsDeleted(false);
                        message1.setTranslated(false);
                        message1.setReplyTo(Utils.returnEmptyStringIfNull(msgBody.getReplyTo()));
                        // Media, contact and location details are built exactly as in the outgoing
                        // branch.
                        if (new MediaAvailability().isMediaType(msgBody.getMessageType())) {
                            MediaDetail mediaDetail = new MediaDetail(deliveredMessageDetails.getMessageId());
                            mediaDetail.setIsDownloaded(5);
                            mediaDetail.setIsUploading(0);
                            mediaDetail.setDataTransferred("0");
                            mediaDetail.setProgressStatus("0");
                            mediaDetail.setDuration(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getDuration()));
                            mediaDetail.setCaption(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getCaption()));
                            mediaDetail.setFileName(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileName()));
                            mediaDetail.setFileSize(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileSize()));
                            mediaDetail.setFileType(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileType()));
                            mediaDetail.setFileUrl(
                                    Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileUrl()));
                            mediaDetail.setThumbImage(
                                    Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage()));
                            msgBody.setMedia(mediaDetail);
                        } else if (msgBody.getMessageType().equals("contact")) {
                            ContactMessage contactMessage = new ContactMessage(deliveredMessageDetails.getMessageId());
                            contactMessage.setName(messageDetail.getContact().getName());
                            contactMessage.setPhoneNumber(messageDetail.getContact().getPhoneNumber());
                            contactMessage.setActiveStatus(messageDetail.getContact().getActiveStatus());
                            msgBody.setContact(contactMessage);
                        } else if (msgBody.getMessageType().equals("location")) {
                            LocationMessage location = new LocationMessage(deliveredMessageDetails.getMessageId());
                            location.setLatitude(messageDetail.getLocation().getLatitude());
                            location.setLongitude(messageDetail.getLocation().getLongitude());
                            msgBody.setLocation(location);
                        }
                        message1.setMsgBody(msgBody);
                        //Insert new row
                        DataCleaner.blockHelper.insertMessage(message1);

                        // Same recent-entry update as the outgoing branch, keyed on the group or
                        // the sender, with 1 as the last argument.
                        if (!deliveredMessageDetails.getChatType().equals("chat")) {
                            DataCleaner.callHelper.updateRecent(deliveredMessageDetails.getMessageId(),
                                    deliveredMessageDetails.getMessageTime(),
                                    deliveredMessageDetails.getSentFrom(), 1);
                        } else {
                            DataCleaner.callHelper.updateRecent(deliveredMessageDetails.getMessageId(),
                                    deliveredMessageDetails.getMessageTime(),
                                    deliveredMessageDetails.getMessageFrom(), 1);
                        }

                        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download") && new MediaAvailability().isMediaType(msgBody.getMessageType())) {
                            new ChatUserUtils().mediaAutoDownload(message1);
                        }
                        // A fresh notifier gathers counts, notification ids, summary lines and
                        // built notifications; these are posted together only at the end.
                        MessageNotifier notifier = new MessageNotifier(FirebaseScheduledJobService.this);
                        // Collect the jids of recent chats that match the unread count condition
                        ArrayList<String> jids = new ArrayList<>();
                        // Queries the Recent table with a single condition on UnReadCount against
                        // 0; each matching row contributes its jid.
                        QueryBuilder queryBuilder = MisaRelApplication.getDaoSession().queryBuilder(Recent.class);
                        WhereCondition condition = RecentDao.Properties.UnReadCount.b(Integer.valueOf(0));
                        WhereCondition[] moreConditions = new WhereCondition[0];
                        // whereCollector.add takes a first condition plus an array of more; the
                        // empty array means only the one condition applies.
                        queryBuilder.whereCollector.add(condition, moreConditions);
                        for (Recent recent : (List<Recent>) queryBuilder.d()) {
                            jids.add(recent.getJid());
                        }
                        // chatCount is the number of matched jids, chats and groups alike, and
                        // feeds the summary line "N messages from M chats".
                        notifier.chatCount = jids.size();
                        if (!jids.isEmpty()) {
                            for (String jid : jids) {
                                // A jid with no roster entry is handed to addChatNotification like
                                // a one-to-one chat; a roster type other than "chat" or
                                // "groupchat" adds nothing.
                                if (DataCleaner.rosterHelper.getRoster(jid) != null) {
                                    String rosterType = DataCleaner.rosterHelper.getRoster(jid).getRosterType();
                                    if (rosterType.equals("chat")) {
                                        notifier.addChatNotification(jid);
                                    } else if (rosterType.equals("groupchat")) {
                                        // Stays empty when no unread message yields text.
                                        String notificationText = "";
                                        // Derive a numeric notification id from the group jid
                                        String groupChatId =
                                                jid.replaceAll("[^0-9]", "").replaceAll("^0+", "");
                                        // The id keeps only the jid's digits without leading
                                        // zeros, capped at 15 digits so it fits in a long.
                                        // Example: "g0012ab34@srv" gives "001234", then "1234", so
                                        // id 1234. The int cast keeps only the low 32 bits of
                                        // longer values.
                                        if (groupChatId.length() > 15) {
                                            groupChatId = groupChatId.substring(0, 15);
                                        }
                                        // chatIds and notifications each grow by one per group, so
                                        // the same index pairs an id with its notification when
                                        // posting.
                                        notifier.chatIds.add((int) Long.parseLong(groupChatId));

                                        String displayName = DataCleaner.rosterHelper.getDisplayName(jid);

                                        // This group's unread messages; their count is added to
                                        // messageCount for the summary line.
                                        List<Message> notificationMessages = DataCleaner.messageStore.getUnreadMessages(jid);
                                        notifier.messageCount = notifier.messageCount + notificationMessages.size();
                                        Person.Builder userBuilder = new Person.Builder();
                                        userBuilder.a = notifier.context.getResources().getString(ResourceIds.me);
                                        Person user = new Person(userBuilder);
                                        m messagingStyle = new m(user);
                                        String text = null;
                                        // Each unread message builds its line in a fresh
                                        // StringBuilder and is added to the style with its
                                        // sender's display name and time; text keeps only the last
                                        // message's line.
                                        for (Message msg : notificationMessages) {
                                            com.talvotra.model.MessageDetail body = msg.getMsgBody();
                                            StringBuilder builder = new StringBuilder();
                                            // A type outside the listed cases adds nothing to the
                                            // style but still sets text to an empty string.
                                            switch (body.getMessageType()) {
                                                case "text": {
                                                    builder.append(body.getMessage());
                                                    // Text and file messages parse msgTime directly; the
                                                    // other cases get the time from
                                                    // DaoFactory.appendAndGetTime, which also appends
                                                    // their label.
                                                    long time = Long.parseLong(msg.getMsgTime());
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                case "image": {
                                                    builder.append(notifier.context.getResources().getString(ResourceIds.image_emoji));
                                                    builder.append(" ");
                                                    // A null or empty caption falls back to "Image".
                                                    // Example: caption "" gives the image emoji, a
                                                    // space, then "Image".
                                                    String caption = (body.getMedia().getCaption() == null ||
                                                            body.getMedia().getCaption().isEmpty()) ?
                                                            "Image" : body.getMedia().getCaption();
                                                    long time = DaoFactory.appendAndGetTime(builder, caption, msg);
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                // Audio, contact and location messages use a fixed
                                                // label and no emoji.
                                                case "audio": {
                                                    long time = DaoFactory.appendAndGetTime(builder, "Audio", msg);
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                case "video": {
                                                    builder.append(notifier.context.getResources().getString(ResourceIds.video_emoji));
                                                    builder.append(" ");
                                                    // A null or empty caption falls back to "Video",
                                                    // after the video emoji and a space.
                                                    String videoCaption = (body.getMedia().getCaption() == null ||
                                                            body.getMedia().getCaption().isEmpty()) ?
                                                            "Video" : body.getMedia().getCaption();
                                                    long time = DaoFactory.appendAndGetTime(builder, videoCaption, msg);
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                case "contact": {
                                                    long time = DaoFactory.appendAndGetTime(builder, "Contact", msg);
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                case "location": {
                                                    long time = DaoFactory.appendAndGetTime(builder, "Location", msg);
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                // Files always show the emoji followed by "File",
                                                // never a caption or file name.
                                                case "file": {
                                                    builder.append(notifier.context.getResources().getString(ResourceIds.file_emoji));
                                                    builder.append(" ");
                                                    builder.append("File");
                                                    long time = Long.parseLong(msg.getMsgTime());
                                                    Person.Builder sender = new Person.Builder();
                                                    sender.a = DataCleaner.rosterHelper.getDisplayName(msg.getGroupChatSender());
                                                    DaoFactory.addMessage(sender, messagingStyle, builder, time);
                                                    break;
                                                }
                                                default:
                                                    break;
                                            }
                                            text = String.valueOf(builder);
                                        }
                                        messagingStyle.i = true;
                                        messagingStyle.h = displayName;
                                        // Tapping opens StartupActivity. With request code 0 and
                                        // FLAG_UPDATE_CURRENT, every group notification gets the
                                        // same PendingIntent.
                                        Intent launchIntent = new Intent(notifier.context, StartupActivity.class);
                                        // Adding notification

                                        PendingIntent pendingIntent = PendingIntent.getActivity(notifier.context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                                        k notification = new k(notifier.context, notifier.channelId);
                                        if (notifier.channelId != null) {
                                            notification.K = notifier.channelId;
                                        }
                                        notification.a(messagingStyle);
                                        notification.b(displayName);
                                        // text is null only when the group had no unread messages;
                                        // the notification text then stays empty.
                                        if (text != null) {
                                            notificationText = text;
                                        }
                                        notification.a(notificationText);
                                        notification.a(16, true);
                                        notification.Q.icon = DrawableIds.notification;
                                        notification.a(BitmapFactory.decodeResource(notifier.context.getResources(), DrawableIds.notification));
                                        notification.g = pendingIntent;
                                        notification.E = ContextCompat.getColor(notifier.context, ColorRes.colorPrimary);
                                        notification.w = "com.misarel.MESSAGE";
                                        notification.O = 1;
                                        notification.q = k.c(String.valueOf(notificationMessages.size()));
                                        notification.C = "msg";
                                        notification.m = 0;
                                        notification.F = 1;
                                        // Example: display name "Team" with one message "Hi" gives
                                        // "Team (1 message): Hi"; with three it gives "Team (3
                                        // messages): Hi".
                                        notifier.messageLines.add(displayName + " (" +
                                                notificationMessages.size() +
                                                (notificationMessages.size() == 1 ? " message): " : " messages): ") + notificationText);

                                        // Finally add the notification
                                        notifier.notifications.add(notification.a());
                                    }
                                } else {
                                    // A jid with no roster entry is treated as a one-to-one chat.
                                    notifier.addChatNotification(jid);
                                }
                            }
                            // The summary is built only when at least one group notification was
                            // added; each group adds a line to messageLines along with its id, so
                            // the last line read here exists.
                            if (!notifier.chatIds.isEmpty()) {
                                String title = notifier.context.getResources().getString(ResourceIds.title_app_name);
                                k summaryNotification = new k(notifier.context, notifier.channelId);
                                summaryNotification.b(title);
                                summaryNotification.a((CharSequence) notifier.messageLines.get(notifier.messageLines.size() - 1));
                                summaryNotification.Q.icon = DrawableIds.notification;
                                summaryNotification.a(BitmapFactory.decodeResource(notifier.context.getResources(), DrawableIds.notification));
                                summaryNotification.a(16, true);
                                l inboxStyle = new l();
                                inboxStyle.b(title);
                                // Example: messageCount 5 and chatCount 2 give "5 messages from 2
                                // chats".
                                inboxStyle.c(notifier.messageCount + " messages from " + notifier.chatCount + " chats");
                                for (String line : notifier.messageLines) {
                                    inboxStyle.a(line);
                                }
                                summaryNotification.a(inboxStyle);
                                summaryNotification.w = "com.misarel.MESSAGE";
                                summaryNotification.x = true;
                                summaryNotification.a();

                                // Each group notification is posted under its derived id, then the
                                // summary goes out under id 0.
                                for (int i = 0; i < notifier.chatIds.size(); i++)
                                    notifier.notificationManager.notify(notifier.chatIds.get(i), notifier.notifications.get(i));
                                notifier.notificationManager.notify(0, summaryNotification.a());
                            }
                        }
                        // The auto reply goes to messageFrom, which for a group message is the
                        // member who sent it.
                        String jid = deliveredMessageDetails.getMessageFrom();
                        String messageContentType = msgBody.getMessageType();

                        // Sends the busy auto reply to messageFrom only when the busy-status
                        // preference is on. It never answers a message of type auto_text.
                        if (SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.busy_status") && !messageContentType.equals("auto_text")) {
                            //Sending Auto Reply
                            new UserBusyStatusHandler().sendUserBusyStatus(jid, Utils.getCurrentTime());
                        }
                    }
                }
            }
        }
    }


    /**
     * Decrypts the content with AES using the message id, decodes the result as UTF text, logs it
     * at debug level and parses it with Gson into a MessageDetail. Gson returns null for empty or
     * null input, which is why both callers check for null before building a row.
     */
    public final MessageDetail decodeMessageDetail(String messageId, String encodedMessage) {
        //Decrypting message
        String decryptString = Utils.getUtfDecodedText(AppUtilsKt.decryptAes(encodedMessage, messageId));
        LogMessage.d(TAG, "MessageBody:" + decryptString);
        return Utils.getGSONInstance().fromJson(decryptString, MessageDetail.class);
    }

    /**
     * Returning false asks the dispatcher not to retry the job when it is stopped early.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
