/*
 * Asks for the roster with an empty get query in the roster namespace; nothing besides the closing
 * bracket is written.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class RosterGetIQ extends IQ {
    public RosterGetIQ() {
        super("query", "jabber:iq:roster");
        this.setType(Type.get);
    }

    @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        return xml;
    }
}
