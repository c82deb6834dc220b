/*
 * Stanza listener that ignores every stanza. The constructor discards its manager argument.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.packet.Stanza;

public class NoOpListener implements StanzaListener {

    public NoOpListener(XmppChatManager chatHub) {}

    @Override
    public void processStanza(Stanza packet) {

        // No op


    }
}
