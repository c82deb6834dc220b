package app.base;

import android.content.Context;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.chat.store.DataCleaner;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;


import com.hypertrack.hyperlog.HyperLog;
import com.hypertrack.hyperlog.LogFormat;

import net.ypresto.androidtranscoder.MediaTranscoder;
import net.ypresto.androidtranscoder.format.Android720pFormatStrategy;

import com.talvotra.model.GroupUser;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.MsgStatus;
import com.talvotra.service.ChatService;
import com.talvotra.service.MediaService;
import com.talvotra.utils.ChatOperationRequestHandler;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.MediaUtils;
import com.talvotra.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;

/**
 * Utility class for media message
 */
public class MediaMessageHelper {
    public static boolean debugEnabled;
    /**
     * Guards the one-time logger setup in logMessage.
     */
    public static boolean initialized;
    /**
     * Compression futures keyed by message id, added when compression starts and removed by the
     * listener on success or failure.
     */
    public static HashMap<String, Future<Void>> compressionTasks = new HashMap<>();

    /**
     * MediaService to start the upload or download the media.
     *
     * @param context The context to be used
     * @param msgObj  The Message object which needs to be uploaded or downloaded by MediaService
     */
    public static void startMediaService(Context context, Message msgObj) {
        // Always goes through downloadMedia.
        MediaService.downloadMedia(context, msgObj);
    }

    /**
     * True only if some network reports connected and the active network is validated. A missing
     * ConnectivityManager gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        // Get all networks
        Network[] networks = cm.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            if (networkInfo != null && networkInfo.isConnected()) {
                // Perform actual internet connectivity check
                return hasInternetCapability(context);
            }
        }

        return false;
    }

    /**
     * Requires NET_CAPABILITY_VALIDATED, meaning the system confirmed internet access and not just
     * a link. Any exception gives false.
     */
    public static boolean hasInternetCapability(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

            return capabilities != null &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Start the chat service.
     *
     * @param context The context to be used.
     * @param message The message object which needs to be sent or resent.
     */
    public static void startChatService(Context context, Message message) {
        // Offline, the message is not handed to the chat service and nothing is queued here.
        if (!isNetworkConnected(context))
            return;
        Intent intent = new Intent(context, ChatService.class);
        // The message travels as a string in the "message" extra, built by the shared
        // Utils.getGSONInstance() object.
        intent.putExtra("message", Utils.getGSONInstance().toJson(message));
        intent.setAction("com.contus.sendchat");
        ChatOperationRequestHandler.sendChatServiceRequest(context, intent);
    }

    /*
  Sends the message through the chat service.

  For a broadcast, each recipient's copy is sent; when it is a reply, the reply is first pointed
  at that recipient's copy of the original message.

  @param messageToSend original message models to send
*/
    public static void sendMessage(Context context, Message messageToSend) {
        LogMessage.d("sendingmessage", "contusflyapplication sendMessage 1 parameter");
        // For a broadcast, each recipient's stored copy is sent rather than messageToSend itself.
        // Copies are found by the original id.
        if ("broadcast".equals(messageToSend.getChatType())) {
            List<MsgStatus> recipients = DataCleaner.messageStatusManager.getStatusesByBroadcastId(messageToSend.getMid());
            int msgStatusCount = recipients.size();
            for (int i = 0; i < msgStatusCount; i++) {
                if (messageToSend.getReplyTo() != null && !messageToSend.getReplyTo().isEmpty()) {
                    // A reply gets a new copy with the recipient's message id and the body of
                    // messageToSend.
                    Message broadcast = recipients.get(i).getMessage();
                    Message finalBroadcastSendingMessage = Utils
                            .createBroadcastMessageWithNewMessageBody(broadcast,
                                    recipients.get(i).getMid(), messageToSend.getMsgBody());
                    // The replied-to message is itself a broadcast, so the reply is pointed at the
                    // copy that went to this recipient's jid. With no match the reply target stays
                    // as copied.
                    List<MsgStatus> oldTwisterMessageRecipient =
                            DataCleaner.messageStatusManager.getStatusesByBroadcastId(broadcast.getReplyTo());
                    for (MsgStatus status : oldTwisterMessageRecipient) {
                        if (status.getJid().equals(recipients.get(i).getJid())) {
                            finalBroadcastSendingMessage.setReplyTo(status.getMid());
                            finalBroadcastSendingMessage.getMsgBody().setReplyTo(status.getMid());
                            break;
                        }
                    }
                    // The copy is saved before sending so the stored row carries the per-recipient
                    // reply id.
                    DataCleaner.messageStore.updateMessage(finalBroadcastSendingMessage);
                    startChatService(context, finalBroadcastSendingMessage);
                } else {
                    startChatService(context, recipients.get(i).getMessage());
                }

            }
        } else {
            startChatService(context, messageToSend);
        }
    }

    /*
      Handles a failed or skipped compression: resets the progress, tells the UI and uploads
      the original video.

      @param {Message} single tick chat message
    */
    public static void compressVideoFailure(Context context, Message message) {
        LogMessage.v("d", "Compress failure");
        MessageDetail messageDetail = message.getMsgBody();
        MediaDetail media = messageDetail.getMedia();
        // Progress 0 and upload flag 1 are stored before the "com.contus.media.load" broadcast
        // reports 0 percent.
        media.setProgressStatus("0");
        media.setIsUploading(1);
        DataCleaner.messageDetailDatabaseManager.updateMediaDetails(media);
        Intent intent = new Intent("com.contus.media.load");
        intent.putExtra("messageId", message.getMid());
        intent.putExtra("progress_percentage", 0);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        // Uploads with the message's current local path, which is the original video.
        updateMediaStatus(context, message);
    }

    public static boolean shouldCompressVideo(MessageDetail messageObj) {
        // skip compression in case resolution or file size is already low
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (FileInputStream inputStream = new FileInputStream(messageObj.getMedia().getLocalPath())) {
            retriever.setDataSource(inputStream.getFD());
            // video file size in bytes
            // sizeInMB = sizeInB / 1048576
            long sizeInB = inputStream.getChannel().size();
            // Division is on longs, so only whole megabytes count: 5767168 B gives 5.0 and 5242879
            // B gives 4.0.
            double sizeInMB = sizeInB / (1024 * 1024);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            LogMessage.i("d", " video file size in MB: "
                    + sizeInMB + " height: " + height + " width: " + width);

            // Either limit is enough to skip, e.g. 1920x360 for its height and 600x1080 for its
            // width.
            if (Integer.parseInt(height) <= 360 || Integer.parseInt(width) <= 640) {
                LogMessage.i("d", "Compression not needed due to low resolution");
                return false;
            } else if (sizeInMB < 5) {
                LogMessage.i("d", "Compression not needed due to File size is very less");
                return false;
            }
        } catch (IOException | NumberFormatException e) {
            // An unreadable file still returns true, so compression is attempted.
            LogMessage.e("d", "File not found for compression");
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                LogMessage.e("d", "Retriever release failed");
            }
        }
        return true;
    }

