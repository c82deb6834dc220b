package com.talvotra.chat.listener;

import com.talvotra.chat.models.ChatMessage;

/**
 * Told about chat messages and their receipts.
 */
public interface MessageListener {

    void onMessageReceived(ChatMessage chatMessage);

    void onCarbonMessageReceived(ChatMessage message, org.jivesoftware.smack.packet.Message messageData,
            boolean isSender, String broadcastMessageId, String broadcastId, String messageType);

    void onMsgDeliveryReceived(String jId, String msgId, String timestamp, String stanzaId);

    void onMsgSeenReceived(String jId, String msgId, String timestamp, String stanzaId);

    void onMsgSeenOnWeb(String jId, String msgId);

    void onMsgAcknowledgementReceived(String messageID, String type, String jabberID, String response,
            String chatType);

    void onTypingStatus(String fromUser, String groupUser, String state);

    void onMessagesCleared(String jid);

    void onDeleteAllConversation();

    void onRecentChatDeleted(String msg);

    void onAllMessagesCleared();

    void onSetOrUpdateFavouriteMessage(String fromUser, String msgId, String favouriteType);

    void onMessagesDeleted(String messageIds);

    void onMsgRecall(String fromUser, String msgId);
}
