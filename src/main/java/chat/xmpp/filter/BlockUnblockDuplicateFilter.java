/*
 * Accepts only stanzas that are BlockIq or UnblockIq instances, matching by Java class rather than
 * by element or namespace.
 */
package chat.xmpp.filter;

import app.chat.model.BlockIq;
import app.chat.model.UnblockIq;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class BlockUnblockDuplicateFilter implements StanzaFilter {

    @Override
    public boolean accept(Stanza stanza) {
        return (stanza instanceof BlockIq) || (stanza instanceof UnblockIq);
    }
}
