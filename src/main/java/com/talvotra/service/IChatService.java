package com.talvotra.service;

import android.content.Intent;

import app.chat.xmpp.XmppChatManager;

import java.util.ArrayList;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * What the chat service offers the code that sends through it.
 */
public interface IChatService {

    ChatService getChatService();

    XMPPTCPConnection getXMPPConnection();

    XmppChatManager getXMPPController();

    void sendOffline();

    void sendMessageToServer(String msgJson);

    void sendMeetingMessageToServer(String msgJson, ArrayList<String> users, ArrayList<String> invitedUsers);

    void sendBroadcastIntent(Intent intent);

    void onLastSeen(String lastSeen);
}
