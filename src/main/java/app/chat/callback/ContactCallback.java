/*
 * Listener contract for contact events: changes to a single contact, raw Smack presence, block
 * state for users and groups, profile updates, sync progress, and bulk results for fetched JIDs
 * and blocked contacts.
 */
package app.chat.callback;

import com.talvotra.chat.models.Contact;
import com.talvotra.chat.models.Profile;

import java.util.List;

import org.jivesoftware.smack.packet.Presence;

public interface ContactCallback {
    void onContactChanged(String jid, Contact contact);

    void onPresenceChanged(Presence presence);

    void onBlockStatusChanged(boolean isBlocked, String jid);

    void onProfileUpdated(Profile profile, boolean isUpdated);

    void onGroupBlockChanged(boolean isBlocked, String groupJid);

    void onSyncChanged(boolean isSyncing);

    void onContactsFetched(List<String> contactsList);

    void onContactsBlocked(List<Contact> blockedContactList);
}
