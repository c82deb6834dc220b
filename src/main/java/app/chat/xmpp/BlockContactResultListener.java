/*
 * Receives the server's reply to a block or unblock request and tells the owner's profile listener
 * whether it failed and which address sent it.
 */
package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

public class BlockContactResultListener implements StanzaListener {

    public final XmppChatManager owner;

    public BlockContactResultListener(XmppChatManager owner) {
        this.owner = owner;
    }

    @Override
    public void processStanza(Stanza stanza) {
        try {
            IQ iq = (IQ) stanza;
            if (owner.profileListener != null) {
                // An error type maps to true, and any other type, result included, maps to false;
                // a non-IQ stanza fails the cast and is only logged.
                owner.profileListener.onBlockContact(IQ.Type.error.equals(iq.getType()), iq.getFrom().toString());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