    /*
      Stores the message and its recipient statuses, then sends it without media validation.

      @param {Context} Context instance
      @param {Message} single tick chat message send data
    */
    public static void insertAndSendMessage(Context context, Message messageToSend,
                                            String chatType) {
        // Storing first matters, because sendMessage reads the broadcast statuses written here by
        // their original id.
        sendMessageToRecipients(messageToSend, chatType);
        DataCleaner.recentChatManager.updateRecent(messageToSend.getMid(),
                messageToSend.getMsgTime(),
                messageToSend.getChatUser(), 0);
        // Skips validateAndSendMessage, so media is neither compressed nor uploaded on this path.
        sendMessage(context, messageToSend);
    }

    public static void logMessage(String tag, String message) {
        // The logger is set up on the first call only, with the application context.
        if (!initialized) {
            // Set up the logger once
            final Context context = MisaRelApplication.getAppContext();
            HyperLog.initialize(context, 604800, new LogFormat(context));
            HyperLog.setLogLevel(Log.VERBOSE);
            initialized = true;
        }
        HyperLog.v(tag, message);
    }

    /**
     * Sending message to recipients.
     *
     * @param message  : Message.
     * @param chatType : Type of chat.
     */
    public static void sendMessageToRecipients(Message message, String chatType) {
        /*To insert data to DB*/
        DataCleaner.messageStore.saveMessage(message);

        // The message row is stored for every type. Statuses go to the chat user, one per group
        // member, or per broadcast copy, and unknown types get only the row.
        if ("chat".equals(chatType)) {
            /*To insert single chat message to the roomdb*/
            DataCleaner.messageStatusManager.addMessageStatus(message.getMid(),
                    message.getChatUser(), chatType, null);
        } else if ("groupchat".equals(chatType)) {
            /*To insert group chat message to the roomdb*/
            List<GroupUser> groupUsers =
                    DataCleaner.groupUserManager.getGroupUsers(message.getChatUser());
            int size = groupUsers.size();
            for (int i = 0; i < size; i++) {
                GroupUser groupUser = groupUsers.get(i);
                DataCleaner.messageStatusManager.addMessageStatus(message.getMid(), groupUser.getUserJid(),
                        chatType, null);
            }
        } else if ("broadcast".equals(chatType)) {
            LogMessage.d("Insertingmessage", "AppUtils validateAndInsertMessage -> ");

            String messageMediaFileType = message.getMsgBody().getMessageType();

            // Media messages are not copied for the broadcast recipients here.
            if (new MediaAvailability().isMediaType(messageMediaFileType)) {
                return;
            }
            // invoking the method for sending the broadcast message except the MediaFile
            sendBroadcastMessages(message, chatType);
        }
    }

