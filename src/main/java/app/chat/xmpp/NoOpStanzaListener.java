/*
 * Implements a stanza listener whose processStanza does nothing; the owner given to the
 * constructor is not stored.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class NoOpStanzaListener implements StanzaListener {

    public NoOpStanzaListener(XmppChatManager owner) {
    }

    @Override
    public void processStanza(Stanza stanza) {
    }

}
