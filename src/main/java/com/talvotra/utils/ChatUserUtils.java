package com.talvotra.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talvotra.chat.models.Contact;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.model.OfflineReceipt;
import com.talvotra.service.MediaService;

import app.base.MediaMessageHelper;
import app.base.MisaRelApplication;
import app.chat.store.DataCleaner;
import app.media.callback.MediaTransferListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Media transfer listener: only completion is acted on; progress callbacks are ignored.
 */
public class ChatUserUtils implements MediaTransferListener {
    /**
     * Keyed by message id; an entry is removed when its operation completes.
     */
    public Map<String, MediaOperations> mediaOperationsMap = new HashMap<String, MediaOperations>();

    /**
     * Builds a receipt record for message mId addressed to toJid with the two acknowledgement
     * flags.
     */
    public static OfflineReceipt getOfflineReceipt
            (String mId, Boolean isReceivedReceiptAcknowledged, Boolean isSeenReceiptAcknowledged
                    , String toJid) {
        OfflineReceipt offlineReceipt = new OfflineReceipt();

        offlineReceipt.setMid(mId);
        offlineReceipt.setDoesReceivedReceiptAcknowledged(isReceivedReceiptAcknowledged);
        offlineReceipt.setDoesSeenReceiptAcknowledged(isSeenReceiptAcknowledged);

        offlineReceipt.setToJid(toJid);
        return offlineReceipt;
    }

    /**
     * This method is used to get the roaster name.
     *
     * @param contact the chat contact .
     * @return Returns the roaster name in string.
     */
    public String getRosterName(Contact contact) {
        // A null or empty nickname falls back to the user part of the jid, which is "" for a jid
        // without '@'.
        if (TextUtils.isEmpty(contact.getNickName())) {
            return ChatUtils.getUserFromJid(contact.getJid());
        } else {
            return contact.getNickName();
        }
    }

    /**
     * This method is used to update the media download status.
     *
     * @param message       the Message which has to be updated.
     * @param messageDetail the MessageDetail which has to be updated.
     * @param status        the status which has to be updated.
     */
    private void updateMediaStatus(Message message, MessageDetail messageDetail, int status) {

        // Needs the detail to carry media. Statuses below 3 are not recorded; 3 and above are
        // written as the download state.
        MediaDetail mediaDetail = messageDetail.getMedia();
        if (3 <= status)
            mediaDetail.setIsDownloaded(status);

    }

    /**
     * This method is used to start the Media service to download images when auto download is Enabled.
     *
     * @param message the Message which has to be downloaded.
     */
    public void mediaAutoDownload(Message message) {
            // Does nothing when offline or when the message has no media.
            Context context = MisaRelApplication.getAppContext();
            if (MediaMessageHelper.isNetworkConnected(context)) {
                MessageDetail messageDetail = message.getMsgBody();
                MediaDetail mediaDetail = messageDetail.getMedia();
                if (null != mediaDetail) {
                    // The state is 5 without write-storage permission and 3 with it; the download
                    // is requested in both cases.
                    if (!isPermissionAllowed(context, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        mediaDetail.setIsDownloaded(5);
                    else
                        mediaDetail.setIsDownloaded(3);
                    messageDetail.setMedia(mediaDetail);
                    message.setMsgBody(messageDetail);
                    // Keeps the stored status so this update changes only the media part; the
                    // message must already be in the store.
                    message.setStatus(DataCleaner.messageStore.findMessage(message.getMid()).getStatus());
                    DataCleaner.messageStore.updateMessage(message);
                    // The new download state is written to the store before the download is
                    // requested.
                    MediaService.downloadMedia(context, message);
                }
            }
    }

    /**
     * This method is used to check whether the provided permission is allowed or not.
     *
     * @param context        the application context.
     * @param permissionName the permission name which has to be checked.
     * @return Returns the boolean whether the provided permission is allowed or not.
     */
    public static boolean isPermissionAllowed(Context context, String permissionName) {
        return ContextCompat.checkSelfPermission(context, permissionName)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Download progress is not tracked here.
     */
    @Override
    public void onMediaDownloadProgressChanged(Message message, int progress, int messageId) {

    }

    @Override
    public void onMediaOperationCompleted(Message message, MessageDetail messageDetail, int status) {
        // Removing an id with no entry has no effect.
        mediaOperationsMap.remove(message.getMid());
        updateMediaStatus(message, messageDetail, status);
    }

    /**
     * Upload progress is not tracked here.
     */
    @Override
    public void onMediaUploadProgressChanged(Message message, int progress) {

    }
}
