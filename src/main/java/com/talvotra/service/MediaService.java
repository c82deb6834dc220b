/*
 * Runs media uploads and downloads for chat messages as an Android service whose work is done on a
 * background HandlerThread by a MediaHandler. Callers start it through uploadMedia, downloadMedia
 * or cancelMedia, which put a JSON message or a message id in an intent, and onStartCommand
 * forwards each intent to the handler. The progress and completion callbacks here write progress
 * into the message store and send local broadcasts carrying the message id. The static
 * mediaOperations map tracks transfers in progress, and the service stops itself once it is empty.
 */
package com.talvotra.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaOperations;
import com.talvotra.utils.Utils;

import app.base.MediaMessageHelper;
import app.chat.connection.MediaHandler;
import app.chat.connection.MediaServiceCallback;
import app.chat.store.DataCleaner;
import app.media.callback.MediaTransferListener;

import java.util.HashMap;
import java.util.Map;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * <p>
 * The MediaService class used to handle the upload and download of media to cloud server.
 * </p>
 */
public class MediaService extends Service implements MediaTransferListener, MediaServiceCallback {

    /**
     * The {@link Map} will hold the message id and its media operation.
     */
    public static Map<String, MediaOperations> mediaOperations;

    /*
     * This handler will receive a Message from onStartCommand.
     */
    public volatile MediaHandler workerHandler;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused by returning null, so the service is only used through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // The HandlerThread supplies a looper so MediaHandler processes intents off the main
            // thread; if this fails, workerHandler stays null and onStartCommand drops every
            // intent.
            HandlerThread thread = new HandlerThread("Contus.MediaService");
            thread.start();
            Looper looper = thread.getLooper();
            workerHandler = new MediaHandler(looper, this);
        } catch (Exception exception) {
            LogMessage.e(exception);
        }
    }

    @Override
    public void onMediaDownloadProgressChanged(Message message, int bytesDownloaded,
                                               int totalBytesToDownload) {
        try {
            // Only transfers still listed in mediaOperations are updated, so a callback that
            // arrives after its entry was removed changes nothing.
            if (mediaOperations.containsKey(message.getMid())) {
                // The status is taken from the stored copy so that a status saved elsewhere during
                // the transfer is not overwritten by the older value this message carries.
                Message chatMessage = DataCleaner.messageStore.findMessage(message.getMid());
                if (chatMessage != null) {
                    message.setStatus(chatMessage.getStatus());
                }
                MessageDetail messageDetail = message.getMsgBody();
                MediaDetail media = messageDetail.getMedia();
                // The new bytes are added to the count already stored on the media: stored "2000"
                // plus 500 gives 2500, and with totalBytesToDownload 10000 the progress is 2500 *
                // 100 / 10000 = 25.
                int dataTransferred = (media.getDataTransferred() == null ? 0 : Integer
                        .parseInt(media.getDataTransferred())) + bytesDownloaded;
                // Multiplying by 100L does the math in long, so counts above about 21 million
                // bytes don't overflow int; a zero total gives 0 instead of dividing by zero.
                int progressStatus = dataTransferred != 0 && totalBytesToDownload != 0 ?
                        (int) ((dataTransferred * 100L) / totalBytesToDownload) : 0;
                media.setProgressStatus(String.valueOf(progressStatus));
                // Download progress writes state 3, while upload progress writes 1.
                media.setIsUploading(3);
                media.setDataTransferred(String.valueOf(dataTransferred));
                messageDetail.setMedia(media);
                message.setMsgBody(messageDetail);
                DataCleaner.messageStore.updateMessage(message);
                Intent intent = new Intent("com.contus.media.load");
                intent.putExtra("messageId", message.getMid());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

            }
        } catch (Exception e) {
            LogMessage.e(e);
        }

    }

    @Override
    public void onMediaOperationCompleted(Message message, MessageDetail messageDetail,
                                          int isUploading) {
        // The entry is removed first so later progress callbacks for this id are ignored and the
        // emptiness check at the end can stop the service after the last transfer.
        getMediaOperations().remove(message.getMid());
        Message chatMessage = DataCleaner.messageStore.findMessage(message.getMid());
        if (chatMessage != null) {
            message.setStatus(chatMessage.getStatus());
        }
        MediaMessageHelper.updateMediaProgress(getApplicationContext(), message, messageDetail, isUploading);
        // Only state 2 counts as success; 5 and 0 take the failure branch, and any other value
        // gets only the progress update above.
        final boolean isSuccess = 2 == isUploading;
        if (isSuccess) {
            DataCleaner.messageStore.updateMessage(message);
            if ("broadcast".equals(message.getChatType())) {
                // Broadcast chats also go through sendBroadcastMessages; every successful transfer
                // is then sent with sendMessage.
                MediaMessageHelper.sendBroadcastMessages(message, message.getChatType());
            }
            MediaMessageHelper.sendMessage(getApplicationContext(), message);
            Intent intent = new Intent("com.contus.quickshare.reponse");
            intent.putExtra("message", message);
            intent.putExtra("is_upload_success", true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        /*
         * If upload failed, then sending response broadcast for media receive failed also update in the datarepo
         */
        else if (5 == isUploading || 0 == isUploading) {
            // The failure response is broadcast first; progress and transferred bytes are then
            // reset to "0" while the given state is kept.
            Intent intent = new Intent("com.contus.quickshare.reponse");
            intent.putExtra("message", message);
            intent.putExtra("is_upload_success", false);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            MediaDetail media = messageDetail.getMedia();
            media.setProgressStatus("0");
            media.setIsUploading(isUploading);
            media.setDataTransferred("0");
            messageDetail.setMedia(media);
            message.setMsgBody(messageDetail);
            DataCleaner.messageStore.updateMessage(message);
        }
        // This is the same test as in stopMediaService, so the service keeps running while any
        // transfer is still listed.
        if (getMediaOperations().isEmpty()) {
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public void onMediaUploadProgressChanged(Message message, int progessStatus) {
        try {
            // Upload progress arrives as a ready percentage, and only the media record is written,
            // not the whole message as for downloads.
            if (mediaOperations.containsKey(message.getMid())) {
                MessageDetail messageDetail = message.getMsgBody();
                MediaDetail media = messageDetail.getMedia();
                media.setProgressStatus(String.valueOf(progessStatus));
                media.setIsUploading(1);
                DataCleaner.messageDetailDatabaseManager.updateMediaDetails(media);
                Intent intent = new Intent("com.contus.media.load");
                intent.putExtra("messageId", message.getMid());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        } catch (Exception e) {
            LogMessage.e(e);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The volatile field is read once into a local so the null check and the send use the same
        // handler.
        Handler handler = workerHandler;
        if (handler != null) {
            android.os.Message msg = handler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            handler.sendMessage(msg);
        }
        // START_REDELIVER_INTENT makes Android restart the service and deliver the intent again if
        // the process is killed before that start is finished.
        return START_REDELIVER_INTENT;
    }

    /**
     * Gets the map of media operations in progress.
     *
     * @return media operations
     */
    public static Map<String, MediaOperations> getMediaOperations() {
        // Created lazily on first use and then shared through the static field.
        if (mediaOperations == null) {
            mediaOperations = new HashMap<>();
        }
        return mediaOperations;
    }

    @Override
    public void stopMediaService() {
        if (getMediaOperations().isEmpty()) {
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public MediaService getMediaService() {
        return this;
    }

    /**
     * Method to upload given media file to server.
     *
     * @param context media context
     * @param message media message
     */
    public static void uploadMedia(final Context context, final Message message) {
        final Intent intent = new Intent(context, MediaService.class);
        intent.setAction("com.misarel.service.action.UPLOAD_MEDIA");
        // The message travels as a Gson JSON string in the "message" extra; the action string is
        // what tells the three requests apart.
        intent.putExtra("message", Utils.getGSONInstance().toJson(message));
        context.startService(intent);
    }

    /**
     * Method to download a media file from server.
     *
     * @param context Media context
     * @param message Media message
     */
    public static void downloadMedia(final Context context, final Message message) {
        final Intent intent = new Intent(context, MediaService.class);
        intent.setAction("com.misarel.service.action.ACTION_DOWNLOAD_MEDIA");
        intent.putExtra("message", Utils.getGSONInstance().toJson(message));
        context.startService(intent);
    }


    /**
     * Method to cancel media upload/download.
     *
     * @param context    context
     * @param messageId message id
     */
    public static void cancelMedia(final Context context, final String messageId) {
        final Intent intent = new Intent(context, MediaService.class);
        intent.setAction("com.misarel.service.action.CANCEL_MEDIA");
        // Only the message id is sent, which is also the key used in mediaOperations.
        intent.putExtra("messageId", messageId);
        context.startService(intent);
    }

}
