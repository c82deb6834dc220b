package com.talvotra.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talvotra.models.MediaDetail;
import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;
import com.talvotra.service.ChatService;

import app.base.MediaMessageHelper;
import app.chat.store.DataCleaner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.UUID;

/**
 * Helpers for jids, forwarding, file copy, thumbnails and selection highlighting.
 */
public class ChatUtils {

    /**
     * This method is used to get the sender jid of the message.
     *
     * @param message the message which is received.
     * @return the sender jid of the message received.
     */
    public static String getMessageSenderJid(Message message) {
        // Group messages carry the sender separately; for every other chat type the chat user is
        // returned.
        if (ChatType.TYPE_GROUP_CHAT.equals(message.getChatType())) {
            return message.getGroupChatSender();
        } else {
            return message.getChatUser();
        }
    }

    /**
     * This method is used to get the user name from the JID.
     *
     * @param jid the jid of the user from which the name has to be found.
     * @return the user name, or an empty string when the jid has no '@'.
     */
    public static String getUserFromJid(String jid) {
        String name;
        // Splits at the last '@', so everything before it is kept; for example "a@b@host" gives
        // "a@b".
        int index = jid.lastIndexOf('@');
        if (index != -1) {
            name = jid.substring(0, index);
            // A jid containing "mix" anywhere, the domain included, skips phone-number formatting.
            if (!jid.contains("mix")) {
                name = Utils.getFormattedPhoneNumber(name);
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Marks media messages with uploading state 2 on the instance passed in and returns that same
     * instance; other types come back unchanged.
     */
    private MessageDetail setMessageBody(final MessageDetail messageDetail) {
        if (new MediaAvailability().isMediaType(messageDetail.getMessageType())) {
            MediaDetail mediaDetail = messageDetail.getMedia();
            mediaDetail.setIsUploading(2);
            return messageDetail;

        } else {
            return messageDetail;
        }
    }

    /**
     * Copies the content of the source file into the destination file.
     *
     * @param sourceFile      the file to read from.
     * @param destinationFile the file to write to.
     */
    public void copy(File sourceFile, File destinationFile) {
        // Failures are logged, not thrown, so the caller cannot tell whether the copy happened.
        FileInputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            FileChannel source = inputStream.getChannel();
            fileOutputStream = new FileOutputStream(destinationFile);
            FileChannel destination = fileOutputStream.getChannel();
            source.transferTo(0, source.size(), destination);
        } catch (Exception e) {
            LogMessage.e(e);
        } finally {
            // Each stream is closed in its own try so that a failure closing one still lets the
            // other close.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                LogMessage.e(e);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                LogMessage.e(e);
            }
        }
    }

    /**
     * Sends copies of the given messages to the given jid as new messages.
     *
     * @param messageIds the ids of the messages to forward.
     * @param toJid      the jid to forward the messages to.
     * @param chatType   the chat type of the receiver.
     * @param context    the context of the application.
     */
    public void forwardMessages(
            List<String> messageIds,
            String toJid,
            String chatType,
            final Context context) {
        MessageDetail messageDetail;
        String messageType;
        String mMessageId;
        // Processed in list order, one insert-and-send per id; an empty list sends nothing.
        for (String messageId : messageIds) {
            messageDetail = DataCleaner.messageStore.findMessage(messageId).getMsgBody();
            messageType = messageDetail.getMessageType();
            // New id: the UUID's 32 hex characters without dashes, followed by the current Unix
            // time in seconds.
            mMessageId = new StringBuilder().append(UUID.randomUUID().toString().replace("-", ""))
                    .append(System.currentTimeMillis() / 1000).toString();
            Message message = new Message();
            message.setChatUser(toJid);
            message.setMsgType(messageType);
            message.setChatType(chatType);
            message.setMid(mMessageId);
            message.setIsSender(true);
            message.setStatus("N");
            // Milliseconds times 1000, so the time is in microseconds, the same unit as
            // getCurrentTime.
            message.setMsgTime(String.valueOf(System.currentTimeMillis() * 1000L));
            // The forwarded copy reuses the original's detail object, marked as uploading when it
            // is media.
            message.setMsgBody(setMessageBody(messageDetail));
            MediaMessageHelper.insertAndSendMessage(context, message, chatType);
        }
    }

    /**
     * This method is used to get current time in microseconds.
     *
     * @return current time in microseconds.
     */
    public String getCurrentTime() {
        // For example, 1,500 ms gives "1500000".
        return String.valueOf(System.currentTimeMillis() * 1000L);
    }

    /**
     * This method is used to get the last activity & last seen time from the contacts.
     *
     * @param context    the context of the application.
     * @param userName   the current jid whose last seen time has to be found.
     * @param isGetReply the boolean whether the change of presence has to be updated to the listeners.
     */
    public void getLastActivity(Activity context, String userName, boolean isGetReply) {
        // When not connected nothing is sent, so the reconnect path in sendChatServiceRequest is
        // reached only if the connection drops between the two checks.
        if (ChatService.isConnectedAndAuthenticated()) {
            Intent lastActivityIntent = new Intent(context, ChatService.class);
            lastActivityIntent.setAction("com.contus.lastactivity");
            lastActivityIntent.putExtra("username", userName);
            lastActivityIntent.putExtra("presence_changed", isGetReply);
            ChatOperationRequestHandler.sendChatServiceRequest(context, lastActivityIntent);
        }
    }

    /**
     * This method is used to get the thumbnail image of the video from its orignial file path.
     *
     * @param fileLocation the original video locaiton which is needed for getting the thumbnail of it.
     * @return the base64 String of the thumbnail.
     */
    public String getThumbImage(String fileLocation) {
        File file = new File(fileLocation);
        String filePath = file.getAbsolutePath();
        Bitmap thumbImage = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MICRO_KIND);
        if (thumbImage == null) {
            return "";
        }
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 2 is ignored.
        thumbImage.compress(Bitmap.CompressFormat.PNG, 2, bytearrayoutputstream);
        byte[] byteArray = bytearrayoutputstream.toByteArray();
        // DEFAULT flags insert line breaks into the encoded text.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * This method is used to set the selected chat messages background color.
     *
     * @param rootView         the root view of the layout.
     * @param chatItem         the Message which was selected.
     * @param selectedMessages the list of selected messages which has to be updated.
     * @param context          the application context.
     */
    public void setSelectedChatItem(View rootView, Message chatItem, List<String> selectedMessages, Context context) {
        // Non-selected items are set to transparent explicitly, which also clears a highlight left
        // on a reused view.
        if (Utils.isListExist(selectedMessages)
                && selectedMessages.contains(chatItem.getMid())) {
            rootView.setBackgroundColor(ContextCompat.getColor(context, app.base.R.color.color_transparent_bg));
        } else {
            rootView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
    }

}
