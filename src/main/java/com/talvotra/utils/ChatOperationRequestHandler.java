package com.talvotra.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talvotra.service.ChatService;


/**
 * Routes requests to ChatService, starting a reconnect first when the server connection is down.
 */
public final class ChatOperationRequestHandler {

    public static final String TAG = ChatOperationRequestHandler.class.getSimpleName();

    /**
     * Set while a reconnect is pending and cleared when the delayed check runs, so only one
     * reconnect is in flight at a time.
     */
    public static boolean isReconnecting;

    public static final String IS_XMPP_AUTHENTICATED = "IsXmppAuthenticated: ";

    /**
     * This method is used to check whether the XMPP is connected or not & send the request to the service.
     *
     * @param context the context of the application.
     * @param intent  the intent which has details about the message which has to be sent.
     */
    public static void sendChatServiceRequest(Context context, Intent intent) {
        LogMessage.d(TAG,"sendChatServiceRequest");
        if (ChatService.isConnectedAndAuthenticated()) {
            LogMessage.d(TAG,"isXmppConnectedAndAuthenticated()()");
            context.startService(intent);
        }else {
            LogMessage.d(TAG,"notXmppConnectedAndAuthenticated");
            reconnectChat(context, intent);
        }
    }

    /**
     * This method is used to reconnect XMPP connection.
     *
     * @param context the context of the application.
     * @param intent  the intent which has details about the message which has to be sent.
     */
    public static void reconnectChat(final Context context, final Intent intent) {
        // While a reconnect is pending, further calls are dropped: only the first caller's intent
        // is retried after the delay.
        if (!isReconnecting) {
            LogMessage.d(TAG, "RECONNECT called from reconnectChat()");
            context.startService(new Intent(context, ChatService.class)
                    .setAction("com.contus.reconnect"));
            // Waits 3000 ms (3 s) before checking again, and runs the check on the main thread
            // whatever thread called this.
            new Handler(Looper.getMainLooper()).postDelayed(() ->
                    validateConnection(context, intent), 3000);
            isReconnecting = true;
        }
    }

    /**
     * This method is used to send the request when connected, else broadcast a connection error to the application.
     *
     * @param context the context of the application.
     * @param intent  the intent which has details about the message which has to be sent.
     */
    public static void validateConnection(Context context, Intent intent) {
        // Cleared before the check so the next failure can start a new reconnect, whether or not
        // this one worked.
        isReconnecting = false;
        if (ChatService.isConnectedAndAuthenticated()) {
            context.startService(intent);
        } else {
            // Still not connected: the request is not retried; the app is told through a local
            // broadcast instead.
            Intent connectionIntent = new Intent("com.contus.chat.connection.error.response");
            LocalBroadcastManager.getInstance(context).sendBroadcast(connectionIntent);
        }
    }
}
