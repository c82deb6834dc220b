/*
 * Handles each presence stanza in three independent steps. It reports the presence to the owner's
 * profile listener, and asks the owner to reload the roster when a user activities extension is
 * present. It refetches the signed-in user's profile when a vCard update arrives whose from and to
 * share the same getFirstPathSegment value.
 */
package app.chat.xmpp;

import app.util2.AppUtilsKt;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public class PresenceListener implements StanzaListener {

    public final XmppChatManager owner;
    public final XMPPTCPConnection connection;


    public PresenceListener(XmppChatManager owner, XMPPTCPConnection connection) {
        this.owner = owner;
        this.connection = connection;
    }

    @Override
    public void processStanza(Stanza stanza) {
        // There is no try block here, so a stanza that is not a Presence throws out of
        // processStanza.
        Presence presence = (Presence) stanza;
        if (null != owner.profileListener) {
            owner.profileListener.onRosterPresenceChanged(presence);
        }
        if (null != presence.getExtension("jabber:iq:user_activities")) {
            owner.requestRoster(connection);
        }
        if (presence.hasExtension("x", "vcard-temp:x:update") && AppUtilsKt.getFirstPathSegment(presence.getFrom().toString()).equals(AppUtilsKt.getFirstPathSegment(presence.getTo().toString()))) {
            owner.fetchProfile(connection, AppUtilsKt.getFirstPathSegment(connection.getUser().toString()), false);
        }
    }
}
