package app.chat.xmpp;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

import app.chat.dispatch.ErrorLogger;

/**
 * StanzaListener that reports whether an IQ response is an error.
 */
public class IqStatusListener implements StanzaListener {
    public final XmppChatManager chatHub;

    /**
     * Initialize IqStatusListener
     *
     * @param chatHub - XmppChatManager
     */
    public IqStatusListener(XmppChatManager chatHub) {
        this.chatHub = chatHub;
    }

    /**
     * Send the IQ response type to the connection listener callback
     */
    @Override
    public void processStanza(Stanza packet) {
        try {
            // A non-IQ stanza or an unset connectionListener throws here. The exception is logged
            // and no callback is made.
            IQ iq = (IQ) packet;
            // true means the IQ came back with type error.
            chatHub.connectionListener.onWebPasswordChanged(IQ.Type.error.equals(iq.getType()));
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
