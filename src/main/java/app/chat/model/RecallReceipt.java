/*
 * Sends a recall receipt as an empty recall element in urn:xmpp:receipts with the message id as an
 * attribute. The tag and xmlns are written as literals that match the getters.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class RecallReceipt implements ExtensionElement {

    public String id;

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("recall");
        xml.attribute("xmlns", "urn:xmpp:receipts");
        xml.attribute("id", id);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "recall";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
