/*
 * Handles a broadcast query reply by passing its error flag, its sender and its value to
 * onBroadcastDeleteResponse on the owner's broadcast listener.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import app.chat.model.BroadcastQueryIq;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class BroadcastFetchListener implements StanzaListener {

    public final XmppChatManager owner;

    public BroadcastFetchListener(XmppChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void processStanza(Stanza stanza) {
        try {
            BroadcastQueryIq query = (BroadcastQueryIq) stanza;
            if (owner.broadcastListener != null) {
                // This listener always reports through onBroadcastDeleteResponse, whatever the
                // reply contains; a failed cast is logged instead.
                owner.broadcastListener.onBroadcastDeleteResponse(IQ.Type.error.equals(query.getType()), query.getFrom().toString(), query.value);
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
