package com.talvotra;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.talvotra.utils.LogMessage;

/**
 * Clears what a recalled message left on the device before the message itself is marked recalled.
 */
public class MessageRecallHelper {

    private MessageRecallHelper() {
    }

    /**
     * The chat notification (id 123, the one NotificationUtils posts) may show the recalled message,
     * so it is removed.
     */
    public static void onMessageRecalled(Context context, String messageId) {
        LogMessage.d("MessageRecallHelper", "onMessageRecalled " + messageId);
        NotificationManagerCompat.from(context).cancel(123);
    }
}
