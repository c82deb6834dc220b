package com.talvotra.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.talvotra.model.Message;
import com.talvotra.model.MessageDetail;

import app.base.StringResourceIds;
import app.chat.store.DataCleaner;

import java.io.File;
import java.util.List;
import java.util.Random;

import app.util2.AppUtilsKt;

public class ChatUtilsOperations {

    /**
     * This method is to check whether the chat type is group or not.
     *
     * @param chatType the chat type which has to be checked.
     * @return the boolean whether the chat is a groupchat or not
     */
    public static boolean isGroup(final String chatType) {
        // Constant first, so a null chatType gives false rather than throwing.
        return ChatType.TYPE_GROUP_CHAT.equals(chatType);
    }

    /**
     * Copies the text of text messages to the clipboard and shares the files of media messages.
     *
     * @param messageIds the ids of the selected messages.
     * @param context    the context of the application.
     */
    public void copyOrShareMsg(List<String> messageIds, Context context) {
        try {
            System.out.println("Log ChatUtilsOperation");
            String messageType;
            // Collects the text of every message seen so far, media ones included; each text
            // message rewrites the clipboard with this running total.
            StringBuilder messageValue = new StringBuilder();
            for (int i = 0; i < messageIds.size(); i++) {
                Message message = DataCleaner.messageStore.findMessage(messageIds.get(i));
                MessageDetail messageDetail = message.getMsgBody();
                messageValue.append(messageDetail.getMessage()).append("\n");
                if ("text".equals(message.getMsgType())||"auto_text".equals(message.getMsgType())) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", messageValue);
                    clipboard.setPrimaryClip(clip);
                    // The toast appears once, and only when the first message is text; its count
                    // covers all selected messages, media included.
                    if (i == 0)
                        AppUtilsKt.showToast(context, messageIds.size() + " Text copied "
                                + "successfully to the clipboard");
                } else {
                    messageType = message.getMsgType();
                    String mediaFilePath = messageDetail.getMedia().getLocalPath();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // A content URI of the app's file provider, which the other app may read; a
                    // file URI would throw FileUriExposedException on Android 7 and later.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context,
                            context.getResources().getString(StringResourceIds.app_provider), new File(mediaFilePath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType(messageType + "/*");
                    context.startActivity(shareIntent);
                }
            }
        } catch (Exception e) {
            // Any failure stops the remaining ids; copies and shares already done stay in place.
            LogMessage.e("Contus Fly", e);
        }

    }

    /**
     * Returns "Mobile-" followed by the digits of a random number.
     */
    public String generateRandomString() {
        // The minus sign is dropped, so -12345 and 12345 both give "Mobile-12345".
        StringBuilder uniqueString = new StringBuilder()
                .append("Mobile").append("-").append(String.valueOf(new Random().nextInt())
                        .replace("-", ""));
        return uniqueString.toString();
    }

}
