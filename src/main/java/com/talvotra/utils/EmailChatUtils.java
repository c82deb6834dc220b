package com.talvotra.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Date;

import app.call.ChatTimeFormatter;

/**
 * Helpers for e-mailing a conversation: the date text of each exported line and the e-mail intent.
 */
public class EmailChatUtils {

    /**
     * The full date and the clock time of a message time given in microseconds, e.g.
     * "2020/03/05 10:15 AM".
     */
    public String getMessageDateTime(Context context, long messageTime) {
        ChatTimeFormatter formatter = new ChatTimeFormatter();
        Date date = new Date(messageTime / 1000);
        return formatter.getFullDateFormat().format(date) + " " + formatter.formatClockTime(context, date);
    }

    /**
     * Lets the user pick a mail app for the conversation: the subject, the text, the addresses and
     * the exported media as attachments.
     */
    public void sendingEmail(Context context, String subject, String body, String[] recipients, ArrayList<Uri> attachments) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_EMAIL, recipients)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
