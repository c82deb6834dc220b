package com.talvotra.chat.listener;

import com.talvotra.chat.models.Contact;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;

/**
 * Told about the roster: contacts, presence and blocking.
 */
public interface RosterCallbackListener {

    void onRosterCallback(List<Contact> user);

    void onRosterPresenceChanged(Presence presence);

    void onUserBlockedOrUnblocked(String message, String type);

    void onBlockContact(boolean isError, String jid);

    void onUnBlockContact(boolean isError, String jid);

    void onBlockedUsersListCallback(List<String> blockedUsersJid);
}
