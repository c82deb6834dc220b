/*
 * Mutable holder pairing a chat type with its target user; SelectedImagesIntentSetter reads toUser
 * as user_jid.
 */
package app.chat2;

public final class ChatTarget {
    public ChatTarget(String chatType, String toUser) {
        this.chatType = chatType;
        this.toUser = toUser;
    }

    public String chatType;

    public String toUser;
}
