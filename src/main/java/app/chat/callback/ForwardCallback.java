/*
 * A single hook reports a forward result with chat-row fields, a sent flag and the list of
 * forwarded ids.
 */
package app.chat.callback;

import java.util.ArrayList;

public interface ForwardCallback {
    void onMessagesForwarded(String lastMessage, String lastMessageTime, String chatJid, String unreadCount, String userName, String userImage, String messageId, boolean isMessageSent, ArrayList<String> ids);
}