    /**
     * Update the MediaDetail in db.
     *
     * @param context    context.
     * @param msgObj     msgObj
     * @param messageDetail MessageDetail
     * @param progressVal progressVal
     */
    public static void updateMediaProgress(Context context, Message msgObj,
                                            MessageDetail messageDetail, int progressVal) {
        // For example, 1 is stored with setIsUploading and 4 with setIsDownloaded. Both are then
        // saved and broadcast.
        MediaDetail mediaDetail = messageDetail.getMedia();
        // Values of 3 and above are stored as download status, lower ones as upload status
        if (3 <= progressVal) {
            mediaDetail.setIsDownloaded(progressVal);
        } else {
            mediaDetail.setIsUploading(progressVal);
        }
        notifyMediaCallback(context, msgObj, messageDetail);
    }

    /**
     * function to set the media status for the update of UI in the chat module.
     *
     * @param context context.
     * @param msgObj  msgObj
     */
    public static void updateMediaStatus(Context context, Message msgObj) {
        MessageDetail messageDetail = msgObj.getMsgBody();
        // Stays 0 offline, so the media is marked not uploading. Online it becomes 1 and the
        // upload starts, so the download branch below is never taken.
        int progress_percentage = 0;

        if (isNetworkConnected(context)) {
            // Call the MediaService to start the Media Upload only if Internet is connected otherwise directly update
            // the UI.
            progress_percentage = 1;
            MediaService.uploadMedia(context, msgObj);
        }
        MediaDetail mediaObj = messageDetail.getMedia();
        if (progress_percentage >= 3) {
            mediaObj.setIsDownloaded(progress_percentage);
        } else {
            mediaObj.setIsUploading(progress_percentage);
        }

        // Inform with body details.
        notifyMediaCallback(context, msgObj, messageDetail);
    }

