/*
 * Accepts only stanzas that are UserActivitiesIq instances, using an instanceof check.
 */
package chat.xmpp.filter;

import app.chat.model.UserActivitiesIq;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;

public class UserActivityFilter implements StanzaFilter {

    @Override
    public boolean accept(Stanza stanza) {
        return stanza instanceof UserActivitiesIq;
    }

}
