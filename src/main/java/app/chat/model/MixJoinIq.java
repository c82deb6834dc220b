/*
 * Builds a client-join IQ in urn:xmpp:mix:pam:0 whose empty child element carries a jid attribute.
 * Assign jid after construction, because the constructor leaves it unset.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.IQ;

public class MixJoinIq extends IQ {

    public String jid;

    public MixJoinIq() {
        super("client-join", "urn:xmpp:mix:pam:0");
    }

    @Override
    public IQChildElementXmlStringBuilder getIQChildElementBuilder(IQChildElementXmlStringBuilder xml) {
        xml.attribute("jid", jid);
        xml.setEmptyElement();
        return xml;
    }
}
