/*
 * Builds an empty receipts element whose name is chosen by the caller and whose only attribute is
 * id, so one class can produce differently named receipts.
 */
package app.chat.xmpp;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Stanza extension in the urn:xmpp:receipts namespace, with the element name given at construction
 */
public class ReceiptElement implements ExtensionElement {

    public String elementName;
    public String id;

    public ReceiptElement(String elementName,String id) {
        this.elementName = elementName;
        this.id = id;
    }

    @Override
    public String getElementName() {
        // Returns the name given to the constructor. The receipt switches in ChatMessageListener
        // dispatch on exactly this name.
        return elementName;
    }

    @Override
    public CharSequence toXML() {
        XmlStringBuilder xml = new XmlStringBuilder(this);
        xml.attribute("id",id);
        xml.closeEmptyElement();
        return xml;
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:receipts";
    }
}
