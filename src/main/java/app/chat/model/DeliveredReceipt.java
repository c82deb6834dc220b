/*
 * Writes a delivery receipt as an empty delivered element in urn:xmpp:receipts with the message id
 * as its only attribute. The tag and namespace come from the getters through
 * XmlStringBuilder(this).
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class DeliveredReceipt implements ExtensionElement {

    public String id;

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id", id);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "delivered";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
