/*
 * Builds a roster query IQ in jabber:iq:roster that closes the query start tag and then sends one
 * JID as the text of a result child element.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.IQ;

public class RosterQueryIq extends IQ {

    public String jid;

    public RosterQueryIq(String jid) {
        super("query", "jabber:iq:roster");
        this.jid = jid;
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.rightAngleBracket();
        xml.element("result", jid);
        return xml;
    }

}
