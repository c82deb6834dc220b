package com.talvotra.chat.listener;

/**
 * Told about the answer to a chat request (accept or reject).
 */
public interface RequestListener {

    void requestResponseCallback(String jid, String status, String notifymessage);
}
