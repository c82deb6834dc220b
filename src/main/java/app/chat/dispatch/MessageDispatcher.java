/*
 * Turns an incoming Smack XMPP Message into a ChatMessage of type "chat" and hands it to a
 * MessageListener. The body is decrypted with the message's stanza id as the second argument, the
 * chat user is the first path segment of a JID, and the same stanza id becomes the stored message
 * id. Any exception while building or delivering is caught and passed to ErrorLogger, so callers
 * never see it.
 */
package app.chat.dispatch;

import com.talvotra.chat.models.ChatMessage;

import com.talvotra.chat.listener.MessageListener;

import org.jivesoftware.smack.packet.Message;

import app.util2.AppUtilsKt;

public class MessageDispatcher {

    public final void dispatchMessage(Message message, String msgTime, MessageListener chatMessageCallback, String broadcastMessageId) {
        try {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setChatType("chat");
            // The stanza id serves both as the second decryption argument and, below, as the
            // message id.
            chatMessage.setMsgBody(AppUtilsKt.decryptAes(message.getBody(), message.getStanzaId()));
            // In this plain path the chat user is always the sender.
            chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
            chatMessage.setMid(message.getStanzaId());
            chatMessage.setMsgTime(msgTime);
            chatMessage.setBroadcastMid(broadcastMessageId);
            chatMessageCallback.onMessageReceived(chatMessage);
        } catch (Exception e) {
            // Failures in decryption, JID parsing or the listener are logged and swallowed;
            // nothing is rethrown.
            ErrorLogger.logError(e);
        }
    }

    /**
     * Builds the message the same way as dispatchMessage, but isSender chooses recipient or
     * sender, and delivery goes to onCarbonMessageReceived along with the raw Message and the
     * flag.
     */
    public void dispatchMessageWithFlag(Message message, String msgTime, MessageListener chatMessageCallback,
                                        boolean isSender, String broadcastMessageId, String broadcastId, String messageType) {
        try {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setChatType("chat");
            chatMessage.setMsgBody(AppUtilsKt.decryptAes(message.getBody(), message.getStanzaId()));
            // With isSender true the chat user comes from the recipient and the broadcast fields
            // reach the callback; otherwise the sender is used and they are passed as null.
            if (isSender) {
                chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getTo().toString()));
            } else {
                chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
            }
            chatMessage.setMid(message.getStanzaId());
            chatMessage.setMsgTime(msgTime);

            if (isSender) {
                chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getTo().toString()));
                chatMessageCallback.onCarbonMessageReceived(chatMessage, message, isSender, broadcastMessageId, broadcastId, messageType);
            } else {
                chatMessage.setChatUser(AppUtilsKt.getFirstPathSegment(message.getFrom().toString()));
                chatMessageCallback.onCarbonMessageReceived(chatMessage, message, isSender, null, null, null);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
