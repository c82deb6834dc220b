/*
 * Accepts only stanzas parsed into VCardIq and returns false for every other stanza.
 */
package chat.xmpp.filter;

import app.chat.model.VCardIq;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class ProfileResponseFilter implements StanzaFilter {

    @Override
    public boolean accept(final Stanza stanza) {
        boolean retVal = false;
        if (stanza instanceof VCardIq) {
            // The trace text is built but never used.
            StringBuilder sb = new StringBuilder("called::ResponseIQGetProfile::");
            sb.append(stanza.getFrom());
            sb.toString();
            // The result depends only on the instanceof check above.
            retVal = true;
        }
        return retVal;
    }
}
