package app.chat.xmpp;

import app.chat.dispatch.ErrorLogger;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;

/**
 * StanzaListener that reports whether an IQ response is an error.
 */
public class IqErrorListener implements StanzaListener {
    public final XmppChatManager chatHub;

    /**
     * Initialize IqErrorListener
     *
     * @param chatHub - XmppChatManager
     */
    public IqErrorListener(XmppChatManager chatHub) {
        this.chatHub = chatHub;
    }

    /**
     * Send the IQ response type and sender to the profile listener callback
     */
    @Override
    public void processStanza(Stanza packet) {
        try {
            // The cast assumes only IQ stanzas reach this listener. A wrong stanza type or a
            // missing sender throws here, and the exception is logged with no callback made.
            IQ iq = (IQ) packet;
            if (chatHub.profileListener != null) {
                // Passes true when the response type is error, along with the full sender JID
                // string.
                chatHub.profileListener.onUnBlockContact(IQ.Type.error.equals(iq.getType()), iq.getFrom().toString());
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
