/*
 * Accepts a stanza only when it is a BlockIq or UnblockIq object, so IQs parsed into any other
 * class never pass.
 */
package chat.xmpp.filter;

import app.chat.model.BlockIq;
import app.chat.model.UnblockIq;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class BlockUnblockFilter implements StanzaFilter {
    @Override
    public boolean accept(Stanza stanza) {
        return (stanza instanceof BlockIq) || (stanza instanceof UnblockIq);
    }
}
