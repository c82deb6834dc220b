/*
 * Stores an incoming message and then updates the roster, receipts, recent chats, unread counts
 * and notifications, and may start a media download. saveReceivedMessage converts the message
 * detail, attaches one typed part (media, contact, location or transaction) and saves it through
 * the DataCleaner stores. It then branches on whether the sender's chat is the one currently open.
 * logSelectContent is a separate static helper that sends a Firebase Analytics select-content
 * event.
 */
package app.call;

import android.content.Context;
import android.os.Bundle;

import com.talvotra.models.ContactMessage;
import com.talvotra.model.LocationMessage;
import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.OfflineReceipt;
import com.talvotra.models.TransactionDetail;
import com.talvotra.models.MessageDetail;
import com.talvotra.utils.ChatUserUtils;
import com.talvotra.utils.LogMessage;
import com.talvotra.utils.MediaAvailability;
import com.talvotra.utils.NotificationUtils;
import com.talvotra.utils.SharedPreferenceManager;
import com.talvotra.utils.Utils;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.MisaRelApplication;
import app.chat.connection.UnknownContactHelper;
import app.chat.store.DataCleaner;

/**
 * This class used to save chat message.
 */

public class ChatMessageSaver {

    public void saveReceivedMessage(String stanzaId, String nodeValue, String sender, String receiver, MessageDetail messageDetail, Context context) {
        // The same false value is used for isSender, isDeleted and translated.
        boolean bool = false;
        String receiptJid;

        Message message = new Message();
        message.setIsSender(bool);
        message.setMid(stanzaId);

        // The converted detail becomes the message body; its mid is set to stanzaId to tie it to
        // the message.
        com.talvotra.model.MessageDetail mdMessageDetailItems = Utils.convertDBMessageDetails(messageDetail);
        mdMessageDetailItems.setMid(stanzaId);

        // A null or blank receiver makes a one-to-one chat whose receipt goes to the sender.
        // Otherwise it is a group chat, with receiver stored as groupChatSender and used for the
        // receipt.
        if (Utils.returnEmptyStringIfNull(receiver).isEmpty()) {
            message.setChatType("chat");
            message.setChatUser(sender);
            receiptJid = sender;
        } else {
            message.setChatType("groupchat");
            message.setChatUser(sender);
            message.setGroupChatSender(receiver);
            receiptJid = receiver;
        }

        // The node value is stored as the message time unchanged.
        String msgTime = nodeValue;
        message.setMsgTime(msgTime);
        message.setReplyTo(Utils.returnEmptyStringIfNull(mdMessageDetailItems.getReplyTo()));
        message.setMsgType(mdMessageDetailItems.getMessageType());
        MediaAvailability mediaAvailability = new MediaAvailability();
        // The media check comes first, so a media type never reaches the contact, location or
        // payment branches.
        final boolean isMediaAvailable = mediaAvailability.isMediaType(mdMessageDetailItems.getMessageType());

        if (isMediaAvailable) {
            MediaDetail mediaDetail = new MediaDetail(stanzaId);
            // A new media part starts with the download state set to 5, not uploading, and zero
            // progress.
            mediaDetail.setIsDownloaded(5);
            mediaDetail.setIsUploading(0);
            mediaDetail.setDataTransferred("0");
            mediaDetail.setProgressStatus("0");
            // Each media field turns null into ""; getMedia itself must be present for media
            // types.
            mediaDetail.setDuration(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getDuration()));
            mediaDetail.setCaption(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getCaption()));
            mediaDetail.setFileName(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileName()));
            mediaDetail.setFileSize(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileSize()));
            mediaDetail.setFileType(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileType()));
            mediaDetail.setFileUrl(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getFileUrl()));
            mediaDetail.setThumbImage(Utils.returnEmptyStringIfNull(messageDetail.getMedia().getThumbImage()));
            mdMessageDetailItems.setMedia(mediaDetail);
        } else if (mdMessageDetailItems.getMessageType().equals("contact")) {
            ContactMessage contactMessage = new ContactMessage(stanzaId);
            contactMessage.setName(messageDetail.getContact().getName());
            contactMessage.setPhoneNumber(messageDetail.getContact().getPhoneNumber());
            contactMessage.setActiveStatus(messageDetail.getContact().getActiveStatus());
            mdMessageDetailItems.setContact(contactMessage);
        } else if (mdMessageDetailItems.getMessageType().equals("location")) {
            LocationMessage locationMessage = new LocationMessage(stanzaId);
            locationMessage.setLatitude(messageDetail.getLocation().getLatitude());
            locationMessage.setLongitude(messageDetail.getLocation().getLongitude());
            mdMessageDetailItems.setLocation(locationMessage);
        } else if (mdMessageDetailItems.getMessageType().equals("payment_send") ||
                mdMessageDetailItems.getMessageType().equals("payment_request")) {
            // Both payment types copy the full transaction record, including the source's own mid.
            TransactionDetail transactionDetail = new TransactionDetail(stanzaId);
            transactionDetail.setMid(messageDetail.getTransactionDetail().getMid());
            transactionDetail.setAmount(messageDetail.getTransactionDetail().getAmount());
            transactionDetail.setCurrency(messageDetail.getTransactionDetail().getCurrency());
            transactionDetail.setTransactionId(messageDetail.getTransactionDetail().getTransactionId());
            transactionDetail.setTimeofTransaction(messageDetail.getTransactionDetail().getTimeofTransaction());
            transactionDetail.setStatus(messageDetail.getTransactionDetail().getStatus());
            transactionDetail.setRequestedMsgId(messageDetail.getTransactionDetail().getRequestedMsgId());
            mdMessageDetailItems.setTransactionDetail(transactionDetail);
        }

        message.setMsgBody(mdMessageDetailItems);
        message.setStatus("D");
        message.setIsDeleted(bool);
        message.setTranslated(bool);
        /*Save the received message on db*/
        DataCleaner.messageStore.saveMessage(message);

        // When the chat user is not in the roster, the unknown-contact helper is called for it.
        if (!DataCleaner.rosterRepository.hasRoster(message.getChatUser())) {
            LogMessage.i("FirebaseUtils", "Temp Roster inserted for unknown user: " + message.getChatUser());
            UnknownContactHelper.sendUnknownContactChat(message.getChatUser());
        }


        // The offline receipt for this stanza, addressed to receiptJid, is saved before the
        // open-chat check.
        OfflineReceipt offlineReceipt = ChatUserUtils.getOfflineReceipt(stanzaId, true, null, receiptJid);

        DataCleaner.offlineReceiptManager.saveOfflineReceipt(offlineReceipt);
        // Update unread counts and notify unless the chat is currently open
        String lastChatUser = SharedPreferenceManager.instance.getStringFromPreference("on_going_chat");

        // The two conditions are complements, so exactly one branch runs. If the chat is not open,
        // the recent entry and unread count go up by 1 and a notification is created.
        if (!lastChatUser.equalsIgnoreCase(message.getChatUser())) {
            DataCleaner.recentChatManager.updateRecent(message.getMid(), message.getMsgTime(), message.getChatUser(), 1);
            DataCleaner.messageStore.updateUnreadNotification(context, message.getChatUser(), message.getMsgTime(), 1);
            NotificationUtils.createNotification(context, "", "", "");
        } else if (lastChatUser.equalsIgnoreCase(message.getChatUser())) {
            // When the chat is open, the recent entry is updated with 0. The unread count changes
            // only if an active message exists under "M" plus the user.
            DataCleaner.recentChatManager.updateRecent(message.getMid(), message.getMsgTime(), message.getChatUser(), 0);
            String unreadKey = "M" + message.getChatUser();
            if (DataCleaner.messageStore.findActiveMessage(unreadKey) != null) {
                DataCleaner.messageStore.updateUnreadNotification(context, message.getChatUser(), message.getMsgTime(), 1);
            }
            // Reloads the receipt saved above and clears its seen-acknowledged flag before saving
            // it again.
            OfflineReceipt storedReceipt = DataCleaner.offlineReceiptManager.getOfflineReceiptByMid(message.getMid());
            storedReceipt.setDoesSeenReceiptAcknowledged(false);
            DataCleaner.offlineReceiptManager.saveOfflineReceipt(storedReceipt);
        }
        // Auto download
        boolean downloadStatus = SharedPreferenceManager.instance.getBooleanFromPreference("com.talvotra.media_auto_download");
        // Auto download needs the preference to be on and runs only for image, video, file and
        // audio types.
        if (downloadStatus && (mdMessageDetailItems.getMessageType().equals("image") || mdMessageDetailItems.getMessageType().equals("video") || mdMessageDetailItems.getMessageType().equals("file") || mdMessageDetailItems.getMessageType().equals("audio"))) {
            ChatUserUtils chatUserUtils = new ChatUserUtils();
            chatUserUtils.mediaAutoDownload(message);
        }

    }
    public static void logSelectContent(String id, String name, String type)
    {
        // id, name and type go under the standard Firebase parameter keys and are logged as
        // SELECT_CONTENT with the application context.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, type);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MisaRelApplication.getAppContext());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }



}
