package com.talvotra.utils;

/**
 * This class denotes type of the message.
 * <p>
 */
public class ChatType {

    // Denotes the type of the message which is chat.
    public static final String TYPE_CHAT = "chat";

    // Denotes the type of the message which is groupchat.
    public static final String TYPE_GROUP_CHAT = "groupchat";

    // Denotes the type of the message which is broadcast.
    public static final String TYPE_BROADCAST_CHAT = "broadcast";

}
