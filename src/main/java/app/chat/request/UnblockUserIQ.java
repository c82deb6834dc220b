/*
 * Mirror of BlockUserIQ: a set request whose unblock element wraps one item carrying the jid to
 * remove from the block list.
 */
package app.chat.request;

import org.jivesoftware.smack.packet.IQ;

public class UnblockUserIQ extends IQ{

    public String jid;

    public UnblockUserIQ(String jid) {
        super("unblock", "urn:xmpp:blocking");
        this.jid = jid;
        setType(Type.set);
    }

    @Override public IQChildElementXmlStringBuilder getIQChildElementBuilder(
            IQChildElementXmlStringBuilder xml) {

        xml.rightAngleBracket();
        xml.halfOpenElement("item");
        xml.attribute("jid", jid);
        xml.rightAngleBracket();
        xml.closeElement("item");

        return xml;
    }
}
