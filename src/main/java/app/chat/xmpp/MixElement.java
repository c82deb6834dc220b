/*
 * Models an empty mix element in urn:xmpp:mix:core:0. Its jid and submissionId fields are written
 * as the jid and submission-id attributes.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class MixElement implements ExtensionElement {

    @Override
    public String getElementName() {
        return "mix";
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("jid", jid);
        xml.attribute("submission-id",submissionId);
        xml.closeEmptyElement();
        return xml;
    }
    @Override
    public String getNamespace() {
        return "urn:xmpp:mix:core:0";
    }

    public String jid;

    public String submissionId;
}