    /**
     * Notify Media Callback Intent.
     * <p>
     * Saves the message and broadcasts it with the media callback action so that any number of
     * receivers could receive the processed message and perform any operation as needed.
     *
     * @param context    Context
     * @param msgObj     Message Object
     * @param messageDetail MessageDetail
     */
    public static void notifyMediaCallback(Context context, Message msgObj,
                                            MessageDetail messageDetail) {
        // The body is set back and saved before the broadcast, so the database matches the JSON in
        // the extra.
        msgObj.setMsgBody(messageDetail);

        DataCleaner.messageStore.updateMessage(msgObj);

        Intent intent = new Intent("com.misarel.service.action.mediadownloadcallback");
        intent.putExtra("message", Utils.getGSONInstance().toJson(msgObj));

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Send MultiChat message to recipients.
     *
     * @param messageToSend          {@link Message}.
     * @param messageFileType chat type stored with each recipient status
     */
    public static void sendBroadcastMessages(Message messageToSend, String messageFileType) {
        // Each broadcast user gets a copy with a new id, stored with a status that links back to
        // originalMessageId. sendMessage later finds the copies by that id.
        List<GroupUser> groupUsers =
                DataCleaner.groupUserManager.getGroupUsers(messageToSend.getChatUser());

        String originalMessageId = messageToSend.getMid();
        int size = groupUsers.size();
        for (int i = 0; i < size; i++) {
            GroupUser groupUser = groupUsers.get(i);
            String messageID = generateMessageId();
            Message broadcast =
                    Utils.createBroadcastMessageWithNewMessageId(messageToSend, messageID, groupUser);
            DataCleaner.messageStore.saveMessage(broadcast);
            DataCleaner.messageStatusManager.addMessageStatus(messageID, groupUser.getUserJid(),
                    messageFileType, originalMessageId);
        }
    }

    /**
     * The 32 hex characters of a random UUID with dashes removed, followed by the current epoch
     * seconds.
     */
    public static String generateMessageId() {
        return UUID.randomUUID().toString().replace("-", "")
                + (System.currentTimeMillis() / 1000);
    }

    /*
   Stores the message and its recipient statuses, then validates and sends it.
   it will be triggered whenever a user sends a message

   @param {Message} single tick chat message send data
*/
    public static void sendChatMessage(Context context, Message messageToSend, String chatType) {
        LogMessage.d("sendingmessage", "contusflyapplication sendMessage -> ");
        // Same order as insertAndSendMessage, but media goes through validation and upload.
        sendMessageToRecipients(messageToSend, chatType);
        DataCleaner.recentChatManager.updateRecent(messageToSend.getMid(), messageToSend.getMsgTime(),
                messageToSend.getChatUser(), 0);
        validateAndSendMessage(context, messageToSend);
    }

    public static void cancelUpload(Context context, String messageId) {
        // A running compression is cancelled with interrupt if one is registered.
        Future<Void> task = compressionTasks.get(messageId);
        if (task != null) {
            task.cancel(true);
        }
        MessageDetail messageDetail = DataCleaner.messageDetailDatabaseManager.getMessageDetail(messageId);
        // Only videos get progress, upload flag and transferred amount reset to 0 and saved. Every
        // type gets cancelMedia.
        if (messageDetail.getMessageType() != null
                && messageDetail.getMessageType().equals("video")) {
            messageDetail.getMedia().setProgressStatus("0");
            messageDetail.getMedia().setIsUploading(0);
            messageDetail.getMedia().setDataTransferred("0");
            DataCleaner.messageDetailDatabaseManager.updateMediaDetails(messageDetail.getMedia());
            MediaService.cancelMedia(context, messageId);
        } else {
            MediaService.cancelMedia(context, messageId);
        }
    }

    /*
  Sends media messages through the upload path, compressing videos first when worthwhile.
  Other messages go straight to the chat service.
  @param {Message} single tick chat message
  */
    public static void validateAndSendMessage(Context context, Message message) {
        LogMessage.d("sendingmessage", "contusflyapplication validateAndSendMessage -> ");
        MessageDetail msgDetail = message.getMsgBody();
        String mediaType = msgDetail.getMessageType();

        if (new MediaAvailability().isMediaType(mediaType)
                && !message.isSkipMediaCheck()) {
            // Non-video media is uploaded without compression.
            if (!msgDetail.getMessageType().equals("video")) {
                updateMediaStatus(context, message);
            } else if (msgDetail.getMessageType().equals("video")) {
                String sentPath = MediaUtils.getSentPath(context, "Video");
                LogMessage.d("d", "log sent path = " + sentPath);
                MessageDetail messageDetail = message.getMsgBody();
                // Marked uploading and broadcast before compression starts, so receivers see that
                // state while compression runs.
                messageDetail.getMedia().setIsUploading(1);

                notifyMediaCallback(context, message, messageDetail);

                // The output keeps the source extension in lower case, e.g. "clip.MP4" gives
                // ".mp4". A local path with no dot throws StringIndexOutOfBoundsException.
                File outputFile = MediaUtils.getFile(sentPath,
                        messageDetail
                                .getMedia()
                                .getLocalPath()
                                .substring(
                                        messageDetail.getMedia().getLocalPath().lastIndexOf('.'))
                                .toLowerCase());

                String output = outputFile.getAbsolutePath();
                LogMessage.d("d", "output file in compressVideo = " + output);
                // Uptime baseline for the listener's duration log.
                long startTime = SystemClock.uptimeMillis();

                VideoCompressionListener listener =
                        new VideoCompressionListener(startTime, message, context, output);

                try {
                    if (shouldCompressVideo(messageDetail)) {
                        Future<Void> task = MediaTranscoder.getInstance()
                                .transcodeVideo(messageDetail.getMedia().getLocalPath(),
                                        output, new Android720pFormatStrategy(1000000, 128000, 1),
                                        listener);
                        // Stored so cancelUpload and the failure callback can cancel it.
                        compressionTasks.put(message.getMid(), task);
                    } else {
                        LogMessage.i("d", "skipping compression");
                        // Small or low-resolution videos take the failure path, which uploads the
                        // original file.
                        compressVideoFailure(context, message);
                    }
                } catch (IOException e) {
                    LogMessage.e("d", "IO exception occurred on compression");
                    LogMessage.e(e);
                    compressVideoFailure(context, message);
                }
            }
        } else {
            // non-media messages, or media with the check skipped, are sent directly
            sendMessage(context, message);
        }
    }
}
