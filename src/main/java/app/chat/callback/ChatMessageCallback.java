/*
 * Listener contract through which chat events reach their consumer. It covers sent and received
 * messages; read, deleted, favourited and status-changed messages; typing state; block state; and
 * chat clearing. The send hooks pass the message, last-message preview, time and unread count all
 * as strings.
 */
package app.chat.callback;

import com.talvotra.chat.models.ChatMessage;

import org.jivesoftware.smack.packet.Message;

public interface ChatMessageCallback {
    void onMessageSent(String chatMessage, String lastMessage, String messageTime, String unreadCount);

    void onMediaSent(String chatMessage, String lastMessage, String messageTime, String unreadCount);

    void onLoadFinished();

    void onContactUpdated(String chatJid, String imagePath);

    void onChatCleared(String chatJid);

    void onMessageDeleted(String chatJid, String messageId);

    void onMessageRead(String messageId);

    void onTypingStarted(String chatJid, String groupJid);

    /**
     * Carries a typingStatus string in addition to the two identifiers that onTypingStarted
     * receives.
     */
    void onTypingStopped(String chatJid, String groupJid, String typingStatus);

    void onRefresh();

    void onMessageFavourited(String messageId);

    void onGroupMessageSent(String chatMessage, String lastMessage, String messageTime, String unreadCount, String groupJid);

    /**
     * The only hook that gets both the app's ChatMessage model and the raw Smack Message, plus an
     * isUpdate flag.
     */
    void onMessageProcessed(ChatMessage chatMessage, Message message, boolean isUpdate, String lastMessage, String messageTime, String unreadCount);

    void onMessageReceived(ChatMessage message);

    /**
     * To callback whenever new chat is created between users.
     *
     * @param chatJid
     */
    void onChatOpened(String chatJid);

    void onUserBlocked(String chatJid);

    void onUserUnblocked(String chatJid);

    /**
     * To callback whenever status is updated for messages.
     *
     * @param chatId
     * @param messageId
     * @param status
     */
    void onMessageStatusChanged(String chatId, String messageId, String status);
}
