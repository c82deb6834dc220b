/*
 * Marks or unmarks a message as favourite through an empty favourite element that carries the
 * message id and a type flag.
 */
package app.chat.model;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

//favourite xmlns='urn:xmpp:receipts'  message_id='2255636252' type='yes'

public class FavouriteReceipt implements ExtensionElement {

    public String messageId;
    public String type;

    @Override
    public CharSequence toXML() {
        // The builder is created without this, so the tag and xmlns are literals here and must be
        // kept equal to getElementName and getNamespace by hand.
        XmlStringBuilder xml = new XmlStringBuilder();
        xml.halfOpenElement("favourite");
        xml.attribute("xmlns", "urn:xmpp:receipts");
        xml.attribute("message_id", messageId);
        xml.attribute("type", type);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getElementName() {
        return "favourite";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
